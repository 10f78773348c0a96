package com.open.face2facemanager.business.member;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.base.im.TimImUtils;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.ClazzMemberBean;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.bean.UserListBean;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.utils.RsaTools;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.CommityUtils;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.tencent.imsdk.v2.TimHub;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import f2fserver.F2fServer;
import okhttp3.MultipartBody;

/**
 * Shared setup of the member, chat, points, groups and roll-call job tests: the backend replacement
 * on 127.0.0.1 and the class manager logged into class 11, stored as the login chain stores it
 * (TokenToMemberToEasechatActivity.getTokenSucess / loadClazzMemberListSucess / loginTim).
 */
public abstract class MemberJobsBase {
    protected static final long CLAZZ = 11;

    @Before
    public void startBackend() throws Exception {
        // A new process: the fake clock restarts for each test, so the last-click time must too,
        // and ButterKnife's click debouncer must not wait for a re-enable the last test dropped.
        Field lastClick = StrUtils.class.getDeclaredField("sLastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        System.setProperty("f2f.endpoint", F2fServer.start("stubs/server/seed.json"));
        TApplication.getInstance().initHttpClient();
        TimHub.get().reset();
        login("manager", "manager123");
        syncMembers();
    }

    @After
    public void stopBackend() {
        F2fServer.stop();
    }

    /** Logs in with username and password and opens class 11, as the login screens do. */
    protected static UserBean login(String username, String password) {
        UserListBean list = HttpMethods.getInstance().getCommonServerAPI().loginEncrypted(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("username", username)
                .addFormDataPart("encryptedPassword", RsaTools.encryptRSA(password)).build()).toBlocking().first().getData();
        for (ClassEntity clazz : CommityUtils.getClzzListFromUserList(list.getUserClazzList())) {
            if (clazz.identification == CLAZZ) {
                UserBean user = CommityUtils.getClazzInUser(list.getUserClazzList(), clazz.userid);
                user.setToken(TApplication.getServerAPI().getToken(new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("userId", String.valueOf(clazz.userid)).build()).toBlocking().first().getData());
                TApplication.getInstance().initLoginUser(user, clazz);
                PreferencesHelper.getInstance().putImLoginUsername(user.imId + "");
                PreferencesHelper.getInstance().putImSig(user.imSig + "");
                TimImUtils.INSTANCE.loginTim(user.imId, user.imSig, null, null);
                waitFor(() -> user.imId.equals(TimImUtils.INSTANCE.getLoginUserId()));
                return user;
            }
        }
        throw new AssertionError(username + " is not in class " + CLAZZ);
    }

    /** Brings the local member cache up to the server's list, as the login chain does. */
    protected static void syncMembers() {
        Map<String, String> p = new HashMap<>();
        p.put("version", String.valueOf(DBManager.getMemberVersion(CLAZZ)));
        ClazzMemberBean members = TApplication.getServerAPI().getClazzMembers(HttpMethods.getInstance().signForm(p)).toBlocking().first().getData();
        DBManager.updateClazzMembers(CLAZZ, members, DateUtil.getTime4Millions());
    }

    /** Runs the main looper until the condition holds (network replies arrive on io threads), at most 5 s. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            // Task by task, with the clock moving on: scrollers repost themselves until their time is up.
            for (int i = 0; i < 200 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The first view under root whose text equals s, or null. */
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

    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The list row (a RecyclerView or ListView item) that shows the text s. */
    protected static View row(Activity a, String s) {
        View v = shown(a, s);
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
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

    /** Runs the main looper until nothing is due any more (a pull-to-refresh scroll has ended), at most 5 s. */
    protected static void settle() {
        waitFor(() -> shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Waits for the next activity the screen starts. */
    protected static Intent nextStarted(Activity a) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }
}
