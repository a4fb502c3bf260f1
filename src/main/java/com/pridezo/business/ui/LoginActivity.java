/*
 * Login form. It checks the phone number, password length and agreement checkbox locally, then
 * hands the credentials to LoginPresenter, which calls intentHome or intentAuditState to move on.
 * It also opens the forgot-password, agreement and privacy pages, checks location permissions and
 * asks the presenter for app version info at start.
 */
package com.pridezo.business.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pridezo.arounter.ARouterConstant;
import com.pridezo.base.BaseActivity;
import com.pridezo.business.R;
import com.pridezo.business.contract.LoginContract;
import com.pridezo.business.presenter.LoginPresenter;
import com.pridezo.business.ui.mine.ForgetPsdActivity;
import com.pridezo.utils.CheckUtil;
import com.pridezo.utils.ViewDataUtils;
import com.pridezo.utils.permission.LocationUtil;

/**
 * @msg:登录Activity
 */
@Route(path = ARouterConstant.ACTIVITY_LOGIN)
public class LoginActivity extends BaseActivity implements LoginContract.View {
    @BindView(R.id.edUserName)
    EditText edUserName;
    @BindView(R.id.edPsd)
    EditText edPsd;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.tvForgetPsd)
    TextView tvForgetPsd;
    @BindView(R.id.cbTip)
    CheckBox cbTip;
    @BindView(R.id.tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.tvPolicy)
    TextView tvPolicy;
    /**
     * Created in initViewsAndEvents with this view, the request key and the activity; all login
     * and version requests go through it.
     */
    private LoginContract.Presenter presenter;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void initByBundle(Bundle bundle) {

    }

    @Override
    protected void initViewsAndEvents() {

        presenter = new LoginPresenter(this, REQUEST_KEY, mActivity);

        btnLogin.setOnClickListener(this);
        tvForgetPsd.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvPolicy.setOnClickListener(this);

        ViewDataUtils.setTvUnderline(tvAgreement);
        ViewDataUtils.setTvUnderline(tvPolicy);

        //检查定位权限
        LocationUtil.checkLocationPermissions(this);

        presenter.appVersionInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both fields are read and trimmed on every click, even for the link taps, so leading and
        // trailing spaces never reach the presenter.
        String strUserName = edUserName.getText().toString().trim();
        String strPsd = edPsd.getText().toString().trim();
        switch (v.getId()) {
            case R.id.btnLogin:
                // Checks run in order and stop at the first failure. First, a phone that is empty
                // or fails CheckUtil.isMobileNO. Next, an empty password, then a trimmed length
                // outside 8 to 16: 7 characters are rejected and 16 accepted. Last, an unchecked
                // agreement box.
                if (TextUtils.isEmpty(strUserName) || !CheckUtil.isMobileNO(strUserName)) {
                    showToast("请输入正确的手机号");
                    return;
                } else if (TextUtils.isEmpty(strPsd)) {
                    showToast("请输入正确的密码");
                    return;
                } else if (TextUtils.isEmpty(strPsd) || strPsd.length() < 8 || strPsd.length() > 16) {
                    showToast("密码不符合规范");
                    return;
                } else if (!cbTip.isChecked()) {
                    showToast("请同意相关协议内容");
                    return;
                } else {
                    presenter.login(strUserName, strPsd);
                }
                break;
            case R.id.tvForgetPsd:
                //忘记密码
                readyGo(ForgetPsdActivity.class);
                break;
            case R.id.tvAgreement:
                //入驻协议
                ViewDataUtils.intentAgreeUrlWebView(mActivity);
                break;
            case R.id.tvPolicy:
                ViewDataUtils.privacyAgreementWebView(mActivity);
                break;
            default:
                break;
        }
    }

    /**
     * Called by the presenter after login. finish removes the login screen from the back stack, so
     * back from home does not return here.
     */
    @Override
    public void intentHome() {
        readyGo(HomeActivity.class);
        finish();
    }

    /**
     * Same as intentHome, but opens the audit status screen.
     */
    @Override
    public void intentAuditState() {
        readyGo(AuditStateActivity.class);
        finish();
    }

}
