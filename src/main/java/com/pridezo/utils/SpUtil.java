/*
 * Static wrapper around one SharedPreferences file named "config". config must run before any
 * other method, since each method dereferences the stored instance. Writes pick the put method
 * from the value's runtime type, with toString as the fallback. Reads return either the raw stored
 * object or a typed value chosen by the default's type.
 */
package com.pridezo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类，BaseApplication 中先调用 config
 */
public class SpUtil {
    private static final String SP_NAME = "config";
    private static SharedPreferences sp;

    public static void config(Context context) {
        // The application context is used, so the stored preferences do not keep an Activity
        // alive.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** 按值的类型保存：String/Boolean/Integer/Long/Float */
    public static void setSpValue(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Types other than these four are stored as strings, for example 1.5d becomes "1.5". A
        // null value reaches toString and throws NullPointerException.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk asynchronously, with no success result.
        editor.apply();
    }

    /** 已保存的值，没有时返回 null */
    public static Object getSpValue(String key) {
        // getAll returns the stored object under its saved type, or null for a missing key.
        return sp.getAll().get(key);
    }

    /** 按默认值的类型读取 */
    public static Object getSpValue(String key, Object defValue) {
        // The getter must match the stored type. A key saved as a String read with an Integer
        // default throws ClassCastException.
        if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // A null default returns null for a missing key. A Double default such as 1.5d is read as
        // the string "1.5".
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    public static void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
