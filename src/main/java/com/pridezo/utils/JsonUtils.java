/*
 * Wraps one shared Gson instance to turn JSON into objects and back. Parsing returns null on empty
 * input or on any exception, and logs the message through TLog.
 */
package com.pridezo.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * Gson 解析工具
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    /** 解析失败或为空时返回 null */
    public static <T> T object(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            TLog.e("JsonUtils: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
