package com.pridezo.business.contract;

import com.pridezo.base.BaseView;
import com.pridezo.base.MyBasePresenter;
import com.pridezo.network.rxrequest.RequestListener;

public interface LoginContract {

    interface View extends BaseView {

        void intentHome();

        void intentAuditState();
    }

    interface Presenter extends MyBasePresenter, RequestListener {

        void login(String userName, String pwd);

        void appVersionInfo();
    }

}
