/*
 * Runs three form requests for the question screen: fetching the question, fetching a page of its
 * answers, and posting an answer. Each public method builds its own multipart body into a field
 * and then starts the matching restartable request, whose factory reads that field. Results go
 * back through the view: showQuestion for the question, updateList after the shared load-more
 * helper has been fed, and answered after a successful post.
 */
package com.open.face2facemanager.business.question;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.group.Reply1;
import com.open.face2facemanager.factory.bean.group.Reply1ListBean;
import com.open.face2facemanager.factory.bean.question.QuestionAnswerBean;
import com.open.face2facemanager.factory.bean.question.QuestionBean;

import okhttp3.MultipartBody;

/** Loads one question and its answers, and posts a new answer. */
public class QuestionDetailPresenter extends BasePresenter<QuestionDetailActivity> {
    private static final int REQUEST_ANSWERS = 1;
    private static final int REQUEST_ANSWER = 2;
    private static final int REQUEST_QUESTION = 3;
    /**
     * Assigned by the activity before the first answer load; getAnswers and both answer-list
     * callbacks use it without a null check.
     */
    public OpenLoadMoreDefault<Reply1> loadMoreDefault;
    /**
     * One body per request, so starting a post does not overwrite the form of a pending answer
     * load.
     */
    private MultipartBody listBody;
    private MultipartBody answerBody;
    private MultipartBody questionBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_ANSWERS, () -> TApplication.getServerAPI().getAnswerList(listBody),
                new NetCallBack<QuestionDetailActivity, Reply1ListBean>() {
                    @Override
                    public void callBack(QuestionDetailActivity view, Reply1ListBean data) {
                        // Each answer page calls fixNumAndClear first and then loadMoreFinish; a
                        // response with no data is passed on as a null page rather than skipped.
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(data == null ? null : data.getContent());
                        view.updateList();
                    }
                }, new BaseToastNetError<QuestionDetailActivity>() {
                    @Override
                    public void call(QuestionDetailActivity view, Throwable throwable) {
                        super.call(view, throwable);
                        // Puts the helper into its load-error state, and updateList stops the
                        // refresh spinner.
                        loadMoreDefault.loadMoreError();
                        view.updateList();
                    }
                });
        restartableFirst(REQUEST_ANSWER, () -> TApplication.getServerAPI().addAnswer(answerBody),
                new NetCallBack<QuestionDetailActivity, QuestionAnswerBean>() {
                    @Override
                    public void callBack(QuestionDetailActivity view, QuestionAnswerBean data) {
                        // Only success calls answered(), so after a failure the typed text stays
                        // in the box.
                        DialogManager.getInstance().dismissNetLoadingView();
                        view.answered();
                    }
                }, new BaseToastNetError<QuestionDetailActivity>() {
                    @Override
                    public void call(QuestionDetailActivity view, Throwable throwable) {
                        super.call(view, throwable);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });
        restartableFirst(REQUEST_QUESTION, () -> TApplication.getServerAPI().getQuestionById(questionBody),
                new NetCallBack<QuestionDetailActivity, QuestionBean>() {
                    @Override
                    public void callBack(QuestionDetailActivity view, QuestionBean data) {
                        // The question request handles errors only through the default
                        // BaseToastNetError.
                        view.showQuestion(data);
                    }
                }, new BaseToastNetError<QuestionDetailActivity>());
    }

    public void getQuestion(long questionId) {
        questionBody = getBuilder()
                .addFormDataPart("qaQuestionId", String.valueOf(questionId))
                .build();
        start(REQUEST_QUESTION);
    }

    public void getAnswers(long questionId, long activityId, long courseId) {
        // The builder starts from loadMoreDefault.pagerAble, so the helper's current paging state
        // goes into each answer request.
        listBody = getBuilder(loadMoreDefault.pagerAble)
                .addFormDataPart("qaQuestionId", String.valueOf(questionId))
                .addFormDataPart("activityId", String.valueOf(activityId))
                .addFormDataPart("courseId", String.valueOf(courseId))
                .build();
        start(REQUEST_ANSWERS);
    }

    /**
     * content is sent as given; the activity has already trimmed it and refused empty input.
     */
    public void answer(long questionId, long activityId, String content) {
        answerBody = getBuilder()
                .addFormDataPart("qaQuestionId", String.valueOf(questionId))
                .addFormDataPart("activityId", String.valueOf(activityId))
                .addFormDataPart("content", content)
                .build();
        start(REQUEST_ANSWER);
    }
}
