/*
 * Screen for the forgot-password and change-password flows, which share one form of phone number
 * and verification code. The IS_CHANGE_PASSWORD bundle flag picks the title and is passed on to
 * ResetPassActivity. Clicks are checked here and handed to ForgetPsdPresenter. setGetCheckCodeText
 * and intentResetPass are the ForgetPsdContract.View callbacks that update the code button and
 * open ResetPassActivity. This screen closes when the reset screen returns RESULT_OK.
 */
package com.pridezo.business.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.base.BaseActivity;
import com.pridezo.business.R;
import com.pridezo.business.contract.ForgetPsdContract;
import com.pridezo.business.presenter.ForgetPsdPresenter;
import com.pridezo.constants.IntentKey;
import com.pridezo.utils.CheckUtil;

/**
 * 密码设置
 */
public class ForgetPsdActivity extends BaseActivity implements ForgetPsdContract.View {

    /**
     * Used as the request code for ResetPassActivity and matched again in onActivityResult.
     */
    private static final int RESULT_CODE_RESET_PASS = 1000;
    @BindView(R.id.edUserName)
    EditText edUserName;
    @BindView(R.id.edValidCode)
    EditText edValidCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.btnNext)
    Button btnNext;
    ForgetPsdContract.Presenter presenter;

    private boolean isChangePassword;

    @Override
    protected void initByBundle(Bundle bundle) {
        // A missing key reads as false, which gives the forgot-password variant.
        isChangePassword = bundle.getBoolean(IntentKey.IS_CHANGE_PASSWORD);
    }

    @Override
    protected void initViewsAndEvents() {
        if (isChangePassword) {
            setTitleString("修改密码");
        } else {
            setTitleString("忘记密码");
        }

        presenter = new ForgetPsdPresenter(this, REQUEST_KEY);
        btnNext.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both fields are read before the switch, since both buttons need the phone number.
        String phoneNo = edUserName.getText().toString().trim();
        String verifyCode = edValidCode.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btnNext://下一步
                // The phone must be non-empty and accepted by CheckUtil.isMobileNO before either
                // request is made; break leaves the switch without calling the presenter.
                if (TextUtils.isEmpty(phoneNo) || !CheckUtil.isMobileNO(phoneNo)) {
                    showToast("请输入正确的手机号");
                    break;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast("请输入验证码");
                    break;
                }
                presenter.verifyNameAndCode(phoneNo,verifyCode);
                break;
            case R.id.tvGetCode://获取验证码
                if (TextUtils.isEmpty(phoneNo) || !CheckUtil.isMobileNO(phoneNo)) {
                    showToast("请输入正确的手机号");
                    break;
                }
                presenter.verificationCode(phoneNo);
                break;

        }
    }

    @Override
    public void setGetCheckCodeText(String time) {
        // Only the presenter's GET_VERIFICATION_CODE text makes the button clickable. Any other
        // text, such as a countdown, keeps it disabled until that text comes back.
        if (ForgetPsdPresenter.GET_VERIFICATION_CODE.equals(time)) {
            tvGetCode.setClickable(true);
        } else {
            tvGetCode.setClickable(false);
        }
        tvGetCode.setText(time);
    }

    @Override
    public void intentResetPass(String phoneNo,String verifyCode) {
        Bundle bundle = new Bundle();
        bundle.putString(IntentKey.FORGET_CHANGE_PSD_PHONE_NO, phoneNo);
        bundle.putString(IntentKey.VERIFY_CODE, verifyCode);
        bundle.putBoolean(IntentKey.IS_CHANGE_PASSWORD, isChangePassword);
        readyGoForResult(ResetPassActivity.class, RESULT_CODE_RESET_PASS, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful reset closes this screen too; any other result leaves the form open.
        if (RESULT_OK == resultCode && RESULT_CODE_RESET_PASS == requestCode) {
            finish();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_forget_psd;
    }

}
