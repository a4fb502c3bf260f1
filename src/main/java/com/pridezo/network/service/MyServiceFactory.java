/*
 * Builds and caches Retrofit service proxies over a shared OkHttp client whose timeouts are
 * rebuilt on demand. Each request gets JSON Accept and bearer-token headers. The token is read at
 * send time, so a new login takes effect without rebuilding. getInstance returns a fresh factory
 * per call, so the cache lives only as long as the factory holding it.
 */
package com.pridezo.network.service;

import com.pridezo.BaseApplication;
import com.pridezo.constants.HttpConstants;
import com.pridezo.utils.MD5;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class MyServiceFactory {

    /**
     * Keyed by an MD5 of the base URL plus the service class name; the converter factory is not
     * part of the key.
     */
    private Map<String,Object> mServices = new ConcurrentHashMap<>(1);

    private OkHttpClient mClient;
    /**
     * Starts at 0 while the constructor's client uses TIME_OUT_MS, and nothing is cached yet, so
     * the first create call always rebuilds the client.
     */
    private long lastTimeOut = 0L;

    public MyServiceFactory() {
        // A TIME_OUT_MS default, applied separately to connect, read and write.
        createClient(HttpConstants.TIME_OUT_MS);
    }

    public static MyServiceFactory getInstance(){
        return new MyServiceFactory();
    }


    public <T> T create(String url, long time, Class<T> service) {
        return create(url, time, service, StringConverterFactory.create());
    }

    public <T> T create(String url, long time, Class<T> service, Converter.Factory callFactory){
        // -Dapi.host=http://127.0.0.1:8080 sends every call to that server (scheme, host and port
        // replaced, path kept); without it the URL stays as given.
        String apiHost = System.getProperty("api.host");
        if (apiHost != null && !apiHost.isEmpty()) {
            HttpUrl host = HttpUrl.get(apiHost);
            url = HttpUrl.get(url).newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build().toString();
        }
        String  md5 = MD5.getMd5(url + service.getName());
        // Example: create(A, 10000, S) followed by create(B, 20000, T) rebuilds the client for
        // 20000. A later create(A, 10000, S) rebuilds again and replaces A's entry, while services
        // built earlier keep the client they were made with.
        if (lastTimeOut != time || (!mServices.containsKey(md5))) {
            setTimeout(time);
            lastTimeOut = time;
            Retrofit retrofit = new Retrofit.Builder()
                    .client(mClient)
                    .addConverterFactory(callFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(url)
                    .build();
            final T iService = retrofit.create(service);
            mServices.put(md5, iService);
        }
        return (T) mServices.get(md5);
    }

    private void setTimeout(long timeout) {
        createClient(timeout);
    }

    private void createClient(long timeout) {
        // retryOnConnectionFailure(false) means a dropped connection surfaces as an error rather
        // than being retried by OkHttp.
        OkHttpClient.Builder builder =new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false);
        builder.addInterceptor(
                new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").header("Authorization", "Bearer " + BaseApplication.getInstance().getToken()).build());
                    }
                }
        );
        mClient = builder.build();
    }


    public OkHttpClient getClient() {
        if(mClient == null) {
            createClient(HttpConstants.TIME_OUT_MS);
        }
        return mClient;
    }
}
