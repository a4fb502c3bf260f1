/*
 * Wraps the Retrofit service CommonLibApi behind a lazily created singleton. Each call method
 * follows the same steps: build the service's Observable for one endpoint, create an empty
 * RequestParams, and hand both to RequestManager.post. The call also passes the caller's tag, the
 * endpoint path constant as the url, and the listener. The tag and that constant are what the
 * caller gets to tell responses apart.
 */
package com.pridezo.api;

import com.pridezo.BuildConfig;
import com.pridezo.constants.HttpConstants;
import com.pridezo.network.rxrequest.RequestListener;
import com.pridezo.network.rxrequest.RequestManager;
import com.pridezo.network.rxrequest.RequestParams;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CommonLibModel {

    private static CommonLibModel model;

    /**
     * Created on the first call and reused after that.
     */
    public static CommonLibModel getInstance() {
        if (model == null) {
            model = new CommonLibModel();
        }
        return model;
    }

    /**
     * The base URL is HTTP_HOST, and the timeout is TIME_OUT_MS.
     */
    public CommonLibApi getApiManagerService() {
        // Asks RequestManager for the service on every call instead of caching it here.
        return RequestManager.getInstance().getRequestService(BuildConfig.HTTP_HOST, HttpConstants.TIME_OUT_MS, CommonLibApi.class);
    }

    public void getUploadUrl(String tag, File file, RequestListener listener) {
        RequestParams params = new RequestParams();
        // The file body is sent as multipart/form-data. It goes in a part named "uploadFile" that
        // carries the file's own name, so /sdcard/a.jpg is uploaded with the filename a.jpg.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //根据实际是否多个文件确定
        MultipartBody.Part uploadUrl = MultipartBody.Part.createFormData("uploadFile", file.getName(), requestFile);

        Observable<String> serviceObservable = getApiManagerService().getUploadUrl(uploadUrl);
        // The endpoint constant comes back to the listener as the url of this call.
        RequestManager.getInstance().post(serviceObservable, tag, CommonLibApi.GET_UPLOAD_URL, params, listener);
    }

    public void fetchDetail(String tag, String skuId, RequestListener listener) {
        RequestParams params = new RequestParams();
        // Retrofit fills {skuId} into the path, so skuId "42" requests
        // worker/commodity/fetch/detail/42. The listener still receives the unfilled FETCH_DETAIL
        // template.
        Observable<String> serviceObservable = getApiManagerService().fetchDetail(skuId);
        RequestManager.getInstance().post(serviceObservable, tag, CommonLibApi.FETCH_DETAIL, params, listener);
    }

    public void fetchShare(String tag, String skuId, RequestListener listener) {
        RequestParams params = new RequestParams();
        Observable<String> serviceObservable = getApiManagerService().fetchShare(skuId);
        RequestManager.getInstance().post(serviceObservable, tag, CommonLibApi.FETCH_SHARE, params, listener);
    }

    public void outLogin(String tag, RequestListener listener) {
        RequestParams params = new RequestParams();
        Observable<String> serviceObservable = getApiManagerService().outLogin();
        // No arguments and no parameters; the listener sees OUT_LOGIN as this call's url.
        RequestManager.getInstance().post(serviceObservable, tag, CommonLibApi.OUT_LOGIN, params, listener);
    }
}
