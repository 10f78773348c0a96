/*
 * Drives the results screen of a vote, questionnaire or similar paper. It loads the result detail,
 * ends a vote, changes an activity's open status and deletes a paper, each as a form built by
 * signForm. Every public request method overwrites the shared formBody field and then starts its
 * restartable request, so only the latest form is held. The loaded result is kept for getCharList,
 * which lines up chart rows with the statistics of the matching question. All four requests close
 * the loading dialog on success and on a thrown error.
 */
package com.open.face2facemanager.business.questionnaire;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.factory.qa.OptionStatisticsBean;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

/**
 * Results of a vote, questionnaire, reflection or evaluation: loads them (for one activity, or for
 * a merged live course), ends a vote, opens or closes it, and deletes it.
 */
public class QAResultPresenter extends BasePresenter<QAResultActivity> {
    private static final int REQUEST_DETAIL = 1;
    private static final int REQUEST_STOP = 2;
    private static final int REQUEST_OPEN_STATUS = 3;
    private static final int REQUEST_DELETE = 4;
    /**
     * Shared by all four requests: each public method overwrites it just before starting its own
     * request.
     */
    private FormBody formBody;
    /**
     * Chooses which endpoint the detail factory calls; getQADetail sets it before starting.
     */
    private boolean isMultiDetail;
    /**
     * The last loaded result, used by questionOf; it stays null until a detail load succeeds.
     */
    private QAResultBean result;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The endpoint is chosen when the request runs, from the current isMultiDetail.
        restartableFirst(REQUEST_DETAIL, () -> isMultiDetail
                        ? TApplication.getServerAPI().multiPaperDetail(formBody)
                        : TApplication.getServerAPI().getquestionnaireDetail(formBody),
                new NetCallBack<QAResultActivity, QAResultBean>() {
                    @Override
                    public void callBack(QAResultActivity view, QAResultBean data) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        // Cached before the view sees the data, so getCharList calls made from
                        // onSuccessed can already match against it.
                        result = data;
                        view.onSuccessed(data);
                    }

                    @Override
                    public void callBackServerError(QAResultActivity view, OpenResponse<QAResultBean> response) {
                        super.callBackServerError(view, response);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                }, dismissing());
        restartableFirst(REQUEST_STOP, () -> TApplication.getServerAPI().stopVote(formBody),
                new NetCallBack<QAResultActivity, String>() {
                    @Override
                    public void callBack(QAResultActivity view, String data) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        view.onVoteStopSuccessed();
                    }
                }, dismissing());
        restartableFirst(REQUEST_OPEN_STATUS, () -> TApplication.getServerAPI().updateActivityOpenStatus(formBody),
                new NetCompleteBack<QAResultActivity>() {
                    @Override
                    public void onComplete(QAResultActivity view, OpenResponse response) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        // The response is not inspected: completion alone triggers
                        // view.changeKaiFangStatus.
                        view.changeKaiFangStatus();
                    }
                }, dismissing());
        restartableFirst(REQUEST_DELETE, () -> TApplication.getServerAPI().deleteQuestionnaireById(formBody),
                new NetCallBack<QAResultActivity, String>() {
                    @Override
                    public void callBack(QAResultActivity view, String data) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        view.showDeleteSuccess();
                    }
                }, dismissing());
    }

    /**
     * Error handler used by every request here: the base handling runs first, then the loading
     * dialog closes. A new instance is made for each registration.
     */
    private BaseToastNetError<QAResultActivity> dismissing() {
        return new BaseToastNetError<QAResultActivity>() {
            @Override
            public void call(QAResultActivity view, Throwable throwable) {
                super.call(view, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        };
    }

    /** An activity id of "0" or none asks for the merged live course's paper of that type. */
    public void getQADetail(String activityId, String courseId, String type) {
        HashMap<String, String> map = new HashMap<>();
        // Example: activityId "0" or "" with courseId c and type t sends multiLiveCourseId=c and
        // activityType=t to multiPaperDetail, while activityId "42" sends only activityId=42 to
        // getquestionnaireDetail.
        isMultiDetail = "0".equals(activityId) || TextUtils.isEmpty(activityId);
        if (isMultiDetail) {
            map.put("multiLiveCourseId", courseId);
            map.put("activityType", type);
        } else {
            map.put("activityId", activityId);
        }
        formBody = signForm(map);
        start(REQUEST_DETAIL);
    }

    /**
     * The option rows for the bar chart, labelled A, B, C ... in their order. Rows built from a questionnaire's
     * selections (its ranking) carry only the text: the chart draws the score of the loaded question's option.
     */
    public List<OptionStatisticsBean> getCharList(List<OptionStatisticsBean> options) {
        List<OptionStatisticsBean> chart = new ArrayList<>();
        if (options != null) {
            QuestionsBean question = questionOf(options);
            for (int i = 0; i < options.size(); i++) {
                OptionStatisticsBean option = options.get(i);
                // The caller's rows are changed in place: the index, and the order letter when it
                // is blank, are written back into them.
                option.setIndex(i);
                if (TextUtils.isEmpty(option.getOrder())) {
                    // Blank orders get letters by position, wrapping after 26: index 0 gives A, 2
                    // gives C, and 26 gives A again.
                    option.setOrder(String.valueOf((char) ('A' + i % 26)));
                }
                OptionStatisticsBean scored = option;
                if (question != null) {
                    // When several statistics have the same text the last one wins; with no match,
                    // the row itself is charted.
                    for (OptionStatisticsBean s : question.getOptionStatistics()) {
                        if (TextUtils.equals(s.getOptionContent(), option.getOptionContent())) {
                            scored = s;
                        }
                    }
                }
                // The charted row, possibly taken from the question's statistics, gets this row's
                // index and letter, so the chart keeps the order of the input list.
                scored.setIndex(i);
                scored.setOrder(option.getOrder());
                chart.add(scored);
            }
        }
        return chart;
    }

    /** The loaded question with option statistics whose selections are the rows' texts in their order, or null. */
    private QuestionsBean questionOf(List<OptionStatisticsBean> options) {
        // Null when nothing has loaded or the result has no questions; getCharList then charts the
        // rows as given.
        if (result == null || result.getQuestions() == null) {
            return null;
        }
        for (QuestionsBean q : result.getQuestions()) {
            List<String> selections = q.getSelections();
            // A question can match only when its selection count equals the row count; for
            // example, 3 rows never match a question with 4 selections.
            if (selections == null || q.getOptionStatistics() == null || selections.size() != options.size()) {
                continue;
            }
            boolean same = true;
            for (int i = 0; i < selections.size(); i++) {
                // Every position is compared, without stopping early; texts must match in order,
                // and two nulls count as equal.
                same &= TextUtils.equals(selections.get(i), options.get(i).getOptionContent());
            }
            if (same) {
                // The first matching question in result order is used.
                return q;
            }
        }
        return null;
    }

    /**
     * Ends the vote for this paper; the String the server returns is not read by the callback.
     */
    public void stopVote(String paperId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("paperId", paperId);
        formBody = signForm(map);
        start(REQUEST_STOP);
    }

    /**
     * status and activityId are passed through unchecked.
     */
    public void updateActivityOpenStatus(String status, String activityId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("status", status);
        map.put("activityId", activityId);
        formBody = signForm(map);
        start(REQUEST_OPEN_STATUS);
    }

    /**
     * Deletes the paper with this id through deleteQuestionnaireById, and the view is told on
     * success.
     */
    public void deleteDrafts(String paperId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("paperId", paperId);
        formBody = signForm(map);
        start(REQUEST_DELETE);
    }
}
