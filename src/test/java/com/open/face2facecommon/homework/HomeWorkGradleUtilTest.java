/*
 * Checks HomeWorkGradleUtil: the grade badge is hidden for an unfinished homework and shown for a
 * finished one, and a grade letter maps to its drawable.
 */
package com.open.face2facecommon.homework;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeWorkGradleUtilTest {

    @Test
    public void theBadgeShowsOnlyForAMarkedHomework() {
        ImageView icon = new ImageView(RuntimeEnvironment.getApplication());
        HomeWorkGradleUtil.setGradleIcon("B", "UNFINISHED", icon);
        assertEquals(View.GONE, icon.getVisibility());
        // The same view is reused, so this call must make it visible again after the hide.
        HomeWorkGradleUtil.setGradleIcon("B", "FINISHED", icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(com.open.face2facecommon.R.drawable.common_grade_b, HomeWorkGradleUtil.gradeIcon("B"));
    }
}
