/*
 * Maps a Throwable from a network call to a ResponseThrowable that carries a user message and a
 * code. The types are tested in a fixed order and the original is kept as the cause.
 */
package com.pridezo.network.exception;

import com.google.gson.JsonParseException;
import com.pridezo.constants.HttpConstants;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 把网络请求的异常转成可读的提示和错误码：
 * HTTP 错误的错误码为 HTTP 状态码，网络类错误为 VOLLEY_EXCEPTION，其他为 EXCEPTION
 */
public class ExceptionHandle {

    public static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable ex;
        // HTTP errors keep their status as the code. For example, a 502 response gives code 502
        // and a message containing (502).
        if (e instanceof HttpException) {
            int httpCode = ((HttpException) e).code();
            ex = new ResponseThrowable(e, httpCode);
            ex.message = "服务器异常（" + httpCode + "），请稍后重试";
        } else if (e instanceof UnknownHostException) {
            ex = new ResponseThrowable(e, HttpConstants.ResultType.VOLLEY_EXCEPTION);
            ex.message = "网络不可用，请检查网络设置";
        } else if (e instanceof ConnectException) {
            ex = new ResponseThrowable(e, HttpConstants.ResultType.VOLLEY_EXCEPTION);
            ex.message = "网络连接失败，请检查网络设置";
        } else if (e instanceof InterruptedIOException) {
            // SocketTimeoutException is an InterruptedIOException too.
            ex = new ResponseThrowable(e, HttpConstants.ResultType.VOLLEY_EXCEPTION);
            ex.message = "网络连接超时，请稍后重试";
        } else if (e instanceof SSLException) {
            ex = new ResponseThrowable(e, HttpConstants.ResultType.VOLLEY_EXCEPTION);
            ex.message = "证书验证失败";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            ex = new ResponseThrowable(e, HttpConstants.ResultType.EXCEPTION);
            ex.message = "数据解析错误";
        } else {
            // Anything else lands here with the generic code, including a null e, since instanceof
            // is false for null.
            ex = new ResponseThrowable(e, HttpConstants.ResultType.EXCEPTION);
            ex.message = "未知错误，请稍后重试";
        }
        return ex;
    }

    /**
     * 处理后的异常：message 为提示文字，code 为错误码
     */
    public static class ResponseThrowable extends Exception {
        public int code;
        /**
         * Separate from Exception's own message: getMessage() still returns the text built from
         * the cause, not this field.
         */
        public String message;

        public ResponseThrowable(Throwable throwable, int code) {
            // The cause is kept, so the original stack trace stays reachable through getCause().
            super(throwable);
            this.code = code;
        }
    }
}
