/*
 * Feeds hand-built OpenResponse envelopes and a network exception to NetCallBack, NetCompleteBack
 * and BaseToastNetError. Each outcome is observed three ways. seen holds what the callbacks
 * received, ShadowToast gives the latest toast text, and LibTestApp.calls lists the app actions
 * the library triggered.
 */
package com.face2facelibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.face2facelibrary.LibTestApp;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/** How an OpenResponse is judged: success, failure message, expired login, maintenance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LibTestApp.class)
public class ResponseJudgingTest {
    private final List<String> seen = new ArrayList<>();

    /**
     * Writes a missing message or data as the JSON literal null so Gson leaves the field null.
     * Values are quoted without escaping, so test strings must not contain a double quote or
     * backslash.
     */
    private static OpenResponse<String> response(int status, String message, String data) {
        String json = "{\"status\":" + status + ",\"message\":" + (message == null ? "null" : "\"" + message + "\"")
                + ",\"data\":" + (data == null ? "null" : "\"" + data + "\"") + "}";
        return new Gson().fromJson(json, new TypeToken<OpenResponse<String>>() {
        }.getType());
    }

    private NetCallBack<String, String> callBack() {
        return new NetCallBack<String, String>() {
            @Override
            public void callBack(String view, String data) {
                seen.add("data:" + data);
            }

            @Override
            public void callBackServerError(String view, OpenResponse<String> r) {
                // Calling super keeps the library's own handling of the failure, such as the toast
                // checked below, before the status is recorded.
                super.callBackServerError(view, r);
                seen.add("error:" + r.getStatus());
            }
        };
    }

    private LibTestApp app() {
        return (LibTestApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void successGoesToTheCallback() {
        callBack().call("v", response(200, null, "hello"));
        assertEquals(List.of("data:hello"), seen);
        // A 200 response triggers no app action.
        assertTrue(app().calls.isEmpty());
    }

    @Test
    public void aFailureShowsItsMessage() {
        callBack().call("v", response(500, "参数错误", null));
        assertEquals(List.of("error:500"), seen);
        // Status 500 reaches callBackServerError, and the server's message is shown as the toast.
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        assertTrue(app().calls.isEmpty());
    }

    @Test
    public void anExpiredLoginEndsTheSessionAndOpensLogin() {
        callBack().call("v", response(OpenResponse.STATUS_LOGIN_EXPIRED, "登录已过期", null));
        // The expected error:401 shows STATUS_LOGIN_EXPIRED is 401. The session is exited before
        // login opens, and callBackServerError is still reached.
        assertEquals(List.of("exit", "startLogin"), app().calls);
        assertEquals(List.of("error:401"), seen);
    }

    @Test
    public void maintenanceOpensTheMaintenanceScreenWithTheMessage() {
        callBack().call("v", response(OpenResponse.STATUS_MAINTENANCE, "系统维护至10点", null));
        // The server's maintenance text is passed to startWeiHu unchanged.
        assertEquals(List.of("startWeiHu:系统维护至10点"), app().calls);
    }

    @Test
    public void completeBackSeesTheWholeSuccessfulEnvelope() {
        // NetCompleteBack receives the whole envelope rather than only data, so getData reads done
        // from it.
        new NetCompleteBack<String>() {
            @Override
            public void onComplete(String view, OpenResponse response) {
                seen.add("complete:" + response.getData());
            }
        }.call("v", response(200, null, "done"));
        assertEquals(List.of("complete:done"), seen);
    }

    @Test
    public void aNetworkErrorIsToldAsSuch() {
        // An UnknownHostException, a failure to resolve the host name, is shown as the fixed
        // network-failure text rather than its own message x.
        new BaseToastNetError<String>().call("v", new UnknownHostException("x"));
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
