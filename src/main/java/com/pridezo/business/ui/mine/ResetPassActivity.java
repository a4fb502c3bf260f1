/*
 * Lets the user enter a new password twice and submits it, with the phone number and verify code
 * from the launching intent, through AppModel.resetPass. The reply comes back through
 * requestSuccess or requestFail, filtered by the RESET_PASS tag. The isChangePassword flag picks
 * the exit path. In change mode, every activity is cleared and login is opened. Otherwise a result
 * is returned to the caller.
 */
package com.pridezo.business.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.pridezo.base.BaseActivity;
import com.pridezo.base.BaseAppManager;
import com.pridezo.business.R;
import com.pridezo.business.api.AppApi;
import com.pridezo.business.api.AppModel;
import com.pridezo.business.ui.LoginActivity;
import com.pridezo.constants.IntentKey;
import com.pridezo.network.rxrequest.RequestListener;
import com.pridezo.utils.ToastImageUtils;

public class ResetPassActivity extends BaseActivity implements RequestListener {
    @BindView(R.id.edPsd)
    EditText edPsd;
    @BindView(R.id.edPsdAgain)
    EditText edPsdAgain;
    @BindView(R.id.btnOk)
    Button btnOk;
    /**
     * Taken from the launching bundle and sent unchanged with the reset request.
     */
    public String verifyCode;
    private String phoneNo;
    /**
     * Comes from Bundle.getBoolean, so it is false when the extra is absent. The screen then takes
     * the return-result path.
     */
    private boolean isChangePassword;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_reset_pass;
    }

    @Override
    protected void initByBundle(Bundle bundle) {
        isChangePassword = bundle.getBoolean(IntentKey.IS_CHANGE_PASSWORD);
        phoneNo = bundle.getString(IntentKey.FORGET_CHANGE_PSD_PHONE_NO);
        verifyCode = bundle.getString(IntentKey.VERIFY_CODE);
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("设置新密码");
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both fields are trimmed before checking, so leading and trailing spaces do not count
        // toward the length or the match.
        String psd = edPsd.getText().toString().trim();
        String psdAgain = edPsdAgain.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btnOk:
                // The checks run in order and stop at the first failure, each with its own toast.
                // They test empty, then length, then empty confirmation, then mismatch.
                if (TextUtils.isEmpty(psd)) {
                    showToast("请输入新密码");
                    return;
                }
                // Length must be 8 to 16 after trimming. For example, "abc12345" (8) passes, and a
                // 17-character entry is rejected.
                if (TextUtils.isEmpty(psd) || psd.length() < 8 || psd.length() > 16) {
                    showToast("新密码不符合规范");
                    return;
                }
                if (TextUtils.isEmpty(psdAgain)) {
                    showToast("请再次输入新密码");
                    return;
                }
                if (!psd.equals(psdAgain)) {
                    showToast("密码不一致，请重新输入");
                    return;
                }
                // The progress indicator opened here is closed in both requestSuccess and
                // requestFail for the RESET_PASS tag.
                openprogress();
                AppModel.getInstance().resetPass(REQUEST_KEY, phoneNo, psd, verifyCode, this);
                break;
        }

    }

    @Override
    public void requestSuccess(String tag, String jsonString, String printStr) {
        // Callbacks for other tags on this listener are ignored.
        if (AppApi.RESET_PASS.equals(tag)) {
            closeprogress();
            ToastImageUtils.showToast(R.mipmap.success, "密码重置成功");
            // After a password change, all activities are cleared and the login screen is opened.
            // From the forgot-password flow, RESULT_OK is returned to the caller instead.
            if (isChangePassword) {
                BaseAppManager.getInstance().clear();
                readyGo(LoginActivity.class);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void requestFail(String tag, String params, String errorCode, String toastMessage) {
        if (AppApi.RESET_PASS.equals(tag)) {
            closeprogress();
            showToast(toastMessage);
        }
    }

    @Override
    public void onCompleted(String tag) {

    }
}
