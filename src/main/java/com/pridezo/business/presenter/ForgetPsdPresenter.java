package com.pridezo.business.presenter;

import com.pridezo.business.api.AppApi;
import com.pridezo.business.api.AppModel;
import com.pridezo.business.contract.ForgetPsdContract;
import com.pridezo.utils.CountDownUtil;

public class ForgetPsdPresenter implements ForgetPsdContract.Presenter {

    public static final String GET_VERIFICATION_CODE = "重新获取";

    private CountDownUtil mCountDownUtil;
    private int COUNTDOWN_TIME=60;

    public String verifyCode;
    private String phoneNo;
    private ForgetPsdContract.View mView;
    private String requestKey;

    public ForgetPsdPresenter(ForgetPsdContract.View mView, String requestKey) {
        this.mView = mView;
        this.requestKey = requestKey;
    }

    @Override
    public void requestSuccess(String url, String result, String msg) {
        if (AppApi.SUPPLIER.equals(url)) {
            AppModel.getInstance().verificationCode(requestKey, phoneNo, this);
        } else if (AppApi.VERIFICATION_CODE.equals(url)) {
            mView.closeprogress();
            startCountDown();
        } else if (AppApi.VERIFY_NAME_AND_CODE.equals(url)) {
            mView.closeprogress();
            mView.intentResetPass(phoneNo, verifyCode);
        }
    }



    @Override
    public void requestFail(String url, String params, String code, String errorMessage) {
        if (AppApi.SUPPLIER.equals(url)) {
            mView.closeprogress();
            mView.showToast(errorMessage);
        } else if (AppApi.VERIFICATION_CODE.equals(url)) {
            mView.closeprogress();
            mView.showToast(errorMessage);
        } else if (AppApi.VERIFY_NAME_AND_CODE.equals(url)) {
            mView.closeprogress();
            mView.showToast(errorMessage);
        }
    }

    @Override
    public void onCompleted(String url) {

    }

    /***
     * 开始倒计时
     */
    @Override
    public void startCountDown() {

        mCountDownUtil =  CountDownUtil.getInstance();
        mCountDownUtil.setmTimeChangeListener(new CountDownUtil.TimeChangeListener() {
            @Override
            public void onTimeChange(int time) {
                mView.setGetCheckCodeText(time + "s");
            }

            @Override
            public void onTimeIsOver() {
                mView.setGetCheckCodeText(GET_VERIFICATION_CODE);
            }
        });
        mCountDownUtil.startCountDown(COUNTDOWN_TIME);
    }



    @Override
    public void verificationCode(final String phoneNo) {
        this.phoneNo = phoneNo;
        mView.openprogress();
        AppModel.getInstance().supplier(requestKey, phoneNo, this);
    }

    /***
     * 验证码验证
     * @param verifyCode
     */
    @Override
    public void verifyNameAndCode(String phoneNo ,final String verifyCode) {
        this.phoneNo = phoneNo;
        this.verifyCode = verifyCode;
        mView.openprogress();
        AppModel.getInstance().verifyNameAndCode(requestKey, phoneNo, verifyCode, this);

    }

}
