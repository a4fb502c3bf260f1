/*
 * Static input validation. Null and empty strings fail before any regex work.
 */
package com.pridezo.utils;

import android.text.TextUtils;

/**
 * 输入校验
 */
public class CheckUtil {

    /** 大陆手机号：1 开头第二位 3-9，共 11 位数字 */
    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string to fit: 13812345678 passes, while 12345678901 fails on
        // its second digit.
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }
}
