/*
 * Logs info and error messages under one fixed tag until disableLog turns output off for the rest
 * of the process. No method turns it back on.
 */
package com.pridezo.utils;

import android.util.Log;

/**
 * 日志工具，disableLog 后不再打印
 */
public class TLog {
    private static final String TAG = "TLog";
    private static boolean isLogEnable = true;

    public static void disableLog() {
        isLogEnable = false;
    }

    public static void i(String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        if (isLogEnable) Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isLogEnable) Log.e(TAG, String.valueOf(msg));
    }
}
