/*
 * Checks LivingOrientationUtils on a bare Robolectric activity. Each resolveByClick switches
 * between landscape with the window's fullscreen flag set and portrait with the flag cleared.
 * setCurrentOrientation only changes which way the next click goes, not the screen.
 */
package com.open.live.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivingOrientationUtilsTest {

    /**
     * A nonzero bitwise AND with FLAG_FULLSCREEN means the window flag is set.
     */
    private static boolean fullscreen(Activity a) {
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void clickTogglesBetweenLandscapeFullscreenAndPortrait() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LivingOrientationUtils utils = new LivingOrientationUtils(activity);

        // On a fresh instance, the first click requests landscape and sets fullscreen.
        utils.resolveByClick();
        assertTrue(utils.isOrientationLand());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(fullscreen(activity));

        utils.resolveByClick();
        assertFalse(utils.isOrientationLand());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(fullscreen(activity));
    }

    @Test
    public void recordedOrientationOnlyChangesWhatTheNextClickDoes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LivingOrientationUtils utils = new LivingOrientationUtils(activity);

        // Recording landscape makes isOrientationLand true without touching the window's flags.
        utils.setCurrentOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertTrue(utils.isOrientationLand());
        assertFalse(fullscreen(activity));

        // Because landscape was recorded, this click goes to portrait instead of the landscape a
        // fresh instance would pick.
        utils.resolveByClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
