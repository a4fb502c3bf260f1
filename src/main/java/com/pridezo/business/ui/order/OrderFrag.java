/*
 * Shows a paged, pull-to-refresh list of orders filtered by state tab and by one chosen search
 * field, and passes order actions to a presenter. Every query goes through orderList(), which
 * resets the shared OrderReq page to 0 on refresh and hands the request to the presenter. The
 * presenter answers through the OrderContract.View callbacks, where orderListOk() fills the
 * adapter and advances the page. Tab changes, pull-down, search submission, clearing the search
 * box, successful refuse/confirm/deliver actions and event code 1 all reload the first page, while
 * the list's load-more callback asks for the next page. The request object is the state these
 * paths share, so each path edits its fields before calling orderList().
 */
package com.pridezo.business.ui.order;

import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.base.BaseFragment;
import com.pridezo.business.R;
import com.pridezo.business.adapter.OrderAdapter;
import com.pridezo.business.bean.GoodsBean;
import com.pridezo.business.bean.OrderBean;
import com.pridezo.business.bean.OrderInfoBean;
import com.pridezo.business.bean.OrderSearchTypeBean;
import com.pridezo.business.bean.OrderStateBean;
import com.pridezo.business.bean.req.DeliveryReq;
import com.pridezo.business.bean.req.OrderReq;
import com.pridezo.business.contract.OrderContract;
import com.pridezo.business.presenter.OrderPresenter;
import com.pridezo.business.utils.PopUtil;
import com.pridezo.business.utils.Util;
import com.pridezo.business.widgets.MyTabLayout;
import com.pridezo.constants.Constants;
import com.pridezo.utils.EventCenter;
import com.pridezo.utils.SoftKeyboardUtils;
import com.pridezo.widgets.PtrHeader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.loadingview.LoadMoreListView;
import in.srain.cube.views.ptr.loadingview.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OrderFrag extends BaseFragment implements View.OnClickListener, OnLoadMoreListener, OrderContract.View {

    @BindView(R.id.pcflOrder)
    PtrClassicFrameLayout pcflOrder;
    @BindView(R.id.lvOrder)
    LoadMoreListView lvOrder;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.imgNoOrder)
    ImageView imgNoOrder;
    @BindView(R.id.llNoOrder)
    LinearLayout llNoOrder;
    @BindView(R.id.rlSearch)
    RelativeLayout rlSearch;
    @BindView(R.id.tabLayout)
    MyTabLayout tabLayout;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvNoOrder)
    TextView tvNoOrder;
    @BindView(R.id.tvOrderSearchType)
    TextView tvOrderSearchType;

    /**
     * Holds the displayed orders; orderListOk() clears it on the first page and appends each page
     * to the bottom.
     */
    private OrderAdapter orderAdapter;
    /**
     * Tab titles are built from this list in order, so a tab's position is also its index here.
     */
    private List<OrderStateBean> orderStateBeans;
    /**
     * Options for the search-type popup; their isSelect flags follow the option last chosen.
     */
    private List<OrderSearchTypeBean> orderSearchTypeBeans;
    /**
     * A single request reused for every query: the tab sets orderState, search sets one text
     * field, and paging moves pageNum.
     */
    private OrderReq orderReq;
    private OrderContract.Presenter presenter;
    private PopupWindow popupWindow;
    /**
     * Name of the chosen search option, compared with the Constants search types when a search is
     * submitted; starts as the buyer-account type.
     */
    private String selectOrderSearchType = Constants.BUYER_ACCOUNT;

    @Override
    protected View getLoadingTargetView() {
        return pcflOrder;
    }

    /**
     * Creates orderReq and the presenter first, because the listeners registered below and the
     * final load all use them.
     */
    @Override
    protected void initViewsAndEvents() {
        orderReq = new OrderReq();
        presenter = new OrderPresenter(OrderFrag.this,REQUEST_KEY,mActivity);
        orderStateBeans = Util.getOrderStateBeans();
        List<String> orderState = new ArrayList<>();
        for (OrderStateBean orderStateBean : orderStateBeans){
            orderState.add(orderStateBean.orderName);
        }
        tabLayout.setTitle(orderState);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the state filter changes; the search fields keep their values, so switching
                // tabs filters within the current search.
                orderReq.orderState = orderStateBeans.get(tab.getPosition()).orderState;
                orderList(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        orderSearchTypeBeans = Util.getOrderSearchTypeBeans();
        tvOrderSearchType.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // The header is both set as the header view and registered as a UI handler, so it can
        // react to the pull states.
        PtrHeader ptrHeader = new PtrHeader(mActivity);
        pcflOrder.setHeaderView(ptrHeader);
        pcflOrder.addPtrUIHandler(ptrHeader);
        pcflOrder.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                orderList(true);
            }
        });
        pcflOrder.setLastUpdateTimeRelateObject(this);
        pcflOrder.setEnabledNextPtrAtOnce(true);
        pcflOrder.disableWhenHorizontalMove(true);
        // Row actions from the adapter go to the presenter; each success callback (refusedOk,
        // confirmOk, deliverOk) reloads the first page.
        orderAdapter = new OrderAdapter(mActivity, new OrderAdapter.OrderListener() {
            @Override
            public void rejection(OrderInfoBean orderInfoBean) {
                presenter.refused(orderInfoBean.id);
            }

            @Override
            public void selfDelivery(OrderInfoBean orderInfoBean, String deliverName, String deliverContent, String deliverTime) {
                deliver(orderInfoBean,deliverName,deliverContent,deliverTime);
            }

            @Override
            public void thirdPartyDelivery(OrderInfoBean orderInfoBean) {
                // Third-party delivery sends no name, contact or time, leaving those request
                // fields null.
                deliver(orderInfoBean,null,null,null);
            }

            @Override
            public void confirmReceipt(OrderInfoBean orderInfoBean) {
                presenter.confirm(orderInfoBean.id);
            }
        });
        lvOrder.setAdapter(orderAdapter);
        lvOrder.setOnLoadMoreListener(this);
        edSearchSetting();

        // Shows the loading view over pcflOrder, the target returned by getLoadingTargetView(),
        // before the first request.
        showLoading();
        orderList(true);
    }

    /**
     * Builds a delivery request from the order: its id, its delivery type and the given deliverer
     * details. It adds one goods entry per gift and one per trade item, each with its count and
     * SKU ids.
     */
    private void deliver(OrderInfoBean orderInfoBean, String deliverName, String deliverContent, String deliverTime) {
        DeliveryReq deliveryReq = new DeliveryReq();
        deliveryReq.tid = orderInfoBean.id;
        deliveryReq.deliverTime = deliverTime;
        deliveryReq.deliveryName = deliverName;
        deliveryReq.deliveryContactInfo = deliverContent;
        // Reads deliveryNoteSimpleInfo without a null check, so the order must carry it or this
        // throws NullPointerException.
        deliveryReq.deliverType = orderInfoBean.deliveryNoteSimpleInfo.deliveryType;
        // A null or empty gift list leaves giftItemList unset rather than empty; trade items below
        // follow the same rule.
        if (orderInfoBean.gifts != null && orderInfoBean.gifts.size() > 0){
            deliveryReq.giftItemList = new ArrayList<>();
            for (GoodsBean goodsBean : orderInfoBean.gifts){
                DeliveryReq.DeliveryGoodsReq deliveryGoodsReq = new DeliveryReq.DeliveryGoodsReq();
                deliveryGoodsReq.itemNum = goodsBean.num;
                deliveryGoodsReq.skuId = goodsBean.skuId;
                deliveryGoodsReq.skuNo = goodsBean.skuNo;
                deliveryReq.giftItemList.add(deliveryGoodsReq);
            }
        }
        if (orderInfoBean.tradeItems != null && orderInfoBean.tradeItems.size() > 0){
            deliveryReq.shippingItemList = new ArrayList<>();
            for (GoodsBean goodsBean : orderInfoBean.tradeItems){
                DeliveryReq.DeliveryGoodsReq deliveryGoodsReq = new DeliveryReq.DeliveryGoodsReq();
                deliveryGoodsReq.itemNum = goodsBean.num;
                deliveryGoodsReq.skuId = goodsBean.skuId;
                deliveryGoodsReq.skuNo = goodsBean.skuNo;
                deliveryReq.shippingItemList.add(deliveryGoodsReq);
            }
        }
        presenter.deliver(deliveryReq);
    }

    /**
     * A refresh rewinds to page 0; load-more sends whatever pageNum orderListOk() last advanced
     * to.
     */
    private void orderList(boolean isRefresh){
        if(isRefresh){
            orderReq.pageNum = 0;
        }
        presenter.orderList(orderReq);
    }

    private void edSearchSetting() {
        // Search runs only on the keyboard's search action; other actions return false so the
        // EditText handles them as usual.
        edSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                SoftKeyboardUtils.closeInoutDecorView(mActivity);

                String searchKey = edSearch.getText().toString();
                // Empty input shows a toast and leaves the request and the list unchanged.
                if (TextUtils.isEmpty(searchKey)) {
                    showToast("请输入搜索内容.");
                } else {
                    // Exactly one criterion is sent: the field that matches the chosen type gets
                    // the text, and the other four are blanked. For example, with the SKU type and
                    // input "shirt", skuName is set and buyerAccount, consigneePhone,
                    // consigneeName and id are cleared. If the type matches none of the five
                    // constants, the fields keep their previous values.
                    if (Constants.BUYER_ACCOUNT.equals(selectOrderSearchType)){
                        orderReq.buyerAccount = searchKey;
                        orderReq.consigneePhone = "";
                        orderReq.consigneeName = "";
                        orderReq.skuName = "";
                        orderReq.id = "";
                    }else if (Constants.CONSIGNEE_PHONE.equals(selectOrderSearchType)){
                        orderReq.buyerAccount = "";
                        orderReq.consigneePhone = searchKey;
                        orderReq.consigneeName = "";
                        orderReq.skuName = "";
                        orderReq.id = "";
                    }else if (Constants.CONSIGNEE_NAME.equals(selectOrderSearchType)){
                        orderReq.buyerAccount = "";
                        orderReq.consigneePhone = "";
                        orderReq.consigneeName = searchKey;
                        orderReq.skuName = "";
                        orderReq.id = "";
                    }else if (Constants.SKU_NAME.equals(selectOrderSearchType)){
                        orderReq.buyerAccount = "";
                        orderReq.consigneePhone = "";
                        orderReq.consigneeName = "";
                        orderReq.skuName = searchKey;
                        orderReq.id = "";
                    }else if (Constants.ID.equals(selectOrderSearchType)){
                        orderReq.buyerAccount = "";
                        orderReq.consigneePhone = "";
                        orderReq.consigneeName = "";
                        orderReq.skuName = "";
                        orderReq.id = searchKey;
                    }
                    orderList(true);
                }
                // Returning true consumes the search action.
                return true;
            }
            return false;
        });


        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty; the close icon then turns back into a
                // search icon that cannot be clicked.
                if (edSearch.getText().toString().trim().length() > 0) {
                    tvCancel.setVisibility(View.VISIBLE);
                    imgClose.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.close));
                    imgClose.setClickable(true);
                } else {
                    tvCancel.setVisibility(View.GONE);
                    imgClose.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.search));
                    imgClose.setClickable(false);

                    // Clearing the box drops every search criterion and reloads the first page.
                    // Because setText("") in onClick() also ends here, both the close icon and the
                    // cancel button reset the list this way.
                    orderReq.buyerAccount = "";
                    orderReq.consigneePhone = "";
                    orderReq.consigneeName = "";
                    orderReq.skuName = "";
                    orderReq.id = "";
                    orderList(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgClose:
                edSearch.setText("");
                break;
            case R.id.tvCancel:
                SoftKeyboardUtils.closeInoutDecorView(mActivity);
                edSearch.setText("");
                break;
            case R.id.tvOrderSearchType:
                getPopWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the popup in a field so popDismiss() can close it from either callback.
     */
    private void getPopWindow(){
        popupWindow = PopUtil.getPopHomeSearchType(mActivity, tvOrderSearchType, orderSearchTypeBeans, new PopUtil.PopHomeSearchTypeListener() {
            @Override
            public void onTouchListener() {
                popDismiss();
            }

            @Override
            public void onClickItem(OrderSearchTypeBean item) {
                popDismiss();
                // The option's name is both shown and stored as the search type, so it must equal
                // one of the Constants values compared on search for any field to be set.
                selectOrderSearchType = item.name;
                tvOrderSearchType.setText(item.name);

                // Marks only the options whose name equals the chosen one as selected.
                for (OrderSearchTypeBean orderSearchTypeBean : orderSearchTypeBeans){
                    if (orderSearchTypeBean.name.equals(item.name)){
                        orderSearchTypeBean.isSelect = true;
                    }else {
                        orderSearchTypeBean.isSelect = false;
                    }
                }
            }
        });
    }

    /**
     * Clears the field after dismissing, so the same window is not dismissed twice.
     */
    private void popDismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public void loadMore() {
        orderList(false);
    }

    /**
     * Ends both the pull-to-refresh and the load-more indicators after any list response, success
     * or failure.
     */
    @Override
    public void refreshView() {
        super.refreshView();
        pcflOrder.refreshComplete();
        lvOrder.onLoadMoreComplete();
    }

    /**
     * Shows the empty view when the adapter holds no orders. The no-orders message appears only
     * with orderState 0 and an empty search box; any other filter gets the no-result image and
     * text.
     */
    private void tvNoOrderVisibility() {
        if (orderAdapter.getList() != null && orderAdapter.getList().size() > 0) {
            llNoOrder.setVisibility(View.GONE);
        } else {
            llNoOrder.setVisibility(View.VISIBLE);
            if(orderReq.orderState == 0 && TextUtils.isEmpty(edSearch.getText().toString())){
                imgNoOrder.setImageResource(R.mipmap.no_content);
                tvNoOrder.setText(getString(R.string.no_order));
            }else {
                imgNoOrder.setImageResource(R.mipmap.no_result);
                tvNoOrder.setText("没有找到符合条件的内容");
            }
        }
    }

    /**
     * Paging example: after a refresh, pageNum is 0. A reply with number 0 and totalPages 2 clears
     * the adapter and appends the rows; since 0 + 1 < 2, it sets pageNum to 1 and enables
     * load-more. The next reply, with number 1, fails 2 < 2, so load-more is switched off.
     */
    @Override
    public void orderListOk(OrderBean bean) {
        refreshView();
        // A null reply only updates the empty view; the rows and the page number stay as they
        // were.
        if(bean == null){
            tvNoOrderVisibility();
            return;
        }

        // pageNum is still 0 here only for a first-page request, so this is where old rows are
        // dropped and the adapter's jurisdictionBean is replaced.
        if(orderReq.pageNum == 0){
            orderAdapter.clearListNoRefreshView();
            orderAdapter.setJurisdictionBean(bean.jurisdictionBean);
        }
        // A missing content list is treated as an empty page, so addListBottom() always gets a
        // list.
        if(bean.content == null) {
            bean.content = new ArrayList<>();
        }
        orderAdapter.addListBottom(bean.content);
        tvNoOrderVisibility();
        if (bean.number + 1 < bean.totalPages) {
            orderReq.pageNum++;
            lvOrder.setNoLoadMoreHideView(false);
            lvOrder.setHasLoadMore(true);
        } else {
            lvOrder.setNoLoadMoreHideView(true);
            lvOrder.setHasLoadMore(false);
        }
    }

    /**
     * On failure, the retry action of the error view shows loading again and reloads from page 0.
     */
    @Override
    public void orderListFail(String errorMsg) {
        refreshView();
        showError(errorMsg, v -> {
            showLoading();
            orderList(true);
        });
    }

    @Override
    public void refusedOk() {
        orderList(true);
    }

    @Override
    public void confirmOk() {
        orderList(true);
    }

    @Override
    public void deliverOk() {
        orderList(true);
    }

    /**
     * Events arrive only because needBindEventBus() returns true; only code 1 reloads the first
     * page, and other codes go no further than the superclass.
     */
    @Override
    protected void hasEventComing(EventCenter eventCenter) {
        super.hasEventComing(eventCenter);
        if (eventCenter.getEventCode() == 1){
            orderList(true);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frag_order;
    }

    @Override
    protected boolean needBindEventBus() {
        return true;
    }

}
