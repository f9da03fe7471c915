/*
 * Checks how requests treat the server's answer. A local HTTP server returns whatever text a test
 * put in answer, encrypted with TokenCodec, and the app is pointed at it through the txd.api.url
 * property. check sends a version request through Host.send and splits what comes back into the
 * payload or the ApiException. Each test then asserts the resulting code and the toast shown.
 */
package com.dl.bckj.txd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dl.bckj.txd.apihandler.CheckVersionRequest;
import com.dl.bckj.txd.apihandler.ProvinceListRequest;
import com.dl.bckj.txd.bean.Province;
import com.dl.bckj.txd.bean.Version;
import com.dl.bckj.txd.error.ApiException;
import com.dl.bckj.txd.error.ErrorCode;
import com.dl.bckj.txd.util.TokenCodec;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The envelope every request rests on, against a server that answers a given text. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {
    private HttpServer server;
    /**
     * Read by the server's handler on each request, so it must be set before the request is sent.
     */
    private String answer;
    private Object result;
    private ApiException error;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Every answer, even text that is not JSON, is encrypted as the app expects, so only
            // the decrypted content differs between tests.
            byte[] body = TokenCodec.encryptText(answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("txd.api.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
        Host.closeAll();
    }

    private void check(String text) {
        answer = text;
        Object got = Host.send(new CheckVersionRequest());
        // Host.send hands back either the payload or the ApiException, so exactly one of result
        // and error is set per call.
        result = got instanceof ApiException ? null : got;
        error = got instanceof ApiException ? (ApiException) got : null;
    }

    @Test
    public void successCodeGivesThePayload() {
        check("{\"resultInfo\":{\"code\":10001,\"msg\":\"ok\"},\"version\":{\"vNum\":\"1.2\",\"isUpdate\":1}}");
        assertEquals("1.2", ((Version) result).getvNum());
        assertNull(error);
    }

    @Test
    public void refusalShowsTheServersMessage() {
        // The code arrives as a string here yet is read as the number 10002, and the server's msg
        // becomes the toast.
        check("{\"resultInfo\":{\"code\":\"10002\",\"msg\":\"暂不支持\"}}");
        assertEquals(10002, error.getCode().intValue());
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answerWithoutResultInfoIsADataError() {
        check("{\"version\":{\"vNum\":\"1.2\"}}");
        assertEquals(ErrorCode.DATA_ERROR, error.getCode());
        assertNull(result);
        // A missing resultInfo fails with DATA_ERROR but, unlike text that is not JSON, raises no
        // toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answerThatIsNotJsonIsADataError() {
        check("<html>502 Bad Gateway</html>");
        assertEquals(ErrorCode.DATA_ERROR, error.getCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_data_err),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nullFieldDoesNotStopTheProvinceList() {
        // updateTime is null, and the provinces after it must still be read.
        answer = "{\"resultInfo\":{\"code\":10001,\"msg\":\"ok\"},\"updateTime\":null,"
                + "\"province\":[{\"provinceName\":\"湖北省\"},{\"provinceName\":\"湖南省\"}]}";
        List<?> provinces = (List<?>) Host.send(new ProvinceListRequest());
        assertEquals("湖南省", ((Province) provinces.get(1)).getProvinceName());
    }

    @Test
    public void refusedConnectionIsANetworkError() {
        // With the server stopped the connection is refused, so the request fails before any
        // answer is read.
        server.stop(0);
        check("");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_connect_server_err),
                ShadowToast.getTextOfLatestToast());
        assertEquals("NetworkError", error.getMessage());
    }
}
