/*
 * Binds ViewPictureFragment's image, loading indicator and description text from the fragment's
 * root view by id, and sets them back to null on unbind. A missing id or wrong view type makes
 * findRequiredViewAsType throw, and calling unbind twice throws IllegalStateException.
 */
package com.pridezo.business.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.business.R;

public class ViewPictureFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ViewPictureFragment target;

  @UiThread
  public ViewPictureFragment_ViewBinding(ViewPictureFragment target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", ProgressBar.class);
    target.tvInstroduce = Utils.findRequiredViewAsType(source, R.id.tvInstroduce, "field 'tvInstroduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // @CallSuper above means any overriding binding must call this so these fields are released.
    ViewPictureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.progressBar = null;
    target.tvInstroduce = null;
  }
}
