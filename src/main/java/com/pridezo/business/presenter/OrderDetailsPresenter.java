package com.pridezo.business.presenter;

import android.content.Context;

import com.pridezo.business.api.AppApi;
import com.pridezo.business.api.AppModel;
import com.pridezo.business.bean.DeliveryNoteSimpleInfoBean;
import com.pridezo.business.bean.GoodsBean;
import com.pridezo.business.bean.JurisdictionBean;
import com.pridezo.business.bean.OrderDetailsBean;
import com.pridezo.business.bean.req.DeliveryReq;
import com.pridezo.business.contract.OrderDetailsContract;
import com.pridezo.business.utils.ButtonJurisdictionUtil;
import com.pridezo.business.utils.DialogUtil;
import com.pridezo.network.rxrequest.BaseRequestListener;
import com.pridezo.utils.JsonUtils;
import com.pridezo.utils.MyDialog;

import java.util.ArrayList;

public class OrderDetailsPresenter implements OrderDetailsContract.Presenter {

    private OrderDetailsContract.View mView;
    private String requestKey;
    private String tid;

    public OrderDetailsPresenter(OrderDetailsContract.View mView, String requestKey) {
        this.mView = mView;
        this.requestKey = requestKey;
    }

    @Override
    public void requestSuccess(String url, String result, String msg) {
        if (AppApi.ORDER_DATA.equals(url)) {

            final OrderDetailsBean orderDetailsBean = JsonUtils.object(result, OrderDetailsBean.class);

            AppModel.getInstance().deliveryNoteInfo(requestKey, tid, new BaseRequestListener() {

                @Override
                public void requestSuccess(String url, String result, String msg) {
                    DeliveryNoteSimpleInfoBean deliveryNoteSimpleInfoBean = JsonUtils.object(result, DeliveryNoteSimpleInfoBean.class);

                    if (orderDetailsBean != null && deliveryNoteSimpleInfoBean != null) {
                        orderDetailsBean.deliveryNoteSimpleInfo = deliveryNoteSimpleInfoBean;

                    }
                    ButtonJurisdictionUtil.getJurisdiction(requestKey, new ButtonJurisdictionUtil.JurisdictionListener() {
                        @Override
                        public void success(JurisdictionBean jurisdictionBean) {
                            if (orderDetailsBean != null) {
                                orderDetailsBean.jurisdictionBean = jurisdictionBean;
                                mView.orderDataOk(orderDetailsBean);
                            } else {
                                mView.orderDataFail("数据解析错误");
                            }
                        }

                        @Override
                        public void fail(String message) {
                            mView.orderDataOk(orderDetailsBean);
                        }
                    });
                }

                @Override
                public void requestFail(String url, String params, String code, String errorMessage) {
                    mView.orderDataFail(errorMessage);
                }
            });
        } else if (AppApi.REMARK.equals(url)) {
            mView.closeprogress();
            mView.remarkOk();
        } else if (AppApi.REFUSED.equals(url)) {
            mView.closeprogress();
            mView.showToast("拒收成功");
            mView.refusedOk();
        } else if (AppApi.CONFIRM.equals(url)) {
            mView.closeprogress();
            mView.showToast("收货成功");
            mView.confirmOk();
        } else if (AppApi.DELIVER.equals(url)) {
            mView.closeprogress();
            mView.showToast("发货成功");
            mView.deliverOk();
        }

    }

    @Override
    public void requestFail(String url, String params, String code, String errorMessage) {
        if (AppApi.ORDER_DATA.equals(url)) {
            mView.orderDataFail(errorMessage);
        } else if (AppApi.REMARK.equals(url)) {
            mView.closeprogress();
            mView.showToast(errorMessage);
        } else if (AppApi.REFUSED.equals(url)) {
            mView.closeprogress();
            mView.showToast(errorMessage);
        } else if (AppApi.CONFIRM.equals(url)) {
            mView.closeprogress();
            mView.showToast(errorMessage);
        } else if (AppApi.DELIVER.equals(url)) {
            mView.closeprogress();
            mView.showToast(errorMessage);
        }
    }

    @Override
    public void onCompleted(String url) {

    }

    @Override
    public void orderData(String tid) {
        this.tid = tid;
        AppModel.getInstance().orderData(requestKey, tid, this);
    }

    @Override
    public void remark(Context context, String sellerRemark, String tid) {
        DialogUtil.dialogSellerRemarks(context, sellerRemark, remark -> {
            mView.openprogress();
            AppModel.getInstance().remark(requestKey, tid, remark, this);});
    }

    @Override
    public void rejection(Context context, final String tid) {
        MyDialog.dialog2Btn(context, "确定拒收吗？", new MyDialog.Dialog2Listener() {

            @Override
            public void rightOnclick() {
                mView.openprogress();
                AppModel.getInstance().refused(requestKey, tid, OrderDetailsPresenter.this);
            }

            @Override
            public void leftOnclick() {

            }

            @Override
            public void dismiss() {

            }
        });
    }

    @Override
    public void confirm(Context context, final String tid) {
        MyDialog.dialog2Btn(context, "确定已收到全部货品吗？", new MyDialog.Dialog2Listener() {

            @Override
            public void rightOnclick() {
                mView.openprogress();
                AppModel.getInstance().confirm(requestKey, tid, OrderDetailsPresenter.this);
            }

            @Override
            public void leftOnclick() {

            }

            @Override
            public void dismiss() {

            }
        });
    }

    @Override
    public void deliver(Context context, int method, final OrderDetailsBean orderDetailsBean) {
        switch (method) {
            case 1://上门自提
                DialogUtil.dialogSelfDelivery(context, (deliveryName, deliveryContactInfo, deliverTime) -> {
                    deliver(orderDetailsBean, deliveryName, deliveryContactInfo, deliverTime);
                });
                break;
            case 2://配送
                MyDialog.dialog2Btn(context, "确定发货吗？", new MyDialog.Dialog2Listener() {

                    @Override
                    public void rightOnclick() {
                        deliver(orderDetailsBean, null, null, null);
                    }


                    @Override
                    public void leftOnclick() {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
                break;
            default:
                break;
        }


    }

    private void deliver(OrderDetailsBean orderDetailsBean, String deliveryName, String deliveryContactInfo,
                         String deliverTime) {
        DeliveryReq deliveryReq = new DeliveryReq();
        deliveryReq.tid = orderDetailsBean.id;
        deliveryReq.deliverTime = deliverTime;
        deliveryReq.deliveryName = deliveryName;
        deliveryReq.deliveryContactInfo = deliveryContactInfo;
        deliveryReq.deliverType = orderDetailsBean.deliveryNoteSimpleInfo.deliveryType;

        if (orderDetailsBean.gifts != null && orderDetailsBean.gifts.size() > 0) {
            deliveryReq.giftItemList = new ArrayList<>();
            for (GoodsBean goodsBean : orderDetailsBean.gifts) {
                DeliveryReq.DeliveryGoodsReq deliveryGoodsReq = new DeliveryReq.DeliveryGoodsReq();
                deliveryGoodsReq.itemNum = goodsBean.num;
                deliveryGoodsReq.skuId = goodsBean.skuId;
                deliveryGoodsReq.skuNo = goodsBean.skuNo;
                deliveryReq.giftItemList.add(deliveryGoodsReq);
            }
        }

        if (orderDetailsBean.tradeItems != null && orderDetailsBean.tradeItems.size() > 0) {
            deliveryReq.shippingItemList = new ArrayList<>();
            for (GoodsBean goodsBean : orderDetailsBean.tradeItems) {
                DeliveryReq.DeliveryGoodsReq deliveryGoodsReq = new DeliveryReq.DeliveryGoodsReq();
                deliveryGoodsReq.itemNum = goodsBean.num;
                deliveryGoodsReq.skuId = goodsBean.skuId;
                deliveryGoodsReq.skuNo = goodsBean.skuNo;
                deliveryReq.shippingItemList.add(deliveryGoodsReq);
            }
        }
        mView.openprogress();
        AppModel.getInstance().deliver(requestKey, deliveryReq, this);
    }

}
