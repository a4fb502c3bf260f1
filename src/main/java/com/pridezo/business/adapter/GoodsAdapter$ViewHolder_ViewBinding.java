/*
 * Binds one goods row by storing the picture, SKU name, specification, price and quantity views
 * found in the inflated row into the holder's fields. The stored target also guards unbind so that
 * it runs only once.
 */
package com.pridezo.business.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.business.R;

public class GoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsAdapter.ViewHolder target;

  @UiThread
  public GoodsAdapter$ViewHolder_ViewBinding(GoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is absent
    // or the view is not the expected type.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.imgPic, "field 'imgPic'", ImageView.class);
    target.tvSkuName = Utils.findRequiredViewAsType(source, R.id.tvSkuName, "field 'tvSkuName'", TextView.class);
    target.tvSpecDetails = Utils.findRequiredViewAsType(source, R.id.tvSpecDetails, "field 'tvSpecDetails'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvNumUnit = Utils.findRequiredViewAsType(source, R.id.tvNumUnit, "field 'tvNumUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind fails at the check above.
    this.target = null;

    target.imgPic = null;
    target.tvSkuName = null;
    target.tvSpecDetails = null;
    target.tvPrice = null;
    target.tvNumUnit = null;
  }
}
