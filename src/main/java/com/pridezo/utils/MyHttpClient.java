/*
 * Hands out one lazily created android-async-http client, shared by every caller, with a 30-second
 * timeout and redirects followed.
 */
package com.pridezo.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * android-async-http 客户端（APK 下载用），全局一个
 */
public class MyHttpClient {
    private static Client httpClient;

    public static synchronized Client getHttpClient() {
        if (httpClient == null) {
            httpClient = new Client();
        }
        return httpClient;
    }

    public static class Client extends AsyncHttpClient {

        Client() {
            // 30 * 1000 = 30,000 ms, applied to both the connection and the socket response
            // timeouts.
            setTimeout(30 * 1000);
            setEnableRedirects(true);
        }

        public RequestHandle sendGet(Context context, String url, ResponseHandlerInterface responseHandler) {
            // Tying the request to a Context allows the client's cancelRequests(context, ...) to
            // cancel it along with that page's other requests.
            return get(context, url, responseHandler);
        }
    }
}
