/*
 * Application subclass that, after the base setup, starts push messaging, then the speech
 * synthesis engine, then ARouter, in that order, when the process is created.
 */
package com.pridezo.business;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pridezo.BaseApplication;
import com.pridezo.speech.speechutil.VoiceApi;

/**
 * @Description : 程序APP
 */
public class BaseApp extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        initJPush();

        /**
         * 初始化合成对象
         */
        VoiceApi.getInstance().initialTts(getInstance());

        initARouter();

    }

    /**
     * 初始化ARouter
     */
    private void initARouter() {
        // ARouter has to be initialised before any route navigation or injection.
        ARouter.init(this);
    }

    /**
     * 极光推送
     */
    private void initJPush() {


        /**
         * 设置开启日志,发布时请关闭日志
         */
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getInstance());
    }
}
