/*
 * Sets up process-wide services when the app starts and exposes the running instance through
 * getInstance. onCreate stores the static reference first, then configures SpUtil, the image
 * loader, toasts, MobclickAgent analytics, logging and the map SDK. attachBaseContext installs
 * MultiDex before any of that runs. The login token is kept in SpUtil under SpConstants.TOKEN, and
 * isLogined treats any non-empty token as logged in. exitApp clears BaseAppManager's activity list
 * and then kills the process.
 */
package com.pridezo;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.pridezo.base.BaseAppManager;
import com.pridezo.constants.SpConstants;
import com.pridezo.utils.ImageLoaderHelper;
import com.pridezo.utils.SpUtil;
import com.pridezo.utils.TLog;
import com.pridezo.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseApplication extends Application {

	/**
	 * Set in onCreate, so getInstance returns null until the application's onCreate has run.
	 */
	private static BaseApplication context;
	public static String latitude="";//纬度
	public static String longitude="";//经度

	public static BaseApplication getInstance() {
		return context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;

		// SpUtil is configured before anything else, so the token accessors below can use it.
		SpUtil.config(context);
		// Android初始化ImageLoader配置
		ImageLoaderConfiguration config = ImageLoaderHelper.getInstance(context).getImageLoaderConfiguration(null);
		ImageLoader.getInstance().init(config);

		ToastUtils.init(this);
		// 友盟 统计
		MobclickAgent.setDebugMode(true);
		MobclickAgent.setScenarioType(this,MobclickAgent.EScenarioType.E_UM_NORMAL);
		MobclickAgent.openActivityDurationTrack(false);

		TLog.disableLog();// 禁止打印Log日志
		SDKInitializer.initialize(this);
	}


	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so classes in secondary dex files can be loaded
		// by the time onCreate initializes the libraries.
		MultiDex.install(this);
	}

	@Override
	public void onLowMemory() {
		// Drops the image loader's in-memory bitmap cache when the system reports low memory.
		ImageLoader.getInstance().clearMemoryCache();
		super.onLowMemory();
	}

	public void exitApp() {
		BaseAppManager.getInstance().clear();
		android.os.Process.killProcess(android.os.Process.myPid());

	}
	public void setToken(String token){
		SpUtil.setSpValue(SpConstants.TOKEN,token);
	}
	public String getToken(){
		// The cast assumes the value stored under TOKEN is a String, which is what setToken
		// writes.
		return (String) SpUtil.getSpValue(SpConstants.TOKEN);
	}

	/**
	 * 判断用户是否已经登录
	 * @return
	 */
	public boolean isLogined() {
		// TextUtils.isEmpty is true for both null and "", so a missing token counts as logged out.
		return !TextUtils.isEmpty(getToken());
	}

	/**默认完成的通知数量*/
	private int mNotificationNum = 1;
	/**得到通知栏的id*/
	public int getNotificationNum() {
		return mNotificationNum;
	}
	/**设置通知栏的id*/
	public void setNotificationNum(int mNotificationNum) {
		this.mNotificationNum = mNotificationNum;
	}


}
