package com.pridezo.business.ui.mine;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pridezo.TestSupport;
import com.pridezo.base.BaseWebActivity;
import com.pridezo.business.R;
import com.pridezo.business.ui.LoginActivity;
import com.pridezo.constants.HttpConstants;
import com.pridezo.speech.speechutil.VoiceApi;
import com.pridezo.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static SettingActivity open() {
        TestSupport.server();
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Taps the given button of the latest two-button dialog, after checking its message. */
    private static void answer(String msg, int button) {
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogMsg).getRootView();
        assertEquals(msg, ((TextView) dialog.findViewById(R.id.tvDialogMsg)).getText().toString());
        dialog.findViewById(button).performClick();
    }

    @Test
    public void versionShowsRedDotAndTapOffersUpdateOrSaysLatest() {
        SettingActivity setting = open();
        assertEquals("V1.0", ((TextView) setting.findViewById(R.id.tvVersion)).getText().toString());
        TestSupport.waitFor(() -> setting.findViewById(R.id.imgVersionRed).getVisibility() == View.VISIBLE);
        setting.findViewById(R.id.rlVersion).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        answer("发现新版本 V1.1\n1. 订单列表支持按商品名称搜索\n2. 修复若干问题", R.id.tvDialogLeft);

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        SettingActivity latest = open();
        latest.findViewById(R.id.rlVersion).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, latest.findViewById(R.id.imgVersionRed).getVisibility());
    }

    @Test
    public void voiceSwitchAsksThenStoresAndSpeechFollowsIt() {
        CheckBox voice = open().findViewById(R.id.cbVoice);
        assertTrue(voice.isChecked());
        voice.performClick();
        answer("确定关闭语音播报吗？", R.id.tvDialogLeft);
        assertTrue(voice.isChecked());
        assertNull(SpUtil.getSpValue("isSpeech"));
        voice.performClick();
        answer("确定关闭语音播报吗？", R.id.tvDialogRight);
        assertFalse(voice.isChecked());
        assertEquals("0", SpUtil.getSpValue("isSpeech"));
        VoiceApi.getInstance().speak("您有新的订单");
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertNull(tts.getLastSpokenText());
        voice.performClick();
        answer("确定开启语音播报吗？", R.id.tvDialogRight);
        assertTrue(voice.isChecked());
        assertEquals("1", SpUtil.getSpValue("isSpeech"));
        VoiceApi.getInstance().speak("您有新的订单");
        assertEquals("您有新的订单", tts.getLastSpokenText());
    }

    @Test
    public void rowsOpenChangePasswordAgreementAndPrivacy() {
        SettingActivity setting = open();
        setting.findViewById(R.id.rlChangePassword).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ForgetPsdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isChangePassword", false));
        setting.findViewById(R.id.rlAgreement).performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HttpConstants.AGREE_URL, next.getStringExtra("url"));
        setting.findViewById(R.id.rlProtection).performClick();
        assertEquals(HttpConstants.PRIVACY_AGREEMENT, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void logOutAsksThenEndsTheSessionAndLandsOnLogin() throws Exception {
        TestSupport.login("13800000001");
        String token = (String) SpUtil.getSpValue("token");
        SettingActivity setting = open();
        setting.findViewById(R.id.cvOutLogin).performClick();
        answer("确定退出当前账号吗？", R.id.tvDialogRight);
        TestSupport.waitFor(setting::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(SpUtil.getSpValue("token"));
        assertNull(SpUtil.getSpValue("UserBean"));
        HttpURLConnection c = (HttpURLConnection) new URL(TestSupport.server().baseUrl() + "/employee/store/state").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("K-000005"));
        }
    }
}
