/*
 * Tests of the home "+" popup. As manager, its homework entry starts SendWorkActivity and passes
 * the class's courses in "params1". As professor, a course row's add-task link opens the same
 * popup with the course and sign entries hidden and the homework entry shown.
 */
package com.open.face2facemanager.business.expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.JobTestBase;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.work.SendWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs of the add-activity menu. */
@RunWith(RobolectricTestRunner.class)
public class AddActivityJobsTest extends JobTestBase {

    /** The home "+" opens the menu; an activity entry opens its create screen with the class's courses. */
    @Test
    @SuppressWarnings("unchecked")
    public void addMenuOpensCreateScreenWithCourses() {
        login("manager", "manager123", 11);
        MainActivity main = open(MainActivity.class, new Intent());
        // Courses must be loaded first, because the started intent carries them.
        waitFor(() -> main.getALLCourses() != null && !main.getALLCourses().isEmpty());
        tap(main.findViewById(R.id.on_key_fab));
        tap(popup().getContentView().findViewById(R.id.create_homework_tv));
        // The next started intent is read without launching it, so only its target class and
        // extras are checked.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SendWorkActivity.class.getName(), next.getComponent().getClassName());
        List<CoursesBean> courses = (List<CoursesBean>) next.getSerializableExtra("params1");
        assertEquals("Teaching Fractions", courses.get(0).getName());
        // Two courses are expected, the first named "Teaching Fractions".
        assertEquals(2, courses.size());
    }

    /** A course row's "add task" opens the menu for that one course, without the course and class-management entries. */
    @Test
    public void courseRowMenuOffersOnlyActivities() {
        login("professor", "prof123", 11);
        MainActivity main = open(MainActivity.class, new Intent());
        RecyclerView rows = main.findViewById(R.id.expert_home_recyclerview);
        // A one-element array lets the polling lambda return the found view.
        View[] add = new View[1];
        waitFor(() -> {
            // The scan stops at the first row whose add-task view exists and is visible; a row
            // without one leaves the slot null.
            for (int i = 0; i < rows.getChildCount() && add[0] == null; i++) {
                View v = rows.getChildAt(i).findViewById(R.id.today_courses_add_task_tv);
                add[0] = v != null && v.getVisibility() == View.VISIBLE ? v : null;
            }
            return add[0] != null;
        });
        tap(add[0]);
        View menu = popup().getContentView();
        // isShown needs the view and all its parents to be visible, so the hidden entries fail it
        // even though they are in the layout.
        assertTrue(menu.findViewById(R.id.create_homework_tv).isShown());
        assertFalse(menu.findViewById(R.id.create_course_tv).isShown());
        assertFalse(menu.findViewById(R.id.create_sign_tv).isShown());
    }
}
