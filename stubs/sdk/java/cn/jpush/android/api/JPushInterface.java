package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service client, which is not served. It connects to no push
 * service; it keeps the alias it is given, so the app's alias calls can be followed and checked.
 */
public class JPushInterface {

    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static String getAlias(Context context) {
        return alias;
    }
}
