package com.open.face2facemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.face2facelibrary.base.im.TimImUtils;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.ClazzMemberBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.bean.UserListBean;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.StrUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.main.SplashActivity;
import com.open.face2facemanager.utils.CommityUtils;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.imsdk.v2.TimHub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import f2fserver.F2fServer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import okhttp3.MultipartBody;
import rx.Observable;

/**
 * The session base of the job tests: before each test it starts the backend replacement (stubs/server/seed.json
 * plus the rows the test class adds) and logs the class manager into class 11 as the login chain stores it;
 * the helpers go through the screens and run the main looper while the network answers on other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    /** Seeded phones: the class manager (classes 11 and 12) and the professor (class 11). */
    protected static final String MANAGER = "13800000001", PROFESSOR = "13800000002";
    protected static final long CLAZZ = 11;
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    /** Rows a test class adds to the seed before the backend starts (what students did in their own app). */
    protected void seed(JsonObject seed) {
    }

    @Before
    public void startServer() throws Exception {
        // One JVM runs the class's tests while the fake clock restarts: the double-tap guard keeps its last tap,
        // ButterKnife turns clicks off until a posted runnable turns them on, which a cleared looper never runs,
        // and a merged-class course leaves the app on that class's account.
        TApplication.fromMultiClass = false;
        Field lastClick = StrUtils.class.getDeclaredField("sLastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        TimHub.get().reset();
        startServer(seed -> seed(seed));
        loginManager();
    }

    @After
    public void stopServer() {
        ACTIVITIES.clear();
        F2fServer.stop();
        System.clearProperty("f2f.endpoint");
    }

    /** (Re)starts the backend replacement with the seed file as changed by edit, and points the app and the storage stand-in at it. */
    protected static void startServer(Consumer<JsonObject> edit) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        String base = F2fServer.start(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)));
        System.setProperty("f2f.endpoint", base);
        TransferManager.setStorageDir(F2fServer.filesDir().toFile());
        TransferManager.setBaseUrl(base + "files");
        TApplication.getInstance().initHttpClient();
    }

    /** (Re)starts the server on seed.json plus the records of extra (a JSON object of seed tables). */
    protected static void seed(String extra) throws Exception {
        startServer(all -> {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(extra).getAsJsonObject().entrySet()) {
                if (!all.has(e.getKey())) {
                    all.add(e.getKey(), new JsonArray());
                }
                all.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
            }
        });
    }

    /**
     * Logs in by username and password and opens the class as TokenToMemberToEasechatActivity does: the session
     * with its class token, the IM login and the member cache.
     */
    protected static UserBean login(String username, String password, long clazzId) {
        UserListBean list = data(HttpMethods.getInstance().getCommonServerAPI().loginNew(plain("username", username, "password", password)));
        PreferencesHelper.getInstance().saveMultiClassCount(list.getTotalMultiLiveCourseCount() + "");
        PreferencesHelper.getInstance().saveMultiClassUid(list.getLoginUserId());
        for (ClassEntity c : CommityUtils.getClzzListFromUserList(list.getUserClazzList())) {
            if (c.identification == clazzId) {
                UserBean user = CommityUtils.getClazzInUser(list.getUserClazzList(), c.userid);
                user.setToken(data(TApplication.getServerAPI().getToken(plain("userId", String.valueOf(c.userid)))));
                TApplication.getInstance().initLoginUser(user, c);
                PreferencesHelper.getInstance().putImLoginUsername(user.imId + "");
                PreferencesHelper.getInstance().putImSig(user.imSig + "");
                TimImUtils.INSTANCE.loginTim(user.imId, user.imSig, null, null);
                waitFor(() -> user.imId.equals(TimImUtils.INSTANCE.getLoginUserId()));
                syncMembers();
                return user;
            }
        }
        throw new AssertionError(username + " is not in class " + clazzId);
    }

    /** Logs in and opens class 11. */
    protected static UserBean login(String username, String password) {
        return login(username, password, CLAZZ);
    }

    protected static UserBean loginManager() {
        return login("manager", "manager123", CLAZZ);
    }

    /** Brings the local member cache of the session's class up to the server's list, as the login chain does. */
    protected static void syncMembers() {
        Map<String, String> p = new HashMap<>();
        long clazz = TApplication.getInstance().getClazzId();
        p.put("version", String.valueOf(DBManager.getMemberVersion(clazz)));
        ClazzMemberBean members = data(TApplication.getServerAPI().getClazzMembers(HttpMethods.getInstance().signForm(p)));
        DBManager.updateClazzMembers(clazz, members, DateUtil.getTime4Millions());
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
        List<String> all = new ArrayList<>(Arrays.asList(pairs));
        for (Map.Entry<String, String> e : HttpMethods.sessionParams().entrySet()) {
            all.add(e.getKey());
            all.add(e.getValue());
        }
        return plain(all.toArray(new String[0]));
    }

    /** A multipart form of the session (uid, token, clazzId) and the fields, as the app's multipart requests send it. */
    protected static MultipartBody session(String... fields) {
        TApplication app = TApplication.getInstance();
        List<String> all = new ArrayList<>(Arrays.asList("uid", app.getUid(), "token", app.getToken(), "clazzId", app.getClassId()));
        all.addAll(Arrays.asList(fields));
        return plain(all.toArray(new String[0]));
    }

    protected static <T> T data(Observable<OpenResponse<T>> call) {
        OpenResponse<T> r = call.toBlocking().first();
        assertEquals(r.getMessage(), 200, r.getStatus());
        return r.getData();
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
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast() + "; screens: " + screenTexts());
    }

    protected static void await(BooleanSupplier done) {
        waitFor(done);
    }

    protected static void waitUntil(BooleanSupplier done) {
        waitFor(done);
    }

    /** Runs the main looper while the network threads answer, without moving the clock. */
    protected static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until nothing is due any more (a pull-to-refresh scroll has ended), at most 5 s. */
    protected static void settle() {
        waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Starts the screen with its pull-to-refresh animations off, as UI tests run. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = Robolectric.buildActivity(screen, intent == null ? new Intent() : intent).setup().get();
        PtrFrameLayout ptr = first(a.getWindow().getDecorView(), PtrFrameLayout.class);
        if (ptr != null) {
            ptr.setDurationToClose(0);
            ptr.setDurationToCloseHeader(0);
        }
        ACTIVITIES.add(a);
        return a;
    }

    /** Starts the screen an intent names, as the system would, and lets its first answers arrive. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            T activity = open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
            idle(1000);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher as a new user meets it (the session the base opened is ended first), then the screen it sends the user to. */
    protected static <T extends Activity> T launch() {
        if (PreferencesHelper.getInstance().isLogin()) {
            TApplication.getInstance().exit();
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return open(shadowOf(splash).getNextStartedActivity());
    }

    /** On the login screen: types the phone, asks for the SMS code and returns the code the server sent. */
    protected static String requestCode(Activity login, String phone) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.btn_getcode).performClick();
        waitFor(() -> F2fServer.sentSms(phone) != null);
        return F2fServer.sentSms(phone);
    }

    /** On the login screen: types the code, agrees to the policy and taps login. */
    protected static void submitCode(Activity login, String code) {
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.protocolCheckBox).performClick();
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Taps the class of that name in a class list. */
    protected static void choose(Activity switchClass, String className) {
        RecyclerView list = switchClass.findViewById(R.id.class_list);
        BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (className.equals(((ClassEntity) adapter.getData().get(i)).name)) {
                list.scrollToPosition(i);
                idle(100);
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no class " + className);
    }

    /** Splash → login by phone and SMS code → (class choice) → the main screen. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T loginToMain(String phone, String className) {
        Activity login = launch();
        submitCode(login, requestCode(login, phone));
        Activity next = open(next(login));
        if (className != null) {
            choose(next, className);
            next = open(next(next));
        }
        return (T) next;
    }

    /** Waits (at most 5 s) for the screen to start another one. */
    protected static Intent next(Activity a) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(a).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Waits for the next activity the screen starts. */
    protected static Intent nextStarted(Activity a) {
        return next(a);
    }

    /** Waits for the next activity the given one starts, which must be of the type, and runs it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent got = next(from);
        assertTrue(got.getComponent().getClassName(), got.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, got).setup().get();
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

    /** A course discussion group "Fractions talk" on course 301 with its topic, made as the manager's form makes it. */
    protected static com.face2facelibrary.factory.bean.ActivityBean createDiscussion() {
        com.open.face2facecommon.homework.HomeworkRequest d = new com.open.face2facecommon.homework.HomeworkRequest();
        d.setType("DISCUSS");
        d.setTitle("Fractions talk");
        d.setContent("Pictures or numbers?");
        d.setCourseId("301");
        TApplication app = TApplication.getInstance();
        return HttpMethods.getInstance().getCommonServerAPI().questionSectionCreate(Long.parseLong(app.getUid()), app.getToken(), CLAZZ, d)
                .toBlocking().first().getData();
    }

    /** T0 course centre (the home tab's courses) → the course of that name, as the library's course screens open it. */
    protected static com.open.face2facecommon.course.CourseDetailActivity courseDetail(String name) {
        com.open.face2facemanager.business.main.MainActivity main = open(com.open.face2facemanager.business.main.MainActivity.class, new Intent());
        waitFor(() -> main.getALLCourses() != null && !main.getALLCourses().isEmpty());
        tap(main.findViewById(R.id.courseLayout));
        com.open.face2facecommon.course.CourseMainActivity centre = follow(main, com.open.face2facecommon.course.CourseMainActivity.class);
        waitFor(() -> shows(centre, name));
        clickText(centre, name);
        return follow(centre, com.open.face2facecommon.course.CourseDetailActivity.class);
    }

    /** Starts the screen the given one asked for. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return open(expected, started(from, expected));
    }

    /** Clicks a view of the activity and returns the activity it starts, created as the system would. */
    protected static <T extends Activity> T clickTo(Activity from, int viewId, Class<T> target) {
        from.findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(target, next).setup().get();
    }

    /** Hands a finished picker's result back to the screen that started it with request. */
    protected static void returnResult(Activity to, Intent request, Activity picker) {
        shadowOf(to).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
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

    /** Picks a reason (and a score, if given) in the latest choice dialog and confirms it. */
    protected static void addMarks(String reason, String score) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        View root = d.getWindow().getDecorView();
        text(root, reason).performClick();
        if (score != null) {
            text(root, score).performClick();
        }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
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

    protected static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    /** Clicks the view and lets the main looper run (bound click handlers ignore a second click until it has). */
    protected static void tap(View v) {
        v.performClick();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !main.isIdle(); i++) {
            main.runOneTask();
        }
    }

    /** Clicks the view with the id once it is on the screen (lists and pagers lay out their rows first). */
    protected static void click(Activity a, int id) {
        waitFor(() -> a.findViewById(id) != null);
        assertTrue(a.findViewById(id).performClick());
    }

    /** Whether a visible text on the screen contains the text. */
    protected static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text, false) != null;
    }

    /** Whether a text under v contains the text. */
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

    protected static View find(View v, String text) {
        return find(v, text, true);
    }

    private static View find(View v, String text, boolean exact) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && !(v instanceof EditText)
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

    /** The first view under root whose text equals s (shown or not), or null. */
    protected static TextView text(View root, String s) {
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), s);
                if (t != null) {
                    return t;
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

    /** The texts of the screens the test opened (for failure messages). */
    private static String screenTexts() {
        StringBuilder sb = new StringBuilder();
        for (Activity a : ACTIVITIES) {
            sb.append(a.getClass().getSimpleName()).append(a.isFinishing() ? "(finishing)" : "").append(": ")
                    .append(texts(a.getWindow().getDecorView())).append(" || ");
        }
        return sb.toString();
    }

    /** Waits until the screen shows the text s and returns its view. */
    protected static TextView shown(Activity a, String s) {
        TextView[] t = new TextView[1];
        try {
            waitFor(() -> (t[0] = text(a.getWindow().getDecorView(), s)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("\"" + s + "\" not shown; " + e.getMessage() + "; shown: " + texts(a.getWindow().getDecorView()));
        }
        return t[0];
    }

    /** The list row (a RecyclerView or ListView item) that shows the text s. */
    protected static View row(Activity a, String s) {
        View v = shown(a, s);
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The row of a laid-out list that shows text (waits for it). */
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

    /** The list with the id, once the screen has laid it out (waits for it). */
    protected static RecyclerView list(Activity a, int id) {
        waitFor(() -> a.findViewById(id) != null);
        return a.findViewById(id);
    }

    /** A small picture file, as the camera or album would hand over. */
    protected static File image() throws Exception {
        File file = File.createTempFile("pic", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
