/*
 * Drives HomeActivity with seed accounts from the stub server. A helper logs in, marks the user
 * agreement as accepted, builds the screen and waits for the store state to arrive. Small readers
 * return the banner text (null when hidden), the logo's resource id and the next started activity.
 * The tests cover tab switching with the web tab's own back handling, the banner and placeholder
 * logo across store states, and the one-time agreement dialog with the two-press exit; the last
 * uses a manual clock for RxJava's computation scheduler.
 */
package com.pridezo.business.ui;

import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.TestSupport;
import com.pridezo.base.BaseWebFrag;
import com.pridezo.business.R;
import com.pridezo.business.ui.mine.FeedbackActivity;
import com.pridezo.business.ui.mine.SettingActivity;
import com.pridezo.utils.SpUtil;
import com.pridezo.widgets.XViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static HomeActivity home(String phone) {
        TestSupport.login(phone);
        // The agreement is marked accepted before the screen is built; the third test shows the
        // dialog only appears without this value.
        SpUtil.setSpValue("agreeUserAgreemen", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // storeStateBean is a private field read by reflection; it turns non-null once the store
        // state has been handled.
        TestSupport.waitFor(() -> ReflectionHelpers.getField(home, "storeStateBean") != null);
        return home;
    }

    private static String banner(HomeActivity home) {
        TextView banner = home.findViewById(R.id.tvStoreStatus);
        // A hidden banner reads as null so a test can assert there is no banner at all.
        return banner.getVisibility() == View.VISIBLE ? banner.getText().toString() : null;
    }

    private static int logoRes(HomeActivity home) {
        // The resource id the drawable was created from tells the placeholder logo apart from a
        // loaded one.
        return shadowOf(((ImageView) home.findViewById(R.id.imgHead)).getDrawable()).getCreatedFromResId();
    }

    private static String nextStarted() {
        // Takes the next queued start and removes it, so two calls in a row see two launches in
        // order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsSwitchPagesWebTabTakesBackAndMineShowsTheStore() {
        HomeActivity home = home("13800000006");
        XViewPager pager = home.findViewById(R.id.xvpContainer);
        // This account's store is near expiry; its screen also shows a dialog holding tvDialogMsg,
        // which is awaited before switching tabs.
        assertTrue(banner(home).startsWith("店铺还有5天过期"));
        TestSupport.waitFor(() -> TestSupport.dialogWith(R.id.tvDialogMsg) != null);
        home.findViewById(R.id.rbManagement).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertNull(banner(home));
        // instantiateItem returns the fragment already created for page 1, whose WebView starts on
        // the store's web address.
        WebView web = ((BaseWebFrag) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.webView);
        assertEquals("https://pc.store.example/", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("https://pc.store.example/");
        shadowOf(web).pushEntryToHistory("https://pc.store.example/goods");
        // Two history entries plus the history callback let the web tab go back; after idling, the
        // tab bar is hidden.
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, "https://pc.store.example/goods", false);
        TestSupport.sleepAndIdle(0);
        assertEquals(View.GONE, home.findViewById(R.id.rgTabbar).getVisibility());
        // Back goes to the web page's history first: one goBack, after which the tab bar shows
        // again.
        home.onBackPressed();
        TestSupport.sleepAndIdle(0);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rgTabbar).getVisibility());

        home.findViewById(R.id.rbMine).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("好味面包坊", ((TextView) home.findViewById(R.id.tvStoreName)).getText().toString());
        // Waits until the store's logo has replaced the placeholder image.
        TestSupport.waitFor(() -> logoRes(home) != R.mipmap.img_store);
        home.findViewById(R.id.llSetting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted());
        home.findViewById(R.id.llFeedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), nextStarted());
        home.findViewById(R.id.rbOrder).performClick();
        assertEquals(0, pager.getCurrentItem());
        // Back on the order tab the expiry banner shows again after being hidden on the other
        // tabs.
        assertTrue(banner(home).startsWith("店铺还有5天过期"));
    }

    @Test
    public void bannerFollowsStoreStateAndMineFallsBackToPlaceholderLogo() {
        // Each helper call logs in with another seed account and builds a fresh home screen: a
        // closed store with a reason, an expired store, and then a store with no banner.
        assertEquals("店铺已关店，原因是：销售资质过期，如有问题请联系平台", banner(home("13800000004")));
        assertEquals("店铺已过期，请尽快联系平台续签", banner(home("13800000005")));
        HomeActivity noLogo = home("13800000003");
        assertNull(banner(noLogo));
        // This account's store has no logo, so the mine page keeps the placeholder.
        assertEquals(R.mipmap.img_store, logoRes(noLogo));
    }

    @Test
    public void agreementAskedOnceAndBackTwiceWithinTwoSecondsExits() {
        TestScheduler clock = new TestScheduler();
        // Delays on the computation scheduler now pass only through clock.advanceTimeBy; the reset
        // in finally restores the real scheduler for later tests.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        HomeActivity home;
        try {
            TestSupport.login("13800000001");
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Advancing 500 ms on the manual clock and then idling the looper brings up the
            // agreement dialog, since the value was not set this time.
            clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
            TestSupport.sleepAndIdle(0);
            TestSupport.dialogWith(R.id.tvDialogAgree).findViewById(R.id.tvDialogAgree).performClick();
            assertTrue((Boolean) SpUtil.getSpValue("agreeUserAgreemen"));
            // A second home screen after agreeing: the same advance shows no agreement dialog, so
            // the answer was kept.
            Robolectric.buildActivity(HomeActivity.class).setup();
            clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
            TestSupport.sleepAndIdle(0);
            assertNull(TestSupport.dialogWith(R.id.tvDialogAgree));
        } finally {
            RxJavaPlugins.reset();
        }
        // The first back only shows the exit hint.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Sleeps 2.1 s of real time so the earlier press has left the two-second window.
        TestSupport.sleepAndIdle(2100);
        // Clearing recorded toasts makes the next assertion see a new toast, not the earlier one.
        ShadowToast.reset();
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A second back inside the window finishes the screen and kills the process, which
        // Robolectric records instead of dying.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
