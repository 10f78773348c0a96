package com.open.face2facemanager.business.vote;

import com.open.face2facemanager.JobTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facecommon.view.HorizontalChartView;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.comments.CommentsActivity;
import com.open.face2facemanager.business.comments.ReflectionActivity;
import com.open.face2facemanager.business.member.RethinkSettingTimeActivity;
import com.open.face2facemanager.business.questionnaire.CreateQuestionnaireActivity;
import com.open.face2facemanager.business.questionnaire.PreviewQAActivity;
import com.open.face2facemanager.business.questionnaire.QAResultActivity;
import com.open.face2facemanager.business.questionnaire.QuestionDraftsActivity;
import com.open.face2facemanager.business.questionnaire.QuestionnaireActivity;
import com.open.face2facemanager.business.questionnaire.SucessCreateNaireActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/** Votes, questionnaires, evaluations and reflections of the class manager. */
public class VoteJobsTest extends JobTestBase {

    /** Publishes a paper of the type with one choice question, as the create screens send it. */
    protected static QAResultBean paper(String type, String title) {
        return paper(type, title, "PUBLISH");
    }

    protected static QAResultBean paper(String type, String title, String status) {
        HashMap<String, String> m = new HashMap<>();
        m.put("paper", "{\"type\":\"" + type + "\",\"title\":\"" + title + "\",\"status\":\"" + status + "\",\"openMode\":\"TIMING\",\"courseId\":"
                + courses().get(0).getIdentification() + ",\"questions\":[{\"type\":\"SELECT\",\"question\":\"Useful?\",\"required\":1,\"selections\":[\"Yes\",\"No\"]}]}");
        return data(TApplication.getServerAPI().saveQuestionnaire(HttpMethods.getInstance().signForm(m)));
    }

    private static void showsRow(Activity a, int list, String text) {
        waitUntil(() -> texts(a.findViewById(list)).stream().anyMatch(t -> t.contains(text)));
    }

    /** The vote list shows the class's votes. */
    @Test
    public void voteListShowsVotes() {
        paper("VOTE", "Next outing");
        VoteActivity a = Robolectric.buildActivity(VoteActivity.class).setup().get();
        showsRow(a, R.id.vote_recyclerView, "Next outing");
    }

    /** The create form of a vote or questionnaire: its title, the first course picked, then 添加题目 tapped. */
    private static void addQuestion(Activity form, String title) {
        ((EditText) form.findViewById(R.id.create_qa_head_title_edt)).setText(title);
        form.findViewById(R.id.create_qa_head_coure_layout).performClick();
        withText(shadowOf(TApplication.getInstance()).getLatestPopupWindow().getContentView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
        form.findViewById(R.id.create_questionnaire_add).performClick();
    }

    /** The question screen the form started, with the question and its option rows filled (prefix + row number). */
    private static CreateCQAActivity choiceQuestion(Intent ask, String question, String optionPrefix) {
        CreateCQAActivity q = Robolectric.buildActivity(CreateCQAActivity.class, ask).setup().get();
        ((EditText) q.findViewById(R.id.create_cqa_title_edt)).setText(question);
        ViewGroup options = q.findViewById(R.id.create_cqa_recyclerView);
        for (int i = 0; i < options.getChildCount(); i++) {
            EditText option = options.getChildAt(i).findViewById(R.id.cqa_option_content_edt);
            option.requestFocus(); // the option rows share one watcher that writes to the focused row
            option.setText(optionPrefix + i);
        }
        return q;
    }

    /** Saves the question back into the form. */
    private static void saveQuestion(Activity form, Intent ask, CreateCQAActivity q) {
        q.findViewById(R.id.title_rigth_tv).performClick();
        shadowOf(form).receiveResult(ask, shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Saves the question back into the form, publishes the form after confirming, and gives the screen it opens. */
    private static Intent publish(Activity form, Intent ask, CreateCQAActivity q) {
        saveQuestion(form, ask, q);
        form.findViewById(R.id.title_rigth_tv).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认发布").performClick();
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        return shadowOf(form).getNextStartedActivity();
    }

    /** A new vote form for the seeded courses. */
    private static CreateVoteActivity newVote() {
        Intent intent = new Intent(TApplication.getInstance(), CreateVoteActivity.class).putExtra("params1", (Serializable) courses());
        return Robolectric.buildActivity(CreateVoteActivity.class, intent).setup().get();
    }

    /** A vote with one choice question is published after confirming and opens its success page. */
    @Test
    @Config(qualifiers = "h2000dp") // all four option rows on screen
    public void createVote() {
        CreateVoteActivity a = newVote();
        addQuestion(a, "Lunch place");
        Intent ask = shadowOf(a).getNextStartedActivity();
        CreateCQAActivity q = choiceQuestion(ask, "Where shall we eat?", "Place ");
        assertEquals(SucessCreateVoteActivity.class.getName(), publish(a, ask, q).getComponent().getClassName());
        VoteActivity list = Robolectric.buildActivity(VoteActivity.class).setup().get();
        showsRow(list, R.id.vote_recyclerView, "Lunch place");
    }

    /** A vote's question reopened from the form keeps the vote's limits: no required switch, as when it was new. */
    @Test
    @Config(qualifiers = "h2000dp") // all four option rows on screen
    public void editedVoteQuestionKeepsVoteLimits() {
        CreateVoteActivity a = newVote();
        addQuestion(a, "Lunch place");
        Intent ask = shadowOf(a).getNextStartedActivity();
        CreateCQAActivity q = choiceQuestion(ask, "Where shall we eat?", "Place ");
        saveQuestion(a, ask, q);
        a.findViewById(R.id.stub_cqa).performClick();
        CreateCQAActivity edit = Robolectric.buildActivity(CreateCQAActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, edit.findViewById(R.id.create_cqa_required_layout).getVisibility());
    }

    /** A questionnaire whose choice question has an "other" answer is published and opens its success page. */
    @Test
    @Config(qualifiers = "h2000dp") // all option rows on screen
    public void createQuestionnaireWithOtherAnswer() {
        Intent intent = new Intent(TApplication.getInstance(), CreateQuestionnaireActivity.class).putExtra("params1", (Serializable) courses()).putExtra("params2", 2);
        CreateQuestionnaireActivity a = Robolectric.buildActivity(CreateQuestionnaireActivity.class, intent).setup().get();
        addQuestion(a, "Module wishes");
        ShadowDialog.getLatestDialog().findViewById(R.id.qa_type_single_iv).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        CreateCQAActivity q = choiceQuestion(ask, "Which module next?", "Module ");
        q.findViewById(R.id.create_cqa_add_other).performClick();
        ShadowLooper.idleMainLooper(); // bound click handlers take the next tap once the looper ran
        Intent done = publish(a, ask, q);
        assertEquals(SucessCreateVoteActivity.class.getName(), done.getComponent().getClassName());
        HashMap<String, String> m = new HashMap<>();
        m.put("activityId", ((QAResultBean) done.getSerializableExtra("params1")).getActivityId());
        assertEquals("其他", data(TApplication.getServerAPI().getquestionnaireDetail(HttpMethods.getInstance().signForm(m))).getQuestions().get(0).getOtherSelection());
    }

    /** A questionnaire's QR page shows the code in the icon of the area it saves as a picture. */
    @Test
    public void questionnaireQrPageShowsCodeInSavedArea() {
        Intent intent = new Intent(TApplication.getInstance(), SucessCreateNaireActivity.class).putExtra("params1", paper("QUESTIONNAIRE", "QR survey"));
        SucessCreateNaireActivity a = Robolectric.buildActivity(SucessCreateNaireActivity.class, intent).setup().get();
        assertNotNull(((SimpleDraweeView) a.findViewById(R.id.iv_icon)).getController());
    }

    /** The course evaluation list shows the class's evaluations. */
    @Test
    public void evaluationList() {
        paper("EVALUATION", "Fractions feedback");
        CommentsActivity a = Robolectric.buildActivity(CommentsActivity.class).setup().get();
        showsRow(a, R.id.work_recyclerview, "Fractions feedback");
    }

    /** The reflection list shows the class's reflections. */
    @Test
    public void reflectionList() {
        paper("INTROSPECTION", "After fractions");
        ReflectionActivity a = Robolectric.buildActivity(ReflectionActivity.class).setup().get();
        showsRow(a, R.id.work_recyclerview, "After fractions");
    }

    private static void appears(Activity a, String text) {
        waitUntil(() -> texts(a.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
    }

    /** The questionnaire list's published tab shows the class's questionnaires. */
    @Test
    public void questionnaireList() {
        paper("QUESTIONNAIRE", "Module wishes");
        Intent intent = new Intent(TApplication.getInstance(), QuestionnaireActivity.class).putExtra("params1", (Serializable) courses());
        appears(Robolectric.buildActivity(QuestionnaireActivity.class, intent).setup().get(), "Module wishes");
    }

    /** The drafts box shows saved questionnaire drafts. */
    @Test
    public void questionnaireDrafts() {
        paper("QUESTIONNAIRE", "Unfinished survey", "DRAFT");
        appears(Robolectric.buildActivity(QuestionDraftsActivity.class).setup().get(), "Unfinished survey");
    }

    /** Saves a questionnaire draft with the given head fields, reopens it from the drafts box, publishes it and gives what the server keeps. */
    private static QAResultBean publishReopenedDraft(String title, String head) {
        HashMap<String, String> p = new HashMap<>();
        p.put("paper", "{\"type\":\"QUESTIONNAIRE\",\"title\":\"" + title + "\",\"status\":\"DRAFT\"," + head + ",\"courseId\":"
                + courses().get(0).getIdentification() + ",\"questions\":[{\"type\":\"SELECT\",\"question\":\"Useful?\",\"required\":1,\"selections\":[\"Yes\",\"No\"]}]}");
        data(TApplication.getServerAPI().saveQuestionnaire(HttpMethods.getInstance().signForm(p)));
        QuestionDraftsActivity drafts = Robolectric.buildActivity(QuestionDraftsActivity.class).setup().get();
        appears(drafts, title);
        drafts.findViewById(R.id.questionnaire_swipe_recyclerView).findViewById(R.id.swipe_layout).performClick();
        CreateQuestionnaireActivity form = follow(drafts, CreateQuestionnaireActivity.class);
        waitUntil(() -> title.equals(((EditText) form.findViewById(R.id.create_qa_head_title_edt)).getText().toString()));
        form.findViewById(R.id.title_rigth_tv).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认发布").performClick();
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        HashMap<String, String> m = new HashMap<>();
        m.put("activityId", ((QAResultBean) shadowOf(form).getNextStartedActivity().getSerializableExtra("params1")).getActivityId());
        return data(TApplication.getServerAPI().getquestionnaireDetail(HttpMethods.getInstance().signForm(m)));
    }

    /** A draft saved for manual opening, reopened from the drafts box and published, stays manual. */
    @Test
    public void reopenedManualDraftIsPublishedManual() {
        assertEquals("MANUAL", publishReopenedDraft("Manual survey", "\"openMode\":\"MANUAL\"").getOpenMode());
    }

    /** A timed draft's end date survives reopening it from the drafts box and publishing it. */
    @Test
    public void reopenedDraftKeepsItsEndDate() {
        String end = java.time.LocalDate.now().plusDays(7).toString();
        assertEquals(end, publishReopenedDraft("Timed survey", "\"openMode\":\"TIMING\",\"endTime\":\"" + end + "\"").getEndTime());
    }

    /** The result page of a new vote shows its title, course, state and that nobody has answered yet. */
    @Test
    public void voteResult() {
        QAResultBean vote = paper("VOTE", "Trip day");
        Intent intent = new Intent(TApplication.getInstance(), QAResultActivity.class).putExtra("params1", vote.getActivityId()).putExtra("params2", "VOTE");
        QAResultActivity a = Robolectric.buildActivity(QAResultActivity.class, intent).setup().get();
        appears(a, "Trip day");
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Teaching Fractions", "进行中", "还没有人提交哦!")));
    }

    /**
     * The questionnaire list → the result page of a questionnaire whose sort question three students ranked lists
     * the options as ranked (scores 2.7 / 2.0 / 1.3, highest first) and its chart draws those scores.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void questionnaireSortRanking() throws Exception {
        String answers = "";
        String[] ranked = {"0,1,2", "0,2,1", "2,0,1"};
        for (int i = 0; i < ranked.length; i++) {
            answers += (i == 0 ? "" : ",") + "{\"clazzId\":11,\"activityId\":511,\"userId\":" + (201 + i) + ",\"answers\":[{\"position\":0,\"selected\":[" + ranked[i] + "]}]}";
        }
        seed("{\"papers\":[{\"identification\":611,\"clazzId\":11,\"createUserId\":101,\"type\":\"QUESTIONNAIRE\",\"title\":\"Fraction ranking\",\"courseId\":301,"
                + "\"status\":\"PUBLISH\",\"openMode\":\"TIMING\",\"realNameFlag\":1,\"activityId\":511,\"questions\":[{\"type\":\"SORT\",\"question\":\"Which is easiest?\","
                + "\"required\":1,\"selections\":[\"Halves\",\"Thirds\",\"Quarters\"]}]}],\"activities\":[{\"identification\":511,\"clazzId\":11,\"courseId\":301,"
                + "\"type\":\"QUESTIONNAIRE\",\"title\":\"Fraction ranking\",\"paperId\":611,\"createUserId\":101,\"beginTime\":\"today-1 08:00\",\"openMode\":\"TIMING\"}],"
                + "\"submissions\":[" + answers + "]}");
        loginManager();
        Intent intent = new Intent(TApplication.getInstance(), QuestionnaireActivity.class).putExtra("params1", (Serializable) courses());
        QuestionnaireActivity list = Robolectric.buildActivity(QuestionnaireActivity.class, intent).setup().get();
        appears(list, "Fraction ranking");
        row(list, "Fraction ranking").findViewById(R.id.swipe_layout).performClick();
        QAResultActivity result = follow(list, QAResultActivity.class);
        RecyclerView sorts = list(result, R.id.sort_swipe_recyclerView);
        waitUntil(() -> texts(sorts).contains("Thirds"));
        List<String> rows = texts(sorts);
        assertTrue(rows.toString(), rows.indexOf("Halves") < rows.indexOf("Quarters") && rows.indexOf("Quarters") < rows.indexOf("Thirds"));
        HorizontalChartView chart = ((View) sorts.getParent()).findViewById(R.id.chartview);
        assertEquals(1, chart.barRatio(0), 0.001);
        assertEquals(2.0 / 2.7, chart.barRatio(1), 0.001);
        assertEquals(1.3 / 2.7, chart.barRatio(2), 0.001);
    }

    /** Moving a class-level questionnaire's end date (result page "设置时间") stores the new end time. */
    @Test
    public void changeQuestionnaireEndDate() {
        HashMap<String, String> p = new HashMap<>();
        p.put("paper", "{\"type\":\"QUESTIONNAIRE\",\"title\":\"Timing survey\",\"status\":\"PUBLISH\",\"openMode\":\"TIMING\","
                + "\"questions\":[{\"type\":\"SELECT\",\"question\":\"Useful?\",\"required\":1,\"selections\":[\"Yes\",\"No\"]}]}");
        QAResultBean q = data(TApplication.getServerAPI().saveQuestionnaire(HttpMethods.getInstance().signForm(p)));
        Intent result = new Intent(TApplication.getInstance(), QAResultActivity.class).putExtra("params1", q.getActivityId()).putExtra("params2", "QUESTIONNAIRE");
        QAResultActivity r = Robolectric.buildActivity(QAResultActivity.class, result).setup().get();
        shows(r, "设置时间");
        withText(r.getWindow().getDecorView(), "设置时间").performClick();
        Intent intent = shadowOf(r).getNextStartedActivity();
        RethinkSettingTimeActivity a = Robolectric.buildActivity(RethinkSettingTimeActivity.class, intent).setup().get();
        a.findViewById(R.id.endTimeLayout).performClick();
        PopupWindow picker = shadowOf(TApplication.getInstance()).getLatestPopupWindow();
        NumberPicker year = (NumberPicker) ((ViewGroup) ((ViewGroup) picker.getContentView()).getChildAt(1)).getChildAt(0);
        year.setValue(year.getValue() + 1);
        withText(picker.getContentView(), "确定").performClick();
        String end = ((TextView) a.findViewById(R.id.endTimeText)).getText().toString();
        withText(a.getWindow().getDecorView(), "确定").performClick();
        waitUntil(a::isFinishing);
        HashMap<String, String> m = new HashMap<>();
        m.put("activityId", q.getActivityId());
        assertEquals(end, data(TApplication.getServerAPI().getquestionnaireDetail(HttpMethods.getInstance().signForm(m))).getEndTime());
    }

    /** A question with more options than letters shows its 27th option as AA on the result page and in its preview. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void optionsPastZKeepTheirLabels() throws Exception {
        String options = "\"Option 1\"";
        for (int i = 2; i <= 27; i++) {
            options += ",\"Option " + i + "\"";
        }
        seed("{\"papers\":[{\"identification\":612,\"clazzId\":11,\"createUserId\":101,\"type\":\"QUESTIONNAIRE\",\"title\":\"Long survey\",\"courseId\":301,"
                + "\"status\":\"PUBLISH\",\"openMode\":\"TIMING\",\"realNameFlag\":1,\"activityId\":512,\"questions\":[{\"type\":\"SELECT\",\"question\":\"Which?\","
                + "\"required\":1,\"selections\":[" + options + "]}]}],\"activities\":[{\"identification\":512,\"clazzId\":11,\"courseId\":301,"
                + "\"type\":\"QUESTIONNAIRE\",\"title\":\"Long survey\",\"paperId\":612,\"createUserId\":101,\"beginTime\":\"today-1 08:00\",\"openMode\":\"TIMING\"}],"
                + "\"submissions\":[{\"clazzId\":11,\"activityId\":512,\"userId\":201,\"answers\":[{\"position\":0,\"selected\":[26]}]}]}");
        loginManager();
        Intent result = new Intent(TApplication.getInstance(), QAResultActivity.class).putExtra("params1", "512").putExtra("params2", "QUESTIONNAIRE");
        QAResultActivity r = Robolectric.buildActivity(QAResultActivity.class, result).setup().get();
        appears(r, "Option 27");
        assertTrue(texts(r.getWindow().getDecorView()).contains("AA"));
        click(r, R.id.qa_result_qa_count_layout);
        PreviewQAActivity preview = follow(r, PreviewQAActivity.class);
        appears(preview, "Option 27");
        assertTrue(texts(preview.getWindow().getDecorView()).contains("AA"));
    }

    /** The name list's first tab lists the class's students who have not answered yet. */
    @Test
    public void notSubmittedNames() {
        QAResultBean q = paper("QUESTIONNAIRE", "Who answered");
        HashMap<String, String> m = new HashMap<>();
        m.put("activityId", q.getActivityId());
        QAResultBean detail = data(TApplication.getServerAPI().getquestionnaireDetail(HttpMethods.getInstance().signForm(m)));
        Intent intent = new Intent(TApplication.getInstance(), NameListActivity.class).putExtra("params1", "QUESTIONNAIRE")
                .putExtra("params2", detail).putExtra("params3", detail.getTotalNum());
        NameListActivity a = Robolectric.buildActivity(NameListActivity.class, intent).setup().get();
        appears(a, "Chen Jing");
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("未提交(3)", "已提交(0)")));
    }
}
