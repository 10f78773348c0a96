/*
 * Drives the manager app's study-situation screens end to end under Robolectric, going from the
 * main screen's learning tile to the class ranking, one student's situation or the class detail,
 * and checking what the views show. Some tests seed server data, post a learning rule or log in
 * first. These steps come before the first activity is built, because that screen reads the data
 * as it loads. The private student helper and situationRow are shared by several tests: one walks
 * to a named student's situation and waits for its rows, the other picks one row out of it. Rule
 * updates are awaited with blocking calls so that the next screen already sees the new values.
 */
package com.open.face2facemanager.business.studysituation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.tablayout.SegmentTabLayout;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.log.LogRuleBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.courses.StudentNetCourseActivity;
import com.open.face2facemanager.business.log.MyLogActivity;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.resource.ResourceManagerActivity;
import com.open.face2facemanager.business.work.WorkActivity;
import com.open.face2facemanager.JobTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StudySituationJobsTest extends JobTestBase {
    /** One required and one optional net course in class 11 (the student situation then has a net-course row). */
    private static final String NET_COURSE = "{\"netCourses\":[{\"identification\":701,\"clazzId\":11,\"courseType\":\"REQUIRED\",\"name\":\"Fractions online\","
            + "\"teacher\":\"Zhang Wei\",\"recommendLearnTimeValue\":30},{\"identification\":702,\"clazzId\":11,\"courseType\":\"OPTIONAL\",\"name\":\"Decimals online\","
            + "\"teacher\":\"Zhang Wei\",\"recommendLearnTimeValue\":30}]}";


    /** T0 learning overview ranks the class's students under the rounded class score; a row opens that student's situation. */
    @Test
    public void rankingOpensStudentSituation() throws Exception {
        // The seed runs before login and before MainActivity is built, so the ranking loads with
        // Chen Jing's (user 201) homework submission already in place.
        seed("{\"activities\":[{\"identification\":501,\"clazzId\":11,\"courseId\":301,\"type\":\"HOMEWORK\",\"title\":\"Fractions lesson plan\","
                + "\"createUserId\":101,\"beginTime\":\"today-15 08:00\"}],\"submissions\":[{\"clazzId\":11,\"activityId\":501,\"userId\":201,\"content\":\"My plan\"}]}");
        loginManager();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.xueqingLaout);
        ClassStudySituationActivity ranking = next(main, ClassStudySituationActivity.class);
        View first = row(list(ranking, R.id.recyclerView), "Chen Jing");
        // One submission across the class's three students gives a class score of 3.3 once rounded
        // to one decimal.
        assertEquals("3.3", ((TextView) ranking.findViewById(R.id.class_score_tv)).getText().toString());
        first.findViewById(R.id.rl_root).performClick();
        StudentStudySituationActivity student = next(ranking, StudentStudySituationActivity.class);
        // The student screen loads its data asynchronously, so this waits for the name to appear
        // rather than checking it once.
        waitFor(() -> shows(student.getWindow().getDecorView(), "Chen Jing"));
    }

    /** T0 learning overview → the ranking → the row of the student with that name → the student's situation. */
    private StudentStudySituationActivity student(String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.xueqingLaout);
        ClassStudySituationActivity ranking = next(main, ClassStudySituationActivity.class);
        // rl_root is clicked, not the row view itself, which suggests the click listener is set on
        // that inner view.
        row(list(ranking, R.id.recyclerView), name).findViewById(R.id.rl_root).performClick();
        StudentStudySituationActivity student = next(ranking, StudentStudySituationActivity.class);
        // The wait ends only once MySituationView has at least one row, so callers can use
        // situationRow or the rows straight away.
        waitFor(() -> ((ViewGroup) student.findViewById(R.id.MySituationView)).getChildCount() > 0);
        return student;
    }

    /** The ranking's search finds a student by name. */
    @Test
    public void rankingSearchFindsByName() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.xueqingLaout);
        ClassStudySituationActivity ranking = next(main, ClassStudySituationActivity.class);
        // The returned row is thrown away; the call only makes sure Chen Jing's row is present, so
        // the ranking has loaded before the search screen opens.
        row(list(ranking, R.id.recyclerView), "Chen Jing");
        click(ranking, R.id.searchBtn);
        SearchSituationListActivity search = next(ranking, SearchSituationListActivity.class);
        ((EditText) search.findViewById(R.id.searchEditText)).setText("Wang");
        RecyclerView found = list(search, R.id.recyclerView);
        row(found, "Wang Lei");
        // This waits until Chen Jing disappears, because the filter may apply after Wang Lei's row
        // is already showing.
        waitFor(() -> !shows(found, "Chen Jing"));
    }

    /** Adding points with a reason raises the student's total. */
    @Test
    public void gradeIsAdded() {
        StudentStudySituationActivity student = student("Chen Jing");
        TextView total = student.findViewById(R.id.percent_tv);
        // The total is shown with the 分 suffix, which is stripped before parsing; for example
        // "12分" gives 12.0.
        double before = Double.parseDouble(total.getText().toString().replace("分", ""));
        click(student, R.id.gradeSetBtn);
        DialogFragment[] dialog = new DialogFragment[1];
        // A one-slot array lets the lambda store the fragment it finds, because a captured local
        // must be effectively final. The wait also needs the dialog's view and its reason chip to
        // exist before the clicks below.
        waitFor(() -> (dialog[0] = (DialogFragment) student.getSupportFragmentManager().findFragmentByTag("gradeSetDialog")) != null
                && dialog[0].getView() != null && text(dialog[0].getView(), "积极回答") != null);
        View root = dialog[0].getView();
        text(root, "积极回答").performClick();
        // The "3" chip sets the points, which is why the check below expects the total to rise by
        // exactly 3.
        text(root, "3").performClick();
        root.findViewById(R.id.btn_dialog_submit).performClick();
        // The total refreshes asynchronously after submit, so this waits for any change first. The
        // exact value is then checked, with a 0.001 tolerance for double rounding; for example
        // 12.0 becomes 15.0.
        waitFor(() -> Double.parseDouble(total.getText().toString().replace("分", "")) != before);
        assertEquals(before + 3, Double.parseDouble(total.getText().toString().replace("分", "")), 0.001);
    }

    /** The grade dialog that the system recreates with its screen (on rotation) has no callback left, so it is closed. */
    @Test
    public void gradeDialogClosedWhenRecreated() {
        // The screen is rebuilt from the intent of one reached through the ranking, so it has the
        // same student extras. It is built through a controller because recreate() must be called
        // on it.
        ActivityController<StudentStudySituationActivity> c = Robolectric.buildActivity(StudentStudySituationActivity.class, student("Chen Jing").getIntent()).setup();
        waitFor(() -> ((ViewGroup) c.get().findViewById(R.id.MySituationView)).getChildCount() > 0);
        click(c.get(), R.id.gradeSetBtn);
        waitFor(() -> c.get().getSupportFragmentManager().findFragmentByTag("gradeSetDialog") != null);
        // recreate() destroys the activity and builds it again, restoring the fragment manager's
        // state the way a rotation does.
        c.recreate();
        // The dialog is only found gone after the recreated screen has dismissed it, so this waits
        // for that instead of asserting at once.
        waitFor(() -> c.get().getSupportFragmentManager().findFragmentByTag("gradeSetDialog") == null);
    }

    /** A student's homework row opens the list of the class's homework with the student's state; an item opens it. */
    @Test
    public void activityListOfOneType() throws Exception {
        seed("{\"activities\":[{\"identification\":501,\"clazzId\":11,\"courseId\":301,\"type\":\"HOMEWORK\",\"title\":\"Fractions lesson plan\","
                + "\"createUserId\":101,\"beginTime\":\"today-15 08:00\"}],\"submissions\":[{\"clazzId\":11,\"activityId\":501,\"userId\":201,\"content\":\"My plan\"}]}");
        loginManager();
        StudentStudySituationActivity student = student("Chen Jing");
        // The homework row is found by its 作业 label among the situation rows.
        clickText(student.findViewById(R.id.MySituationView), "作业");
        StudyListActivity list = next(student, StudyListActivity.class);
        row(list(list, R.id.rv_study), "Fractions lesson plan").performClick();
        // next(list) is given no class here, so only the component of the started intent is
        // compared and WorkActivity is never launched.
        assertEquals(WorkActivity.class.getName(), next(list).getComponent().getClassName());
    }

    /** The situation row named name. */
    private static View situationRow(StudentStudySituationActivity student, String name) {
        ViewGroup rows = student.findViewById(R.id.MySituationView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Names are compared exactly against each row's name TextView, and the first row that
            // matches is returned.
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.common_situation_name_tv)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        // Failing with the missing name makes a renamed or absent row show up clearly in the test
        // report.
        throw new AssertionError("no row " + name);
    }

    /** The class detail shows per item the class average (one of three students voted: 3.3 of 10), and the async tab its own items. */
    @Test
    public void classDetailShowsAverages() throws Exception {
        seed("{\"activities\":[{\"identification\":511,\"clazzId\":11,\"courseId\":301,\"type\":\"VOTE\",\"title\":\"Pick a topic\",\"createUserId\":101,\"beginTime\":\"today-1 08:00\"}],"
                + "\"submissions\":[{\"clazzId\":11,\"activityId\":511,\"userId\":201}]}");
        loginManager();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.xueqingLaout);
        ClassStudySituationActivity ranking = next(main, ClassStudySituationActivity.class);
        row(list(ranking, R.id.recyclerView), "Chen Jing");
        click(ranking, R.id.studysituation_top_layout);
        StudySituationDetailActivity detail = next(ranking, StudySituationDetailActivity.class);
        // This waits until the detail screen has added its fragments and the async tab's view
        // exists, so both views can be read on the next line.
        waitFor(() -> !detail.getSupportFragmentManager().getFragments().isEmpty() && fragment(detail, AsyncTaskFragment.class).getView() != null);
        View sync = fragment(detail, SyncTaskFragment.class).getView(), async = fragment(detail, AsyncTaskFragment.class).getView();
        // The vote item appears on the sync tab only after loading, so this waits for it; the
        // average and class score checks that follow assume it has arrived.
        waitFor(() -> shows(sync.findViewById(R.id.class_situationView), "投票"));
        assertTrue(shows(sync.findViewById(R.id.class_situationView), "3.3分"));
        assertTrue(shows(sync.findViewById(R.id.class_score_tv), "3.3分"));
        assertTrue(shows(async, "资源学习"));
        assertFalse(shows(async, "投票"));
    }

    /** Every row of a student's situation opens its screen; none is "not supported in this version". */
    @Test
    public void everySituationRowIsSupported() throws Exception {
        // Seeding the net courses makes the net-course row appear, so that row is clicked and
        // checked as well.
        seed(NET_COURSE);
        loginManager();
        ViewGroup rows = student("Chen Jing").findViewById(R.id.MySituationView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).performClick();
            String toast = ShadowToast.getTextOfLatestToast();
            // A missing toast passes. The toast text is used as the failure message, so the report
            // names the row text that was refused.
            assertFalse(toast, toast != null && toast.startsWith("当前版本不支持"));
        }
    }

    /** A student's resource page shows the viewed time against the rule's required hours. */
    @Test
    public void resourcePageShowsRequiredHours() {
        loginManager();
        Map<String, String> rule = new HashMap<>();
        rule.put("resourceViewCount", "3");
        rule.put("resourceLearnTime", "7200");
        // toBlocking().first() waits for the server to accept the rule before the student screen,
        // which reads it, is opened.
        TApplication.getServerAPI().clazzLearnStatisticsRuleUpdate(HttpMethods.getInstance().signForm(rule)).toBlocking().first();
        StudentStudySituationActivity student = student("Chen Jing");
        situationRow(student, "资源学习").performClick();
        ResourceManagerActivity resources = next(student, ResourceManagerActivity.class);
        waitFor(() -> resources.findViewById(R.id.resManagerTime) != null && shows(resources.findViewById(R.id.resManagerTime), "/"));
        // The rule's resourceLearnTime of 7200 is shown in hours, 7200 / 3600 = 2, after the
        // slash.
        assertTrue(((TextView) resources.findViewById(R.id.resManagerTime)).getText().toString().endsWith("/2时"));
    }

    /** A student's net courses list the class's required course under the rule's required and optional hours; a 0/0 rule shows no net-course tab. */
    @Test
    public void netCoursesListed() throws Exception {
        seed(NET_COURSE);
        loginManager();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The more tab is checked before any rule is posted. With the default rule only one tab
        // shows, so there is no net-course tab.
        click(main, R.id.moreNavigation);
        SegmentTabLayout tabs = main.findViewById(R.id.resource_commontablayout);
        waitFor(() -> tabs.getTabCount() > 0);
        assertEquals(1, tabs.getTabCount());
        Map<String, String> rule = new HashMap<>();
        rule.put("minRequiredCourseLearnTime", "3");
        rule.put("minOptionalCourseLearnTime", "2");
        // The required and optional hours are set only after the tab check, so that check still
        // sees the default rule.
        TApplication.getServerAPI().clazzLearnStatisticsRuleUpdate(HttpMethods.getInstance().signForm(rule)).toBlocking().first();
        StudentStudySituationActivity student = student("Chen Jing");
        situationRow(student, "网络课程").performClick();
        StudentNetCourseActivity courses = next(student, StudentNetCourseActivity.class);
        RecyclerView list = list(courses, R.id.recyclerView);
        // Waiting for the course row means the list has loaded before the header checks below.
        row(list, "Fractions online");
        // the header row reads the statistics when it binds, and they may come after the list: pulled down once they are in
        waitFor(() -> ((TextView) courses.findViewById(R.id.study_status_tv)).length() > 0);
        // autoRefresh reloads the list with the statistics now present, so the header rows show
        // the rule's hours.
        first(courses.getWindow().getDecorView(), PtrFrameLayout.class).autoRefresh();
        waitFor(() -> shows(row(list, "必修课程"), "/3学时"));
        // The optional header is checked without a wait, because it is bound in the same refresh
        // as the required header awaited above.
        assertTrue(shows(row(list, "选修课程"), "/2学时"));
    }

    /** A student's log page is that student's, with the student's count against the rule. */
    @Test
    public void studentLogPage() throws Exception {
        // The log is dated yesterday, so it falls inside the rule window set below.
        seed("{\"userLogs\":[{\"identification\":801,\"clazzId\":11,\"userId\":201,\"title\":\"First day notes\",\"summary\":\"Met the group\","
                + "\"content\":\"Met the group and planned lessons.\",\"logDate\":\"today-1\"}]}");
        loginManager();
        LogRuleBean rule = new LogRuleBean();
        // The window runs from seven days back to seven days ahead of today, so it holds the
        // seeded log whatever day the test runs.
        rule.setBeginDate(LocalDate.now().minusDays(7).toString());
        rule.setEndDate(LocalDate.now().plusDays(7).toString());
        rule.setMinCountLimit(2);
        TApplication app = TApplication.getInstance();
        // The rule is posted with the logged-in user's id, token and class id from TApplication,
        // so login must come first.
        TApplication.getServerAPI().dailyCommandUpdate(app.getUid(), app.getToken(), app.getClassId(), rule).toBlocking().first();
        StudentStudySituationActivity student = student("Chen Jing");
        situationRow(student, "学习日志").performClick();
        MyLogActivity log = next(student, MyLogActivity.class);
        waitFor(() -> log.findViewById(R.id.log_user_name_tv) != null && shows(log.findViewById(R.id.log_user_name_tv), "的日志"));
        assertTrue(shows(log.findViewById(R.id.log_user_name_tv), "Chen Jing的日志"));
        // The one seeded log against the minimum of 2 leaves the count unfinished at 1/2.
        assertTrue(shows(log.findViewById(R.id.finish_count_tv), "未完成：1/2"));
    }
}
