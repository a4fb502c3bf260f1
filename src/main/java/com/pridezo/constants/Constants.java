/*
 * App-wide constants: the package file name, the image storage path, input rules, page size,
 * timing values and order field labels.
 */
package com.pridezo.constants;

import android.os.Environment;

import com.pridezo.BaseApplication;

public class Constants {
    public final static String APP_NAME = "business";
    public final static String EMP_KEY = "YOUR_EMP_KEY";
    public static final String APK_NAME = "business.apk";
    /////////////////////摄像机结果返回码///////////////////////
    public static final String reqCode = "2";
    /**
     * Computed when the class is first initialised, from the application instance, so that
     * instance must already exist by then.
     */
    public static String IMAGE_PATH = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/";
    /**
     * 【屏蔽广告】
     */
    public static final String SHIELDING_ADVERTISING = "javascript:window.onload=function(){document.getElementsByClassName('c60_fbar_buoy ng-isolate-scope')[0].style.display='none';}";

    /**
     * Accepts only 6 to 20 ASCII letters or digits. "abc123" passes, while "abc12" (too short) and
     * "abc_123" (underscore) fail.
     */
    public static final String PASSWORD_PATTERN = "^[a-zA-Z0-9]{6,20}$";

    //分页大小
    public static final int PAGE_SIZE = 20;

    /**
     * 重新获取验证码等待的时间
     */
    public final static int WAIT_TIME_REGET_CODE = 60 * 1000;

    public static final int POP_BASE_COLOR = 0x60000000;

    //间隔空格
    public static final String SPACING = "  ";

    public static final String SKU_NAME = "商品名称";//订单信息
    public static final String ID = "订单编号";
    public static final String BUYER_ACCOUNT = "客户账号";
    public static final String CONSIGNEE_NAME = "收件人";
    public static final String CONSIGNEE_PHONE = "收件人手机";
}
