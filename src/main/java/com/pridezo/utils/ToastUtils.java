/*
 * Shows short text Toasts through an application context stored by init. showToast does nothing
 * before init has run or when the message is null or empty.
 */
package com.pridezo.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 工具，BaseApplication 中 init
 */
public class ToastUtils {
    /**
     * The instance holds no state of its own. The context is a static field shared by every
     * caller.
     */
    private static ToastUtils instance;
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ToastUtils getInstance() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    public void showToast(String msg) {
        if (mContext == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Toast.makeText throws when called from a thread without a Looper.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
