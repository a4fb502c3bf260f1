/*
 * Binds each view field of an OrderDetailsActivity to its view in a layout and later releases
 * those references. A constructor finds every view by its resource id inside a root view. It
 * assigns each one, cast to the field's type, straight into the activity's package-visible fields.
 * unbind() then sets the same fields back to null. The activity is the binding's only state, and
 * unbind() may run once per binding: a second call finds no target and throws.
 */
package com.pridezo.business.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.business.R;
import com.pridezo.widgets.GridViewForScrollView;
import com.pridezo.widgets.ListViewForScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Implements the Butter Knife Unbinder contract, so whoever keeps this object can clear every view
 * reference it set with one unbind() call.
 */
public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; unbind() sets it to null, which is how a repeated unbind is
   * detected.
   */
  private OrderDetailsActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity must already have its content
   * view set or the required lookups below fail.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each id below within source. Every lookup is required, so if the layout lacks one of
   * these ids, or holds it as a different view class, binding stops with an exception whose
   * message names the quoted field.
   */
  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    this.target = target;

    // Each assignment stands on its own, so adding a view means adding one line here and the
    // matching null line in unbind().
    target.pcflOrderDetails = Utils.findRequiredViewAsType(source, R.id.pcflOrderDetails, "field 'pcflOrderDetails'", PtrClassicFrameLayout.class);
    target.orderDetailsScrollView = Utils.findRequiredViewAsType(source, R.id.orderDetailsScrollView, "field 'orderDetailsScrollView'", NestedScrollView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tvOrderType, "field 'tvOrderType'", TextView.class);
    target.tvDeliveryStatus = Utils.findRequiredViewAsType(source, R.id.tvDeliveryStatus, "field 'tvDeliveryStatus'", TextView.class);
    target.rlDeliveryerName = Utils.findRequiredViewAsType(source, R.id.rlDeliveryerName, "field 'rlDeliveryerName'", RelativeLayout.class);
    target.tvDeliveryerName = Utils.findRequiredViewAsType(source, R.id.tvDeliveryerName, "field 'tvDeliveryerName'", TextView.class);
    target.tvDeliveryerPhone = Utils.findRequiredViewAsType(source, R.id.tvDeliveryerPhone, "field 'tvDeliveryerPhone'", TextView.class);
    target.tvDeliveryOrderId = Utils.findRequiredViewAsType(source, R.id.tvDeliveryOrderId, "field 'tvDeliveryOrderId'", TextView.class);
    target.cvDeliveryNoteSimpleInfo = Utils.findRequiredViewAsType(source, R.id.cvDeliveryNoteSimpleInfo, "field 'cvDeliveryNoteSimpleInfo'", CardView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tvDetailAddress, "field 'tvDetailAddress'", TextView.class);
    target.tvBuyerphone = Utils.findRequiredViewAsType(source, R.id.tvBuyerphone, "field 'tvBuyerphone'", TextView.class);
    target.tvBuyerRemark = Utils.findRequiredViewAsType(source, R.id.tvBuyerRemark, "field 'tvBuyerRemark'", TextView.class);
    target.llEncloses = Utils.findRequiredViewAsType(source, R.id.llEncloses, "field 'llEncloses'", LinearLayout.class);
    target.tvEnclosesWu = Utils.findRequiredViewAsType(source, R.id.tvEnclosesWu, "field 'tvEnclosesWu'", TextView.class);
    target.gvEncloses = Utils.findRequiredViewAsType(source, R.id.gvEncloses, "field 'gvEncloses'", GridViewForScrollView.class);
    target.lvTradeItems = Utils.findRequiredViewAsType(source, R.id.lvTradeItems, "field 'lvTradeItems'", ListViewForScrollView.class);
    target.lvGifts = Utils.findRequiredViewAsType(source, R.id.lvGifts, "field 'lvGifts'", ListViewForScrollView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tvGoodsPrice, "field 'tvGoodsPrice'", TextView.class);
    target.rlCouponPrice = Utils.findRequiredViewAsType(source, R.id.rlCouponPrice, "field 'rlCouponPrice'", RelativeLayout.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tvCouponPrice, "field 'tvCouponPrice'", TextView.class);
    target.rlManjian = Utils.findRequiredViewAsType(source, R.id.rlManjian, "field 'rlManjian'", RelativeLayout.class);
    target.tvManjian = Utils.findRequiredViewAsType(source, R.id.tvManjian, "field 'tvManjian'", TextView.class);
    target.rlManzhe = Utils.findRequiredViewAsType(source, R.id.rlManzhe, "field 'rlManzhe'", RelativeLayout.class);
    target.tvManzhe = Utils.findRequiredViewAsType(source, R.id.tvManzhe, "field 'tvManzhe'", TextView.class);
    target.tvDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.tvDeliveryPrice, "field 'tvDeliveryPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvEditAdd = Utils.findRequiredViewAsType(source, R.id.tvEditAdd, "field 'tvEditAdd'", TextView.class);
    target.tvSellerRemark = Utils.findRequiredViewAsType(source, R.id.tvSellerRemark, "field 'tvSellerRemark'", TextView.class);
    target.btnRejection = Utils.findRequiredViewAsType(source, R.id.btnRejection, "field 'btnRejection'", TextView.class);
    target.btnDeliverGoods = Utils.findRequiredViewAsType(source, R.id.btnDeliverGoods, "field 'btnDeliverGoods'", TextView.class);
    target.rlOrderDetailsBottom = Utils.findRequiredViewAsType(source, R.id.rlOrderDetailsBottom, "field 'rlOrderDetailsBottom'", RelativeLayout.class);
  }

  /**
   * Releases the view references held in the activity; a subclass overriding this must call super,
   * as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before nulling the fields, so the guard above trips on
    // any later call.
    this.target = null;

    // Every field set in the constructor is nulled here; a field added there but not here would
    // keep its view referenced after unbind().
    target.pcflOrderDetails = null;
    target.orderDetailsScrollView = null;
    target.tvOrderType = null;
    target.tvDeliveryStatus = null;
    target.rlDeliveryerName = null;
    target.tvDeliveryerName = null;
    target.tvDeliveryerPhone = null;
    target.tvDeliveryOrderId = null;
    target.cvDeliveryNoteSimpleInfo = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvDetailAddress = null;
    target.tvBuyerphone = null;
    target.tvBuyerRemark = null;
    target.llEncloses = null;
    target.tvEnclosesWu = null;
    target.gvEncloses = null;
    target.lvTradeItems = null;
    target.lvGifts = null;
    target.tvGoodsPrice = null;
    target.rlCouponPrice = null;
    target.tvCouponPrice = null;
    target.rlManjian = null;
    target.tvManjian = null;
    target.rlManzhe = null;
    target.tvManzhe = null;
    target.tvDeliveryPrice = null;
    target.tvTotalPrice = null;
    target.tvId = null;
    target.tvCopy = null;
    target.tvCreateTime = null;
    target.tvEditAdd = null;
    target.tvSellerRemark = null;
    target.btnRejection = null;
    target.btnDeliverGoods = null;
    target.rlOrderDetailsBottom = null;
  }
}
