/*
 * Settings screen. It toggles the stored voice-broadcast flag, opens password change, checks for
 * app updates, shows the two agreement pages, and logs out. The voice flag lives in shared
 * preferences under IS_SPEECH as OPEN_SPEECH or CLOSE_SPEECH, and missing means open. The update
 * check uses its own anonymous listener. The activity itself listens only for the logout reply,
 * which is filtered by the OUT_LOGIN tag. initViewsAndEvents runs a silent update check that only
 * sets the red dot, while tapping the version row repeats the check with user feedback.
 */
package com.pridezo.business.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridezo.api.CommonLibApi;
import com.pridezo.api.CommonLibModel;
import com.pridezo.base.BaseActivity;
import com.pridezo.base.BaseAppManager;
import com.pridezo.business.R;
import com.pridezo.business.api.AppModel;
import com.pridezo.business.bean.AppVersionBean;
import com.pridezo.business.utils.VersionUpdateUtil;
import com.pridezo.constants.IntentKey;
import com.pridezo.constants.SpConstants;
import com.pridezo.network.rxrequest.RequestListener;
import com.pridezo.utils.DeviceInfoUtil;
import com.pridezo.utils.JsonUtils;
import com.pridezo.utils.MyDialog;
import com.pridezo.utils.SpUtil;
import com.pridezo.utils.ViewDataUtils;

public class SettingActivity extends BaseActivity implements RequestListener {
    @BindView(R.id.rlChangePassword)
    RelativeLayout rlChangePassword;
    @BindView(R.id.cvOutLogin)
    CardView cvOutLogin;
    @BindView(R.id.rlVersion)
    RelativeLayout rlVersion;
    @BindView(R.id.imgVersionRed)
    ImageView imgVersionRed;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.rlAgreement)
    RelativeLayout rlAgreement;
    @BindView(R.id.cbVoice)
    CheckBox cbVoice;
    @BindView(R.id.rlVoice)
    RelativeLayout rlVoice;
    @BindView(R.id.rlProtection)
    RelativeLayout rlProtection;
    /**
     * In-memory copy of the stored voice flag, refreshed by initSpeech before each use.
     */
    private String isSpeech = OPEN_SPEECH;
    public static String OPEN_SPEECH = "1";//开启语音
    public static String CLOSE_SPEECH = "0";//关闭语音

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initByBundle(Bundle bundle) {

    }

    @Override
    protected void initViewsAndEvents() {
        setTitleString("设置");
        initSpeech();
        cbVoice.setOnClickListener(this);
        rlChangePassword.setOnClickListener(this);
        cvOutLogin.setOnClickListener(this);
        rlVersion.setOnClickListener(this);
        rlAgreement.setOnClickListener(this);
        rlProtection.setOnClickListener(this);
        // Shows the installed version name, prefixed with "V".
        tvVersion.setText("V" + DeviceInfoUtil.getVersionName());
        // Silent check at startup: only the red-dot indicator changes, with no dialog or toast.
        appVersionInfo(false);
    }

    /**
     * isClick separates the startup check from a user tap. Only a tap starts the update flow,
     * shows the up-to-date toast, or shows the failure message.
     */
    private void appVersionInfo(final boolean isClick) {
        AppModel.getInstance().appVersionInfo(REQUEST_KEY, new RequestListener() {
            @Override
            public void requestSuccess(String tag, String jsonString, String printStr) {
                closeprogress();
                // A reply that does not parse to an AppVersionBean changes nothing on screen.
                AppVersionBean appVersionBean = JsonUtils.object(jsonString, AppVersionBean.class);
                if (appVersionBean != null) {
                    // The server's internal version number is compared with the installed version
                    // code. For example, 12 against 11 shows the dot, and 11 against 11 hides it.
                    if (appVersionBean.internalVersionNo > DeviceInfoUtil.getVersionCode()) {
                        //有新版本
                        imgVersionRed.setVisibility(View.VISIBLE);
                        if (isClick) {
                            VersionUpdateUtil.getInstance().setVersionUpdateLogic(mActivity, appVersionBean);
                        }
                    } else {
                        imgVersionRed.setVisibility(View.GONE);
                        if (isClick) {
                            //已经是最新版本
                            showToast("已经是最新版本");
                        }
                    }
                }
            }

            @Override
            public void requestFail(String tag, String params, String errorCode, String toastMessage) {
                closeprogress();
                if (isClick) {
                    showToast(toastMessage);
                }
            }

            @Override
            public void onCompleted(String tag) {

            }
        });
    }


    private void initSpeech() {
        // A missing or empty stored value is treated as voice on.
        isSpeech = (String) SpUtil.getSpValue(SpConstants.IS_SPEECH);
        if (TextUtils.isEmpty(isSpeech)) {
            isSpeech = OPEN_SPEECH;
        }
        // Only the two known values move the checkbox. Any other stored string leaves it as it
        // was.
        if (OPEN_SPEECH.equals(isSpeech)) {
            cbVoice.setChecked(true);
        } else if (CLOSE_SPEECH.equals(isSpeech)) {
            cbVoice.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //语音
            case R.id.cbVoice:
                // The CheckBox toggles itself before this click arrives. Re-reading the stored
                // flag resets the box to the saved state, so it only changes if the user confirms
                // in the dialog.
                initSpeech();
                if (OPEN_SPEECH.equals(isSpeech)) {
                    MyDialog.dialog2Btn(this, "确定关闭语音播报吗？", "取消", "确定", new MyDialog.Dialog2Listener() {
                        @Override
                        public void rightOnclick() {
                            // On confirm, the checkbox and the stored flag are updated together.
                            // Cancel and dismiss leave both unchanged.
                            cbVoice.setChecked(false);
                            SpUtil.setSpValue(SpConstants.IS_SPEECH, CLOSE_SPEECH);

                        }

                        @Override
                        public void leftOnclick() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });

                } else if (CLOSE_SPEECH.equals(isSpeech)) {
                    MyDialog.dialog2Btn(this, "确定开启语音播报吗？", "取消", "确定", new MyDialog.Dialog2Listener() {
                        @Override
                        public void rightOnclick() {
                            cbVoice.setChecked(true);
                            SpUtil.setSpValue(SpConstants.IS_SPEECH, OPEN_SPEECH);
                        }

                        @Override
                        public void leftOnclick() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    });
                }
                break;
            case R.id.rlChangePassword:
                Bundle bundle = new Bundle();
                // Flags the next screen as a password change rather than a forgotten-password
                // reset.
                bundle.putBoolean(IntentKey.IS_CHANGE_PASSWORD, true);
                readyGo(ForgetPsdActivity.class, bundle);
                break;
            //退出
            case R.id.cvOutLogin:
                MyDialog.dialog2Btn(this, "确定退出当前账号吗？", "取消", "确定", new MyDialog.Dialog2Listener() {
                    @Override
                    public void rightOnclick() {
                        // The logout reply arrives on this activity's requestSuccess or
                        // requestFail, which close this progress indicator.
                        openprogress();
                        CommonLibModel.getInstance().outLogin(REQUEST_KEY, SettingActivity.this);
                    }

                    @Override
                    public void leftOnclick() {

                    }

                    @Override
                    public void dismiss() {

                    }
                });
                break;
            case R.id.rlVersion:
                // Repeats the version check in user mode, so results are reported with a toast or
                // the update flow.
                appVersionInfo(true);
                break;
            case R.id.rlAgreement:
                ViewDataUtils.intentAgreeUrlWebView(mActivity);
                break;
            case R.id.rlProtection:
                ViewDataUtils.privacyAgreementWebView(mActivity);
                break;
        }
    }

    @Override
    public void requestSuccess(String tag, String jsonString, String printStr) {
        // Only the logout tag is handled here. The version check has its own listener.
        if (CommonLibApi.OUT_LOGIN.equals(tag)) {
            closeprogress();
            //主动退出
            BaseAppManager.getInstance().clear();
            ViewDataUtils.outLogin(mActivity);
        }
    }

    @Override
    public void requestFail(String tag, String params, String errorCode, String toastMessage) {
        if (CommonLibApi.OUT_LOGIN.equals(tag)) {
            closeprogress();
            showToast(toastMessage);
        }
    }

    @Override
    public void onCompleted(String tag) {

    }
}
