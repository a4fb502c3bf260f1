/*
 * Checks CommonLibModel's detail and share requests end to end. Each request gets a Result
 * listener, and the main looper runs until onCompleted fires; then the captured success body or
 * failure code and message are checked. One test logs in at the stub server and reads real
 * answers. The other points api.host at a closed port and then at a server answering HTML, to see
 * how connection and parse failures are reported.
 */
package com.pridezo.api;

import com.pridezo.BaseApplication;
import com.pridezo.TestSupport;
import com.pridezo.bean.UserBean;
import com.pridezo.business.api.AppModel;
import com.pridezo.network.rxrequest.RequestListener;
import com.pridezo.utils.JsonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.function.Consumer;

import stubserver.StubServer;

import static com.pridezo.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** CommonLibModel's calls through RequestManager/MySubscriber, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class CommonLibModelTest {

    @Test
    public void fetchDetailAndShareDeliverTheServersAnswer() throws Exception {
        StubServer server = TestSupport.server();
        // The token from the login answer is stored on the application before the detail and share
        // calls are made.
        Result login = call(l -> AppModel.getInstance().login("test", "13800000001", "abc12345", l));
        BaseApplication.getInstance().setToken(JsonUtils.object(login.success, UserBean.class).token);

        JSONObject detail = new JSONObject(call(l -> CommonLibModel.getInstance().fetchDetail("test", "G1002", l)).success);
        assertEquals("赣南脐橙", detail.getString("skuName"));
        // Picture URLs are expected to be absolute and start with the stub server's base URL.
        assertTrue(detail.getString("pic").startsWith(server.baseUrl() + "/"));
        JSONObject share = new JSONObject(call(l -> CommonLibModel.getInstance().fetchShare("test", "G1002", l)).success);
        assertEquals("G1002", share.getString("skuId"));
        assertTrue(share.getString("title").contains("赣南脐橙"));

        // An unknown SKU arrives through requestFail, carrying the server's message.
        Result unknown = call(l -> CommonLibModel.getInstance().fetchDetail("test", "NO-SUCH-SKU", l));
        assertEquals("商品不存在", unknown.failMsg);
    }

    @Test
    public void refusedConnectionAndNonJsonBodyComeBackAsReadableFailures() throws Exception {
        int closedPort;
        // Binding port 0 and then closing the socket gives a port nothing listens on, so the first
        // request meets a refused connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // A JDK HttpServer that answers every path with status 200 and an HTML page, so the
        // transport succeeds but the body is not JSON.
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        html.createContext("/", exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        html.start();
        Result r, page;
        try {
            // Each call is made with api.host set to a different target.
            System.setProperty("api.host", "http://127.0.0.1:" + closedPort);
            r = call(l -> CommonLibModel.getInstance().fetchShare("test", "G1001", l));
            System.setProperty("api.host", "http://127.0.0.1:" + html.getAddress().getPort());
            page = call(l -> CommonLibModel.getInstance().fetchShare("test", "G1001", l));
        } finally {
            html.stop(0);
            // Runs even if a call timed out, so api.host points back at the stub server for the
            // tests that follow.
            TestSupport.server();
        }
        assertNull(r.success);
        // The refused connection reports code -1 with the network message, while the HTML page
        // reports the parse-error message; neither delivers a success body.
        assertEquals("-1", r.failCode);
        assertEquals("网络连接失败，请检查网络设置", r.failMsg);
        assertNull(page.success);
        assertEquals("数据解析错误", page.failMsg);
    }

    /** Starts a request and runs the main looper until its listener has completed. */
    private static Result call(Consumer<RequestListener> request) {
        Result r = new Result();
        request.accept(r);
        // waitFor idles the main looper between 20 ms sleeps so posted callbacks are delivered,
        // and fails after 500 polls.
        waitFor(() -> r.done);
        return r;
    }

    /**
     * Records the success body or the failure code and message; done is set only by onCompleted,
     * which marks the request as finished.
     */
    private static class Result implements RequestListener {
        String success, failCode, failMsg;
        boolean done;

        @Override
        public void requestSuccess(String apiUrl, String res, String msg) {
            success = res;
        }

        @Override
        public void requestFail(String apiUrl, String params, String code, String msg) {
            failCode = code;
            failMsg = msg;
        }

        @Override
        public void onCompleted(String apiUrl) {
            done = true;
        }
    }
}
