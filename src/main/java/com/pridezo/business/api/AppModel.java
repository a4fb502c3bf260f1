/*
 * Wraps every AppApi endpoint in a method that builds the request and obtains the Retrofit service
 * from RequestManager. It then hands the resulting Observable to RequestManager.post, together
 * with the caller's tag, the endpoint's path constant, a RequestParams object and the listener.
 * Results reach callers only through the RequestListener, and no method returns a value. GET and
 * PUT endpoints also go through post, because the HTTP verb comes from the AppApi annotation. JSON
 * bodies come from getRequestBody, and only the version check uses the second host and a filled
 * RequestParams.
 */
package com.pridezo.business.api;

import android.util.Base64;

import com.pridezo.business.bean.req.DeliveryReq;
import com.pridezo.business.bean.req.LoginReq;
import com.pridezo.business.bean.req.OrderReq;
import com.pridezo.business.bean.req.SellerRemarkReq;
import com.pridezo.business.bean.req.SubmitFeedbackReq;
import com.pridezo.constants.HttpConstants;
import com.pridezo.network.rxrequest.RequestListener;
import com.pridezo.network.rxrequest.RequestManager;
import com.pridezo.network.rxrequest.RequestParams;
import com.pridezo.utils.DeviceInfoUtil;
import com.pridezo.utils.JsonUtils;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AppModel {
    /**
     * Lazily created shared instance; AppModel keeps no other state, so each method depends only
     * on its arguments.
     */
    private static AppModel model;

    /**
     * Creates the instance on the first call and returns the stored one on later calls.
     */
    public static AppModel getInstance() {
        if (model == null) model = new AppModel();
        return model;
    }

    /**
     * Service bound to HttpConstants.HTTP_HOST with the shared timeout; every call except the
     * version check uses it.
     */
    private AppApi getApiManagerService() {
        return RequestManager.getInstance().getRequestService(HttpConstants.HTTP_HOST, HttpConstants.TIME_OUT_MS, AppApi.class);
    }

    /**
     * Same interface bound to HttpConstants.HOST_BS; only appVersionInfo uses it.
     */
    private AppApi getApiManagerServiceBs() {
        return RequestManager.getInstance().getRequestService(HttpConstants.HOST_BS, HttpConstants.TIME_OUT_MS, AppApi.class);
    }

    /**
     * Wraps a JSON string as a request body with a JSON media type; OkHttp encodes the string in
     * the UTF-8 charset named there.
     */
    private RequestBody getRequestBody(String json) {
        return RequestBody.create(
                MediaType.parse("application/json;charset=utf-8")
                , json);
    }

    /**
     * 登录
     *
     * @param TAG
     * @param name
     * @param password
     * @param l
     */
    public void login(String TAG, String name, String password, final RequestListener l) {
        // No entries are added here; the credentials travel in the JSON body, not in these params.
        final RequestParams params = new RequestParams();
        final LoginReq loginReq = new LoginReq();
        // Both fields are Base64-encoded from the string's bytes in the platform default charset;
        // NO_WRAP keeps the output on one line without a trailing newline.
        loginReq.account = Base64.encodeToString(name.getBytes(), Base64.NO_WRAP);
        loginReq.password = Base64.encodeToString(password.getBytes(), Base64.NO_WRAP);
        final RequestBody requestBody = getRequestBody(new GsonBuilder().disableHtmlEscaping().create().toJson(loginReq));

        Observable<String> observable = getApiManagerService().login(requestBody);
        RequestManager.getInstance().post(observable, TAG, AppApi.LOGIN, params, l);
    }

    /**
     * 验证码
     *
     * @param TAG
     * @param phoneNo
     * @param l
     */
    public void verificationCode(String TAG, String phoneNo, final RequestListener l) {
        final RequestParams params = new RequestParams();
        Observable<String> observable = getApiManagerService().verificationCode(phoneNo);
        RequestManager.getInstance().post(observable, TAG, AppApi.VERIFICATION_CODE, params, l);
    }

    /**
     * 提交订单
     *
     * @param TAG
     * @param req
     * @param l
     */
    public void trade(String TAG, OrderReq req, final RequestListener l) {
        final RequestParams params = new RequestParams();
        // The whole OrderReq is serialized as the JSON body; the request adds nothing else.
        RequestBody requestBody = getRequestBody(JsonUtils.toJson(req));
        Observable<String> observable = getApiManagerService().trade(requestBody);
        RequestManager.getInstance().post(observable, TAG, AppApi.TRADE, params, l);
    }

    /**
     * 查看订单
     *
     * @param TAG
     * @param tid
     * @param l
     */
    public void orderData(String TAG, String tid, final RequestListener l) {
        final RequestParams params = new RequestParams();
        // The tid fills trade/{tid}, so tid 42 requests trade/42 with a GET.
        Observable<String> observable = getApiManagerService().orderData(tid);
        RequestManager.getInstance().post(observable, TAG, AppApi.ORDER_DATA, params, l);
    }

    /**
     * 运单
     *
     * @param TAG
     * @param tid
     * @param l
     */
    public void deliveryNoteInfo(String TAG, String tid, final RequestListener l) {
        final RequestParams params = new RequestParams();
        Observable<String> observable = getApiManagerService().deliveryNoteInfo(tid);
        RequestManager.getInstance().post(observable, TAG, AppApi.DELIVERY_NOTE_INFO, params, l);
    }

    /**
     * 获取绑定供应商
     *
     * @param TAG
     * @param phoneNo
     * @param l
     */
    public void supplier(String TAG, String phoneNo, final RequestListener l) {
        final RequestParams params = new RequestParams();
        Observable<String> observable = getApiManagerService().supplier(phoneNo);
        RequestManager.getInstance().post(observable, TAG, AppApi.SUPPLIER, params, l);
    }

    /**
     * 验证验证码
     *
     * @param TAG
     * @param phoneNo
     * @param verifyCode
     * @param l
     */
    public void verifyNameAndCode(String TAG, String phoneNo, String verifyCode, final RequestListener l) {
        final RequestParams params = new RequestParams();
        // Sends the phone number and code as path segments; the outcome is reported to l.
        Observable<String> observable = getApiManagerService().verifyNameAndCode(phoneNo, verifyCode);
        RequestManager.getInstance().post(observable, TAG, AppApi.VERIFY_NAME_AND_CODE, params, l);
    }

    /**
     * 修改密码
     *
     * @param TAG
     * @param phoneNo
     * @param psd
     * @param verifyCode
     * @param l
     */
    public void resetPass(String TAG, String phoneNo, String psd, String verifyCode, final RequestListener l) {
        final RequestParams params = new RequestParams();
        // The new password travels as a URL path segment between the phone number and the code.
        Observable<String> observable = getApiManagerService().resetPass(phoneNo, psd, verifyCode);
        RequestManager.getInstance().post(observable, TAG, AppApi.RESET_PASS, params, l);
    }

    /**
     * 拒单
     *
     * @param TAG
     * @param tid
     * @param l
     */
    public void refused(String TAG, String tid, final RequestListener l) {
        final RequestParams params = new RequestParams();
        // Refusing and confirming differ only in the path: trade/refused/{tid} versus
        // trade/confirm/{tid}.
        Observable<String> observable = getApiManagerService().refused(tid);
        RequestManager.getInstance().post(observable, TAG, AppApi.REFUSED, params, l);
    }

    /**
     * 确认接单接口
     *
     * @param TAG
     * @param tid
     * @param l
     */
    public void confirm(String TAG, String tid, final RequestListener l) {
        final RequestParams params = new RequestParams();
        Observable<String> observable = getApiManagerService().confirm(tid);
        RequestManager.getInstance().post(observable, TAG, AppApi.CONFIRM, params, l);
    }

    /**
     * 发货接口
     *
     * @param TAG
     * @param deliveryReq
     * @param l
     */
    public void deliver(String TAG, DeliveryReq deliveryReq, final RequestListener l) {
        final RequestParams params = new RequestParams();
        RequestBody requestBody = getRequestBody(JsonUtils.toJson(deliveryReq));
        // deliveryReq must be non-null: it is serialized first, then its tid fills the path of the
        // PUT.
        Observable<String> observable = getApiManagerService().deliver(requestBody, deliveryReq.tid);
        RequestManager.getInstance().post(observable, TAG, AppApi.DELIVER, params, l);
    }


    /**
     * 备注交易
     *
     * @param TAG
     * @param tid
     * @param sellerRemark
     * @param l
     */
    public void remark(String TAG, String tid, String sellerRemark, final RequestListener l) {
        final RequestParams params = new RequestParams();
        // Only sellerRemark is set on the request; the order id goes into the path, not the body.
        SellerRemarkReq req = new SellerRemarkReq();
        req.sellerRemark = sellerRemark;
        RequestBody body = getRequestBody(JsonUtils.toJson(req));
        Observable<String> observable = getApiManagerService().remark(body, tid);
        RequestManager.getInstance().post(observable, TAG, AppApi.REMARK, params, l);
    }

    /**
     * 客户端读取商户信息接口
     *
     * @param TAG
     * @param l
     */
    public void storeInfo(String TAG, final RequestListener l) {
        final RequestParams params = new RequestParams();
        Observable<String> observable = getApiManagerService().storeInfo();
        // storeInfo and storeState send no arguments at all; only the tag and listener vary.
        RequestManager.getInstance().post(observable, TAG, AppApi.STORE_INFO, params, l);
    }

    /**
     * 营业状态接口
     *
     * @param TAG
     * @param l
     */
    public void storeState(String TAG, final RequestListener l) {
        final RequestParams params = new RequestParams();
        Observable<String> observable = getApiManagerService().storeState();
        RequestManager.getInstance().post(observable, TAG, AppApi.STORE_STATE, params, l);
    }

    /**
     * App 版本检查更新
     *
     * @param TAG
     * @param l
     */
    public void appVersionInfo(String TAG, final RequestListener l) {
        final RequestParams params = new RequestParams();
        // These values become form fields through params.create(): platform "1", app type "7" and
        // the version code as text, so 42 becomes "42". They match the defaults in
        // AppVersionInfoReq.
        params.put("appPlatformInt", "1");
        params.put("appType", "7");
        params.put("internalVersionNo", DeviceInfoUtil.getVersionCode() + "");
        // Unlike the other calls, this one uses the HOST_BS service, and the same params object is
        // both sent as the field map and passed to post.
        Observable<String> observable = getApiManagerServiceBs().appVersionInfo(params.create());
        RequestManager.getInstance().post(observable, TAG, AppApi.APP_VERSION_INFO, params, l);
    }

    /**
     * 提交反馈信息
     *
     * @param l
     */
    public void feedback(String TAG, String fbType, String fbContent, List<SubmitFeedbackReq.Attachment> attachmentList, final RequestListener l) {
        final RequestParams params = new RequestParams();
        // The type, the content and the caller's attachment list are placed in one request and
        // serialized together as the JSON body.
        SubmitFeedbackReq req = new SubmitFeedbackReq();
        req.fbType = fbType;
        req.fbContent = fbContent;
        req.attachmentList = attachmentList;
        RequestBody body = getRequestBody(JsonUtils.toJson(req));
        Observable<String> observable = getApiManagerService().feedback(body);
        RequestManager.getInstance().post(observable, TAG, AppApi.FEEDBACK, params, l);
    }


    /**
     * 查询功能权限
     *
     * @param TAG
     * @param l
     */
    public void functions(String TAG, final RequestListener l) {
        final RequestParams params = new RequestParams();
        // Sends a GET with no path values or body; the reply goes to l.
        Observable<String> observable = getApiManagerService().functions();
        RequestManager.getInstance().post(observable, TAG, AppApi.FUNCTIONS, params, l);
    }
}
