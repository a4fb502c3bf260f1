/*
 * Feeds JPush broadcasts to the app's receiver through push(), which idles the main looper so the
 * receiver's work has finished before the asserts. A custom message posts a notification with a
 * custom layout and speaks its message. A notification-received push speaks its message or, when
 * it has none, a SpeakContent text chosen by orderType. An opened notification starts the order
 * screen, Home or login depending on the token and the payload. Spoken text is read from the last
 * TextToSpeech instance Robolectric recorded, and an isSpeech value of "0" silences it.
 */
package com.pridezo.jpush;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pridezo.BaseApplication;
import com.pridezo.TestSupport;
import com.pridezo.business.R;
import com.pridezo.business.ui.HomeActivity;
import com.pridezo.business.ui.LoginActivity;
import com.pridezo.business.ui.order.OrderDetailsActivity;
import com.pridezo.speech.SpeakContent;
import com.pridezo.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends the broadcast the way the JPush client does: app category, app's push permission. */
    private void push(String action, String extra) {
        // The action is the JPush intent prefix plus the given name. The category is the package
        // name, and the payload goes in the cn.jpush.android.EXTRA extra.
        Intent intent = new Intent("cn.jpush.android.intent." + action).addCategory(app.getPackageName());
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        // Sent with the app's JPush permission, so only receivers holding that permission get the
        // broadcast.
        app.sendBroadcast(intent, app.getPackageName() + ".permission.JPUSH_MESSAGE");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    /** The screen the receiver opened last (it also starts Home first when Home is not running). */
    private Intent lastStarted() {
        Intent started = shadowOf(app).getNextStartedActivity();
        // Clearing after each read keeps the next call from seeing intents started by earlier
        // pushes.
        shadowOf(app).clearNextStartedActivities();
        return started;
    }

    @Test
    public void customMessagePostsNotificationThatOpensTheOrderAndSpeaks() {
        push("MESSAGE_RECEIVED", "{\"title\":\"新订单\",\"message\":\"订单123待发货\",\"orderId\":\"123\"}");

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        // The notification uses the view_notify_small RemoteViews. apply() inflates it into a real
        // view so its title and content texts can be read.
        assertEquals(R.layout.view_notify_small, n.contentView.getLayoutId());
        View view = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("新订单", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("订单123待发货", ((TextView) view.findViewById(R.id.tv_content)).getText().toString());
        // Tapping the notification opens OrderDetailsActivity, with the pushed orderId passed as
        // the "id" extra.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(OrderDetailsActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("123", tap.getStringExtra("id"));
        assertEquals(Arrays.asList("订单123待发货"), spoken());
    }

    @Test
    public void notificationReceivedSpeaksItsMessageOrTheTextForItsOrderType() {
        // The first payload carries data as a JSON string with a message, which is spoken. The
        // others carry data as an object holding only an orderType, so 1, 2 and 3 map to the
        // new-order, cancel and timeout texts.
        push("NOTIFICATION_RECEIVED", "{\"data\":\"{\\\"message\\\":\\\"请查看订单\\\",\\\"orderType\\\":1}\"}");
        push("NOTIFICATION_RECEIVED", "{\"data\":{\"orderType\":1}}");
        push("NOTIFICATION_RECEIVED", "{\"data\":{\"orderType\":2}}");
        push("NOTIFICATION_RECEIVED", "{\"data\":{\"orderType\":3}}");
        assertEquals(Arrays.asList("请查看订单", SpeakContent.HAVE_NEW_ORDER_SPEECH,
                SpeakContent.CANCEL_ORDER_SPEECH, SpeakContent.HAVE_ORDER_TIMEOUT_PROCESS_IT_SPEECH), spoken());
    }

    @Test
    public void voiceOffInSettingsSilencesEveryAlert() {
        // The setting is stored as the string "0", and it silences both kinds of push.
        SpUtil.setSpValue("isSpeech", "0");
        push("NOTIFICATION_RECEIVED", "{\"data\":{\"orderType\":1}}");
        push("MESSAGE_RECEIVED", "{\"title\":\"新订单\",\"message\":\"订单123待发货\",\"orderId\":\"123\"}");
        assertEquals(0, spoken().size());
    }

    @Test
    public void openedNotificationGoesToTheOrderOrHomeOrLogin() {
        push("NOTIFICATION_OPENED", "{\"data\":{\"orderId\":\"123\"}}");
        // Without a token, an opened notification leads to login even though it names an order.
        assertEquals(LoginActivity.class.getName(), lastStarted().getComponent().getClassName());

        BaseApplication.getInstance().setToken("t");
        push("NOTIFICATION_OPENED", "{\"data\":{\"orderId\":\"123\"}}");
        Intent order = lastStarted();
        assertEquals(OrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("123", order.getStringExtra("id"));
        // With a token but no payload, the receiver falls back to Home.
        push("NOTIFICATION_OPENED", null);
        assertEquals(HomeActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void aliasIsSetOnHome() {
        TestSupport.server();
        SpUtil.setSpValue("user_phone_number", "13800000007");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The alias is BIZ followed by the phone number stored for the user, set while
        // HomeActivity starts.
        assertEquals("BIZ13800000007", JPushInterface.getAlias(app));
    }
}
