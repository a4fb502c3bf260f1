package com.pridezo.business.contract;

import com.pridezo.base.BaseView;
import com.pridezo.base.MyBasePresenter;
import com.pridezo.business.bean.OrderBean;
import com.pridezo.business.bean.req.DeliveryReq;
import com.pridezo.business.bean.req.OrderReq;
import com.pridezo.network.rxrequest.RequestListener;

public interface OrderContract {

    interface View extends BaseView {

        void orderListOk(OrderBean orderBean);

        void orderListFail(String message);

        void refusedOk();

        void confirmOk();

        void deliverOk();
    }

    interface Presenter extends MyBasePresenter, RequestListener {

        void orderList(OrderReq req);

        void refused(String tid);

        void confirm(String tid);

        void deliver(DeliveryReq req);
    }

}
