/*
 * Keeps the form in fields plus a question list that backs the adapter and sets the question
 * numbering. Questions are added or edited on CreateQAActivity or CreateCQAActivity, and
 * onActivityResult appends or replaces the matching entry. With examId the presenter loads the
 * exam into examDetail, which also fixes the course and end time; with questionPaperId it loads
 * tempExamSuccess, which fills title, description and questions only. Preview and publish both
 * build a map and serialize it with Gson; publish sends the JSON to createExam, whose success
 * lands in createExamSuccess, which opens the result page and closes with RESULT_OK.
 */
package com.open.face2facemanager.business.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.wheelview.DayPickerPopWin;
import com.face2facelibrary.common.view.wheelview.TimePickerPopWin;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.Config;
import com.google.gson.Gson;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.exam.bean.ExamDataBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.questionnaire.CreateQAActivity;
import com.open.face2facemanager.business.questionnaire.CreateQuestionnaireActivity;
import com.open.face2facemanager.business.vote.CreateCQAActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates an exam paper (for the course courseId, or one picked here), starting empty or from the
 * template questionPaperId, or edits the exam examId: title, description and scored questions
 * (single choice, multiple choice, free answer); publishing shows the exam's QR code page.
 */
@RequiresPresenter(ExamEditPresenter.class)
public class ExamEditActivity extends BaseActivity<ExamEditPresenter> {
    /**
     * Used for both adding and editing; the result code tells the two apart.
     */
    private static final int REQUEST_QUESTION = 1;
    /**
     * Index-aligned with Config.mQAType: choice i in the add dialog picks mQAType[i], and typeName
     * maps back the same way.
     */
    private static final String[] TYPE_NAMES = {"单选题", "多选题", "问答题"};
    private EditText etTitle;
    private EditText etDescription;
    private TextView tvCourse;
    private TextView tvEndTime;
    private final List<QuestionsBean> questions = new ArrayList<>();
    private OnionRecycleAdapter<QuestionsBean> adapter;
    /**
     * Stays null until set from the intent, a template-free pick or the edited exam; publish
     * refuses to send without it.
     */
    private String courseId;
    private String courseName;
    /**
     * Non-null means edit mode: it sets the title, the activityId sent on publish and the isEdit
     * flag of the result page.
     */
    private String examId;
    private String questionPaperId;
    /** "yyyy-MM-dd HH:mm", as the result page reads the exam's endAt. */
    private String endAt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_exam_edit);
        etTitle = findViewById(R.id.et_exam_title);
        etDescription = findViewById(R.id.et_exam_description);
        tvCourse = findViewById(R.id.tv_exam_course);
        tvEndTime = findViewById(R.id.tv_exam_end_time);
        tvEndTime.setOnClickListener(v -> pickEndTime());
        // -1 when absent; only a positive id fixes the course, otherwise tapping the course field
        // asks the presenter for all courses.
        long course = getIntent().getLongExtra("courseId", -1);
        if (course > 0) {
            courseId = String.valueOf(course);
            courseName = getIntent().getStringExtra("courseName");
            tvCourse.setText(courseName);
        } else {
            tvCourse.setOnClickListener(v -> getPresenter().getAllCourses());
        }
        examId = getIntent().getStringExtra("examId");
        questionPaperId = getIntent().getStringExtra("questionPaperId");
        initTitle(examId != null ? "编辑考试" : "创建考试");
        setTitleRightText("发布", v -> publish());
        RecyclerView list = findViewById(R.id.rv_exam_questions);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OnionRecycleAdapter<>(R.layout.app_exam_question_item, questions);
        adapter.setCallBack((holder, q) -> {
            // Numbering is computed at bind time from the list position, so the third entry reads
            // "3. [单选题] ..." for a single-choice question.
            int index = questions.indexOf(q);
            holder.setText(R.id.tv_exam_question, (index + 1) + ". [" + typeName(q.getType()) + "] " + q.getQuestion());
            holder.setText(R.id.tv_exam_score, q.getScore() + "分");
            // The position is looked up when clicked, so it matches the list at that moment.
            holder.itemView.setOnClickListener(v -> editQuestion(q, questions.indexOf(q)));
            holder.itemView.setOnLongClickListener(v -> {
                new AlertDialog.Builder(this).setMessage("删除这道题？").setNegativeButton("取消", null)
                        .setPositiveButton("删除", (d, w) -> {
                            // Removed by equality, then the full refresh renumbers every row.
                            questions.remove(q);
                            adapter.notifyDataSetChanged();
                        }).show();
                return true;
            });
        });
        list.setAdapter(adapter);
        findViewById(R.id.btn_exam_preview).setOnClickListener(v -> preview());
        findViewById(R.id.btn_exam_add_question).setOnClickListener(v ->
                new AlertDialog.Builder(this).setItems(TYPE_NAMES, (d, which) -> addQuestion(Config.mQAType[which])).show());
        if (examId != null) {
            getPresenter().getExamDetail(examId);
        } else if (questionPaperId != null) {
            getPresenter().tempDetail(questionPaperId);
        }
    }

    /**
     * Linear lookup over the two aligned arrays; an unknown type returns "" and shows as "[]".
     */
    private static String typeName(String type) {
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            if (Config.mQAType[i].equals(type)) {
                return TYPE_NAMES[i];
            }
        }
        return "";
    }

    private Intent questionIntent(String type) {
        // Only the type at index 2 of mQAType opens CreateQAActivity; all other types open
        // CreateCQAActivity.
        Class<?> screen = Config.mQAType[2].equals(type) ? CreateQAActivity.class : CreateCQAActivity.class;
        Intent intent = new Intent(mContext, screen);
        intent.putExtra("params1", type);
        intent.putExtra("isExam", true);
        return intent;
    }

    private void addQuestion(String type) {
        startActivityForResult(questionIntent(type), REQUEST_QUESTION);
    }

    private void editQuestion(QuestionsBean q, int position) {
        Intent intent = questionIntent(q.getType());
        intent.putExtra("params2", 1);
        intent.putExtra("params3", q);
        // The same position comes back in "params4" and picks the row to replace.
        intent.putExtra("params4", position);
        startActivityForResult(intent, REQUEST_QUESTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, or a return with no data, change nothing.
        if (requestCode != REQUEST_QUESTION || data == null) {
            return;
        }
        QuestionsBean bean = (QuestionsBean) data.getSerializableExtra("params2");
        if (bean == null) {
            return;
        }
        int position = data.getIntExtra("params4", -1);
        // An edit result with an in-range position replaces that row, RESULT_OK appends, and an
        // edit result with an out-of-range position is dropped.
        if (resultCode == CreateQuestionnaireActivity.REQUEST_QA_EDIT && position >= 0 && position < questions.size()) {
            questions.set(position, bean);
        } else if (resultCode == RESULT_OK) {
            questions.add(bean);
        }
        adapter.notifyDataSetChanged();
    }

    /** Shows the paper as the students will see it. */
    private void preview() {
        Map<String, Object> paper = new HashMap<>();
        paper.put("title", etTitle.getText().toString().trim());
        paper.put("description", etDescription.getText().toString().trim());
        paper.put("courseName", courseName);
        paper.put("endAt", endAt);
        paper.put("questions", questions);
        // the header reads the count and the total score
        double total = 0;
        // Scores are summed as doubles, so 5, 10 and 2.5 give a total of 17.5.
        for (QuestionsBean q : questions) {
            total += q.getScore();
        }
        paper.put("questionCount", String.valueOf(questions.size()));
        paper.put("totalScore", total);
        Gson gson = new Gson();
        Intent intent = new Intent(mContext, ExamPreviewActivity.class);
        // The Gson round trip fills ExamDataBean by matching JSON field names; map keys with no
        // matching field are dropped.
        intent.putExtra("createExamBean", gson.fromJson(gson.toJson(paper), ExamDataBean.class));
        startActivity(intent);
    }

    private void publish() {
        String title = etTitle.getText().toString().trim();
        // Checks run in order and only the first failing one shows its toast.
        if (TextUtils.isEmpty(title)) {
            showToast("请输入考试名称");
            return;
        }
        if (TextUtils.isEmpty(courseId)) {
            showToast("请选择课程");
            return;
        }
        if (questions.isEmpty()) {
            showToast("请添加题目");
            return;
        }
        if (TextUtils.isEmpty(endAt)) {
            showToast("请选择截止时间");
            return;
        }
        Map<String, Object> paper = new HashMap<>();
        if (examId != null) {
            // activityId is sent only when editing an existing exam.
            paper.put("activityId", examId);
        }
        // a template only fills the form: the exam is a new paper, not the template
        paper.put("title", title);
        paper.put("description", etDescription.getText().toString().trim());
        paper.put("courseId", courseId);
        // Sent as the string built by pickEndTime.
        paper.put("endTime", endAt);
        paper.put("questions", questions);
        // The whole paper goes to the presenter as one JSON string.
        getPresenter().createExam(new Gson().toJson(paper));
    }

    public void showCourseDialog(final List<CoursesBean> courses) {
        // An empty course list shows a toast instead of an empty dialog.
        if (courses.isEmpty()) {
            showToast("暂无课程");
            return;
        }
        String[] names = new String[courses.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = courses.get(i).getName();
        }
        new AlertDialog.Builder(this).setTitle("选择课程").setItems(names, (d, which) -> {
            // The picked course's numeric id is stored as a string, as publish sends it.
            courseId = String.valueOf(courses.get(which).getIdentification());
            courseName = courses.get(which).getName();
            tvCourse.setText(courseName);
        }).show();
    }

    public void createExamSuccess(ExamDataBean bean) {
        Intent intent = new Intent(mContext, CreateExamSuccessActivity.class);
        intent.putExtra("params1", bean);
        intent.putExtra("isEdit", examId != null);
        startActivity(intent);
        // The result is set before finishing so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    /** Fills the form from a template; the course stays the one chosen here. */
    public void tempExamSuccess(ExamDataBean bean) {
        // Title, description and questions are replaced; the course and end time keep their
        // current values.
        etTitle.setText(bean.getTitle());
        etDescription.setText(bean.getDescription());
        questions.clear();
        if (bean.getQuestions() != null) {
            questions.addAll(bean.getQuestions());
        }
        adapter.notifyDataSetChanged();
    }

    /** Fills the form from the exam being edited, course included. */
    public void examDetail(ExamDataBean bean) {
        // Reuses the template fill, then adds what only an existing exam has.
        tempExamSuccess(bean);
        courseId = bean.getCourseId();
        courseName = bean.getCourseName();
        tvCourse.setText(courseName);
        // Removing the listener keeps the course of an edited exam from being changed.
        tvCourse.setOnClickListener(null);
        endAt = bean.getEndAt();
        tvEndTime.setText(endAt);
    }

    /** The day, then the hour and minute, after which no answer is taken. */
    private void pickEndTime() {
        // The day picker opens preselected to the current endAt; choosing a day opens the time
        // picker.
        new DayPickerPopWin.Builder(this, (year, month, day, date, extra) ->
                new TimePickerPopWin.Builder(this, (hour, minute, time) -> {
                    // The day picker's date and the time picker's time are joined with a space;
                    // closing the time picker without choosing keeps the previous value.
                    endAt = date + " " + time;
                    tvEndTime.setText(endAt);
                }).build().showPopWin(this))
                .setCurrentValidate(true).dateChose(endAt).build().showPopWin(this);
    }
}
