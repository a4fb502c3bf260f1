package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service client, which is not served. It connects to no push
 * service; it keeps the alias it is given, so the app's alias calls can be followed and checked.
 */
public class JPushInterface {

    private static boolean debugMode;
    private static boolean initialized;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static String getAlias(Context context) {
        return alias;
    }
}
