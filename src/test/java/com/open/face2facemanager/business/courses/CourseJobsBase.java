package com.open.face2facemanager.business.courses;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.bean.UserListBean;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.utils.StrUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.CommityUtils;
import com.open.face2facemanager.utils.PreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSystemClock;
import android.os.Looper;
import java.time.Duration;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import f2fserver.F2fServer;
import okhttp3.MultipartBody;

/** Shared setup of the course, live, exam and add-menu job tests: backend, a stored login, screen helpers. */
public abstract class CourseJobsBase {

    /** Rows a test class adds to the seed before the backend starts. */
    protected void seed(JsonObject seed) {
    }

    @Before
    public void startServer() throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        seed(seed);
        String base = F2fServer.start(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)));
        System.setProperty("f2f.endpoint", base);
        TApplication.getInstance().initHttpClient();
        // the double-tap guard keeps its last tap across tests run in one JVM
        Field last = StrUtils.class.getDeclaredField("sLastClick");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @After
    public void stopServer() {
        ACTIVITIES.clear();
        F2fServer.stop();
        System.clearProperty("f2f.endpoint");
    }

    /** Signs in through the app's API and stores the session for the class as the login screens do. */
    protected void login(String username, String password, long clazzId) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("username", username).addFormDataPart("password", password).build();
        UserListBean list = HttpMethods.getInstance().getCommonServerAPI().loginNew(body).toBlocking().first().getData();
        PreferencesHelper.getInstance().saveMultiClassCount(list.getTotalMultiLiveCourseCount() + "");
        PreferencesHelper.getInstance().saveMultiClassUid(list.getLoginUserId());
        for (ClassEntity c : CommityUtils.getClzzListFromUserList(list.getUserClazzList())) {
            if (c.identification == clazzId) {
                UserBean user = CommityUtils.getClazzInUser(list.getUserClazzList(), c.userid);
                MultipartBody tb = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("userId", c.userid + "").build();
                user.setToken(TApplication.getServerAPI().getToken(tb).toBlocking().first().getData());
                TApplication.getInstance().initLoginUser(user, c);
                HashMap<String, String> m = new HashMap<>();
                m.put("version", "0");
                DBManager.updateClazzMembers(clazzId, TApplication.getServerAPI()
                        .getClazzMembers(HttpMethods.getInstance().signForm(m)).toBlocking().first().getData(), "0");
                return;
            }
        }
        throw new AssertionError("not in class " + clazzId);
    }

    /**
     * Runs the main looper until the condition holds (at most 5 s of real time). Tasks run one at a time and the
     * clock moves on between rounds, so animations that repost themselves (pull-to-refresh) come to an end.
     */
    protected static void waitFor(BooleanSupplier done) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            for (int i = 0; i < 1000 && !main.isIdle(); i++) {
                main.runOneTask();
            }
            if (done.getAsBoolean()) {
                return;
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast() + "; screen: " + texts());
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        ACTIVITIES.add(a);
        return a;
    }

    /** The intent the screen started, which must be for the expected screen. */
    protected static Intent started(Activity from, Class<?> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + next);
        }
        return next;
    }

    /** Starts the screen the given one asked for. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return open(expected, started(from, expected));
    }

    /** Hands a finished picker's result back to the screen that started it with request. */
    protected static void returnResult(Activity to, Intent request, Activity picker) {
        shadowOf(to).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Turns the wheels of the open picker to the values and confirms. */
    protected static void pick(int... values) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(popup().getContentView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        clickText(popup().getContentView(), "确定");
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Clicks the nearest clickable view around the first one showing the text. */
    protected static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            v = find(root, text, false);
        }
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** Clicks the view and lets the main looper run (bound click handlers ignore a second click until it has). */
    protected static void tap(View v) {
        v.performClick();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !main.isIdle(); i++) {
            main.runOneTask();
        }
    }

    protected static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    /** Whether a text on the screen contains the text. */
    protected static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text, false) != null;
    }

    /** The texts the resumed screen shows (for failure messages). */
    private static String texts() {
        StringBuilder sb = new StringBuilder();
        for (android.app.Activity a : ACTIVITIES) {
            sb.append(a.getClass().getSimpleName()).append(a.isFinishing() ? "(finishing)" : "").append(": ");
            collectTexts(a.getWindow().getDecorView(), sb);
            sb.append(" || ");
        }
        return sb.toString();
    }

    private static void collectTexts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    protected static View find(View v, String text) {
        return find(v, text, true);
    }

    private static View find(View v, String text, boolean exact) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && !(v instanceof android.widget.EditText)
                && (exact ? text.equals(((TextView) v).getText().toString()) : ((TextView) v).getText().toString().contains(text))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, exact);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
