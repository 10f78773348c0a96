/*
 * Tests HttpMethods against a JDK HttpServer started on the loopback interface for each test. The
 * f2f.endpoint system property points the client at that server, whose single handler records the
 * latest request's method, path, query, content type and body in seen and replies with canned
 * JSON. One test checks the form that signForm builds. Another checks a form POST round trip with
 * its parsed reply and its HTTP log line. The third checks a call that sends the session in the
 * query and a bean as JSON.
 */
package com.open.face2facecommon.basecommon;

import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.TestCommonApp;
import com.open.face2facecommon.entity.CreateSignResult;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facecommon.factory.leave.LeaveAllListBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestCommonApp.class)
public class HttpMethodsTest {
    private HttpServer server;
    /**
     * Overwritten by each request, so it describes only the latest one.
     */
    private final Map<String, String> seen = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress; backlog 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.put("method", exchange.getRequestMethod());
            seen.put("path", exchange.getRequestURI().getPath());
            seen.put("query", exchange.getRequestURI().getQuery());
            seen.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
            seen.put("body", read(exchange.getRequestBody()));
            // Only the leave-list path gets a filled data object; every other path gets status 200
            // with empty data.
            String reply = exchange.getRequestURI().getPath().endsWith("getLeaveAllList.json")
                    ? "{\"status\":200,\"time\":\"1700000000000\",\"data\":{\"checkingCount\":1,\"successCount\":0,"
                    + "\"checkingList\":[{\"identification\":5,\"name\":\"Li\",\"askForLeaveStatus\":\"CHECKING\"}]}}"
                    : "{\"status\":200,\"data\":{}}";
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The length is known, so the reply is sent fixed-length; closing the body stream ends
            // the exchange.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // No trailing slash: HttpMethods adds it.
        System.setProperty("f2f.endpoint", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing the property keeps later tests from reaching a stopped server.
        System.clearProperty("f2f.endpoint");
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // read returns -1 at end of stream, which ends the loop.
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toString("UTF-8");
    }

    private static Map<String, String> fields(FormBody body) {
        Map<String, String> map = new LinkedHashMap<>();
        // Pairs keep the form's order, and a repeated name would keep its last value.
        for (int i = 0; i < body.size(); i++) map.put(body.name(i), body.value(i));
        return map;
    }

    @Test
    public void signFormAddsTheSessionToTheCallersFields() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", "42");
        params.put("remark", null);
        Map<String, String> form = fields(HttpMethods.getInstance().signForm(params));
        assertEquals("42", form.get("userId"));
        assertEquals("7", form.get("uid"));
        assertEquals("tk", form.get("token"));
        assertEquals("3", form.get("clazzId"));
        // The null remark is dropped, so 1 caller field plus 3 session fields makes 4.
        assertEquals(4, form.size());
    }

    @Test
    public void formCallReachesTheServerAndItsAnswerIsParsed() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("askForLeaveStatus", "ALL");
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), SaveHttpLog.FILE_NAME);
        // This first call writes out anything kept earlier, and the file is then deleted, so the
        // later count and read cover only this test's call.
        SaveHttpLog.INSTANCE.saveHttpLog(RuntimeEnvironment.getApplication());
        log.delete();
        // toBlocking().first() waits for the first emission, which makes the call synchronous.
        OpenResponse<LeaveAllListBean> response = HttpMethods.getInstance(true).getCommonServerAPI()
                .getLeaveAllList(HttpMethods.getInstance().signForm(params)).toBlocking().first();

        assertEquals("POST", seen.get("method"));
        assertEquals("/common/getLeaveAllList.json", seen.get("path"));
        // The form body arrives URL-encoded and its field order follows a HashMap, so it is
        // decoded and checked with contains.
        String body = URLDecoder.decode(seen.get("body"), "UTF-8");
        assertTrue(body, body.contains("askForLeaveStatus=ALL") && body.contains("uid=7")
                && body.contains("token=tk") && body.contains("clazzId=3"));
        assertEquals(200, response.getStatus());
        assertEquals("1700000000000", response.getTime());
        LeaveAllListBean data = response.getData();
        assertEquals(1, data.getCheckingCount());
        assertEquals("Li", data.getCheckingList().get(0).getName());
        assertEquals(5L, data.getCheckingList().get(0).getIdentification());
        // getInstance(true) keeps a line per call, written out by saveHttpLog.
        assertEquals(1, SaveHttpLog.INSTANCE.saveHttpLog(RuntimeEnvironment.getApplication()));
        String line = new String(java.nio.file.Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The line holds the method, the full URL and the status code.
        assertTrue(line, line.contains("POST http://127.0.0.1:") && line.contains("/common/getLeaveAllList.json 200"));
    }

    @Test
    public void jsonCallSendsTheSessionAsQueryAndTheBeanAsJson() {
        SignDetailVo vo = new SignDetailVo();
        vo.setSignType("position");
        vo.setDistance(200);
        OpenResponse<CreateSignResult> response = HttpMethods.getInstance(true).getCommonServerAPI()
                .createSignV441("7", "tk", "3", vo).toBlocking().first();

        assertEquals("/common/createSignV441.json", seen.get("path"));
        // The session arrives as the query in uid, token, clazzId order, while the bean goes in
        // the body as JSON.
        assertEquals("uid=7&token=tk&clazzId=3", seen.get("query"));
        // startsWith allows a charset parameter after the media type.
        assertTrue(seen.get("type"), seen.get("type").startsWith("application/json"));
        assertTrue(seen.get("body"), seen.get("body").contains("\"signType\":\"position\"")
                && seen.get("body").contains("\"distance\":200"));
        assertEquals(200, response.getStatus());
    }
}
