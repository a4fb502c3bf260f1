package com.pridezo.business.presenter;

import com.pridezo.business.contract.HomeContract;

public class HomePresenter implements HomeContract.Presenter {

    private HomeContract.View mView;
    private String requestKey;

    public HomePresenter(HomeContract.View   mView, String requestKey) {
        this.mView = mView;
        this.requestKey = requestKey;
    }

    @Override
    public void requestSuccess(String url, String result, String msg) {

    }

    @Override
    public void requestFail(String url, String params, String code, String errorMessage) {

    }

    @Override
    public void onCompleted(String url) {

    }



}
