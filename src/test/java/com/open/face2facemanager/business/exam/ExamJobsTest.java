/*
 * Robolectric tests of the exam screens, run against seed data that holds one published paper
 * (601), its activity (501) and one student's submission. home logs in as manager and waits for
 * the courses. results continues from home through the exam hint to ExamResultActivity, and
 * templateEditor goes through the "+" popup and ExamTemplateActivity to a filled ExamEditActivity.
 * The tests then check the exam handed to CreateExamSuccessActivity, the preview heading, the
 * submitter list, marking, statistics and the paper view. The qualifier gives a 360×1400dp screen.
 */
package com.open.face2facemanager.business.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.exam.bean.ExamDataBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.JobTestBase;
import com.open.face2facemanager.business.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashMap;

/** Exam jobs: a published exam of course 301 that student Chen Jing has answered. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ExamJobsTest extends JobTestBase {
    /**
     * The same text is seeded as the free answer and later looked up and clicked on the review
     * screen, so both uses share this constant.
     */
    private static final String ANSWER = "Draw a circle in four parts and shade three.";

    /**
     * The three arrays are tied by ids: activity 501 names paper 601, paper 601 names activity
     * 501, and the submission from user 201 belongs to activity 501.
     */
    @Override
    protected void seed(JsonObject seed) {
        // The paper has a 5-point choice question whose correct answer is index 0 and a 10-point
        // free question, both required.
        seed.add("papers", JsonParser.parseString("[{\"identification\":601,\"clazzId\":11,\"createUserId\":101,\"type\":\"EXAM\",\"title\":\"Fractions check\","
                + "\"courseId\":301,\"status\":\"PUBLISH\",\"openMode\":\"TIMING\",\"realNameFlag\":1,\"activityId\":501,\"questions\":["
                + "{\"type\":\"SELECT\",\"question\":\"1/2 + 1/4 = ?\",\"required\":1,\"selections\":[\"3/4\",\"2/6\"],\"correctAnswers\":[0],\"score\":5},"
                + "{\"type\":\"SUBJECTIVE\",\"question\":\"Show 3/4 with a picture.\",\"required\":1,\"score\":10}]}]"));
        seed.add("activities", JsonParser.parseString("[{\"identification\":501,\"clazzId\":11,\"courseId\":301,\"type\":\"EXAM\",\"title\":\"Fractions check\","
                + "\"paperId\":601,\"createUserId\":101,\"beginTime\":\"today-15 08:00\",\"openMode\":\"TIMING\",\"imId\":\"act501\"}]"));
        // Position 0 selects index 0, the correct choice; position 1 carries the free answer,
        // which needs marking by hand.
        seed.add("submissions", JsonParser.parseString("[{\"clazzId\":11,\"activityId\":501,\"userId\":201,\"answers\":["
                + "{\"position\":0,\"selected\":[0]},{\"position\":1,\"text\":\"" + ANSWER + "\"}]}]"));
    }

    private MainActivity home() {
        login("manager", "manager123", 11);
        MainActivity main = open(MainActivity.class, new Intent());
        // The course list must be loaded before the tests tap anything that needs courses.
        waitFor(() -> main.getALLCourses() != null && !main.getALLCourses().isEmpty());
        return main;
    }

    /** The exam management page, reached from the home tab's "papers to mark" hint. */
    private ExamResultActivity results() {
        MainActivity main = home();
        // The hint is tapped only once it is visible, which it becomes after the home data loads.
        waitFor(() -> main.findViewById(R.id.examHintLayout).getVisibility() == View.VISIBLE);
        tap(main.findViewById(R.id.examHintLayout));
        return follow(main, ExamResultActivity.class);
    }

    /** "+" → exam → from a template: the editor filled with the template's paper. */
    private ExamEditActivity templateEditor() {
        MainActivity main = home();
        tap(main.findViewById(R.id.on_key_fab));
        // popup() is called again after each tap, so each lookup reads the popup showing at that
        // moment.
        tap(popup().getContentView().findViewById(R.id.examTextView));
        tap(popup().getContentView().findViewById(R.id.create_stride_courses_tv));
        ExamTemplateActivity templates = follow(main, ExamTemplateActivity.class);
        waitFor(() -> shows(templates, "Fractions quiz"));
        tap(templates.findViewById(R.id.select_template));
        ExamEditActivity edit = follow(templates, ExamEditActivity.class);
        // The editor counts as ready once its title field holds the template's title.
        waitFor(() -> "Fractions quiz".equals(((EditText) edit.findViewById(R.id.et_exam_title)).getText().toString()));
        return edit;
    }

    /** "+" → exam → from a template → pick the course and the end → publish → the exam's success page. */
    @Test
    public void createExamFromTemplate() {
        // The next calendar year keeps the picked end time in the future.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        ExamEditActivity edit = templateEditor();
        tap(edit.findViewById(R.id.tv_exam_end_time));
        // The date is picked as (year, 6, 30) and then the time as (18, 0); the assertion expects
        // "-06-30 18:00", so month 6 comes out as June.
        pick(year, 6, 30);
        pick(18, 0);
        tap(edit.findViewById(R.id.tv_exam_course));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog courses = ShadowDialog.getLatestDialog();
        ListView list = ((androidx.appcompat.app.AlertDialog) courses).getListView();
        // Position 1 is the second course in the dialog; the published exam is expected to carry
        // course id "302".
        list.performItemClick(list.getChildAt(1), 1, 1);
        clickText(edit, "发布");
        // The success screen's start intent carries the published exam as a serializable extra
        // under "params1".
        ExamDataBean exam = (ExamDataBean) started(edit, CreateExamSuccessActivity.class).getSerializableExtra("params1");
        assertEquals("Fractions quiz", exam.getTitle());
        assertEquals(2, exam.getQuestions().size());
        assertEquals("302", exam.getCourseId());
        // For example, a picked year Y gives "Y-06-30 18:00".
        assertEquals(year + "-06-30 18:00", exam.getEndAt());
    }

    /** The editor's preview heads the paper with its question count and total score. */
    @Test
    public void previewExam() {
        ExamEditActivity edit = templateEditor();
        tap(edit.findViewById(R.id.btn_exam_preview));
        ExamPreviewActivity preview = follow(edit, ExamPreviewActivity.class);
        assertTrue(shows(preview, "共2题"));
        assertTrue(shows(preview, "总分：15"));
    }

    /** The home hint opens the exam's management page with who has submitted. */
    @Test
    public void examManagementShowsSubmitters() {
        ExamResultActivity page = results();
        // One submitter is expected, matching the single seeded submission.
        waitFor(() -> shows(page, "已提交1人") && shows(page, "Chen Jing"));
    }

    /** Mark the student's free answer; nothing is left to mark. */
    @Test
    public void markSubjectiveAnswer() {
        ExamResultActivity page = results();
        waitFor(() -> page.findViewById(R.id.tv_item_exam_result_resview) != null);
        tap(page.findViewById(R.id.tv_item_exam_result_resview));
        ExamReviewActivity review = follow(page, ExamReviewActivity.class);
        waitFor(() -> shows(review, ANSWER));
        // The answer text is clicked before the score is typed into etExamReviewSubmit.
        clickText(review, ANSWER);
        ((EditText) review.findViewById(R.id.etExamReviewSubmit)).setText("8");
        tap(review.findViewById(R.id.tv_exam_review_submit_score));
        tap(review.findViewById(R.id.tvTopRight));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // After the mark is submitted, the manager index reports no exam review task, shown as
        // null.
        assertNull(TApplication.getServerAPI().getManagerIndexForTeacher(HttpMethods.getInstance().signForm(new HashMap<>()))
                .toBlocking().first().getData().getExamReviewTask());
    }

    /** Per-question statistics of the exam. */
    @Test
    public void examStatistics() {
        ExamResultActivity page = results();
        waitFor(() -> page.findViewById(R.id.rl_exam_common_view_look_statistic) != null);
        tap(page.findViewById(R.id.rl_exam_common_view_look_statistic));
        ExamStatisticActivity stats = follow(page, ExamStatisticActivity.class);
        waitFor(() -> shows(stats, "1/2 + 1/4 = ?"));
    }

    /** View the paper's questions and its QR code page. */
    @Test
    public void lookAtPaper() {
        ExamResultActivity page = results();
        waitFor(() -> page.findViewById(R.id.rl_exam_common_view_look_topic) != null);
        tap(page.findViewById(R.id.rl_exam_common_view_look_topic));
        ExamLookSubjectActivity paper = follow(page, ExamLookSubjectActivity.class);
        waitFor(() -> shows(paper, "Show 3/4 with a picture."));
        assertTrue(shows(paper, "1/2 + 1/4 = ?"));
        // The QR page is the same CreateExamSuccessActivity used after publishing, titled "二维码"
        // here.
        clickText(paper, "二维码");
        CreateExamSuccessActivity qr = follow(paper, CreateExamSuccessActivity.class);
        assertEquals("二维码", ((TextView) qr.findViewById(R.id.title_tv)).getText().toString());
    }
}
