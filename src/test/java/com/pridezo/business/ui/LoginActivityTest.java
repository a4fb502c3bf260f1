/*
 * Drives the login screen under Robolectric against the stub server that TestSupport.server()
 * starts. Each test fills the phone, password and agreement fields, clicks login, then reads
 * toasts, started intents and stored session state. Input checks run and toast before any request,
 * so the first test can assert them right after the click. The other tests use waitFor to wait for
 * the asynchronous server replies before they check where the screen went. Every test gets a fresh
 * activity from open().
 */
package com.pridezo.business.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pridezo.BaseApplication;
import com.pridezo.TestSupport;
import com.pridezo.base.BaseWebActivity;
import com.pridezo.bean.UserBean;
import com.pridezo.business.R;
import com.pridezo.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static com.pridezo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void eachCheckToastsItsOwnMessageAndSendsNothing() {
        LoginActivity login = open();
        // Each row holds a phone, a password, an agreement flag (non-empty means checked) and the
        // toast expected. Every row passes the checks before the one it breaks. The first row's
        // phone has ten digits, and the second row has a valid phone but a blank password. The
        // last row passes the field checks, so only the unchecked box is left to fail.
        String[][] cases = {
                {"1280000000", "abc12345", "y", "请输入正确的手机号"},
                {"13800000001", "   ", "y", "请输入正确的密码"},
                {"13800000001", "abc1234", "y", "密码不符合规范"},
                {"13800000001", " abc1234567890123 ", "", "请同意相关协议内容"}};
        for (String[] c : cases) {
            // Clearing the toast record first makes the assertion read this row's toast, not one
            // left over from the previous row.
            ShadowToast.reset();
            submit(login, c[0], c[1], !c[2].isEmpty());
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Idles for 300 ms so that a request which slipped past the checks would have time to
        // finish and log in before the two assertions run.
        TestSupport.sleepAndIdle(300);
        assertFalse(login.isFinishing());
        assertFalse(BaseApplication.getInstance().isLogined());
    }

    @Test
    public void rightPasswordLogsInToHomeOrAuditStateWrongOneStays() {
        LoginActivity login = open();
        // The wrong password comes first. The error arrives asynchronously, so the toast is
        // polled, and no activity is started.
        submit(login, "13800000001", "abc12346", true);
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(next());

        // With the right password the screen finishes and starts HomeActivity. The account data
        // from the stub is then stored: the storeId, the saved phone and a JPush alias made of
        // "BIZ" followed by the phone.
        submit(login, "13800000001", "abc12345", true);
        waitFor(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(BaseApplication.getInstance().isLogined());
        assertEquals(1001, UserBean.getUserBean().storeId);
        assertEquals("13800000001", SpUtil.getSpValue("user_phone_number"));
        assertEquals("BIZ13800000001", JPushInterface.getAlias(login));

        // A second account, whose audit state is 0, is routed to AuditStateActivity instead. It
        // needs a new activity because the first one has finished.
        LoginActivity audit = open();
        submit(audit, "13800000002", "abc12345", true);
        waitFor(audit::isFinishing);
        assertEquals(AuditStateActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(0, UserBean.getUserBean().auditState);
    }

    @Test
    public void versionCheckOffersTheStubsNewerVersion() {
        open();
        // The version check starts on its own when the screen opens, so the test only waits for
        // its dialog. The stub reports version 1.1.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tvDialogMsg)).getText().toString().startsWith("发现新版本 V1.1"));
        assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.tvDialogRight)).getText().toString());
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        LoginActivity login = open();
        // next() pops started intents in order, so each click's intent is read before the next
        // click.
        login.findViewById(R.id.tvAgreement).performClick();
        Intent agreement = next();
        assertEquals(BaseWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("https://pc.example/static-html/agreement.html", agreement.getStringExtra("url"));
        login.findViewById(R.id.tvPolicy).performClick();
        Intent privacy = next();
        assertEquals(BaseWebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://pc.example/static-html/protection.html", privacy.getStringExtra("url"));
    }

    /**
     * The stub server is started before setup because requests fired during creation must reach
     * it. The location permissions are granted ahead, so the activity is created already holding
     * them.
     */
    private static LoginActivity open() {
        TestSupport.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Sets all three inputs on every call, so nothing carries over from an earlier submission. The
     * click comes last because it triggers validation.
     */
    private static void submit(LoginActivity login, String phone, String psd, boolean agree) {
        ((EditText) login.findViewById(R.id.edUserName)).setText(phone);
        ((EditText) login.findViewById(R.id.edPsd)).setText(psd);
        ((CheckBox) login.findViewById(R.id.cbTip)).setChecked(agree);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /**
     * Returns null when nothing has been started since the last pop, which the wrong-password step
     * relies on.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
