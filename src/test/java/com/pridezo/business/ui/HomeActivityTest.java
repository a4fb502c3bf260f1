package com.pridezo.business.ui;

import android.app.Dialog;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pridezo.TestSupport;
import com.pridezo.base.BaseWebActivity;
import com.pridezo.base.BaseWebFrag;
import com.pridezo.business.R;
import com.pridezo.constants.HttpConstants;
import com.pridezo.utils.SpUtil;
import com.pridezo.widgets.XViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static HomeActivity home(String phone) {
        TestSupport.login(phone);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.waitFor(() -> ReflectionHelpers.getField(home, "storeStateBean") != null);
        return home;
    }

    private static String banner(HomeActivity home) {
        TextView banner = home.findViewById(R.id.tvStoreStatus);
        return banner.getVisibility() == View.VISIBLE ? banner.getText().toString() : null;
    }

    private static Dialog shown(int viewId) {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(viewId) != null).findFirst().orElse(null);
    }

    @Test
    public void tabsSwitchPagesAndWebTabTakesBackAndHidesTabBar() {
        HomeActivity home = home("13800000006");
        XViewPager pager = home.findViewById(R.id.xvpContainer);
        assertTrue(banner(home).startsWith("店铺还有5天过期"));
        home.findViewById(R.id.rbManagement).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertNull(banner(home));
        home.findViewById(R.id.rbMine).performClick();
        assertEquals(2, pager.getCurrentItem());
        home.findViewById(R.id.rbOrder).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(banner(home).startsWith("店铺还有5天过期"));
        TestSupport.waitFor(() -> shown(R.id.tvDialogMsg) != null);
        assertTrue(((TextView) shown(R.id.tvDialogMsg).findViewById(R.id.tvDialogMsg)).getText().toString().startsWith("发现新版本"));

        BaseWebFrag web = (BaseWebFrag) pager.getAdapter().instantiateItem(pager, 1);
        WebView webView = web.getView().findViewById(R.id.webView);
        assertEquals("https://pc.store.example/", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).pushEntryToHistory("https://pc.store.example/");
        shadowOf(webView).pushEntryToHistory("https://pc.store.example/goods");
        shadowOf(webView).getWebViewClient().doUpdateVisitedHistory(webView, "https://pc.store.example/goods", false);
        TestSupport.sleepAndIdle(0);
        assertEquals(View.GONE, home.findViewById(R.id.rgTabbar).getVisibility());
        home.onBackPressed();
        TestSupport.sleepAndIdle(0);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rgTabbar).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerTellsClosedExpiredOrHidesWhenFarFromExpiry() {
        assertEquals("店铺已关店，原因是：销售资质过期，如有问题请联系平台", banner(home("13800000004")));
        assertEquals("店铺已过期，请尽快联系平台续签", banner(home("13800000005")));
        assertNull(banner(home("13800000001")));
    }

    @Test
    public void agreementAskedOnceAndBackTwiceWithinTwoSecondsExits() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            HomeActivity home = home("13800000001");
            clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
            TestSupport.sleepAndIdle(0);
            Dialog agreement = shown(R.id.tvDialogAgree);
            agreement.findViewById(R.id.tvDialogAgreement).performClick();
            assertEquals(HttpConstants.AGREE_URL, shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getStringExtra("url"));
            agreement.findViewById(R.id.tvDialogAgree).performClick();
            assertTrue((Boolean) SpUtil.getSpValue("agreeUserAgreemen"));
            Robolectric.buildActivity(HomeActivity.class).setup();
            clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
            TestSupport.sleepAndIdle(0);
            assertNull(shown(R.id.tvDialogAgree));

            ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
            System.out.println("DBG before toasts=" + ShadowToast.shownToastCount() + " now=" + System.currentTimeMillis() + " finishing=" + home.isFinishing() + " frag=" + home.mBackHandedFragment + " dct=" + ReflectionHelpers.getField(home, "doubleClickTime"));
            home.onBackPressed();
            System.out.println("DBG after finishing=" + home.isFinishing() + " toasts=" + org.robolectric.shadows.ShadowToast.shownToastCount() + " main=" + (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) + " ctx=" + ReflectionHelpers.getStaticField(com.pridezo.utils.ToastUtils.class, "mContext") + " dct=" + ReflectionHelpers.getField(home, "doubleClickTime"));
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            ShadowSystemClock.advanceBy(Duration.ofMillis(2100));
            ShadowToast.reset();
            home.onBackPressed();
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(home.isFinishing());
            home.onBackPressed();
            assertTrue(home.isFinishing());
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
