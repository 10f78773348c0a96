package com.open.face2facemanager.business.resource;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.bean.UserListBean;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.cos.xml.transfer.TransferManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import f2fserver.F2fServer;
import okhttp3.MultipartBody;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared setup of the job tests: the backend replacement and a session stored as the login chain stores it. */
public abstract class ServerSessionTest {

    @Before
    public void startServer() throws Exception {
        seed("{}");
    }

    /** (Re)starts the server on seed.json plus the records of extra (JSON object of seed tables), and points the app at it. */
    protected static void seed(String extra) throws Exception {
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(extra).getAsJsonObject().entrySet()) {
            if (!all.has(e.getKey())) {
                all.add(e.getKey(), new JsonArray());
            }
            all.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
        }
        String base = F2fServer.start(new ByteArrayInputStream(all.toString().getBytes(StandardCharsets.UTF_8)));
        System.setProperty("f2f.endpoint", base);
        TransferManager.setStorageDir(F2fServer.filesDir().toFile());
        TransferManager.setBaseUrl(base + "files");
        TApplication.getInstance().initHttpClient();
    }

    @After
    public void stopServer() {
        F2fServer.stop();
        System.clearProperty("f2f.endpoint");
    }

    protected static MultipartBody form(String... kv) {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < kv.length; i += 2) {
            b.addFormDataPart(kv[i], kv[i + 1]);
        }
        return b.build();
    }

    /** Logs in by password and opens the class as TokenToMemberToEasechatActivity.getTokenSucess does. */
    protected void login(String user, String password, long clazzId) {
        UserListBean account = HttpMethods.getInstance().getCommonServerAPI()
                .loginNew(form("username", user, "password", password)).toBlocking().single().getData();
        for (UserBean bean : account.getUserClazzList()) {
            for (ClassEntity clazz : bean.getClazzs()) {
                if (clazz.identification == clazzId) {
                    bean.setToken(TApplication.getServerAPI().getToken(form("userId", String.valueOf(clazz.userid)))
                            .toBlocking().single().getData());
                    TApplication.getInstance().initLoginUser(bean, clazz);
                    return;
                }
            }
        }
        throw new AssertionError("no class " + clazzId);
    }

    protected void loginManager() {
        login("manager", "manager123", 11);
    }

    /** Runs the main looper until the condition holds (network replies arrive on it), at most 5 s. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the next activity the given one starts and runs it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] got = new Intent[1];
        waitFor(() -> (got[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertTrue(got[0].getComponent().getClassName(), got[0].getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, got[0]).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A small picture file, as the camera or album would hand over. */
    protected static File image() throws Exception {
        File file = File.createTempFile("pic", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The row of a list that shows text, after the list was laid out (waits for it). */
    protected static RecyclerView list(Activity a, int id) {
        waitFor(() -> a.findViewById(id) != null);
        return a.findViewById(id);
    }

    protected static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    protected static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the view with the id once it is on the screen (lists and pagers lay out their rows first). */
    protected static void click(Activity a, int id) {
        waitFor(() -> a.findViewById(id) != null);
        assertTrue(a.findViewById(id).performClick());
    }
}
