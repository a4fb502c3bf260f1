/*
 * Connects HomeActivity's six view fields to views found in the window decor view or a given root,
 * including the pager bound from the xvpContainer id, and clears them on unbind. Each lookup
 * throws when the id is absent or the view is not of the expected type, with the field name in the
 * message.
 */
package com.pridezo.business.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.business.R;
import com.pridezo.widgets.XViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.rgTabbar = Utils.findRequiredViewAsType(source, R.id.rgTabbar, "field 'rgTabbar'", RadioGroup.class);
    target.rbOrder = Utils.findRequiredViewAsType(source, R.id.rbOrder, "field 'rbOrder'", RadioButton.class);
    target.rbManagement = Utils.findRequiredViewAsType(source, R.id.rbManagement, "field 'rbManagement'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rbMine, "field 'rbMine'", RadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.xvpContainer, "field 'mViewPager'", XViewPager.class);
    target.tvStoreStatus = Utils.findRequiredViewAsType(source, R.id.tvStoreStatus, "field 'tvStoreStatus'", TextView.class);
  }

  /**
   * Single use: nulling target first makes a repeated call throw, and clearing the six fields
   * drops the activity's references to its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTabbar = null;
    target.rbOrder = null;
    target.rbManagement = null;
    target.rbMine = null;
    target.mViewPager = null;
    target.tvStoreStatus = null;
  }
}
