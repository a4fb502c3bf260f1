package com.pridezo.business.presenter;

import android.app.Activity;

import com.pridezo.BaseApplication;
import com.pridezo.bean.UserBean;
import com.pridezo.business.api.AppApi;
import com.pridezo.business.api.AppModel;
import com.pridezo.business.bean.AppVersionBean;
import com.pridezo.business.contract.LoginContract;
import com.pridezo.business.utils.VersionUpdateUtil;
import com.pridezo.constants.SpConstants;
import com.pridezo.jpush.JPushSetTagAlias;
import com.pridezo.utils.JsonUtils;
import com.pridezo.utils.SpUtil;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View mView;
    private String requestKey;
    private Activity activity;

    public LoginPresenter(LoginContract.View mView, String requestKey, Activity activity) {
        this.mView = mView;
        this.requestKey = requestKey;
        this.activity = activity;
    }

    @Override
    public void requestSuccess(String url, String result, String msg) {
        mView.closeprogress();
        if (AppApi.LOGIN.equals(url)) {
            UserBean userBean = JsonUtils.object(result, UserBean.class);
            if (userBean != null) {
                SpUtil.setSpValue(SpConstants.USER_BEAN, result);
                SpUtil.setSpValue(SpConstants.USER_PHONE_NUMBER, userBean.mobile);
                BaseApplication.getInstance().setToken(userBean.token);
                JPushSetTagAlias.getInstance(activity).setMyAlias("BIZ" + userBean.mobile);
                if (userBean.auditState == 0 || userBean.auditState == 2) {
                    mView.intentAuditState();
                } else {
                    mView.intentHome();
                }

            }
        } else if (AppApi.APP_VERSION_INFO.equals(url)) {
            AppVersionBean appVersionBean = JsonUtils.object(result, AppVersionBean.class);
            if (appVersionBean != null) {
                VersionUpdateUtil.getInstance().setVersionUpdateLogic(activity, appVersionBean);
            }
        }
    }

    @Override
    public void requestFail(String url, String params, String code, String errorMessage) {
        mView.closeprogress();
        if (AppApi.LOGIN.equals(url)) {
            mView.showToast(errorMessage);
        }
    }

    @Override
    public void onCompleted(String url) {

    }

    @Override
    public void login(String userName, String pwd) {
        mView.openprogress();
        AppModel.getInstance().login(requestKey,userName,pwd, this);
    }

    @Override
    public void appVersionInfo() {
        AppModel.getInstance().appVersionInfo(requestKey, this);
    }
}
