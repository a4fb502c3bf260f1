package com.pridezo.business.contract;

import com.pridezo.base.BaseView;
import com.pridezo.base.MyBasePresenter;
import com.pridezo.network.rxrequest.RequestListener;

public interface HomeContract {

    interface View extends BaseView {

    }

    interface Presenter extends MyBasePresenter, RequestListener {

    }

}
