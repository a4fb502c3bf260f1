package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics client, which is not served. It records nothing and sends
 * nothing anywhere; the calls only let the app's code run.
 */
public class MobclickAgent {

    public static class EScenarioType {
        public static final int E_UM_NORMAL = 0;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setScenarioType(Context context, int type) {
    }

    public static void openActivityDurationTrack(boolean open) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
