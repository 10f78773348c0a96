/*
 * Opens CourseDetailActivity under RecordingApp, which stores each onViewClick call as the clicked
 * view's tag paired with the object passed. The endpoint property names a port with no server, so
 * the screen's own load brings no course, and the test hands one in through showCourse. Clicking
 * the edit button and each of the three activity rows then shows what each hands to the app.
 */
package com.open.face2facecommon.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.google.gson.Gson;
import com.open.face2facecommon.R;
import com.open.face2facecommon.TestCommonApp;
import com.open.face2facecommon.course.bean.CoursesBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CourseDetailActivityTest.RecordingApp.class)
public class CourseDetailActivityTest {

    /** Records what the course screens hand to the app. */
    public static class RecordingApp extends TestCommonApp {
        /**
         * One entry per click, in click order: the view's tag, then the object.
         */
        final List<Object[]> clicks = new ArrayList<>();

        @Override
        public void onViewClick(Activity activity, View view, Object object) {
            clicks.add(new Object[]{view.getTag(), object});
        }
    }

    @Before
    public void noServer() {
        // nothing listens there: the screen's own load fails quietly, the test feeds the course
        System.setProperty("f2f.endpoint", "http://127.0.0.1:9/");
    }

    @After
    public void clear() {
        // Cleared so later tests do not inherit the unreachable endpoint.
        System.clearProperty("f2f.endpoint");
    }

    @Test
    public void buttonsAndActivityRowsGoToTheAppWithTheTagsItRoutesBy() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("courseId", "5").putExtra("courseName", "课程A").putExtra("courseIndex", 2);
        // setup takes the activity through create, start and resume, so its views exist before the
        // course is shown.
        CourseDetailActivity screen = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        CoursesBean course = new Gson().fromJson("{\"identification\":5,\"name\":\"课程A\",\"activities\":["
                + "{\"identification\":1,\"type\":\"HOMEWORK\",\"title\":\"作业一\"},"
                + "{\"identification\":2,\"type\":\"LEAVEMESSAGE\",\"title\":\"留言板\"},"
                + "{\"identification\":3,\"type\":\"RESOURCE\",\"title\":\"讲义\"}]}", CoursesBean.class);
        screen.showCourse(course);
        List<Object[]> clicks = ((RecordingApp) RuntimeEnvironment.getApplication()).clicks;

        screen.findViewById(R.id.common_course_edit_tv).performClick();
        assertEquals("edit", clicks.get(0)[0]);
        // The edit button tags itself edit and hands over the very course instance given to
        // showCourse.
        assertSame(course, clicks.get(0)[1]);

        RecyclerView list = screen.findViewById(R.id.common_course_activity_list);
        // Zero specs are unspecified; the layout at 1000×2000 then binds the three rows so each
        // holder can be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < 3; i++) list.findViewHolderForAdapterPosition(i).itemView.performClick();
        // homework rows carry the course, message boards the course name, resources open as resources
        assertSame(course, clicks.get(1)[0]);
        assertEquals("作业一", ((ActivityBean) clicks.get(1)[1]).getTitle());
        // Entries 1 to 3 follow rows 0 to 2, and the message board row puts the course name in the
        // tag slot.
        assertEquals("课程A", clicks.get(2)[0]);
        assertEquals(120, ((ActivityBean) clicks.get(3)[1]).getBeanType());
    }
}
