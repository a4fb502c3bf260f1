/*
 * Looks up the four views of one feedback-photo grid cell inside its inflated view and stores them
 * in the holder's fields; unbind clears them and the stored target, and a second unbind throws.
 */
package com.pridezo.business.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.business.R;

public class FeedBackPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedBackPhotoAdapter.ViewHolder target;

  @UiThread
  public FeedBackPhotoAdapter$ViewHolder_ViewBinding(FeedBackPhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or has another view type, naming
    // the field in the message.
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rlImg, "field 'rlImg'", RelativeLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.imgCamera = Utils.findRequiredViewAsType(source, R.id.imgCamera, "field 'imgCamera'", ImageView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackPhotoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call fail at the check above.
    this.target = null;

    target.rlImg = null;
    target.img = null;
    target.imgCamera = null;
    target.imgClose = null;
  }
}
