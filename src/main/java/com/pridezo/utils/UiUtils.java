/*
 * Reflection helpers for Activities. One asks the framework's hidden
 * ActivityInfo.isTranslucentOrFloating whether the Activity's window theme is translucent or
 * floating. The other sets the orientation in the Activity's private ActivityInfo to unspecified.
 * Both log any failure and return false instead of throwing.
 */
package com.pridezo.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * API 26 透明/浮动 Activity 设置方向会崩溃的处理，反射失败时不抛出
 */
public class UiUtils {

    public static boolean isTranslucentOrFloating(Activity activity) {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal Window styleable array so the theme attributes are obtained the
            // same way the framework reads them.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            TypedArray ta = activity.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            // The method is static, so it is invoked with a null receiver.
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
        } catch (Throwable e) {
            TLog.e("isTranslucentOrFloating: " + e);
        }
        return isTranslucentOrFloating;
    }

    /** 把 mActivityInfo 的方向改成不指定 */
    public static boolean fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(activity);
            // Only this Activity's own ActivityInfo field is changed. Unspecified lets the system
            // choose the orientation.
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            return true;
        } catch (Throwable e) {
            TLog.e("fixOrientation: " + e);
        }
        return false;
    }
}
