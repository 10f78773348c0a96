package com.open.face2facemanager.business;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.main.SplashActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import f2fserver.F2fServer;

/** Shared steps of the start-chain tests: the seeded backend replacement and the screens as a user goes through them. */
public abstract class StartSteps {
    /** Seeded phones: the class manager (classes 11 and 12) and the professor (class 11). */
    protected static final String MANAGER = "13800000001", PROFESSOR = "13800000002";

    @BeforeClass
    public static void startServer() throws IOException {
        // before the application starts, so its ServerAPI is built on the replacement's URL
        System.setProperty("f2f.endpoint", F2fServer.start("stubs/server/seed.json"));
    }

    @Before
    public void enableClicks() throws ReflectiveOperationException {
        // ButterKnife turns clicks off until a posted runnable turns them on again; an earlier test
        // whose looper was cleared before that runnable ran would leave them off (see SessionTestBase)
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @AfterClass
    public static void stopServer() {
        F2fServer.stop();
        System.clearProperty("f2f.endpoint");
    }

    /** Starts the screen an intent names, as the system would, and lets its first answers arrive. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle(1000);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher, then the screen it sends the user to. */
    protected static <T extends Activity> T launch() {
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

    protected static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100; i++) {
            if (done.getAsBoolean()) return;
            idle(50);
        }
        throw new AssertionError("no answer within 5 s");
    }

    /** Runs the main looper while the network threads answer. */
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
}
