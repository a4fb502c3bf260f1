package com.pridezo.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface CommonLibApi {

    @Multipart
    @POST(GET_UPLOAD_URL)
        //本地上传图片
    Observable<String> getUploadUrl(@Part MultipartBody.Part file);

    /**
     * These path constants are also the url that CommonLibModel passes to RequestManager.post,
     * which the listener gets back to tell the calls apart.
     */
    String GET_UPLOAD_URL = "feedback/getUploadUrl";

    //加载详情页
    @GET(FETCH_DETAIL)
    Observable<String> fetchDetail(@Path("skuId") String skuId);
    String FETCH_DETAIL = "worker/commodity/fetch/detail/{skuId}";

    //分享
    @GET(FETCH_SHARE)
    Observable<String> fetchShare(@Path("skuId") String skuId);
    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than from the
     * base URL's path.
     */
    String FETCH_SHARE = "/worker/commodity/fetch/share/app/{skuId}";

    //服务端退出登录
    @GET(OUT_LOGIN)
    Observable<String> outLogin();
    String OUT_LOGIN = "baseConfig";


}
