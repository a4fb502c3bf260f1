/*
 * Shows the details of one order, looked up by the id passed in the launching bundle, and lets the
 * user act on it. initViewsAndEvents wires up the views and starts the first load through the
 * presenter. The presenter answers with orderDataOk or orderDataFail, and both end the
 * pull-to-refresh animation through refreshView. orderDataOk stores the order in orderDetailsBean,
 * picks the bottom buttons and delivery card from the state code and permissions, and then fills
 * every section. Taps go through onClick to the presenter using the stored order; remarkOk,
 * refusedOk, confirmOk and deliverOk reload the order, and the last three also post EventCenter(1,
 * null) on EventBus.
 */
package com.pridezo.business.ui.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridezo.arounter.ARouterConstant;
import com.pridezo.base.BaseActivity;
import com.pridezo.business.R;
import com.pridezo.business.adapter.GiftsAdapter;
import com.pridezo.business.adapter.GoodsAdapter;
import com.pridezo.business.adapter.GoodsPhotoAdapter;
import com.pridezo.business.bean.OrderDetailsBean;
import com.pridezo.business.contract.OrderDetailsContract;
import com.pridezo.business.enums.FlowState;
import com.pridezo.business.presenter.OrderDetailsPresenter;
import com.pridezo.business.utils.Util;
import com.pridezo.constants.IntentKey;
import com.pridezo.utils.DateUtils;
import com.pridezo.utils.EventCenter;
import com.pridezo.utils.PhoneUtils;
import com.pridezo.widgets.GridViewForScrollView;
import com.pridezo.widgets.ListViewForScrollView;
import com.pridezo.widgets.PtrHeader;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Arrays;
import java.util.List;

/**
 * ARouter resolves navigation to this screen through this path constant.
 */
@Route(path = ARouterConstant.ACTIVITY_ORDER_DETAILS)
public class OrderDetailsActivity extends BaseActivity implements
        OrderDetailsContract.View {

    @BindView(R.id.orderDetailsScrollView)
    NestedScrollView orderDetailsScrollView;
    @BindView(R.id.pcflOrderDetails)
    PtrClassicFrameLayout pcflOrderDetails;
    @BindView(R.id.llEncloses)
    LinearLayout llEncloses;
    @BindView(R.id.tvDeliveryerPhone)
    TextView tvDeliveryerPhone;
    @BindView(R.id.tvDeliveryOrderId)
    TextView tvDeliveryOrderId;
    @BindView(R.id.tvDeliveryStatus)
    TextView tvDeliveryStatus;
    @BindView(R.id.rlDeliveryerName)
    RelativeLayout rlDeliveryerName;
    @BindView(R.id.cvDeliveryNoteSimpleInfo)
    CardView cvDeliveryNoteSimpleInfo;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvDeliveryerName)
    TextView tvDeliveryerName;
    @BindView(R.id.tvDetailAddress)
    TextView tvDetailAddress;
    @BindView(R.id.tvBuyerphone)
    TextView tvBuyerphone;
    @BindView(R.id.tvBuyerRemark)
    TextView tvBuyerRemark;
    @BindView(R.id.tvSellerRemark)
    TextView tvSellerRemark;
    @BindView(R.id.lvTradeItems)
    ListViewForScrollView lvTradeItems;
    @BindView(R.id.lvGifts)
    ListViewForScrollView lvGifts;
    @BindView(R.id.tvGoodsPrice)
    TextView tvGoodsPrice;
    @BindView(R.id.tvCouponPrice)
    TextView tvCouponPrice;
    @BindView(R.id.rlCouponPrice)
    RelativeLayout rlCouponPrice;
    @BindView(R.id.tvManjian)
    TextView tvManjian;
    @BindView(R.id.rlManjian)
    RelativeLayout rlManjian;
    @BindView(R.id.tvManzhe)
    TextView tvManzhe;
    @BindView(R.id.rlManzhe)
    RelativeLayout rlManzhe;
    @BindView(R.id.tvDeliveryPrice)
    TextView tvDeliveryPrice;
    @BindView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvOrderType)
    TextView tvOrderType;
    @BindView(R.id.btnRejection)
    TextView btnRejection;
    @BindView(R.id.btnDeliverGoods)
    TextView btnDeliverGoods;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.tvEditAdd)
    TextView tvEditAdd;
    @BindView(R.id.rlOrderDetailsBottom)
    RelativeLayout rlOrderDetailsBottom;
    @BindView(R.id.gvEncloses)
    GridViewForScrollView gvEncloses;
    @BindView(R.id.tvEnclosesWu)
    TextView tvEnclosesWu;
    /**
     * Read once from the launching bundle; the first load, pull-to-refresh, retry and every
     * success callback all reload this same id.
     */
    private String orderId;
    private OrderDetailsContract.Presenter presenter;
    private GoodsAdapter goodsAdapter;
    private GiftsAdapter giftsAdapter;
    /**
     * The last order that loaded. It is null before the first success and after a failure. onClick
     * and bottomBtnVisibilityLogic read it.
     */
    private OrderDetailsBean orderDetailsBean;

    @Override
    protected View getLoadingTargetView() {
        // The base class's loading and error views are drawn over the pull-to-refresh container.
        return pcflOrderDetails;
    }

    @Override
    protected void initByBundle(Bundle bundle) {
        orderId = bundle.getString(IntentKey.ORDER_ID);
    }

    @Override
    protected void initViewsAndEvents() {
        // The action bar stays hidden until an order loads and bottomBtnVisibilityLogic decides
        // whether any button applies.
        rlOrderDetailsBottom.setVisibility(View.GONE);
        presenter = new OrderDetailsPresenter(this, REQUEST_KEY);
        // Every listener is this activity; onClick picks the action from the view id.
        tvCopy.setOnClickListener(this);
        tvEditAdd.setOnClickListener(this);
        btnRejection.setOnClickListener(this);
        btnDeliverGoods.setOnClickListener(this);
        tvDeliveryerPhone.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvBuyerphone.setOnClickListener(this);
        goodsAdapter = new GoodsAdapter(mActivity);
        lvTradeItems.setAdapter(goodsAdapter);
        giftsAdapter = new GiftsAdapter(mActivity);
        lvGifts.setAdapter(giftsAdapter);

        // 添加下拉刷新
        PtrHeader ptrHeader = new PtrHeader(mActivity);
        pcflOrderDetails.setHeaderView(ptrHeader);
        pcflOrderDetails.addPtrUIHandler(ptrHeader);
        pcflOrderDetails.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads the same order; refreshView ends the pull animation after either
                // callback.
                orderData();
            }
        });
        pcflOrderDetails.setLastUpdateTimeRelateObject(this);
        // This allows a new pull as soon as one finishes, and disableWhenHorizontalMove stops
        // horizontal swipes from starting a refresh.
        pcflOrderDetails.setEnabledNextPtrAtOnce(true);
        pcflOrderDetails.disableWhenHorizontalMove(true);

        // Only the first load shows the full loading view; later refreshes rely on the pull
        // header.
        showLoading();
        orderData();
    }

    private void orderData() {
        presenter.orderData(orderId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void orderDataOk(OrderDetailsBean order) {
        // This must be stored before bottomBtnVisibilityLogic runs, because that method reads the
        // field, not its parameter.
        orderDetailsBean = order;
        // Runs even for a null order, so the pull animation always ends.
        refreshView();
        if (order != null) {
            bottomBtnVisibilityLogic(order);

            // Only four states set a label; any other state leaves the previous text in place.
            switch (FlowState.getOptionalState(order.tradeState.flowState)) {
                case AUDIT:
                    tvOrderType.setText(FlowState.AUDIT.string);
                    break;
                case DELIVERED:
                    tvOrderType.setText(FlowState.DELIVERED.string);
                    break;
                case COMPLETED:
                    tvOrderType.setText(FlowState.COMPLETED.string);
                    break;
                case VOID:
                    tvOrderType.setText(FlowState.VOID.string);
                    break;
            }

            // This depends on bottomBtnVisibilityLogic having just set the card's visibility, so
            // the delivery fields fill only when that method showed the card.
            if (cvDeliveryNoteSimpleInfo.getVisibility() == View.VISIBLE) {
                setTvDeliveryStatus(order);
                if (TextUtils.isEmpty(order.deliveryNoteSimpleInfo.deliveryerName)) {
                    rlDeliveryerName.setVisibility(View.GONE);
                } else {
                    rlDeliveryerName.setVisibility(View.VISIBLE);
                    tvDeliveryerName.setText(order.deliveryNoteSimpleInfo.deliveryerName);
                }
                tvDeliveryerPhone.setText(order.deliveryNoteSimpleInfo.deliveryerPhone);
                tvDeliveryOrderId.setText(order.deliveryNoteSimpleInfo.deliveryOrderId);
            }
            tvName.setText(order.consignee.name);
            tvPhone.setText(order.consignee.phone);
            tvDetailAddress.setText(order.consignee.detailAddress);
            tvBuyerphone.setText(order.buyer.phone);
            if (TextUtils.isEmpty(order.buyerRemark)) {
                tvBuyerRemark.setText("无");
            } else {
                tvBuyerRemark.setText(order.buyerRemark);
            }

            // encloses is a comma-separated list, for example "a.jpg,b.jpg" gives two grid cells.
            // A fresh adapter is created on each load.
            if (!TextUtils.isEmpty(order.encloses)) {
                tvEnclosesWu.setVisibility(View.GONE);
                gvEncloses.setVisibility(View.VISIBLE);
                GoodsPhotoAdapter mGoodsPhotoAdapter = new GoodsPhotoAdapter(mActivity, true);
                gvEncloses.setAdapter(mGoodsPhotoAdapter);
                List<String> imgs = Arrays.asList(order.encloses.split(","));
                mGoodsPhotoAdapter.clearList();
                mGoodsPhotoAdapter.addListBottom(imgs);
            } else {
                tvEnclosesWu.setVisibility(View.VISIBLE);
                gvEncloses.setVisibility(View.GONE);
            }

            if (order.tradeItems != null && order.tradeItems.size() > 0) {
                lvTradeItems.setVisibility(View.VISIBLE);
                // The list is cleared before adding, so a reload replaces the items instead of
                // appending duplicates.
                goodsAdapter.clearList();
                goodsAdapter.addListBottom(order.tradeItems);
            } else {
                lvTradeItems.setVisibility(View.GONE);
            }
            if (order.gifts != null && order.gifts.size() > 0) {
                lvGifts.setVisibility(View.VISIBLE);
                giftsAdapter.clearList();
                giftsAdapter.addListBottom(order.gifts);
            } else {
                lvGifts.setVisibility(View.GONE);
            }


            tvGoodsPrice.setText("￥" + order.tradePrice.goodsPrice);
            // The string is parsed as a number: "0" or "0.00" hides the row, and "5" shows "-￥5".
            // A non-numeric value makes parseDouble throw NumberFormatException.
            if (order.tradePrice.couponPrice != null && Double.parseDouble(order.tradePrice.couponPrice) > 0) {
                tvCouponPrice.setText("-￥" + order.tradePrice.couponPrice);
                rlCouponPrice.setVisibility(View.VISIBLE);
            } else {
                rlCouponPrice.setVisibility(View.GONE);
            }
            if (order.tradeMarketings != null && order.tradeMarketings.size() > 0) {
                // Only the first marketing entry counts. Type 0 fills the tvManjian row, type 1
                // fills the tvManzhe row, and any other type hides both.
                OrderDetailsBean.TradeMarketing tradeMarketing = order.tradeMarketings.get(0);
                switch (tradeMarketing.marketingType) {
                    case 0:
                        rlManjian.setVisibility(View.VISIBLE);
                        tvManjian.setText("-￥" + tradeMarketing.discountsAmount);
                        rlManzhe.setVisibility(View.GONE);
                        break;
                    case 1:
                        rlManjian.setVisibility(View.GONE);
                        rlManzhe.setVisibility(View.VISIBLE);
                        tvManzhe.setText("-￥" + tradeMarketing.discountsAmount);
                        break;
                    default:
                        rlManjian.setVisibility(View.GONE);
                        rlManzhe.setVisibility(View.GONE);
                        break;
                }
            } else {
                rlManjian.setVisibility(View.GONE);
                rlManzhe.setVisibility(View.GONE);
            }
            tvDeliveryPrice.setText("￥" + order.tradePrice.deliveryPrice);
            tvTotalPrice.setText("￥" + order.tradePrice.totalPrice);
            tvId.setText(order.id);
            // createTime is parsed with fullPattern5 and then re-formatted for display with
            // fullPattern.
            tvCreateTime.setText(DateUtils.getFormatDate(DateUtils.getDate(order.tradeState.createTime, DateUtils.fullPattern5), DateUtils.fullPattern));
            // The same button either adds or edits the seller remark, depending on whether one
            // exists. The remark text view is hidden when there is none.
            if (TextUtils.isEmpty(order.sellerRemark)) {
                tvEditAdd.setText("添加");
                tvSellerRemark.setVisibility(View.GONE);
            } else {
                tvEditAdd.setText("编辑");
                tvSellerRemark.setText(order.sellerRemark);
                tvSellerRemark.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置底部按钮显示逻辑
     *
     * @param order
     */
    private void bottomBtnVisibilityLogic(OrderDetailsBean order) {
        // Only codes 2, 3 and 4 can show buttons. Code 2 can show only the deliver button and
        // never the delivery card. Code 3 shows the card unless deliveryType is 1 and gates both
        // buttons on permissions. Code 4 shows the card in the same way but no buttons. Any other
        // code hides everything.
        switch (order.orderStateCode) {
            case 2://专送待发货
                cvDeliveryNoteSimpleInfo.setVisibility(View.GONE);
                btnRejection.setVisibility(View.GONE);
                if (orderDetailsBean.jurisdictionBean.isDeliverGoods) {
                    btnDeliverGoods.setVisibility(View.VISIBLE);
                    btnDeliverGoods.setText("发货");
                } else {
                    btnDeliverGoods.setVisibility(View.GONE);
                }
                break;
            case 3://专送待收货
                if (orderDetailsBean.deliveryNoteSimpleInfo.deliveryType == 1) {
                    cvDeliveryNoteSimpleInfo.setVisibility(View.GONE);
                } else {
                    cvDeliveryNoteSimpleInfo.setVisibility(View.VISIBLE);
                }

                if (orderDetailsBean.jurisdictionBean.isRejection) {
                    btnRejection.setVisibility(View.VISIBLE);
                } else {
                    btnRejection.setVisibility(View.GONE);
                }
                if (orderDetailsBean.jurisdictionBean.isReceivingGoods) {
                    btnDeliverGoods.setVisibility(View.VISIBLE);
                    btnDeliverGoods.setText("确认收货");
                } else {
                    btnDeliverGoods.setVisibility(View.GONE);
                }
                break;
            case 4://已收货
                if (orderDetailsBean.deliveryNoteSimpleInfo.deliveryType == 1) {
                    cvDeliveryNoteSimpleInfo.setVisibility(View.GONE);
                } else {
                    cvDeliveryNoteSimpleInfo.setVisibility(View.VISIBLE);
                }
                btnRejection.setVisibility(View.GONE);
                btnDeliverGoods.setVisibility(View.GONE);
                break;
            default:
                btnRejection.setVisibility(View.GONE);
                btnDeliverGoods.setVisibility(View.GONE);
                cvDeliveryNoteSimpleInfo.setVisibility(View.GONE);
                break;
        }
        // The bar shows only if at least one button is visible. For example, code 4 hides both
        // buttons, so the bar is hidden too.
        if (btnRejection.getVisibility() == View.GONE && btnDeliverGoods.getVisibility() == View.GONE) {
            rlOrderDetailsBottom.setVisibility(View.GONE);
        } else {
            rlOrderDetailsBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置配送状态
     *
     * @param order
     */
    private void setTvDeliveryStatus(OrderDetailsBean order) {
        // Statuses 1 to 8 each map to a label; any other value leaves the previous text.
        switch (order.deliveryNoteSimpleInfo.deliveryStatus) {
            case 1:
                tvDeliveryStatus.setText("等待分配配送员");
                break;
            case 2:
                tvDeliveryStatus.setText("配送员已接单");
                break;
            case 3:
                tvDeliveryStatus.setText("配送员已到店");
                break;
            case 4:
                tvDeliveryStatus.setText("配送中");
                break;
            case 5:
                tvDeliveryStatus.setText("取消配送");
                break;
            case 6:
                tvDeliveryStatus.setText("配送完成");
                break;
            case 7:
                tvDeliveryStatus.setText("配送异常");
                break;
            case 8:
                tvDeliveryStatus.setText("取消配送失败");
                break;
        }
    }

    @Override
    public void orderDataFail(String errorMessages) {
        // The bean is cleared before showing the error, so the screen does not keep stale order
        // data, and the action bar that reads it is hidden until the next load.
        orderDetailsBean = null;
        rlOrderDetailsBottom.setVisibility(View.GONE);
        refreshView();
        // A retry shows the loading view again and reloads the same order id.
        showError(errorMessages, v -> {
            showLoading();
            orderData();
        });
    }

    @Override
    public void refreshView() {
        super.refreshView();
        pcflOrderDetails.refreshComplete();
    }

    @Override
    public void remarkOk() {
        // Reloads so the new seller remark and the add or edit label appear.
        orderData();
    }

    @Override
    public void refusedOk() {
        orderData();
        // After a reject, the order reloads and EventBus subscribers get EventCenter with code 1
        // and no data; confirmOk and deliverOk do the same.
        EventBus.getDefault().post(new EventCenter(1, null));
    }

    @Override
    public void confirmOk() {
        orderData();
        EventBus.getDefault().post(new EventCenter(1, null));
    }

    @Override
    public void deliverOk() {
        orderData();
        EventBus.getDefault().post(new EventCenter(1, null));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvCopy:
                // Copies the id of the order that last loaded, not orderId from the bundle.
                Util.copyToClipboard(mActivity, orderDetailsBean.id);
                showToast("复制成功");
                break;
            case R.id.tvEditAdd:
                presenter.remark(mActivity, orderDetailsBean.sellerRemark, orderDetailsBean.id);
                break;
            case R.id.btnRejection:
                presenter.rejection(mActivity, orderDetailsBean.id);
                break;
            case R.id.btnDeliverGoods:
                // The shared button's action comes from the flow state: AUDIT delivers and
                // DELIVERED confirms receipt. Any other state does nothing.
                switch (FlowState.getOptionalState(orderDetailsBean.tradeState.flowState)) {
                    case AUDIT://发货
                        // Falls back to delivery type 0 when the order has no delivery info.
                        int deliveryType = (orderDetailsBean != null && orderDetailsBean.deliveryNoteSimpleInfo != null) ? orderDetailsBean.deliveryNoteSimpleInfo.deliveryType : 0;
                        presenter.deliver(mActivity, deliveryType, orderDetailsBean);
                        break;
                    case DELIVERED://收货
                        presenter.confirm(mActivity, orderDetailsBean.id);
                        break;
                }
                break;
            case R.id.tvDeliveryerPhone://配送员电话
                // Each phone link dials the number from the stored order, not the text currently
                // shown.
                PhoneUtils.call(mActivity,orderDetailsBean.deliveryNoteSimpleInfo.deliveryerPhone);
                break;
            case R.id.tvPhone://收货方电话
                PhoneUtils.call(mActivity,orderDetailsBean.consignee.phone);
                break;
            case R.id.tvBuyerphone://买家电话
                PhoneUtils.call(mActivity,orderDetailsBean.buyer.phone);
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_orderdetails;
    }

}
