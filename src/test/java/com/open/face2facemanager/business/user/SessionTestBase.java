package com.open.face2facemanager.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.bean.UserListBean;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.CommityUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import butterknife.internal.DebouncingOnClickListener;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import f2fserver.F2fServer;
import okhttp3.MultipartBody;

/** Starts the backend replacement and opens a session the way the login chain stores it (user + class + token). */
public abstract class SessionTestBase {

    @Before
    public void startServer() throws Exception {
        // ButterKnife ignores clicks until a posted runnable re-enables them; a test that ended
        // before the main looper ran it (the looper is cleared between tests) would leave them off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        startServer(seed -> { });
    }

    /** (Re)starts the backend replacement with the seed file as changed by edit, and points the app at it. */
    protected static void startServer(Consumer<JsonObject> edit) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        System.setProperty("f2f.endpoint", F2fServer.start(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8))));
        TApplication.getInstance().initHttpClient();
    }

    @After
    public void stopServer() {
        ShadowLooper.idleMainLooper();
        F2fServer.stop();
        System.clearProperty("f2f.endpoint");
    }

    /** Logs in with username/password and opens the given class as TokenToMemberToEasechatActivity.getTokenSucess does. */
    protected UserBean login(String username, String password, long clazzId) {
        OpenResponse<UserListBean> r = HttpMethods.getInstance().getCommonServerAPI().loginNew(new MultipartBody.Builder()
                .addFormDataPart("username", username).addFormDataPart("password", password).build()).toBlocking().first();
        for (ClassEntity c : CommityUtils.getClzzListFromUserList(r.getData().getUserClazzList())) {
            if (c.identification == clazzId) {
                UserBean user = CommityUtils.getClazzInUser(r.getData().getUserClazzList(), c.userid);
                String token = TApplication.getServerAPI().getToken(new MultipartBody.Builder()
                        .addFormDataPart("userId", String.valueOf(user.getIdentification())).build()).toBlocking().first().getData();
                user.setToken(token);
                TApplication.getInstance().initLoginUser(user, c);
                return user;
            }
        }
        throw new AssertionError("no class " + clazzId);
    }

    protected UserBean loginManager() {
        return login("manager", "manager123", 11);
    }

    /** Runs the main looper until the condition holds (at most 5 s). */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Clicks a view of the activity and returns the activity it starts, created as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T clickTo(Activity from, int viewId, Class<T> target) {
        View v = from.findViewById(viewId);
        v.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(target, next).setup().get();
    }
}
