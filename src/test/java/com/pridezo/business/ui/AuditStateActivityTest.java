/*
 * Runs AuditStateActivity against the stub server with seed accounts. The first test stores a user
 * with a stale audit state and waits for the screen to show the server's result. It checks that
 * the new state is written back and that back logs out and opens login, then repeats with an
 * account whose application is pending. The second stores an unknown token and expects a move to
 * login with a toast and a cleared session.
 */
package com.pridezo.business.ui;

import android.view.View;
import android.widget.TextView;

import com.pridezo.BaseApplication;
import com.pridezo.TestSupport;
import com.pridezo.bean.UserBean;
import com.pridezo.business.R;
import com.pridezo.utils.JsonUtils;
import com.pridezo.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import static com.pridezo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuditStateActivityTest {

    @Test
    public void showsTheAuditResultStoresItAndBackLogsOut() {
        TestSupport.login("13800000003");
        UserBean stale = UserBean.getUserBean();
        // The stored copy gets auditState 0, so the later check for 2 passes only if the screen
        // saves what the server returned.
        stale.auditState = 0;
        SpUtil.setSpValue("UserBean", JsonUtils.toJson(stale));
        AuditStateActivity audit = Robolectric.buildActivity(AuditStateActivity.class).setup().get();
        // Texts read empty while the loading view replaces the content, so a non-empty store id
        // means the response has been shown.
        waitFor(() -> text(audit, R.id.tvStoreId).length() > 0);
        assertEquals("SP1003", text(audit, R.id.tvStoreId));
        assertEquals("海鲜码头直营店", text(audit, R.id.tvStoreName));
        assertEquals("您的开店申请未通过", text(audit, R.id.tvState));
        assertEquals(View.VISIBLE, audit.findViewById(R.id.tvState).getVisibility());
        assertEquals("原因是：营业执照照片不清晰，请重新上传", text(audit, R.id.tvInfo));
        // The stored user now carries the state the server gave for this account, 2.
        assertEquals(2, UserBean.getUserBean().auditState);

        audit.findViewById(R.id.imgbtnBack).performClick();
        assertTrue(audit.isFinishing());
        // Back both finishes the screen and starts LoginActivity, and also clears the login flag
        // and the stored user.
        assertEquals(LoginActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
        assertFalse(BaseApplication.getInstance().isLogined());
        assertNull(SpUtil.getSpValue("UserBean"));

        // A second seed account in the same test, logged in after the session was cleared above.
        TestSupport.login("13800000002");
        AuditStateActivity pending = Robolectric.buildActivity(AuditStateActivity.class).setup().get();
        waitFor(() -> text(pending, R.id.tvInfo).length() > 0);
        assertEquals("您的开店申请正在审核中，请耐心等待", text(pending, R.id.tvInfo));
        // For the pending application the state line is hidden and only the info text shows.
        assertEquals(View.GONE, pending.findViewById(R.id.tvState).getVisibility());
    }

    @Test
    public void expiredSessionLandsOnLoginWithTheSessionCleared() {
        TestSupport.server();
        // A token and stored user that the stub server does not recognise, with auditState 0.
        BaseApplication.getInstance().setToken("no-such-token");
        SpUtil.setSpValue("UserBean", "{\"token\":\"no-such-token\",\"auditState\":0}");
        AuditStateActivity audit = Robolectric.buildActivity(AuditStateActivity.class).setup().get();
        // Waits for any queued activity start; peek leaves it in place for the next assertion to
        // take.
        waitFor(() -> app().peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
        // The expired session is also reported by this toast.
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(audit.isFinishing());
        assertFalse(BaseApplication.getInstance().isLogined());
        assertNull(SpUtil.getSpValue("UserBean"));
    }

    /** "" while the loading view stands in for the screen's views. */
    private static String text(AuditStateActivity a, int id) {
        TextView view = a.findViewById(id);
        // A missing view reads as empty rather than throwing, so waitFor can poll while the views
        // are swapped out.
        return view == null ? "" : view.getText().toString();
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }
}
