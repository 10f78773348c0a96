/*
 * Tests course work from the manager's side: creating single-day and multi-day courses, editing a
 * live course, opening a course resource, posting on a course message board, and the elective
 * overview. The seed adds a message board and a video resource to course 301 of class 11 and one
 * elective over courses 301 and 302; home() logs in and waits for the main screen's courses before
 * any test acts on it. Forms that open another screen (the expert list) get their answer back
 * through returnResult with the same request intent that started it.
 */
package com.open.face2facemanager.business.courses;

import com.open.face2facemanager.JobTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chenenyu.router.Router;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.open.face2facecommon.course.CourseDetailActivity;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.coursemessage.CoursesMessageActivity;
import com.open.face2facemanager.business.live.CreateLiveRoomActivity;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.member.SelectExpertActivity;
import com.open.face2facemanager.business.selectivecourse.SelectingCoursesSituationActivity;
import com.open.face2facemanager.business.selectivecourse.SingleCourseNameListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** Course jobs. */
@RunWith(RobolectricTestRunner.class)
public class CoursesJobsTest extends JobTestBase {
    /**
     * Next calendar year, so every date picked in the forms lies in the future whatever day the
     * test runs; if the current year is Y, the single-day course is set on Y+1-03-10.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR) + 1;

    @Override
    protected void seed(JsonObject seed) {
        // Activity 401 of type LEAVEMESSAGE is the board postOnCourseMessageBoard opens; activity
        // 402 is a VIDEO resource whose linkUrl and resourceId 701 openCourseResource expects back
        // as the player's params1 and params5.
        seed.add("activities", JsonParser.parseString("[{\"identification\":401,\"clazzId\":11,\"courseId\":301,\"type\":\"LEAVEMESSAGE\","
                + "\"title\":\"Message board\",\"createUserId\":101,\"beginTime\":\"today-15 08:00\"},"
                + "{\"identification\":402,\"clazzId\":11,\"courseId\":301,\"type\":\"RESOURCE\",\"title\":\"Fraction strips video\",\"resourceId\":701,"
                + "\"resourceType\":\"VIDEO\",\"linkUrl\":\"http://127.0.0.1/strips.mp4\",\"createUserId\":101,\"beginTime\":\"today-15 08:00\"}]"));
        // Elective 601 over courses 301 and 302, open from 15 days ago to 3 days ahead, so it is
        // still open when the overview lists its courses.
        seed.add("electives", JsonParser.parseString("[{\"identification\":601,\"clazzId\":11,\"courseIds\":[301,302],\"upperLimit\":10,\"description\":\"Pick one\","
                + "\"courseDate\":\"today+4\",\"beginTime\":\"09:00\",\"endTime\":\"11:00\",\"openBeginTime\":\"today-15 00:00\",\"openEndTime\":\"today+3 00:00\"}]"));
    }

    /**
     * Logs in as manager to class 11 and opens the main screen.
     */
    private MainActivity home() {
        login("manager", "manager123", 11);
        MainActivity main = open(MainActivity.class, new Intent());
        // The tests wait here until the main screen has loaded a non-empty course list, so they
        // start only once that data is in place.
        waitFor(() -> main.getALLCourses() != null && !main.getALLCourses().isEmpty());
        return main;
    }

    /** Picks the lecturer in the expert list the form opens. */
    private void pickLecturer(CreateCoursesActivity form, String name) {
        // The request intent is taken from the form before the expert list is opened, because
        // returnResult needs that same intent to deliver the choice back to the form.
        tap(form.findViewById(R.id.create_courses_lecturer_layout));
        Intent request = started(form, SelectExpertActivity.class);
        SelectExpertActivity experts = open(SelectExpertActivity.class, request);
        // The expert list loads asynchronously, so the name is clicked only once it is shown.
        waitFor(() -> shows(experts, name));
        clickText(experts, name);
        returnResult(form, request, experts);
    }

    /** "+" → single-day course: name, lecturer from the experts, day, time, hours → saved, success page. */
    @Test
    public void createSingleDayCourse() {
        MainActivity main = home();
        tap(main.findViewById(R.id.on_key_fab));
        tap(popup().getContentView().findViewById(R.id.create_course_tv));
        CreateCoursesActivity form = follow(main, CreateCoursesActivity.class);
        // The single-day form must have neither the start-date field nor the cross-day option that
        // the multi-day form has.
        assertFalse(shows(form, "开始日期") || shows(form, "跨天"));
        ((EditText) form.findViewById(R.id.create_courses_title_edt)).setText("Number Lines");
        ((EditText) form.findViewById(R.id.create_live_edit_hours)).setText("2");
        pickLecturer(form, "Zhang Wei");
        tap(form.findViewById(R.id.create_courses_lecturer_layout_2));
        // Picks the day as year, month 3, day 10; the next pick sets the start time to 09:00.
        pick(year, 3, 10);
        tap(form.findViewById(R.id.create_courses_lecturer_layout3));
        pick(9, 0);
        tap(form.findViewById(R.id.right_tv));
        CourseSucessActivity done = follow(form, CourseSucessActivity.class);
        assertTrue(shows(done, "专家：Zhang Wei"));
        // The success page shows the picked day and start time followed by an end of 12:00 on the
        // same day.
        assertTrue(shows(done, "时间：" + year + "-03-10 09:00 -- " + year + "-03-10 12:00"));
    }

    /** "+" → multi-day course with a start and an end day → saved as MULTI. */
    @Test
    public void createMultiDayCourse() {
        MainActivity main = home();
        tap(main.findViewById(R.id.on_key_fab));
        tap(popup().getContentView().findViewById(R.id.create_kuatian_tv));
        CreateStrideCoursesActivity form = follow(main, CreateStrideCoursesActivity.class);
        ((EditText) form.findViewById(R.id.create_courses_title_edt)).setText("Field Week");
        ((EditText) form.findViewById(R.id.create_live_edit_hours)).setText("12");
        pickLecturer(form, "Zhang Wei");
        tap(form.findViewById(R.id.create_stride_courses_start_layout));
        pick(year, 4, 6);
        tap(form.findViewById(R.id.create_stride_courses_end_layout));
        pick(year, 4, 8);
        tap(form.findViewById(R.id.right_tv));
        CourseSucessActivity done = follow(form, CourseSucessActivity.class);
        // params1 of the success page carries the saved course, so type and end date are checked
        // on the stored data, not only on the text.
        CoursesBean saved = (CoursesBean) done.getIntent().getSerializableExtra("params1");
        assertEquals("MULTI", saved.getType());
        assertEquals(year + "-04-08", saved.getEndDate());
        // A multi-day course runs from 00:00 of its start day to 23:59 of its end day, here from
        // the 6th to the 8th of April.
        assertTrue(shows(done, "时间：" + year + "-04-06 00:00 -- " + year + "-04-08 23:59"));
    }

    /** The course detail's 编辑 opens a live course in the live room editor, as the course list does. */
    @Test
    public void editLiveCourseFromDetail() throws Exception {
        // Seeds a LIVE course 307 of class 11, three days ahead, taught by user 102; a new login
        // follows because the seeded server holds no session yet.
        seed("{\"courses\":[{\"identification\":307,\"clazzId\":11,\"name\":\"Fractions live\",\"type\":\"LIVE\",\"courseDate\":\"today+3\","
                + "\"beginTime\":\"10:00\",\"endTime\":\"11:00\",\"mainTeacherId\":102,\"roomCode\":\"100307\"}]}");
        loginManager();
        // The course id goes in params1 as a long (307L).
        CoursesDetailActivity detail = open(CoursesDetailActivity.class, new Intent().putExtra("params1", 307L));
        waitFor(() -> shows(detail, "编辑"));
        tap(detail.findViewById(R.id.title_rigth_tv));
        // The live room editor gets the course id as the string "307" in COURSESBEAN.
        assertEquals("307", started(detail, CreateLiveRoomActivity.class).getStringExtra("COURSESBEAN"));
    }

    /** A video resource of a course opens in the player. */
    @Test
    public void openCourseResource() {
        CourseDetailActivity course = courseDetail("Teaching Fractions");
        waitFor(() -> shows(course, "Fraction strips video"));
        clickText(course, "Fraction strips video");
        Intent play = started(course, PlayActivity.class);
        assertEquals("http://127.0.0.1/strips.mp4", play.getStringExtra("params1"));
        assertEquals(701L, play.getLongExtra("params5", 0));
        // Opening the player with the intent the course started checks it can start with those
        // extras.
        open(PlayActivity.class, play);
    }

    /** Course centre → course → its message board → post a message, which the board then lists. */
    @Test
    public void postOnCourseMessageBoard() {
        CourseDetailActivity course = courseDetail("Teaching Fractions");
        waitFor(() -> shows(course, "Message board"));
        clickText(course, "Message board");
        CoursesMessageActivity board = follow(course, CoursesMessageActivity.class);
        ((EditText) board.findViewById(R.id.et_input)).setText("Will the slides be shared?");
        tap(board.findViewById(R.id.btn_send));
        waitFor(() -> shows(board, "Will the slides be shared?"));
        // After a successful send the input field must be empty again.
        assertEquals("", ((TextView) board.findViewById(R.id.et_input)).getText().toString());
    }

    /** The elective overview (the library's route) lists each course of an elective; a course's count opens who chose it. */
    @Test
    @Config(qualifiers = "h2000dp") // the elective's course rows on screen
    public void electiveOverview() {
        MainActivity main = home();
        // Opens the overview by the library's route name, the way the library itself starts it.
        Router.build("SelectingCoursesSituationActivity").go(main);
        SelectingCoursesSituationActivity overview = follow(main, SelectingCoursesSituationActivity.class);
        waitFor(() -> shows(overview, "Teaching Fractions") && shows(overview, "Classroom Questions"));
        // The row is taken as the parent of the view showing the course name, so the count tapped
        // next belongs to that course.
        View row = (View) find(overview.getWindow().getDecorView(), "Teaching Fractions").getParent();
        tap(row.findViewById(R.id.middle_line));
        // The name list receives the chosen course's name in params2.
        assertEquals("Teaching Fractions", started(overview, SingleCourseNameListActivity.class).getStringExtra("params2"));
    }
}
