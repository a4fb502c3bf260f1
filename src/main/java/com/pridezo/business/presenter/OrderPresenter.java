package com.pridezo.business.presenter;

import android.app.Activity;

import com.pridezo.business.R;
import com.pridezo.business.api.AppApi;
import com.pridezo.business.api.AppModel;
import com.pridezo.business.bean.JurisdictionBean;
import com.pridezo.business.bean.OrderBean;
import com.pridezo.business.bean.req.DeliveryReq;
import com.pridezo.business.bean.req.OrderReq;
import com.pridezo.business.contract.OrderContract;
import com.pridezo.business.utils.ButtonJurisdictionUtil;
import com.pridezo.constants.HttpConstants;
import com.pridezo.utils.JsonUtils;

public class OrderPresenter implements OrderContract.Presenter {

    private OrderContract.View mView;
    private String requestKey;
    private int pageNum;
    private Activity activity;

    public OrderPresenter(OrderContract.View mView, String requestKey, Activity activity) {
        this.mView = mView;
        this.requestKey = requestKey;
        this.activity = activity;
    }

    @Override
    public void requestSuccess(String url, String result, String msg) {
        if (AppApi.TRADE.equals(url)) {

            final OrderBean orderBean = JsonUtils.object(result, OrderBean.class);


            if (pageNum == 0) {
                ButtonJurisdictionUtil.getJurisdiction(requestKey, new ButtonJurisdictionUtil.JurisdictionListener() {
                    @Override
                    public void success(JurisdictionBean jurisdictionBean) {
                        if (orderBean != null) {
                            orderBean.jurisdictionBean = jurisdictionBean;
                        }
                        mView.orderListOk(orderBean);
                    }

                    @Override
                    public void fail(String message) {
                        mView.orderListFail(message);
                    }
                });
            } else {
                mView.orderListOk(orderBean);
            }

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
        if (AppApi.TRADE.equals(url)) {
            if (HttpConstants.ResultType.NO_PERMISSION.equals(code)) {
                errorMessage = activity.getString(R.string.no_order);
            }
            mView.orderListFail(errorMessage);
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
    public void orderList(OrderReq orderReq) {
        this.pageNum = orderReq.pageNum;
        AppModel.getInstance().trade(requestKey, orderReq, this);
    }

    @Override
    public void refused(String tid) {
        mView.openprogress();
        AppModel.getInstance().refused(requestKey, tid, this);
    }

    @Override
    public void confirm(String tid) {
        mView.openprogress();
        AppModel.getInstance().confirm(requestKey, tid, this);
    }

    @Override
    public void deliver(DeliveryReq deliveryReq) {
        mView.openprogress();
        AppModel.getInstance().deliver(requestKey, deliveryReq, this);
    }

}
