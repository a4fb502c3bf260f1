/*
 * Connects a ViewPictureActivity to its layout. The pager, back button, right-hand title text and
 * dot row are found by id and type, stored in its fields, and cleared on unbind.
 */
package com.pridezo.business.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.business.R;
import com.pridezo.widgets.HackyViewPager;

public class ViewPictureActivity_ViewBinding implements Unbinder {
  private ViewPictureActivity target;

  @UiThread
  public ViewPictureActivity_ViewBinding(ViewPictureActivity target) {
    // With no view given, lookups search the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewPictureActivity_ViewBinding(ViewPictureActivity target, View source) {
    this.target = target;

    // The pager must be a HackyViewPager. A view of another type at this id makes the lookup fail.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", HackyViewPager.class);
    target.imgbtnBack = Utils.findRequiredViewAsType(source, R.id.imgbtnBack, "field 'imgbtnBack'", ImageButton.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.guideDots = Utils.findRequiredViewAsType(source, R.id.guideDots, "field 'guideDots'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPictureActivity target = this.target;
    // A second unbind throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each bound view field so the activity no longer holds its views once unbound.
    target.mPager = null;
    target.imgbtnBack = null;
    target.tvRight = null;
    target.guideDots = null;
  }
}
