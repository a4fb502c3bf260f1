/*
 * Starts an Activity by class, optionally copying a Bundle of extras into the Intent.
 */
package com.pridezo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class ActivityIntentUtil {

    public static void readyGo(Context context, Class<?> clazz) {
        // Same as passing a null bundle, so no extras are added.
        readyGo(context, clazz, null);
    }

    public static void readyGo(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            // putExtras copies the bundle's entries into the Intent's own extras.
            intent.putExtras(bundle);
        }
        // 非 Activity 的 context 需要新任务栈
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
