/*
 * Robolectric tests of the class-log screens. Each test logs in through loginManager, reaches
 * DailyManagerActivity from MainActivity or builds it directly, and then checks the rendered rows
 * or the rule the server API returns. reopenDateRule and publish work as a pair: a rule is stored
 * with dailyCommandUpdate, reopened in DailyPulishedActivity through reset_recommend_tv, edited by
 * the test, published with title_rigth_tv and read back with getDailyCommand. publishRule stores a
 * plainer rule for tests that need an existing task. The update calls read uid, token and class id
 * from TApplication, so they run after loginManager.
 */
package com.open.face2facemanager.business.daily;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.log.LogRuleBean;
import com.open.face2facecommon.log.LogDetailActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.main.ManagerTeacherFragmentForNew;
import com.open.face2facemanager.JobTestBase;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DailyJobsTest extends JobTestBase {

    /** T1 "日志" shows the class's logs under their authors' names, with no "no logs yet" text over them. */
    @Test
    public void classLogsAreListed() throws Exception {
        // The one seeded log belongs to user 201 in class 11; the test finds its row by the
        // summary text and checks the author name shown in that row.
        seed("{\"userLogs\":[{\"identification\":801,\"clazzId\":11,\"userId\":201,\"title\":\"First day notes\",\"summary\":\"Met the group\","
                + "\"content\":\"Met the group and planned lessons.\",\"logDate\":\"today-1\"}]}");
        loginManager();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.messageNavigation);
        // The fragment is looked up only after the messageNavigation click, and next() then takes
        // the DailyManagerActivity that follows this call.
        fragment(main, ManagerTeacherFragmentForNew.class).setCustomizedItem(ManagerTeacherFragmentForNew.MANAGE_LOG, true);
        DailyManagerActivity logs = next(main, DailyManagerActivity.class);
        // The row is matched by its summary "Met the group", not by its title.
        View row = row(list(logs, R.id.recyclerView), "Met the group");
        assertEquals("Chen Jing", ((TextView) row.findViewById(R.id.daily_name_tv)).getText().toString());
        // The check covers the whole decor view, so an empty-list text drawn anywhere on the
        // window, even beside real rows, fails the test.
        assertFalse(shows(logs.getWindow().getDecorView(), "还没有学员提交日志"));
    }

    /** Stores a rule counted on two set days with the given per-day count, and opens it again in the publish form. */
    private static DailyPulishedActivity reopenDateRule(int perDay) throws Exception {
        loginManager();
        LogRuleBean earlier = new LogRuleBean();
        // Both set days, four and five days ahead, lie inside the begin/end window, which runs
        // from 15 days back to 46 days ahead.
        String first = LocalDate.now().plusDays(4).toString(), second = LocalDate.now().plusDays(5).toString();
        earlier.setBeginDate(LocalDate.now().minusDays(15).toString());
        earlier.setEndDate(LocalDate.now().plusDays(46).toString());
        earlier.setDates(Arrays.asList(first, second));
        earlier.setMinWordLimit(50);
        // The total is the two set days times the per-day count: reopenDateRule(1) stores 2 and
        // reopenDateRule(2) stores 4. republishDateRuleKeepsDailyCount expects the 4 back.
        earlier.setMinCountLimit(2 * perDay);
        earlier.setEverydaySubmitNum(perDay);
        // The flag is stored together with the dates list; publishRule sets neither, and that is
        // the difference between the two stored rules.
        earlier.setSubmitFormDate(1);
        TApplication app = TApplication.getInstance();
        // toBlocking().first() waits for the update's response, so the rule is on the server
        // before DailyManagerActivity is built.
        TApplication.getServerAPI().dailyCommandUpdate(app.getUid(), app.getToken(), app.getClassId(), earlier).toBlocking().first();
        DailyManagerActivity logs = Robolectric.buildActivity(DailyManagerActivity.class).setup().get();
        click(logs, R.id.reset_recommend_tv);
        DailyPulishedActivity form = next(logs, DailyPulishedActivity.class);
        // Waits until the form shows the stored dates joined by a comma, e.g. days A and B give
        // "A,B". The caller's edits therefore come after the stored rule has filled the form.
        waitFor(() -> (first + "," + second).equals(((TextView) form.findViewById(R.id.submitMutiDateTv)).getText().toString()));
        return form;
    }

    /** Publishes the form and returns the rule the server then holds. */
    private static LogRuleBean publish(DailyPulishedActivity form) {
        // The form finishing is taken as the sign that publishing is done, and only then is the
        // server read.
        click(form, R.id.title_rigth_tv);
        waitFor(form::isFinishing);
        // signForm over an empty map signs a request with no extra fields; the data is the rule as
        // the server now holds it.
        return TApplication.getServerAPI().getDailyCommand(HttpMethods.getInstance().signForm(new HashMap<>())).toBlocking().first().getData();
    }

    /** A log rule counted on set days takes a typed per-day count; publishing stores it and the total it gives. */
    @Test
    public void publishDailyCountOfDateRule() throws Exception {
        DailyPulishedActivity form = reopenDateRule(1);
        ((EditText) form.findViewById(R.id.tv_submit_daily)).setText("3");
        LogRuleBean stored = publish(form);
        assertEquals(3, stored.getEverydaySubmitNum());
        // 6 = 3 per day × 2 set days, so the total is derived on publish rather than typed.
        assertEquals(6, stored.getMinCountLimit());
    }

    /** A rule counted on set days opens with its per-day count, so changing only the word limit publishes it with that count. */
    @Test
    public void republishDateRuleKeepsDailyCount() throws Exception {
        DailyPulishedActivity form = reopenDateRule(2);
        ((EditText) form.findViewById(R.id.et_min_limit)).setText("80");
        LogRuleBean stored = publish(form);
        assertEquals(80, stored.getMinWordLimit());
        assertEquals(2, stored.getEverydaySubmitNum());
        // 4 = the kept 2 per day × 2 set days, the same total reopenDateRule stored.
        assertEquals(4, stored.getMinCountLimit());
    }

    /** The log feed's search box finds the logs of a student by name. */
    @Test
    public void searchLogsByName() throws Exception {
        // Two logs by users 201 and 202; the typed search text must keep only the second log's
        // summary.
        seed("{\"userLogs\":[{\"identification\":801,\"clazzId\":11,\"userId\":201,\"title\":\"First day notes\",\"summary\":\"Met the group\",\"logDate\":\"today-1\"},"
                + "{\"identification\":802,\"clazzId\":11,\"userId\":202,\"title\":\"School visit\",\"summary\":\"Saw a lesson\",\"logDate\":\"today-1\"}]}");
        loginManager();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.messageNavigation);
        fragment(main, ManagerTeacherFragmentForNew.class).setCustomizedItem(ManagerTeacherFragmentForNew.MANAGE_LOG, true);
        DailyManagerActivity logs = next(main, DailyManagerActivity.class);
        // Clicking the search box opens DailySearchActivity, and the text is typed into that
        // screen's own field.
        click(logs, R.id.daily_search_edt);
        DailySearchActivity search = next(logs, DailySearchActivity.class);
        ((EditText) search.findViewById(R.id.search_daily_edt)).setText("Wang");
        RecyclerView list = list(search, R.id.daily_search_recyclerView);
        // The lookup of the matching log's row serves as the positive check; its result is not
        // used.
        row(list, "Saw a lesson");
        assertFalse(shows(list, "Met the group"));
    }

    /** The class's log task, as DailyPulishedActivity publishes it. */
    private static void publishRule() {
        // The rule has no set days and no per-day count: a minimum of 1 log of at least 10 words,
        // in the same window as reopenDateRule.
        LogRuleBean rule = new LogRuleBean();
        rule.setBeginDate(LocalDate.now().minusDays(15).toString());
        rule.setEndDate(LocalDate.now().plusDays(46).toString());
        rule.setMinCountLimit(1);
        rule.setMinWordLimit(10);
        TApplication app = TApplication.getInstance();
        TApplication.getServerAPI().dailyCommandUpdate(app.getUid(), app.getToken(), app.getClassId(), rule).toBlocking().first();
    }

    /** The rule's end date is set to 永久 (no end) with the day picker's centre button and published. */
    @Test
    public void endDateSetToForever() throws Exception {
        loginManager();
        publishRule();
        DailyManagerActivity logs = Robolectric.buildActivity(DailyManagerActivity.class).setup().get();
        click(logs, R.id.reset_recommend_tv);
        DailyPulishedActivity rule = next(logs, DailyPulishedActivity.class);
        TextView end = rule.findViewById(R.id.tv_task_end_date);
        // The end field showing the stored end date, 46 days ahead, means the form has loaded the
        // rule.
        waitFor(() -> LocalDate.now().plusDays(46).toString().equals(end.getText().toString()));
        end.performClick();
        // The day picker is a popup window, so its buttons are read from the latest popup's
        // content view.
        View picker = shadowOf(rule.getApplication()).getLatestPopupWindow().getContentView();
        // Every touchable TextView with that text is clicked, since the loop does not stop at the
        // first match.
        for (View v : picker.getTouchables()) {
            if (v instanceof TextView && "永久".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        assertEquals("永久", end.getText().toString());
        click(rule, R.id.title_rigth_tv);
        waitFor(rule::isFinishing);
        // After publishing, the server's rule holds an empty end date, which is how the picked 永久
        // is stored.
        assertEquals("", TApplication.getServerAPI().getDailyCommand(HttpMethods.getInstance().signForm(null)).toBlocking().first().getData().getEndDate());
    }

    /** In the completion list, a student who handed in logs opens them with their text. */
    @Test
    public void finishedStudentShowsLogs() throws Exception {
        // The content is wrapped in <p> tags, and the detail list is expected to show the text
        // without them.
        seed("{\"userLogs\":[{\"identification\":801,\"clazzId\":11,\"userId\":201,\"title\":\"First day notes\",\"summary\":\"Met the group\","
                + "\"content\":\"<p>Met the group and planned lessons.</p>\",\"logDate\":\"today-1\"}]}");
        loginManager();
        publishRule();
        // The pager makes its pages on its first layout in a window; the host's list answer may come sooner here.
        ActivityController<DailySubmitListActivity> screen = Robolectric.buildActivity(DailySubmitListActivity.class).create().start().postCreate(null).visible();
        // The pager is measured at an exact 1080×1920 before resume, after the screen is already
        // visible.
        screen.get().findViewById(R.id.daily_vp).measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        DailySubmitListActivity a = screen.resume().get();
        // A one-element array lets the lambda hand the found list out, since captured locals must
        // be effectively final.
        View[] done = new View[1];
        waitFor(() -> {
            // Fragments without a view are skipped; the list kept is the one from the last
            // fragment whose view shows the student's name.
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && shows(f.getView(), "Chen Jing")) {
                    done[0] = f.getView().findViewById(R.id.daily_submit_recycleview);
                }
            }
            return done[0] != null;
        });
        // Clicking the student's row starts LogDetailActivity, which shows the log's text in
        // common_simple_list.
        row((androidx.recyclerview.widget.RecyclerView) done[0], "Chen Jing").performClick();
        LogDetailActivity log = next(a, LogDetailActivity.class);
        row(list(log, R.id.common_simple_list), "Met the group and planned lessons.");
    }
}
