/*
 * Keys under which agreement consent, the user record, the token, the phone number and the speech
 * playback switch are stored.
 */
package com.pridezo.constants;

public class SpConstants {

    public static final String AGREE_USER_AGREEMEN = "agreeUserAgreemen";//同意用户协议

    public static final String USER_BEAN = "UserBean";
    public static final String TOKEN = "token";  ///sp里获取token
    public static final String USER_PHONE_NUMBER = "user_phone_number";
    public static final String IS_SPEECH = "isSpeech";//是否播放语音
}
