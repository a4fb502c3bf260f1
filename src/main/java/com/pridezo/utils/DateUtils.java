/*
 * Converts between date strings and Date objects with SimpleDateFormat under the Chinese locale.
 * Both directions return null or "" instead of throwing, so callers must check the result.
 */
package com.pridezo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {
    /** 送货时间等提交给服务端的格式，如 2018-11-29 08:00:00 */
    public static final String defaultPattern = "yyyy-MM-dd HH:mm:ss";
    /** 页面显示用 */
    public static final String fullPattern = "yyyy-MM-dd HH:mm:ss";
    /** 服务端返回的 createTime，如 2018-11-29T08:00:00.000+0800 */
    public static final String fullPattern5 = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /** 解析失败或为空时返回 null */
    public static Date getDate(String dateStr, String pattern) {
        // Null and "" both return null before any formatter is built.
        if (dateStr == null || dateStr.length() == 0) {
            return null;
        }
        try {
            // A fresh formatter is built on each call, so no formatter instance is shared between
            // threads. parse reads from the start of the text and can ignore trailing characters
            // that do not fit the pattern.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr);
        } catch (ParseException e) {
            // Only text that does not match is caught here. An invalid pattern makes the
            // SimpleDateFormat constructor throw IllegalArgumentException, which still propagates.
            return null;
        }
    }

    /** date 为 null 时返回 "" */
    public static String getFormatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getCurrentDateStr(String pattern) {
        return getFormatDate(new Date(), pattern);
    }
}
