/*
 * Drives the class manager's homework screens under Robolectric against the server API returned by
 * TApplication.getServerAPI(). Each test seeds homework or a group through that API, builds the
 * screen with the intent extras the app itself passes, and taps views found by id or by text. It
 * then reads the stored result back through the same API. Background work is awaited with
 * waitUntil before any assertion. A screen opened by another is built from that screen's next
 * started intent, so it gets exactly the extras the app sent; pickYearsAhead drives the
 * date-picker popup that several tests share.
 */
package com.open.face2facemanager.business.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.JobTestBase;
import com.open.face2facemanager.business.group.SelectGroupMemberActivity;
import com.open.face2facemanager.factory.bean.SimpleActivityBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Homework jobs of the class manager. */
public class WorkJobsTest extends JobTestBase {

    /**
     * Creates a homework for the first course with specifyStudent "0", which the edit test later
     * expects to be kept, and an end time well after any test run. It returns the created bean so
     * tests can use its identification, creator and times.
     */
    private static ActivityBean homework(String title) {
        return data(TApplication.getServerAPI().createCroup(form("type", "HOMEWORK", "title", title, "content", "Write a page.",
                "courseId", String.valueOf(courses().get(0).getIdentification()), "endTime", "2099-01-01 00:00", "specifyStudent", "0")));
    }

    /**
     * Scans the unfiltered homework list (an empty form) for the first entry whose title matches
     * exactly. It returns null when none does, so a caller that reads a field of the result fails
     * with a NullPointerException rather than an assertion message.
     */
    private static SimpleActivityBean listed(String title) {
        for (SimpleActivityBean b : data(TApplication.getServerAPI().getHomeWorkList(form())).getContent()) {
            if (title.equals(b.title)) {
                return b;
            }
        }
        return null;
    }

    /** The page WorkListActivity opens for a row (the same extras). */
    private static Intent workPage(ActivityBean a) {
        // Builds a fresh bean holding only these five fields instead of passing a itself, so the
        // page receives no field that a list row would lack.
        ActivityBean row = new ActivityBean();
        row.setBeginTime(a.getBeginTime());
        row.setCourseId(a.getCourseId());
        row.setCreateUserId(a.getCreateUserId());
        row.setIdentification(a.getIdentification());
        // userId is the creator's id turned into a string; for example, creator 7 gives "7".
        row.setUserId(a.getCreateUserId() + "");
        // The cast to Serializable selects the Serializable overload of putExtra for the course
        // list.
        return new Intent(TApplication.getInstance(), WorkActivity.class).putExtra("params1", row)
                .putExtra("params2", (Serializable) courses());
    }

    /** The class's homework list shows each homework with its course. */
    @Test
    public void homeworkListShowsTheClassHomework() {
        // The homework is seeded before the activity is built, so the list's first load already
        // contains it.
        homework("Fractions essay");
        WorkListActivity a = Robolectric.buildActivity(WorkListActivity.class).setup().get();
        // Matches any row whose text ends with ".Fractions essay" and leaves whatever comes before
        // the dot unchecked.
        waitUntil(() -> texts(a.findViewById(R.id.work_recyclerview)).stream().anyMatch(t -> t.endsWith(".Fractions essay")));
    }

    /** Publishing a homework from the add menu stores it for the chosen course and opens the success page. */
    @Test
    public void publishHomework() {
        Intent intent = new Intent(TApplication.getInstance(), SendWorkActivity.class).putExtra("params1", (Serializable) courses());
        SendWorkActivity a = Robolectric.buildActivity(SendWorkActivity.class, intent).setup().get();
        // On a plain homework, all four optional rows stay hidden before any choice is made.
        for (int row : new int[]{R.id.send_work_mark_count_layout, R.id.send_work_mark_end_layout, R.id.send_work_proficien_layout, R.id.send_work_selected_layout}) {
            assertFalse(a.findViewById(row).isShown());
        }
        ((EditText) a.findViewById(R.id.send_work_title_edt)).setText("Picture fractions");
        // The click starts an asynchronous publish, so the test waits for a started activity
        // instead of checking at once.
        a.findViewById(R.id.right_tv).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The wait above only peeks, which leaves the intent queued; getNextStartedActivity then
        // takes it here.
        assertEquals(WorkSucessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // No course was picked on the screen, so the stored homework is expected under the first
        // course of the list.
        assertEquals(courses().get(0).getIdentification(), listed("Picture fractions").courseId);
    }

    /** Homework to groups: under "分组学员" the group picker lists the class's groups; the homework goes to the ticked group's students. */
    @Test
    public void publishHomeworkToGroup() {
        // Seeds one group named Red holding students 201 and 202 through the signed create call,
        // so the group picker has exactly one group to list.
        Map<String, String> red = new HashMap<>();
        red.put("name", "Red");
        red.put("studentIds", "201,202");
        data(TApplication.getServerAPI().create(HttpMethods.getInstance().signForm(red)));
        Intent intent = new Intent(TApplication.getInstance(), SendWorkActivity.class).putExtra("params1", (Serializable) courses());
        SendWorkActivity a = Robolectric.buildActivity(SendWorkActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.send_work_title_edt)).setText("Group poster");
        a.findViewById(R.id.send_work_member_layout).performClick();
        // The latest PopupWindow of the application is the member picker. Child 1 of its content
        // wraps the NumberPicker at child 0, and value 1 selects the second option.
        PopupWindow members = shadowOf(TApplication.getInstance()).getLatestPopupWindow();
        ((NumberPicker) ((android.view.ViewGroup) ((android.view.ViewGroup) members.getContentView()).getChildAt(1)).getChildAt(0)).setValue(1);
        // After confirming, the test waits for the presenter's group list to fill before it
        // expects the selected-group row to be shown.
        withText(members.getContentView(), "确定").performClick();
        waitUntil(() -> !a.getPresenter().getGrouplist().isEmpty());
        assertTrue(a.findViewById(R.id.send_work_selected_layout).isShown());
        a.findViewById(R.id.send_work_selected_layout).performClick();
        // The group screen is built from the exact intent the send screen started, so the same
        // intent can be passed to receiveResult later.
        Intent request = shadowOf(a).getNextStartedActivity();
        SelectGroupMemberActivity groups = Robolectric.buildActivity(SelectGroupMemberActivity.class, request).setup().get();
        waitUntil(() -> withText(groups.getWindow().getDecorView(), "Red") != null);
        android.view.View row = withText(groups.getWindow().getDecorView(), "Red");
        // withText finds the text view itself; the loop climbs its parents until it reaches the
        // view that holds select_box.
        while (row.findViewById(R.id.select_box) == null) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(R.id.select_box).performClick();
        groups.findViewById(R.id.right_tv).performClick();
        // Hands the group screen's result code and intent back to the send screen by hand. Idling
        // the main looper then lets the send screen handle them before the publish click.
        shadowOf(a).receiveResult(request, shadowOf(groups).getResultCode(), shadowOf(groups).getResultIntent());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        a.findViewById(R.id.right_tv).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The success screen receives the stored homework in params1, and its identification is
        // used to reload it from the server.
        ActivityBean sent = (ActivityBean) shadowOf(a).getNextStartedActivity().getSerializableExtra("params1");
        // The count is 2 because group Red holds students 201 and 202.
        assertEquals(2, data(TApplication.getServerAPI().getActiveBeanById(form("activityId", sent.getIdentification() + ""))).getTotalUserCount());
    }

    /** A homework for all students that has not started is edited from its page ("修改") and saved for all of them. */
    @Test
    public void editWaitingHomework() {
        // A beginTime after any test run keeps this homework waiting, the state the test edits.
        ActivityBean hw = data(TApplication.getServerAPI().createCroup(form("type", "HOMEWORK", "title", "Next term plan", "content", "Write a page.",
                "courseId", String.valueOf(courses().get(0).getIdentification()), "beginTime", "2098-01-01 00:00", "endTime", "2099-01-01 00:00", "specifyStudent", "0")));
        WorkActivity page = Robolectric.buildActivity(WorkActivity.class, workPage(hw)).setup().get();
        // The menu button is tapped only once the loaded page has made it visible.
        waitUntil(() -> page.findViewById(R.id.work_more_iv).getVisibility() == android.view.View.VISIBLE);
        page.findViewById(R.id.work_more_iv).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改").performClick();
        SendWorkActivity a = Robolectric.buildActivity(SendWorkActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.send_work_title_edt)).setText("Next term's plan");
        a.findViewById(R.id.right_tv).performClick();
        // Polls the server until the new title is stored. Only the title was changed, so the
        // audience set at creation must come through the save.
        waitUntil(() -> "Next term's plan".equals(data(TApplication.getServerAPI().getActiveBeanById(form("activityId", hw.getIdentification() + ""))).getTitle()));
        // specifyStudent is still "0", the value the homework was created with.
        assertEquals("0", data(TApplication.getServerAPI().getActiveBeanById(form("activityId", hw.getIdentification() + ""))).getSpecifyStudent());
    }

    /** A peer-review homework needs an end and a review deadline and is stored as REVIEWHOMEWORK. */
    @Test
    public void publishPeerReviewHomework() {
        Intent intent = new Intent(TApplication.getInstance(), SendReviewWorkActivity.class).putExtra("params1", (Serializable) courses());
        SendReviewWorkActivity a = Robolectric.buildActivity(SendReviewWorkActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.send_work_title_edt)).setText("Mark two essays");
        // The end is set one year ahead and the review deadline two, so the deadline falls after
        // the end.
        pickYearsAhead(a.findViewById(R.id.send_work_end_layout), 1);
        pickYearsAhead(a.findViewById(R.id.send_work_mark_end_layout), 2);
        a.findViewById(R.id.right_tv).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        ActivityBean sent = (ActivityBean) shadowOf(a).getNextStartedActivity().getSerializableExtra("params1");
        // The type is read back from the server, not from the bean the screen passed on.
        assertEquals("REVIEWHOMEWORK", data(TApplication.getServerAPI().getActiveBeanById(form("activityId", sent.getIdentification() + ""))).getType());
    }

    /** Opens a date picker by its row and confirms a date the given number of years ahead. */
    private static void pickYearsAhead(android.view.View row, int years) {
        // The row's click opens the date picker as a PopupWindow, taken as the application's
        // latest popup.
        row.performClick();
        PopupWindow picker = shadowOf(TApplication.getInstance()).getLatestPopupWindow();
        // The picker has the same layout as the member picker: child 1 of the content holds the
        // year NumberPicker at child 0.
        NumberPicker year = (NumberPicker) ((android.view.ViewGroup) ((android.view.ViewGroup) picker.getContentView()).getChildAt(1)).getChildAt(0);
        // Adds to the year shown; for example, years 2 moves the value from y to y + 2.
        year.setValue(year.getValue() + years);
        withText(picker.getContentView(), "确定").performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // lets the rows' debouncing click listeners take the next tap
    }

    /** The homework page lists who submitted and reminds those who did not. */
    @Test
    public void homeworkPageListsSubmissionsAndReminds() {
        ActivityBean hw = homework("Lesson plan");
        submitHomework(hw.getIdentification(), "student1", "My lesson plan.");
        WorkActivity a = Robolectric.buildActivity(WorkActivity.class, workPage(hw)).setup().get();
        // Waits until the submitted rows have loaded, shown by the submitting student's name
        // appearing in the list.
        waitUntil(() -> texts(a.findViewById(R.id.work_recyclerview)).contains("Chen Jing"));
        a.findViewById(R.id.send_im_fab).performClick();
        // The wait keys only on the toast prefix, whatever the count is, and the exact text is
        // asserted afterwards.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("已向"));
        // Of the class, student1 alone submitted, which leaves two students to remind.
        assertEquals("已向2位未提交的学员发送提醒", ShadowToast.getTextOfLatestToast());
    }

    /** The not-submitted tab of the name list is pulled down and left before its list answers: the list fills its own tab, not the one shown. */
    @Test
    public void nameListAnswerKeepsToItsTab() {
        ActivityBean hw = homework("Essay plan");
        submitHomework(hw.getIdentification(), "student1", "My plan.");
        Intent intent = new Intent(TApplication.getInstance(), HomeWorkSubmitNameListActivity.class).putExtra("params1", hw);
        HomeWorkSubmitNameListActivity a = Robolectric.buildActivity(HomeWorkSubmitNameListActivity.class, intent).setup().get();
        TextView submitted = a.findViewById(R.id.submit_tv);
        // The counts 2 and 1 come from this setup: one of three students submitted.
        waitUntil(() -> "未提交(2)".equals(((TextView) a.findViewById(R.id.unsubmit_tv)).getText().toString()));
        submitted.performClick();
        waitUntil(() -> "已提交(1)".equals(submitted.getText().toString()));
        a.findViewById(R.id.unsubmit_tv).performClick();
        PtrFrameLayout ptr = first(a.getWindow().getDecorView(), PtrFrameLayout.class);
        // The refresh on the not-submitted tab starts, and the submitted tab is chosen before the
        // refresh answers. The test passes only if that late answer leaves the submitted count at
        // 1 with one row.
        ptr.autoRefresh(true);
        submitted.performClick();
        // Waiting for the refresh to end makes sure its answer has arrived before anything is
        // checked.
        waitUntil(() -> !ptr.isRefreshing());
        assertEquals("已提交(1)", submitted.getText().toString());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.worksubmit_rv)).getAdapter().getItemCount());
    }

    /** The homework page's not-submitted tab is opened and left for the submitted one before its list answers: the submitted rows stay. */
    @Test
    public void unsubmittedAnswerStaysOffSubmittedTab() {
        ActivityBean hw = homework("Poem");
        submitHomework(hw.getIdentification(), "student1", "My poem.");
        WorkActivity a = Robolectric.buildActivity(WorkActivity.class, workPage(hw)).setup().get();
        RecyclerView list = a.findViewById(R.id.work_recyclerview);
        waitUntil(() -> texts(list).contains("Chen Jing"));
        // Keeps the submitted tab's adapter so it can be compared by identity afterwards.
        RecyclerView.Adapter<?> submitted = list.getAdapter();
        a.findViewById(R.id.unfinish_tv).performClick();
        a.findViewById(R.id.finish_tv).performClick();
        // Waits until the presenter reports REQUEST_REGIST as unsubscribed before comparing.
        waitUntil(() -> a.getPresenter().isUnsubscribed(a.getPresenter().REQUEST_REGIST));
        // The same adapter instance shows that the late answer did not replace the submitted list.
        assertEquals(submitted, list.getAdapter());
    }

    /** Moving a started homework's end date (menu "修改") stores the new end time. */
    @Test
    public void changeHomeworkEndDate() {
        ActivityBean hw = homework("Reading log");
        Intent intent = new Intent(TApplication.getInstance(), HomeWorkSettingTimeActivity.class).putExtra("startData", hw.getBeginTime())
                .putExtra("endData", hw.getEndTime()).putExtra("activityId", hw.getIdentification() + "");
        HomeWorkSettingTimeActivity a = Robolectric.buildActivity(HomeWorkSettingTimeActivity.class, intent).setup().get();
        // Moves the end date one year ahead, then reads the date text the screen shows for it.
        pickYearsAhead(a.findViewById(R.id.endTimeLayout), 1);
        String end = ((android.widget.TextView) a.findViewById(R.id.endTimeText)).getText().toString();
        withText(a.getWindow().getDecorView(), "确定").performClick();
        // Waits for the screen to finish after its confirm, then reads the stored end time.
        waitUntil(a::isFinishing);
        // the picked day lasts until its end, as a new homework's end day does
        assertEquals(end + " 23:59:59", data(TApplication.getServerAPI().getActiveBeanById(form("activityId", hw.getIdentification() + ""))).getEndTime());
    }

    /** Grading a submission "excellent" and confirming stores grade A. */
    @Test
    public void gradeSubmission() {
        ActivityBean hw = homework("Board work");
        submitHomework(hw.getIdentification(), "student2", "Photos of my board.");
        Intent intent = new Intent(TApplication.getInstance(), WorkDetailActivity.class).putExtra("params1", hw.getIdentification() + "")
                .putExtra("params2", "202").putExtra("params3", hw.getCreateUserId() + "");
        // params1 is the homework id, params2 is user id 202 (the student who submitted above),
        // and params3 is the creator id, all as strings.
        WorkDetailActivity a = Robolectric.buildActivity(WorkDetailActivity.class, intent).setup().get();
        waitUntil(() -> texts(a.getWindow().getDecorView()).contains("Wang Lei"));
        a.findViewById(R.id.work_detail_excellent_iv).performClick();
        // Advances the main looper by two seconds, so anything posted with a delay after the tap
        // runs before the dialog is fetched.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // Polls until the server holds grade A for user 202. The assertion then repeats the read
        // so that a failure reports the stored value.
        waitUntil(() -> "A".equals(data(TApplication.getServerAPI().getHomeworkDetail(form("activityId", hw.getIdentification() + "", "userId", "202"))).getScoreLevel()));
        assertEquals("A", data(TApplication.getServerAPI().getHomeworkDetail(form("activityId", hw.getIdentification() + "", "userId", "202"))).getScoreLevel());
    }
}
