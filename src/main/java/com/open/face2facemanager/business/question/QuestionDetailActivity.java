/*
 * Shows one question with a paged list of its answers and a box for posting a new answer, leaving
 * every request to QuestionDetailPresenter. The activity owns the answers list and gives the
 * presenter an OpenLoadMoreDefault over that same list. The presenter fills the list through the
 * helper and then calls updateList to redraw. Pull-to-refresh and a successful post both reset
 * paging and reload, while the question text arrives separately through showQuestion.
 */
package com.open.face2facemanager.business.question;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.factory.bean.group.Reply1;
import com.open.face2facemanager.factory.bean.question.QuestionBean;

import java.util.ArrayList;

/**
 * One question (title and text) above its answers (question params2, activity params3, course intentCourseId), paged, with
 * a box to answer it.
 */
@RequiresPresenter(QuestionDetailPresenter.class)
public class QuestionDetailActivity extends BaseActivity<QuestionDetailPresenter> {
    /**
     * Backing list shared by the adapter and the load-more helper, so what the helper puts in is
     * what the adapter draws.
     */
    private final ArrayList<Reply1> answers = new ArrayList<>();
    private UserInfoCommonAdapter<Reply1> adapter;
    private long questionId;
    private long activityId;
    private long courseId;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_question_detail);
        initTitle("答疑详情");
        // A missing extra reads as 0, and that 0 is then sent in the requests.
        questionId = getIntent().getLongExtra("params2", 0);
        activityId = getIntent().getLongExtra("params3", 0);
        courseId = getIntent().getLongExtra("intentCourseId", 0);
        input = findViewById(R.id.et_answer);
        RecyclerView recyclerView = findViewById(R.id.rv_answer_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserInfoCommonAdapter<Reply1>(R.layout.open_reply1_list_item, answers) {
            {
                // Instance initializer of the anonymous adapter subclass: it sets isNeedRole to
                // false for the answer rows.
                isNeedRole = false;
            }
        };
        OpenLoadMoreDefault<Reply1> loadMoreDefault = new OpenLoadMoreDefault<>(mContext, answers);
        loadMoreDefault.setLoadMoreHandler(container -> load());
        // The presenter's answer callbacks and getAnswers use this helper without a null check, so
        // it must be set before the first load below.
        getPresenter().loadMoreDefault = loadMoreDefault;
        adapter.setLoadMoreContainer(loadMoreDefault);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_send_answer).setOnClickListener(v -> send());
        initPtrFrameLayout(s -> {
            // Resets the helper's paging state before requesting the answers again.
            getPresenter().loadMoreDefault.refresh();
            load();
        });
        // The question and the first answer page are fetched as two separate requests.
        getPresenter().getQuestion(questionId);
        load();
    }

    /**
     * A null question leaves the header views unchanged.
     */
    public void showQuestion(QuestionBean question) {
        if (question != null) {
            ((TextView) findViewById(R.id.tv_question_title)).setText(question.getTitle());
            ((TextView) findViewById(R.id.tv_question_content)).setText(question.getContent());
        }
    }

    private void load() {
        getPresenter().getAnswers(questionId, activityId, courseId);
    }

    private void send() {
        String content = input.getText().toString().trim();
        // Whitespace-only input counts as empty: a toast is shown and nothing is sent.
        if (content.isEmpty()) {
            showToast("请输入回答内容");
            return;
        }
        // The presenter closes this dialog when the post succeeds and when it throws an error.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().answer(questionId, activityId, content);
    }

    /**
     * Called after a post succeeds: it clears the box, resets paging and reloads the answers so
     * the new one can appear.
     */
    public void answered() {
        input.setText("");
        getPresenter().loadMoreDefault.refresh();
        load();
    }

    public void updateList() {
        // Stops the pull-to-refresh spinner when the frame exists; the adapter is redrawn either
        // way.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        adapter.notifyDataSetChanged();
    }
}
