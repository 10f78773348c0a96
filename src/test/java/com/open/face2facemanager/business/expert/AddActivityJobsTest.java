package com.open.face2facemanager.business.expert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.JobTestBase;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.work.SendWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs of the add-activity menu (jobs.md "add-activity menu"). */
@RunWith(RobolectricTestRunner.class)
public class AddActivityJobsTest extends JobTestBase {

    /** ADD-1: the home "+" opens the menu; an activity entry opens its create screen with the class's courses. */
    @Test
    @SuppressWarnings("unchecked")
    public void addMenuOpensCreateScreenWithCourses() {
        login("manager", "manager123", 11);
        MainActivity main = open(MainActivity.class, new Intent());
        waitFor(() -> main.getALLCourses() != null && !main.getALLCourses().isEmpty());
        tap(main.findViewById(R.id.on_key_fab));
        tap(popup().getContentView().findViewById(R.id.create_homework_tv));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SendWorkActivity.class.getName(), next.getComponent().getClassName());
        List<CoursesBean> courses = (List<CoursesBean>) next.getSerializableExtra("params1");
        assertEquals("Teaching Fractions", courses.get(0).getName());
        assertEquals(2, courses.size());
    }
}
