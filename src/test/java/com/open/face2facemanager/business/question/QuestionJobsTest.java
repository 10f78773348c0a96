/*
 * Covers question-and-answer activities against a server seeded with Q&A activity 701 of course
 * 301 and one student question on it. One test creates a Q&A from the professor's management hub
 * and reads the QA activities back from the server. The other walks from the course detail screen
 * down to a question and posts an answer to it.
 */
package com.open.face2facemanager.business.question;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.CourseDetailActivity;
import com.open.face2facecommon.list.ScreensAPI;
import com.open.face2facemanager.JobTestBase;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.main.ManagementFragment;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Q&A activities: a Q&A of course 301 with the question a student asked in the student app. */
public class QuestionJobsTest extends JobTestBase {

    /**
     * Question 751 carries activity 701 and course 301, matching the seeded activity, so it lists
     * under that Q&A.
     */
    @Override
    protected void seed(JsonObject seed) {
        seed.add("activities", JsonParser.parseString("[{\"identification\":701,\"clazzId\":11,\"courseId\":301,\"type\":\"QA\","
                + "\"title\":\"Fractions Q&A\",\"createUserId\":101,\"beginTime\":\"today-15 08:00\"}]"));
        seed.add("qaQuestions", JsonParser.parseString("[{\"identification\":751,\"clazzId\":11,\"activityId\":701,\"courseId\":301,\"userId\":201,"
                + "\"title\":\"How do we compare 2/3 and 3/4?\",\"content\":\"Which one is bigger?\"}]"));
    }

    /** The professor's hub → Q&A: a title for the first course → created as a QA activity. */
    @Test
    public void professorCreatesQA() {
        // Logs in as the professor, whose main screen holds the management hub.
        login("professor", "prof123", CLAZZ);
        MainActivity main = open(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.messageNavigation));
        // requireView throws if the fragment has no view yet, so this also checks that the hub is
        // laid out.
        View hub = fragment(main, ManagementFragment.class).requireView();
        // The Q&A form uses the first course, so the course list must have loaded before the tap.
        waitFor(() -> main.getCourseList() != null && !main.getCourseList().isEmpty());
        tap(hub.findViewById(R.id.tv_wenda));
        QuestionSectionActivity create = follow(main, QuestionSectionActivity.class);
        ((EditText) create.findViewById(R.id.send_work_title_edt)).setText("Ask about fractions");
        tap(create.findViewById(R.id.right_tv));
        waitFor(create::isFinishing);
        Map<String, String> type = new HashMap<>();
        type.put("type", "QA");
        // Queries the server for all activities of type QA through a signed form.
        List<ActivityBean> qa = data(HttpMethods.getInstance().buildServerRetrofit(false).create(ScreensAPI.class)
                .getActivitiesByType(HttpMethods.getInstance().signForm(type)));
        // Expects the new Q&A to be the last QA activity returned.
        assertEquals("Ask about fractions", qa.get(qa.size() - 1).getTitle());
    }

    /** Course centre → course → its Q&A → the students' questions → a question, shown above its answers, takes an answer. */
    @Test
    public void questionIsAnswered() {
        // courseDetail opens the course screen by its name.
        CourseDetailActivity course = courseDetail("Teaching Fractions");
        waitFor(() -> shows(course, "Fractions Q&A"));
        clickText(course, "Fractions Q&A");
        QuestionListActivity questions = follow(course, QuestionListActivity.class);
        waitFor(() -> shows(questions, "How do we compare 2/3 and 3/4?"));
        clickText(questions, "How do we compare 2/3 and 3/4?");
        QuestionDetailActivity question = follow(questions, QuestionDetailActivity.class);
        // The question screen must show both the title and the content before an answer is typed.
        waitFor(() -> shows(question, "How do we compare 2/3 and 3/4?") && shows(question, "Which one is bigger?"));
        ((EditText) question.findViewById(R.id.et_answer)).setText("Use a common denominator.");
        tap(question.findViewById(R.id.btn_send_answer));
        // The sent answer appears on the same screen.
        waitFor(() -> shows(question, "Use a common denominator."));
    }
}
