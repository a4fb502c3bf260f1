package com.pridezo.business.contract;

import com.pridezo.base.BaseView;
import com.pridezo.base.MyBasePresenter;
import com.pridezo.network.rxrequest.RequestListener;

public interface ForgetPsdContract {

    interface View extends BaseView {

        void intentResetPass(String phoneNo ,String verifyCode);

        void setGetCheckCodeText(String text);
    }

    interface Presenter extends MyBasePresenter, RequestListener {

        void startCountDown();

        void verificationCode(String tel);

        void verifyNameAndCode(String phoneNo ,String verifyCode);

    }

}
