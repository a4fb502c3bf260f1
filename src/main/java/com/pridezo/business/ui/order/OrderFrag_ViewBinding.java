/*
 * Binds eleven views of the order screen's layout to fields of OrderFrag, and clears them again
 * through the ButterKnife Unbinder contract. The constructor looks up each view by its resource ID
 * in the given root view, checks its type, and stores it straight into the fragment's field.
 * unbind() reverses this by nulling every field. The order is fixed: construct once after the
 * layout exists, then call unbind once, because a second unbind throws.
 */
package com.pridezo.business.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridezo.business.R;
import com.pridezo.business.widgets.MyTabLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.loadingview.LoadMoreListView;

public class OrderFrag_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value is how unbind detects that the bindings
   * were already cleared.
   */
  private OrderFrag target;

  @UiThread
  public OrderFrag_ViewBinding(OrderFrag target, View source) {
    this.target = target;

    // Each lookup is required: if the ID is missing from the layout or the view has the wrong
    // class, binding fails with an exception whose message uses the quoted field description.
    target.tvOrderSearchType = Utils.findRequiredViewAsType(source, R.id.tvOrderSearchType, "field 'tvOrderSearchType'", TextView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rlSearch, "field 'rlSearch'", RelativeLayout.class);
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lvOrder, "field 'lvOrder'", LoadMoreListView.class);
    target.pcflOrder = Utils.findRequiredViewAsType(source, R.id.pcflOrder, "field 'pcflOrder'", PtrClassicFrameLayout.class);
    target.llNoOrder = Utils.findRequiredViewAsType(source, R.id.llNoOrder, "field 'llNoOrder'", LinearLayout.class);
    target.imgNoOrder = Utils.findRequiredViewAsType(source, R.id.imgNoOrder, "field 'imgNoOrder'", ImageView.class);
    target.tvNoOrder = Utils.findRequiredViewAsType(source, R.id.tvNoOrder, "field 'tvNoOrder'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MyTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before the views are cleared, so any later unbind
    // call sees null and throws instead of clearing twice.
    OrderFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to views of the old hierarchy, so these
    // fields must not be used after unbind until a new binding is made.
    target.tvOrderSearchType = null;
    target.edSearch = null;
    target.imgClose = null;
    target.tvCancel = null;
    target.rlSearch = null;
    target.lvOrder = null;
    target.pcflOrder = null;
    target.llNoOrder = null;
    target.imgNoOrder = null;
    target.tvNoOrder = null;
    target.tabLayout = null;
  }
}
