/*
 * Checks BaseWebActivity by driving its WebView through Robolectric's shadow. The first test opens
 * the privacy page and feeds title, error and finish callbacks to the chrome and view clients. It
 * then checks the share button, the title, the error panel, retry and back navigation. The second
 * logs in, opens the home screen and a web screen, and checks each screen's and tab's REQUEST_KEY
 * and TAG_LOG.
 */
package com.pridezo.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pridezo.R;
import com.pridezo.TestSupport;
import com.pridezo.business.ui.HomeActivity;
import com.pridezo.constants.HttpConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

    /**
     * The intent carries the page URL and a showShare flag given as a string; "1" and "0" are the
     * two values used here.
     */
    private static BaseWebActivity open(String showShare) {
        Intent intent = new Intent().putExtra("url", HttpConstants.PRIVACY_AGREEMENT).putExtra("showShare", showShare);
        return Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
    }

    @Test
    public void loadsWithTitleRetriesAfterErrorAndGoesBackInHistoryFirst() {
        String url = HttpConstants.PRIVACY_AGREEMENT;
        BaseWebActivity web = open("1");
        WebView view = web.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.imgbtnRight).getVisibility());
        // A second activity opened with "0" shows that the flag alone hides the right-hand button.
        assertEquals(View.GONE, open("0").findViewById(R.id.imgbtnRight).getVisibility());
        shadow.getWebChromeClient().onReceivedTitle(view, "隐私政策");
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());

        WebViewClient client = shadow.getWebViewClient();
        // Replays a failed load in order: started, error, finished. After the finish the error
        // panel shows and the WebView is hidden.
        client.onPageStarted(view, url, null);
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(view, url);
        assertEquals(View.VISIBLE, web.findViewById(R.id.llLoadError).getVisibility());
        assertEquals(View.GONE, view.getVisibility());
        web.findViewById(R.id.btnLoadAgain).performClick();
        // The retry button reloads once, and the next finish, with no error in between, brings the
        // WebView back and hides the panel.
        assertEquals(1, shadow.getReloadInvocations());
        client.onPageFinished(view, url);
        assertEquals(View.GONE, web.findViewById(R.id.llLoadError).getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());

        // With two history entries the back button steps back in the WebView instead of closing;
        // after that single step, the system back finishes the activity.
        shadow.pushEntryToHistory(url);
        shadow.pushEntryToHistory(HttpConstants.AGREE_URL);
        web.findViewById(R.id.imgbtnBack).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void screensAndTabsKeepTheirOwnRequestKeyAndPageName() {
        // Logs in through the stub server before the home screen is built.
        TestSupport.login("13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Another screen is opened after the home screen, and the home screen's values must still
        // be its own.
        open("0");
        assertEquals(HomeActivity.class.getName() + " HomeActivity", home.REQUEST_KEY + " " + home.TAG_LOG);
        // Every fragment held by the home screen is cast to BaseFragment and must carry its own
        // full class name and simple name.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            BaseFragment tab = (BaseFragment) f;
            assertEquals(f.getClass().getName() + " " + f.getClass().getSimpleName(), tab.REQUEST_KEY + " " + tab.TAG_LOG);
        }
    }
}
