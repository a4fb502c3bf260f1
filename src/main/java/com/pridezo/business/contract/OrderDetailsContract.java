package com.pridezo.business.contract;

import android.content.Context;

import com.pridezo.base.BaseView;
import com.pridezo.base.MyBasePresenter;
import com.pridezo.business.bean.OrderDetailsBean;
import com.pridezo.network.rxrequest.RequestListener;

public interface OrderDetailsContract {

    interface View extends BaseView {

        void orderDataOk(OrderDetailsBean bean);

        void orderDataFail(String message);

        void remarkOk();

        void refusedOk();

        void confirmOk();

        void deliverOk();
    }

    interface Presenter extends MyBasePresenter, RequestListener {

        void orderData(String tid);

        void remark(Context context, String sellerRemark, String tid);

        void rejection(Context context, String tid);

        void confirm(Context context, String tid);

        void deliver(Context context,int type, OrderDetailsBean bean);
    }

}
