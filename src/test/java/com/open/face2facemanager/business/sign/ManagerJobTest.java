package com.open.face2facemanager.business.sign;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import f2fserver.F2fServer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import okhttp3.MultipartBody;

/** Shared setup of the sign, leave, notice and circle job tests: the backend replacement and the class manager logged into class 11. */
public abstract class ManagerJobTest {
    @Before
    public void logIn() throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        seed(seed);
        String base = F2fServer.start(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)));
        System.setProperty("f2f.endpoint", base);
        TApplication app = TApplication.getInstance();
        app.initHttpClient();
        UserBean user = HttpMethods.getInstance().getCommonServerAPI().loginNew(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("username", "manager").addFormDataPart("password", "manager123").build()).toBlocking().first().getData().getUserClazzList().get(0);
        ClassEntity clazz = null;
        for (ClassEntity c : user.getClazzs()) {
            if (c.identification == 11) {
                clazz = c;
            }
        }
        user.setToken(TApplication.getServerAPI().getToken(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userId", String.valueOf(user.getIdentification())).build()).toBlocking().first().getData());
        app.initLoginUser(user, clazz);
    }

    /** Adds what students did in their own app (the manager's app only reads it). */
    protected void seed(JsonObject seed) {
    }

    @After
    public void stopServer() {
        F2fServer.stop();
        System.clearProperty("f2f.endpoint");
    }

    /** A multipart form of the fields and the session (uid, token, clazzId), as the app's multipart requests send it. */
    protected static MultipartBody session(String... fields) {
        TApplication app = TApplication.getInstance();
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("uid", app.getUid())
                .addFormDataPart("token", app.getToken()).addFormDataPart("clazzId", app.getClassId());
        for (int i = 0; i < fields.length; i += 2) {
            b.addFormDataPart(fields[i], fields[i + 1]);
        }
        return b.build();
    }

    /** The first view under root showing exactly this text (a visible one). */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText())) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The first view of the type under root. */
    protected static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T v = first(((ViewGroup) root).getChildAt(i), type);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Starts the screen with its pull-to-refresh animations off, as UI tests run (their scroller reposts itself while the test clock stands still). */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent == null ? new Intent() : intent).setup().get();
        PtrFrameLayout ptr = first(a.getWindow().getDecorView(), PtrFrameLayout.class);
        if (ptr != null) {
            ptr.setDurationToClose(0);
            ptr.setDurationToCloseHeader(0);
        }
        return a;
    }

    /** Runs the main looper until the condition holds (the network answers on other threads), moving the clock on so frames are drawn, for at most 5 s. */
    protected void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }
}
