/*
 * Names of intent extras passed between screens, such as order identifiers, verification data and
 * target addresses. The push receiver puts order identifiers under ORDER_ID, so any screen that
 * reads them must use the same key.
 */
package com.pridezo.constants;

public class IntentKey {
    public static final String GUID = "guid";
    public static final String VERIFY_CODE = "verifyCode";
    public static final String FORGET_CHANGE_PSD_PHONE_NO = "forget_change_psd_phone_no";
    //是否修改密码
    public static final String IS_CHANGE_PASSWORD = "isChangePassword";
    //跳转url
    public static final String INTENT_URL = "url";
    //工单/派单号
    public static final String WORKORDER_NO = "workOrderNo";
    //订单号
    public static final String ORDER_NO = "order_no";
    //是否显示分享
    public static final String INTENT_SHOW_SHARE = "showShare";
    //分享图片路径
    public static final String SHARE_IMAGE_URL = "share_image_url";
    //订单id 通知id
    public static final String ORDER_ID = "id";
    public static final String NOTITY_TYPE = "notity_type";
    public static final String JPUSHFLAG = "jpush_flag";

}
