/*
 * Declares the Retrofit endpoints for login, SMS password reset, orders, store data, version
 * checks, feedback and permissions. Each one pairs a path constant with a method that returns the
 * raw response as an Observable<String>. AppModel builds the implementation through RequestManager
 * and passes the same constants along with each call. The paths have no leading slash, so Retrofit
 * appends them to the base URL's path. Braced placeholders are filled from the matching @Path
 * arguments.
 */
package com.pridezo.business.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface AppApi {
    /**
     * 登录
     */
    String LOGIN = "employee/login";
    /**
     * The JSON body is built by AppModel.login with the account and password Base64-encoded.
     */
    @POST(LOGIN)
    Observable<String> login(@Body RequestBody requestBody);

    /**
     * 发送验证码
     */
    String VERIFICATION_CODE = "password/sms/{phoneNo}";
    /**
     * The phone number is sent only as a path segment; this POST declares no body parameter.
     */
    @POST(VERIFICATION_CODE)
    Observable<String> verificationCode(@Path("phoneNo") String phoneNo);

    /**
     * 验证手机号和验证码
     */
    String VERIFY_NAME_AND_CODE = "password/sms/{phoneNo}/{verifyCode}";
    @POST(VERIFY_NAME_AND_CODE)
    Observable<String> verifyNameAndCode(@Path("phoneNo") String phoneNo, @Path("verifyCode") String verifyCode);

    /**
     * 重置密码
     */
    String RESET_PASS = "password/{phoneNo}/{psd}/{verifyCode}";
    /**
     * Argument order matters: phone number, new password and code fill the three segments, so
     * phoneNo 5, psd x and code 9 give password/5/x/9.
     */
    @POST(RESET_PASS)
    Observable<String> resetPass(@Path("phoneNo") String phoneNo, @Path("psd") String psd, @Path("verifyCode") String verifyCode);

    /**
     * 查询用户获取供应商接口
     */
    String SUPPLIER = "customer/{phoneNo}/supplier";
    @GET(SUPPLIER)
    Observable<String> supplier(@Path("phoneNo") String phoneNo);

    /**
     * 提交订单
     */
    String TRADE = "trade";
    @POST(TRADE)
    Observable<String> trade(@Body RequestBody requestBody);

    /**
     * 查看订单
     */
    String ORDER_DATA = "trade/{tid}";
    @GET(ORDER_DATA)
    Observable<String> orderData(@Path("tid") String tid);

    /**
     * 运单
     */
    String DELIVERY_NOTE_INFO = "tradeQuery/deliveryNoteInfo/{tid}";
    @GET(DELIVERY_NOTE_INFO)
    Observable<String> deliveryNoteInfo(@Path("tid") String tid);

    /**
     * 拒单接口
     */
    String REFUSED = "trade/refused/{tid}";
    /**
     * Refusal and confirmation below are GET requests keyed only by the order id in the path.
     */
    @GET(REFUSED)
    Observable<String> refused(@Path("tid") String tid);

    /**
     * 确认接单接口
     */
    String CONFIRM = "trade/confirm/{tid}";
    @GET(CONFIRM)
    Observable<String> confirm(@Path("tid") String tid);

    /**
     * 发货接口
     */
    String DELIVER = "trade/deliver/{tid}";
    /**
     * Combines a JSON body with the order id in the path; AppModel reads that id from the same
     * DeliveryReq.
     */
    @PUT(DELIVER)
    Observable<String> deliver(@Body RequestBody requestBody, @Path("tid") String tid);

    /**
     * 备注交易
     */
    String REMARK = "trade/remark/{tid}";
    @POST(REMARK)
    Observable<String> remark(@Body RequestBody resuestBody, @Path("tid") String tid);


    /**
     * 客户端读取商户信息接口
     */
    String STORE_INFO = "store/storeInfo";
    @GET(STORE_INFO)
    Observable<String> storeInfo();


    /**
     * 营业状态接口
     */
    String STORE_STATE = "employee/store/state";
    @GET(STORE_STATE)
    Observable<String> storeState();

    /**
     * App 版本检查更新
     */
    String APP_VERSION_INFO = "v1/version/checkAppVersionInfo";
    /**
     * Form-encoded: each entry of the map becomes one form field instead of a JSON body.
     */
    @FormUrlEncoded
    @POST(APP_VERSION_INFO)
    Observable<String> appVersionInfo(@FieldMap Map<String, String> params);


    /**
     * 提交反馈信息
     */
    String FEEDBACK = "feedback/submitFeedback";
    @POST(FEEDBACK)
    Observable<String> feedback(@Body RequestBody requestBody);


    /**
     * 平台根据账号读取主账号下的功能权限
     */
    String FUNCTIONS = "roleMenuFunc/functions";
    @GET(FUNCTIONS)
    Observable<String> functions();

}
