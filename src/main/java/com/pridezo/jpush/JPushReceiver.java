/*
 * Receives push broadcasts and turns them into spoken alerts, system notifications and screen
 * navigation. onReceive stores the context in mContext and branches on the intent action. A custom
 * message is parsed and posted as a notification, and a received notification is spoken aloud. An
 * opened notification first makes sure the home screen is running, then routes to login, order
 * details or home. The helpers read mContext, so they work only after onReceive has set it, and
 * any exception during handling is caught and logged.
 */
package com.pridezo.jpush;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.pridezo.BaseApplication;
import com.pridezo.R;
import com.pridezo.arounter.ARouterConstant;
import com.pridezo.arounter.ARouterUtils;
import com.pridezo.constants.IntentKey;
import com.pridezo.speech.SpeakContent;
import com.pridezo.speech.speechutil.VoiceApi;
import com.pridezo.utils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    /**
     * Replaced on every broadcast, so helpers use the context that arrived most recently.
     */
    private Context mContext;

    private static final String TAG = "JPush";
    /**
     * Serves as the channel ID on Android 8.0 and later, and is also passed to every builder.
     */
    private static final String PUSH_CHANNEL_ID = "JPush";
    private Notification notification;
    /**
     * Fetched on first use and then reused by this receiver instance.
     */
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        try {
            Bundle bundle = intent.getExtras();
            // The action strings and extra keys must match the push service's broadcast names
            // exactly, or the broadcast falls through to the unhandled branch.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                Log.d(TAG, "[JpushReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[JpushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

                String title = bundle.getString("cn.jpush.android.TITLE");
                String message = bundle.getString("cn.jpush.android.MESSAGE");
                Log.d(TAG, "[JpushReceiver] 接收到推送下来的自定义消息 extra: " + bundle.getString("cn.jpush.android.EXTRA"));
                Log.d(TAG, "title" + title);
                Log.d(TAG, "message" + message);
                Log.d(TAG, "OTIFICATION_TITLE" + bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                // Custom messages carry the whole entity as the extra JSON, while notification
                // extras wrap it inside a "data" field.
                notifyByJson(extra);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                String extraString = bundle.getString("cn.jpush.android.EXTRA");
                Log.d(TAG, "[JpushReceiver] 接收到推送下来的通知" + extraString);
                // The notification ID is only logged; the spoken text comes from the parsed extra.
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[JpushReceiver] 接收到推送下来的通知的ID: " + notificationId);
                //播报语音
                speakNotification(parseNotificationExtra(extraString));
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[JpushReceiver] 用户点击打开了通知");
                // Runs before routing, so if home is not the base of any running task it is
                // started before the target screen.
                isExitsMainActivity(mContext);
                //打开自定义的Activity
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                intentOrderActivity(parseNotificationExtra(extra));
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[JpushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[JpushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[JpushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "[JpushReceiver] Exception - " + e.toString());
        }

    }

    /**
     * 解析极光通知参数
     */
    public ReciverEntity parseNotificationExtra(String extraString) {
        // Returns null for an empty extra or one without a non-empty "data" field. Otherwise the
        // "data" string, itself JSON, is parsed into the entity. For example, {"data":""} gives
        // null.
        if (!TextUtils.isEmpty(extraString)) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(extraString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String data = jsonObject.optString("data");
            if (!TextUtils.isEmpty(data)) {
                return JsonUtils.object(data, ReciverEntity.class);
            }
        }
        return null;
    }

    //播放语音
    public void speakNotification(ReciverEntity entity) {
        if (entity == null) {
            return;
        }
        // A non-empty message is spoken as is. Only without one does orderType pick a fixed
        // phrase: 1 for a new order, 2 for a cancellation, 3 for a timeout, and any other value
        // speaks nothing.
        if (!TextUtils.isEmpty(entity.getMessage())) {
            VoiceApi.getInstance().speak(entity.getMessage());
        } else {
            switch (entity.getOrderType()) {
                case 1://有新订单
                    VoiceApi.getInstance().speak(SpeakContent.HAVE_NEW_ORDER_SPEECH);
                    break;
                case 2://订单已被取消
                    VoiceApi.getInstance().speak(SpeakContent.CANCEL_ORDER_SPEECH);
                    break;
                case 3://有订单超时
                    VoiceApi.getInstance().speak(SpeakContent.HAVE_ORDER_TIMEOUT_PROCESS_IT_SPEECH);
                    break;
            }
        }
    }

    //跳转订单界面
    private void intentOrderActivity(ReciverEntity entity) {
        // A logged-out user always goes to login, whatever the payload.
        if (!BaseApplication.getInstance().isLogined()) {
            Intent intent = new Intent(mContext, ARouterUtils.getClass(ARouterConstant.ACTIVITY_LOGIN));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return;
        }
        // An order ID opens that order's details under the ORDER_ID extra. A null entity or an
        // empty ID opens home instead.
        if (entity != null) {
            //跳转订单详情
            if (!TextUtils.isEmpty(entity.getOrderId())) {
                Intent intent = new Intent(mContext, ARouterUtils.getClass(ARouterConstant.ACTIVITY_ORDER_DETAILS));
                intent.putExtra(IntentKey.ORDER_ID, entity.getOrderId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, ARouterUtils.getClass(ARouterConstant.ACTIVITY_HOME));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(mContext, ARouterUtils.getClass(ARouterConstant.ACTIVITY_HOME));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }


    /**
     * 判断app的主Activity是否已经打开，未打开则启动
     */
    public static void isExitsMainActivity(Context context) {
        // Searches up to 100 running tasks for one whose base activity is the resolved home
        // component. If none matches, or the component does not resolve, home is started in a new
        // task.
        Intent mainIntent = new Intent(context, ARouterUtils.getClass(ARouterConstant.ACTIVITY_HOME));
        ComponentName comp = mainIntent.resolveActivity(context.getPackageManager());
        boolean isExist = false;
        if (comp != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo taskElement : taskList) {
                if (taskElement.baseActivity.equals(comp)) {
                    isExist = true;
                    break;
                }
            }
        }
        if (!isExist) {
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        }
    }

    /**
     * 解析极光自定义消息参数
     */
    public void notifyByJson(String message) {
        // Empty input is skipped, and a null parse result posts nothing. The intent always targets
        // order details and carries the order ID only when one is present.
        if (!TextUtils.isEmpty(message)) {
            ReciverEntity entity = JsonUtils.object(message, ReciverEntity.class);
            Intent intent = new Intent(mContext, ARouterUtils.getClass(ARouterConstant.ACTIVITY_ORDER_DETAILS));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            if (entity != null) {
                if (!TextUtils.isEmpty(entity.getOrderId())) {
                    intent.putExtra(IntentKey.ORDER_ID, entity.getOrderId());
                }
                showNotification(entity, intent);
            }
        }

    }

    public void showNotification(ReciverEntity entity, Intent intent) {
        // The counter runs from 1 to 100: it is incremented first, and a value over 100 wraps to
        // 1. So after 100 the next notification uses ID 1 and replaces any notification still
        // showing under ID 1.
        BaseApplication.getInstance().setNotificationNum(BaseApplication.getInstance().getNotificationNum() + 1);
        if (BaseApplication.getInstance().getNotificationNum() > 100) {
            //保证通知ID在100以内
            BaseApplication.getInstance().setNotificationNum(1);
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // 8.0以上需要特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Once a channel exists, later createNotificationChannel calls with the same ID do not
            // reset its importance or vibration. So these settings take effect only the first
            // time.
            NotificationChannel mChannel = new NotificationChannel(PUSH_CHANNEL_ID,
                    mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            mChannel.setDescription("通知栏");
            //关闭闪光灯
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.BLUE);
            //开启震动
            mChannel.enableVibration(true);
            //发送震动的时间间隔，
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            notificationManager.createNotificationChannel(mChannel);
            // Both the big and the small custom view use the small layout, because getContentView
            // receives isBig false each time.
            notification = new NotificationCompat.Builder(mContext, PUSH_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(getDefaultIntent(intent, 2))
                    .setCustomBigContentView(getContentView(entity, false))
                    .setCustomContentView(getContentView(entity, false))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setTicker("通知")
                    .setOngoing(true)
                    .setChannelId(mChannel.getId())
                    .setAutoCancel(true)
                    .build();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = new NotificationCompat.Builder(mContext, PUSH_CHANNEL_ID)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(getDefaultIntent(intent, 2))
                    .setCustomBigContentView(getContentView(entity, false))
                    .setCustomContentView(getContentView(entity, false))
                    .setTicker("通知")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setOngoing(true)
                    .setAutoCancel(true)
                    .build();
        } else {
            // Before Jelly Bean only a single custom content view is set.
            notification = new NotificationCompat.Builder(mContext, PUSH_CHANNEL_ID)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(getDefaultIntent(intent, 2))
                    .setContent(getContentView(entity, false))
                    .setTicker("通知")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setOngoing(true)
                    .setAutoCancel(true)
                    .build();
        }
        // The counter value is both the notification ID and, in getDefaultIntent, the
        // PendingIntent request code, so each of the 100 slots keeps its own intent extras.
        notificationManager.notify(BaseApplication.getInstance().getNotificationNum(), notification);
        // Speaks the entity's message text; notifyByJson calls this method only with a non-null
        // entity.
        VoiceApi.getInstance().speak(entity.getMessage());
    }

    private PendingIntent getDefaultIntent(Intent intent, int flags) {
        // The flags are passed through unchanged from the caller.
        return PendingIntent.getActivity(mContext, BaseApplication.getInstance().getNotificationNum(), intent, flags);
    }

    private RemoteViews getContentView(ReciverEntity entity, Boolean isBig) {
        // Picks the big or small layout and fills the title and content text from the entity.
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), isBig ? R.layout.view_notify_big : R.layout.view_notify_small);
        remoteViews.setTextViewText(R.id.tv_title, entity.getTitle());
        remoteViews.setTextViewText(R.id.tv_content, entity.getMessage());
        return remoteViews;
    }

}
