/*
 * Walks the forgot-password and change-password flows through ForgetPsdActivity and
 * ResetPassActivity against the stub server. The phone-and-code screen requests an SMS code and
 * counts down 60 seconds on the main looper. It then checks the code with the server and opens the
 * reset screen for a result. reset() drives that second screen and returns the recorded start, so
 * a caller can feed the result back. Opened from login, the flow shows the forget title and reset
 * ends with RESULT_OK. Opened from settings, it shows the change title, and success closes both
 * screens and starts login.
 */
package com.pridezo.business.ui.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pridezo.TestSupport;
import com.pridezo.business.R;
import com.pridezo.business.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

import static com.pridezo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPsdActivityTest {

    /**
     * JUnit builds a new instance for each test, so each test reads the application of its own
     * Robolectric environment.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void forgetFlowFromLoginResetsThePassword() {
        StubServer server = TestSupport.server();
        String phone = "13800000008";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The click only records a start, so the forget screen is built from the recorded intent.
        login.findViewById(R.id.tvForgetPsd).performClick();
        ForgetPsdActivity forget = Robolectric.buildActivity(ForgetPsdActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("忘记密码", text(forget, R.id.tvTitle));

        forget.edUserName.setText(phone);
        forget.tvGetCode.performClick();
        // Once the code is sent the label reads 60s. Each idled second takes one off and keeps the
        // label unclickable. After the sixtieth second it shows the retry label and becomes
        // clickable again.
        waitFor(() -> "60s".contentEquals(forget.tvGetCode.getText()));
        for (int s = 59; s > 0; s--) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(s + "s", forget.tvGetCode.getText().toString());
            assertFalse(forget.tvGetCode.isClickable());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新获取", forget.tvGetCode.getText().toString());
        assertTrue(forget.tvGetCode.isClickable());

        // smsCode returns the code the server issued for this phone. The wrong code is picked as
        // the other of two fixed values, so it can never equal the real one.
        String code = server.smsCode(phone);
        forget.edValidCode.setText(code.equals("000000") ? "111111" : "000000");
        forget.btnNext.performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        forget.edValidCode.setText(code);
        // reset() sends the right code and sets the new password. Feeding RESULT_OK back for its
        // recorded start makes the forget screen finish.
        ShadowActivity.IntentForResult next = reset(forget, phone, code, false, "newpass88");
        shadowOf(forget).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(forget.isFinishing());

        ((EditText) login.findViewById(R.id.edUserName)).setText(phone);
        ((CheckBox) login.findViewById(R.id.cbTip)).setChecked(true);
        ((EditText) login.findViewById(R.id.edPsd)).setText("abc12345");
        // The old password is now rejected and the new one logs in, showing that the server stored
        // the reset.
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.edPsd)).setText("newpass88");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
    }

    @Test
    public void changeModeFromSettingsClearsTheScreensAndOpensLogin() {
        StubServer server = TestSupport.server();
        String phone = "13800000009";
        // The settings row opens the screen in change mode, which switches the title and what
        // happens on success.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rlChangePassword).performClick();
        ForgetPsdActivity forget = Robolectric.buildActivity(ForgetPsdActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("修改密码", text(forget, R.id.tvTitle));

        forget.edUserName.setText(phone);
        forget.tvGetCode.performClick();
        waitFor(() -> "60s".contentEquals(forget.tvGetCode.getText()));
        forget.edValidCode.setText(server.smsCode(phone));
        // smsCode is read twice, and both reads must return the same issued code for the
        // assertions in reset() to pass.
        reset(forget, phone, server.smsCode(phone), true, "changed99");
        // In change mode, success finishes the settings and forget screens together and starts
        // login.
        assertTrue(settings.isFinishing());
        assertTrue(forget.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void inputChecksToastAndStop() {
        TestSupport.server();
        ForgetPsdActivity forget = Robolectric.buildActivity(ForgetPsdActivity.class).setup().get();
        // A ten-digit phone fails at the code button. Later an eleven-digit number starting with 2
        // fails at the next button, so the phone check looks at more than the length.
        forget.edUserName.setText("1380000000");
        forget.tvGetCode.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A valid phone with an empty code field stops at the code check.
        forget.edUserName.setText("13800000008");
        forget.btnNext.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        forget.edUserName.setText("23800000008");
        forget.btnNext.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A well-formed number that has no account on the stub gets the not-registered toast. No
        // countdown starts, so the label keeps its initial text.
        forget.edUserName.setText("13900000000");
        forget.tvGetCode.performClick();
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取验证码", forget.tvGetCode.getText().toString());

        // Built without extras, only to run its local checks.
        ResetPassActivity reset = Robolectric.buildActivity(ResetPassActivity.class).setup().get();
        assertEquals("设置新密码", text(reset, R.id.tvTitle));
        // Each row holds a new password, its repeat and the toast expected. Every row passes the
        // checks before its own: empty, too short at seven characters, repeat missing, and
        // mismatch.
        String[][] cases = {{"", "", "请输入新密码"}, {"abc1234", "abc1234", "新密码不符合规范"},
                {"abc12345", "", "请再次输入新密码"}, {"abc12345", "abc12346", "密码不一致，请重新输入"}};
        for (String[] c : cases) {
            reset.edPsd.setText(c[0]);
            reset.edPsdAgain.setText(c[1]);
            reset.btnOk.performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(reset.isFinishing());
    }

    /** "next" with the right code, then a new password on the reset screen it opens. */
    private ShadowActivity.IntentForResult reset(ForgetPsdActivity forget, String phone, String code,
                                                 boolean change, String psd) {
        // Drops earlier recorded starts, so a caller reading the application's next started
        // activity afterwards gets one from this flow, as the change-mode test does with login.
        shadowOf(app).clearNextStartedActivities();
        forget.btnNext.performClick();
        // The next step is asynchronous: the server verifies the code before the reset screen is
        // started for a result.
        waitFor(() -> shadowOf(forget).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(forget).getNextStartedActivityForResult();
        // The reset screen's intent must carry the phone, the verified code and the mode flag
        // under these keys.
        Bundle extras = next.intent.getExtras();
        assertEquals(phone, extras.getString("forget_change_psd_phone_no"));
        assertEquals(code, extras.getString("verifyCode"));
        assertEquals(change, extras.getBoolean("isChangePassword"));
        ResetPassActivity reset = Robolectric.buildActivity(ResetPassActivity.class, next.intent).setup().get();
        reset.edPsd.setText(psd);
        reset.edPsdAgain.setText(psd);
        reset.btnOk.performClick();
        waitFor(reset::isFinishing);
        // Change mode finishes the reset screen with RESULT_CANCELED; forget mode finishes it with
        // RESULT_OK.
        assertEquals(change ? Activity.RESULT_CANCELED : Activity.RESULT_OK, shadowOf(reset).getResultCode());
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
