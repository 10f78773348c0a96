/*
 * Launches the splash screen and reads the first activity it starts after its display time. With
 * nothing stored that is the login screen; with a saved user, class and login flag it is the main
 * screen.
 */
package com.open.face2facemanager.business.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.open.face2facemanager.business.user.MobileLoginActivity;
import com.open.face2facemanager.utils.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The launcher sends a stored user to the main screen and anyone else to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent next() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the looper 100 past SHOW_MS, so the delayed start has fired before the next
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SHOW_MS + 100));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newUserGoesToLogin() {
        assertEquals(MobileLoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void storedUserGoesToMain() {
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // The beans stay empty; storing them with the login flag is enough to reach the main
        // screen.
        prefs.saveBean(new UserBean());
        prefs.saveBean(new ClassEntity());
        prefs.saveLogin(true);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
