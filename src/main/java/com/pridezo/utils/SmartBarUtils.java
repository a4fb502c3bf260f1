/*
 * Hides the navigation bar with a system UI flag, and only on devices whose Build class has a
 * hasSmartBar method returning true.
 */
package com.pridezo.utils;

import android.os.Build;
import android.view.View;

/**
 * 魅族 SmartBar：只在带 SmartBar 的设备上隐藏，其它设备不处理
 */
public class SmartBarUtils {

    public static void hide(View decorView) {
        if (decorView != null && hasSmartBar()) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /** 系统的 Build.hasSmartBar()，没有该方法即不带 SmartBar */
    private static boolean hasSmartBar() {
        try {
            // Static method, so the receiver is null. A missing method, a null result (unboxing)
            // or a non-Boolean result all end up in the catch and give false.
            return (Boolean) Build.class.getMethod("hasSmartBar").invoke(null);
        } catch (Throwable e) {
            return false;
        }
    }
}
