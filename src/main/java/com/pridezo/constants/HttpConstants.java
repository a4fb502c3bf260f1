/*
 * Server base addresses, page addresses built from them, request timeouts in milliseconds and
 * backend result codes.
 */
package com.pridezo.constants;

public class HttpConstants {
    public static final String HTTP_HOST = "https://supplierbff.example/";
    public static final String HOST_PC = "https://pc.example/";

    public static final String HOST_BS = "https://bs.example/bapp/";
    public static final String AGREE_URL = HOST_PC + "static-html/agreement.html";
    public static final String PRIVACY_AGREEMENT = HOST_PC + "static-html/protection.html";

    /**
     * Ordinary requests time out after 15 seconds, while downloads get 60 seconds.
     */
    public final static int TIME_OUT_MS = 15 * 1000;

    public final static int DOWNLOAD_TIME_OUT_MS = 60 * 1000;

    public interface Paths {

    }

    public static final class ResultType {
        /**
         * Result codes are strings compared by equality. The integer codes below form a separate,
         * negative set.
         */
        public static final String SUCCESS = "K-000000";//成功
        public static final String NO_PERMISSION = "K-999998"; //没有权限
        public static final String ACCOUNTS_DISABLED = "K-000005"; //账号禁用
        public static final String APP_VERSION_SUCCESS = "200";//app版本成功

        public static final int REPEAT_REQUEST = -3; //重复提交
        public static final int EXCEPTION = -2;
        public static final int VOLLEY_EXCEPTION = -1;
    }

    public static class RequestUtils {

    }


}
