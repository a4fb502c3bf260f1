/*
 * Singleton that sends alias updates to JPush through the application Context, tagging each call
 * with a new sequence number.
 */
package com.pridezo.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 设置极光推送的别名
 */
public class JPushSetTagAlias {

    private static JPushSetTagAlias instance;
    /** 每次设置别名的请求序号 */
    private static int sequence = 1;

    private final Context mContext;

    private JPushSetTagAlias(Context context) {
        // Using the application context keeps the singleton from holding on to the Activity that
        // first asked for it.
        this.mContext = context.getApplicationContext();
    }

    public static synchronized JPushSetTagAlias getInstance(Context context) {
        if (instance == null) {
            instance = new JPushSetTagAlias(context);
        }
        return instance;
    }

    public void setMyAlias(String alias) {
        // Post-increment: the first call sends 1, the next 2, and so on.
        JPushInterface.setAlias(mContext, sequence++, alias);
    }
}
