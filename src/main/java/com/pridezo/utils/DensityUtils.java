/*
 * Converts dp and sp to pixels from the system display metrics, rounding to the nearest pixel.
 */
package com.pridezo.utils;

import android.content.res.Resources;

/**
 * dp、sp 转 px
 */
public class DensityUtils {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds instead of truncating: 2dp at density 2.75 gives
        // 5.5 + 0.5 = 6.0, so 6px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
