/*
 * Runs the drafts screen's two network calls: fetching the draft questionnaire list and deleting
 * one draft by paper id. onCreate registers each under a request id with restartableFirst.
 * getQAList and deleteDrafts put signed form parameters into the shared formBody field and then
 * start the matching request, whose factory reads formBody when called. Results reach
 * QuestionDraftsActivity through showCompleteList and showDeleteSuccess, and errors go to
 * BaseToastNetError.
 */
package com.open.face2facemanager.business.questionnaire;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.factory.qa.QAListBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class QuestionDraftsPresenter<P extends QuestionDraftsActivity> extends BasePresenter<QuestionDraftsActivity> {

    //草稿箱列表
    public final int REQUEST_QA_LIST = 2;
    //删除草稿箱
    public final int REQUEST_QA_DELETE = 3;
    /**
     * Shared by both requests; each public method overwrites it just before start, so it has to be
     * set before a request runs.
     */
    public FormBody formBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //草稿箱
        restartableFirst(REQUEST_QA_LIST, new Func0<Observable<OpenResponse<QAListBean>>>() {
            @Override
            public Observable<OpenResponse<QAListBean>> call() {
                return TApplication.getServerAPI().getquestionnaireList(formBody);
            }
        }, new NetCallBack<QuestionDraftsActivity, QAListBean>() {
            @Override
            public void callBack(QuestionDraftsActivity qaListActivity, QAListBean qaDraftsFragment) {
                // Closes the loading view QuestionDraftsActivity opened in initView, then hands
                // over the list's content.
                DialogManager.getInstance().dismissNetLoadingView();
                qaListActivity.showCompleteList(qaDraftsFragment.getContent());
            }
        }, new BaseToastNetError<QuestionDraftsActivity>() {
            @Override
            public void call(QuestionDraftsActivity qaListActivity, Throwable error) {
                super.call(qaListActivity, error);
            }
        });


        //删除
        restartableFirst(REQUEST_QA_DELETE, new Func0<Observable<OpenResponse<String>>>() {
            @Override
            public Observable<OpenResponse<String>> call() {
                return TApplication.getServerAPI().deleteQuestionnaireById(formBody);
            }
        }, new NetCallBack<QuestionDraftsActivity, String>() {
            @Override
            public void callBack(QuestionDraftsActivity qaListActivity, String s) {
                qaListActivity.showDeleteSuccess();
            }
        }, new BaseToastNetError<QuestionDraftsActivity>() {
            @Override
            public void call(QuestionDraftsActivity qaListActivity, Throwable error) {
                super.call(qaListActivity, error);
            }
        });
    }

    public void getQAList(String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "0");
        // Page 0 with size 80 asks for only the first 80 items with the given status.
        params.put("size", "80");
        params.put("status", status);
        formBody = signForm(params);
        start(REQUEST_QA_LIST);
    }

    public void deleteDrafts(String paperId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("paperId", paperId);
        formBody = signForm(params);
        start(REQUEST_QA_DELETE);
    }
}
