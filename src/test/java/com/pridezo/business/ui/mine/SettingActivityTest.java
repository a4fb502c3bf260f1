/*
 * Covers the settings screen: the version row, the voice broadcast switch, the rows that open
 * other pages, and logout. Confirmations appear in a two-button dialog. answer() finds that dialog
 * by its message view, checks the text and clicks the chosen button. Results are read from started
 * intents, toasts and SpUtil preferences, with the stub server started by open().
 */
package com.pridezo.business.ui.mine;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pridezo.TestSupport;
import com.pridezo.business.R;
import com.pridezo.business.ui.LoginActivity;
import com.pridezo.constants.HttpConstants;
import com.pridezo.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The stub server starts before setup because the screen checks the version on creation, which
     * is what makes the red dot appear.
     */
    private static SettingActivity open() {
        TestSupport.server();
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * dialogWith locates the dialog containing the given view. The button is the left or right id
     * of that dialog.
     */
    private static void answer(String msg, int button) {
        Dialog dialog = TestSupport.dialogWith(R.id.tvDialogMsg);
        assertEquals(msg, ((TextView) dialog.findViewById(R.id.tvDialogMsg)).getText().toString());
        dialog.findViewById(button).performClick();
    }

    @Test
    public void versionShowsRedDotAndTapOffersUpdateOrSaysLatest() {
        SettingActivity setting = open();
        // The row shows the installed version. The stub offers 1.1, so the red dot turns visible
        // once the check returns.
        assertEquals("V1.0", ((TextView) setting.findViewById(R.id.tvVersion)).getText().toString());
        TestSupport.waitFor(() -> setting.findViewById(R.id.imgVersionRed).getVisibility() == View.VISIBLE);
        setting.findViewById(R.id.rlVersion).performClick();
        TestSupport.waitFor(() -> TestSupport.dialogWith(R.id.tvDialogMsg) != null);
        answer("发现新版本 V1.1\n1. 订单列表支持按商品名称搜索\n2. 修复若干问题", R.id.tvDialogLeft);

        // Raising the installed versionCode to 2 makes the stub's version no longer newer. A fresh
        // screen then hides the red dot, and tapping the row toasts the up-to-date message.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        SettingActivity latest = open();
        latest.findViewById(R.id.rlVersion).performClick();
        TestSupport.waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, latest.findViewById(R.id.imgVersionRed).getVisibility());
    }

    @Test
    public void voiceSwitchAsksThenStoresTheSetting() {
        CheckBox voice = open().findViewById(R.id.cbVoice);
        // Each click asks first, and the box changes only after the right button confirms. Off
        // stores "0" and on stores "1" under isSpeech.
        voice.performClick();
        answer("确定关闭语音播报吗？", R.id.tvDialogRight);
        assertFalse(voice.isChecked());
        assertEquals("0", SpUtil.getSpValue("isSpeech"));
        voice.performClick();
        answer("确定开启语音播报吗？", R.id.tvDialogRight);
        assertTrue(voice.isChecked());
        assertEquals("1", SpUtil.getSpValue("isSpeech"));
    }

    @Test
    public void rowsOpenPagesAndLogOutEndsTheSession() {
        // Logs in first so that logout has a session to end.
        TestSupport.login("13800000001");
        SettingActivity setting = open();
        setting.findViewById(R.id.rlChangePassword).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ForgetPsdActivity.class.getName(), next.getComponent().getClassName());
        // The change-password row opens ForgetPsdActivity with isChangePassword set to true.
        assertTrue(next.getBooleanExtra("isChangePassword", false));
        setting.findViewById(R.id.rlAgreement).performClick();
        assertEquals(HttpConstants.AGREE_URL, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        setting.findViewById(R.id.rlProtection).performClick();
        assertEquals(HttpConstants.PRIVACY_AGREEMENT, shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        // After the logout confirmation, the screen finishes, login is started, and both the token
        // and the stored UserBean are gone from preferences.
        setting.findViewById(R.id.cvOutLogin).performClick();
        answer("确定退出当前账号吗？", R.id.tvDialogRight);
        TestSupport.waitFor(setting::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(SpUtil.getSpValue("token"));
        assertNull(SpUtil.getSpValue("UserBean"));
    }
}
