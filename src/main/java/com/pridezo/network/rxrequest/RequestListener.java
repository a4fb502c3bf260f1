package com.pridezo.network.rxrequest;

/**
 * MySubscriber calls onCompleted after onError and on normal stream completion.
 */
public interface RequestListener {


    /**
     * 请求成功
     *
     * @param apiUrl
     * @param res
     */
    void requestSuccess(String apiUrl, String res, String msg);

    /**
     * 请求失败   success ==false 和  http  fail 错误
     *
     * @param code   错误码
     * @param apiUrl
     * @param params
     */
    void requestFail(String apiUrl, String params, String code, String msg);

    /**
     * 结束
     */
    void onCompleted(String apiUrl);

}
