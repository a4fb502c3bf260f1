/*
 * Looks up each view of an order list row by its id inside the given source view and stores it in
 * the matching field of OrderAdapter.ViewHolder, then clears those fields again on unbind. The
 * constructor fills all fourteen fields in one pass. unbind nulls the same fields and drops the
 * held holder, so it may run only once per binding.
 */
package com.pridezo.business.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.business.R;
import com.pridezo.widgets.GridViewForScrollView;

public class OrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; a null value here marks the bindings as already cleared.
   */
  private OrderAdapter.ViewHolder target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(OrderAdapter.ViewHolder target, View source) {
    // The holder is kept so that unbind can later null exactly the fields assigned below.
    this.target = target;

    // Each lookup must find the id in source and match the requested class, otherwise the call
    // throws with the quoted field description in its message.
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tvOrderState, "field 'tvOrderState'", TextView.class);
    target.rlGoodsPhone = Utils.findRequiredViewAsType(source, R.id.rlGoodsPhone, "field 'rlGoodsPhone'", RelativeLayout.class);
    target.gvTradeItems = Utils.findRequiredViewAsType(source, R.id.gvTradeItems, "field 'gvTradeItems'", GridViewForScrollView.class);
    target.tvTradeItemsSize = Utils.findRequiredViewAsType(source, R.id.tvTradeItemsSize, "field 'tvTradeItemsSize'", TextView.class);
    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tvConsignee, "field 'tvConsignee'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tvOrderNo, "field 'tvOrderNo'", TextView.class);
    target.tvOrderSource = Utils.findRequiredViewAsType(source, R.id.tvOrderSource, "field 'tvOrderSource'", TextView.class);
    target.tvTotalPriceOrPiece = Utils.findRequiredViewAsType(source, R.id.tvTotalPriceOrPiece, "field 'tvTotalPriceOrPiece'", TextView.class);
    target.btnOperationTimeout = Utils.findRequiredViewAsType(source, R.id.btnOperationTimeout, "field 'btnOperationTimeout'", TextView.class);
    target.btnRejection = Utils.findRequiredViewAsType(source, R.id.btnRejection, "field 'btnRejection'", TextView.class);
    target.btnDeliverGoods = Utils.findRequiredViewAsType(source, R.id.btnDeliverGoods, "field 'btnDeliverGoods'", TextView.class);
    // vBottom is declared as a plain View, so it uses findRequiredView with no type check.
    target.vBottom = Utils.findRequiredView(source, R.id.vBottom, "field 'vBottom'");
    target.itemAll = Utils.findRequiredViewAsType(source, R.id.itemAll, "field 'itemAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first because the field is cleared before the holder's views are nulled.
    OrderAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding fails here rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreateTime = null;
    target.tvOrderState = null;
    target.rlGoodsPhone = null;
    target.gvTradeItems = null;
    target.tvTradeItemsSize = null;
    target.tvConsignee = null;
    target.tvOrderNo = null;
    target.tvOrderSource = null;
    target.tvTotalPriceOrPiece = null;
    target.btnOperationTimeout = null;
    target.btnRejection = null;
    target.btnDeliverGoods = null;
    target.vBottom = null;
    target.itemAll = null;
  }
}
