package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's initializer, which is not served. The app shows no map; this
 * only lets the start-up code run.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
