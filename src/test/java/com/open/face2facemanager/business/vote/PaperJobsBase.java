package com.open.face2facemanager.business.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.bean.UserListBean;
import com.face2facelibrary.factory.cache.DBManager;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import f2fserver.F2fServer;
import okhttp3.MultipartBody;
import rx.Observable;

/** Shared setup of the paper and homework job tests: the backend replacement and a class manager signed in to class 11. */
@RunWith(RobolectricTestRunner.class)
public abstract class PaperJobsBase {
    protected static final long CLAZZ = 11;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("f2f.endpoint", F2fServer.start("stubs/server/seed.json"));
    }

    @AfterClass
    public static void stopServer() {
        F2fServer.stop();
        System.clearProperty("f2f.endpoint");
    }

    /** Signs in as the class manager and keeps the session and member cache as the login screens do. */
    @Before
    public void signIn() throws Exception {
        // Robolectric restarts the clock for each test but keeps the library's last-click time.
        java.lang.reflect.Field lastClick = com.face2facelibrary.utils.StrUtils.class.getDeclaredField("sLastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        ClassEntity[] clazz = new ClassEntity[1];
        UserBean user = account("manager", "manager123", clazz);
        TApplication.getInstance().initLoginUser(user, clazz[0]);
        HashMap<String, String> version = new HashMap<>();
        version.put("version", "0");
        DBManager.updateClazzMembers(CLAZZ, data(TApplication.getServerAPI().getClazzMembers(HttpMethods.getInstance().signForm(version))), "0");
    }

    /** Logs in by name and password and returns the account's user in class 11 with its class token. */
    protected static UserBean account(String name, String password, ClassEntity[] clazz) {
        UserListBean list = data(HttpMethods.getInstance().getCommonServerAPI().loginNew(plain("username", name, "password", password)));
        for (UserBean user : list.getUserClazzList()) {
            for (ClassEntity c : user.getClazzs()) {
                if (c.identification == CLAZZ) {
                    user.setToken(data(TApplication.getServerAPI().getToken(plain("userId", String.valueOf(c.userid)))));
                    clazz[0] = c;
                    return user;
                }
            }
        }
        throw new AssertionError(name + " is not in class " + CLAZZ);
    }

    /** What a student does in the student app: submits an answer to a homework. */
    protected static void submitHomework(long activityId, String student, String content) {
        ClassEntity[] c = new ClassEntity[1];
        UserBean u = account(student, "stu123", c);
        data(TApplication.getServerAPI().writeHomework(plain("uid", String.valueOf(c[0].userid), "token", u.getToken(),
                "clazzId", String.valueOf(CLAZZ), "activityId", String.valueOf(activityId), "content", content)));
    }

    protected static List<CoursesBean> courses() {
        return data(TApplication.getServerAPI().getCourseAllList(form()));
    }

    protected static MultipartBody plain(String... pairs) {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < pairs.length; i += 2) {
            b.addFormDataPart(pairs[i], pairs[i + 1]);
        }
        return b.build();
    }

    /** A form with the given name/value pairs plus the session's uid, token and clazzId. */
    protected static MultipartBody form(String... pairs) {
        List<String> all = new ArrayList<>(java.util.Arrays.asList(pairs));
        for (Map.Entry<String, String> e : HttpMethods.sessionParams().entrySet()) {
            all.add(e.getKey());
            all.add(e.getValue());
        }
        return plain(all.toArray(new String[0]));
    }

    protected static <T> T data(Observable<OpenResponse<T>> call) {
        OpenResponse<T> r = call.toBlocking().first();
        assertEquals(r.getMessage(), 200, r.getStatus());
        return r.getData();
    }

    /** Runs the main looper until the condition holds (network replies arrive on io threads), at most 5 s. */
    protected static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /** The texts of all shown TextViews under root. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView && root.isShown()) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first visible view under root whose text is exactly text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount() && root.getVisibility() == View.VISIBLE; i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
