/*
 * Loads a question list for IntrospectionDetailActivity through one of two restartable requests
 * and hands it to show, or reports onFailed. getData picks the endpoint and form fields by whether
 * the target is a merged class, and getQADetail fetches the statistics detail by activity id. Both
 * fill the shared formBody, and getData also the isMergeType flag, before calling start, because
 * the request factories read those fields only when they run.
 */
package com.open.face2facemanager.business.questionnaire;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.EmptyUtil;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.vote.IntrospectionDetailActivity;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class IntrospectionDetailPresenter extends BasePresenter<IntrospectionDetailActivity> {

    /**
     * Request ids passed to restartableFirst and start; they must stay distinct.
     */
    public final int REQUEST_VOTELIST = 2;/*问卷，投票列表*/
    public final int REQUEST_QA_RESULT = 3;/*问卷（统计）*/
    /**
     * Signed body of the latest request, read by whichever factory runs next.
     */
    public FormBody formBody;
    /**
     * Set by getData and read by the REQUEST_VOTELIST factory to choose between the merged-class
     * and the single-paper endpoint.
     */
    private boolean isMergeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*投票（未统计）指定问卷数据*/
        restartableFirst(REQUEST_VOTELIST, new Func0<Observable<OpenResponse<QAResultBean>>>() {
            @Override
            public Observable<OpenResponse<QAResultBean>> call() {
                // Must agree with the form built in getData: the merged endpoint gets
                // multiLiveCourseId and activityType, the other gets paperId.
                if (isMergeType) {
                    return TApplication.getServerAPI().getIntrospectionDetailForMergeClass(formBody);
                } else {
                    return TApplication.getServerAPI().getIntrospectionDetail(formBody);
                }
            }
        }, new NetCallBack<IntrospectionDetailActivity, QAResultBean>() {
            @Override
            public void callBack(IntrospectionDetailActivity introspectionDetailActivity, QAResultBean qaResultBean) {
                List<QuestionsBean> questions = qaResultBean.getQuestions();
                // A question list that EmptyUtil.isEmpty reports as empty goes to onFailed instead
                // of show.
                if (EmptyUtil.isEmpty(questions)) {
                    introspectionDetailActivity.onFailed();
                } else {
                    introspectionDetailActivity.show(questions);
                }
            }
        }, new BaseToastNetError<IntrospectionDetailActivity>() {
            @Override
            public void call(IntrospectionDetailActivity introspectionDetailActivity, Throwable throwable) {
                super.call(introspectionDetailActivity, throwable);
                // After the base error handling the activity is also told through onFailed, the
                // same as for an empty result.
                introspectionDetailActivity.onFailed();
            }
        });

        /*问卷（已统计）*/
        restartableFirst(REQUEST_QA_RESULT, new Func0<Observable<OpenResponse<QAResultBean>>>() {
            @Override
            public Observable<OpenResponse<QAResultBean>> call() {
                return TApplication.getServerAPI().getquestionnaireDetail(formBody);
            }
        }, new NetCallBack<IntrospectionDetailActivity, QAResultBean>() {
            @Override
            public void callBack(IntrospectionDetailActivity introspectionDetailActivity, QAResultBean qaResultBean) {
                List<QuestionsBean> questions = qaResultBean.getQuestions();
                // Same rule as the list request: an empty question list is reported through
                // onFailed.
                if (EmptyUtil.isEmpty(questions)) {
                    introspectionDetailActivity.onFailed();
                } else {
                    introspectionDetailActivity.show(questions);
                }
            }
        }, new BaseToastNetError<IntrospectionDetailActivity>() {
            @Override
            public void call(IntrospectionDetailActivity introspectionDetailActivity, Throwable throwable) {
                // Unlike the list request, a failure here gets only the base handling; onFailed is
                // not called.
                super.call(introspectionDetailActivity, throwable);
            }
        });

    }

    /*获取投票数据，没有统计*/
    public void getData(String userId, String paperId, boolean isMergeType, String multiLiveCourseId, String activityType) {
        // Stored before start because the factory reads it when the request runs.
        this.isMergeType = isMergeType;
        HashMap<String, String> data = new HashMap<>();
        // For example, with isMergeType true the form holds multiLiveCourseId, activityType and
        // userId, and paperId is dropped; with false it holds paperId and userId.
        if (isMergeType) {
            data.put("multiLiveCourseId", multiLiveCourseId);
            data.put("activityType", activityType);

        } else {
            data.put("paperId", paperId);
        }
        data.put("userId", userId);
        formBody = signForm(data);
        start(REQUEST_VOTELIST);
    }

    /*获取问卷详情*/
    public void getQADetail(String activityId) {
        HashMap<String, String> data = new HashMap<>();
        // This request sends only activityId; no user id is included.
        data.put("activityId", activityId);
        formBody = signForm(data);
        start(REQUEST_QA_RESULT);
    }
}
