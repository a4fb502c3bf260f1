/*
 * Receives each response of an RxJava stream and turns it into success or failure calls on a
 * RequestListener, tagged with the request URL. Stream errors are also mapped to failures. A
 * normal stream gives onNext then onComplete, while an error stream gives requestFail then
 * onCompleted. One server code logs the user out instead of notifying the listener.
 */
package com.pridezo.network.rxrequest;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pridezo.BaseApplication;
import com.pridezo.api.CommonLibApi;
import com.pridezo.arounter.ARouterConstant;
import com.pridezo.arounter.ARouterUtils;
import com.pridezo.base.BaseAppManager;
import com.pridezo.constants.HttpConstants;
import com.pridezo.constants.SpConstants;
import com.pridezo.network.exception.ExceptionHandle;
import com.pridezo.utils.CustomProgress;
import com.pridezo.utils.SpUtil;
import com.pridezo.utils.ToastUtils;

import io.reactivex.observers.DisposableObserver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * * RxJava2 响应的接收类
 */
public class MySubscriber<T> extends DisposableObserver<T> {
    private final RequestListener mListener;
    private final String mUrl;

    public MySubscriber(RequestListener requestListener, String url) {
        this.mListener = requestListener;
        this.mUrl = url;

    }

    /**
     * 错误处理统一在此处理
     *
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        // The throwable is mapped to a numeric code and a message, and the code is passed on as a
        // string; onCompleted follows so the listener sees an end on the error path too.
        ExceptionHandle.ResponseThrowable err = ExceptionHandle.handleException(e);
        String msg = err.message;
        String code = err.code + "";
        mListener.requestFail(mUrl, "", code, msg);
        mListener.onCompleted(mUrl);
    }

    @Override
    public void onComplete() {
        mListener.onCompleted(mUrl);
    }

    /**
     * 解析响应并回调监听器
     *
     * @param response
     */
    @Override
    public void onNext(T response) {
        try {
            // Responses from the upload-URL endpoint skip JSON parsing: any non-empty text is the
            // result, and an empty one fails with empty code and message.
            if (CommonLibApi.GET_UPLOAD_URL.equals(mUrl)) {
                String res = response.toString();
                if (!TextUtils.isEmpty(res)) {
                    mListener.requestSuccess(mUrl, res, "");
                } else {
                    mListener.requestFail(mUrl, "", "", "");
                }
            } else {
                // optString yields an empty string for a missing key, so a body without a code
                // falls through to the final failure branch with code "".
                JSONObject object = new JSONObject(response.toString());
                String code = object.optString("code");
                String msg = object.optString("message");
                String context = object.optString("context");

                if (HttpConstants.ResultType.SUCCESS.equals(code) || HttpConstants.ResultType.APP_VERSION_SUCCESS.equals(code)) {
                    // The app-version success code returns the data field, while the plain success
                    // code returns context instead.
                    if (HttpConstants.ResultType.APP_VERSION_SUCCESS.equals(code)) {
                        String data = object.optString("data");
                        mListener.requestSuccess(mUrl, data, msg);
                    } else {
                        mListener.requestSuccess(mUrl, context, msg);
                    }
                } else if (HttpConstants.ResultType.ACCOUNTS_DISABLED.equals(code)) {// 登录失效  需要重新登录
                    // No requestFail is made here, so the listener is not told about this
                    // response.
                    loginOutLogic(msg);
                } else if (HttpConstants.ResultType.NO_PERMISSION.equals(code)) {
                    ToastUtils.getInstance().showToast(msg);
                    mListener.requestFail(mUrl, "", code, msg);
                } else {
                    mListener.requestFail(mUrl, "", code, msg);
                }

            }
        } catch (JSONException e) {
            // A body that is not JSON is reported as a failure with the parse-error message.
            e.printStackTrace();
            ExceptionHandle.ResponseThrowable err = ExceptionHandle.handleException(e);
            mListener.requestFail(mUrl, "", err.code + "", err.message);
        }
    }

    private void loginOutLogic(String msg) {
        ToastUtils.getInstance().showToast(msg);
        CustomProgress.closeprogress();
        Context context = BaseApplication.getInstance();
        BaseAppManager appManager = BaseAppManager.getInstance();
        appManager.clear();
        SpUtil.remove(SpConstants.TOKEN);
        SpUtil.remove(SpConstants.USER_BEAN);
        Intent intent = new Intent(context, ARouterUtils.getClass(ARouterConstant.ACTIVITY_LOGIN));
        // The application context is not an activity, so NEW_TASK is required to start one;
        // CLEAR_TOP drops activities above an existing login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
