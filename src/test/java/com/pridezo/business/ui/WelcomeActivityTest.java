/*
 * Checks the splash screen's timed hand-off. Each test replaces RxJava's computation scheduler
 * with a TestScheduler so the delay is advanced by hand rather than waited out. The plugins are
 * reset in finally so later tests get the real scheduler back. Without a token the screen goes to
 * login; with a token, the stored UserBean's auditState picks the audit screen or home.
 */
package com.pridezo.business.ui;

import android.app.Application;
import android.os.Process;

import com.pridezo.BaseApplication;
import com.pridezo.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void loggedOutLaunchReachesLoginAfterTheWait() {
        Application app = RuntimeEnvironment.getApplication();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
            // Nothing has started at 1900 ms, and 100 ms more finishes the screen, so the delay
            // falls after 1900 ms and no later than 2000 ms.
            clock.advanceTimeBy(1900, TimeUnit.MILLISECONDS);
            assertNull(shadowOf(app).getNextStartedActivity());
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            assertTrue(welcome.get().isFinishing());
        } finally {
            RxJavaPlugins.reset();
        }
        // This is read after the reset, because the started intent stays queued on the shadow
        // application.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A low-memory callback must not kill the process.
        app.onLowMemory();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void loggedInLaunchGoesToAuditStateFor0And2ElseHome() {
        Application app = RuntimeEnvironment.getApplication();
        // The token marks the user as logged in. The UserBean JSON written to preferences in each
        // round supplies the auditState.
        BaseApplication.getInstance().setToken("t");
        int[] states = {0, 2, 1};
        Class<?>[] screens = {AuditStateActivity.class, AuditStateActivity.class, HomeActivity.class};
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            for (int i = 0; i < states.length; i++) {
                // The audit states and the expected screens pair by index: 0 and 2 lead to
                // AuditStateActivity, 1 to HomeActivity.
                SpUtil.setSpValue("UserBean", "{\"token\":\"t\",\"auditState\":" + states[i] + "}");
                WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
                // The one clock is shared across rounds. Each two-second advance fires only the
                // delay scheduled by the activity built just before it.
                clock.advanceTimeBy(2, TimeUnit.SECONDS);
                assertTrue(welcome.isFinishing());
                assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            }
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
