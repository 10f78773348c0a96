/*
 * Runs two network requests for a questionnaire list view, fetching a list by status and deleting
 * one paper by id, and delivers the results to the attached fragment. Each public method builds a
 * parameter map, signs it into the shared formBody field and then starts the request registered
 * under its id in onCreate. That request's factory reads formBody when it is called, so formBody
 * must be set before start.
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

/**
 *
 * @description 已发布(发布)的问卷列表
 */
public class QuestionnaireCompletePresenter<P extends QuestionnaireCompleteFragment> extends BasePresenter<QuestionnaireCompleteFragment> {
    public FormBody formBody;

    /**
     * These ids must match the ids used to register the requests in onCreate.
     */
    public final int REQUEST_QA_LIST = 2;
    public final int REQUEST_QA_DELETE = 3;



    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //“已完成”问卷列表
        restartableFirst(REQUEST_QA_LIST,
                new Func0<Observable<OpenResponse<QAListBean>>>() {
                    @Override
                    public Observable<OpenResponse<QAListBean>> call() {
                        return TApplication.getServerAPI().getquestionnaireList(formBody);
                    }
                },

                //请求成功,请求列表
                new NetCallBack<QuestionnaireCompleteFragment, QAListBean>() {
                    @Override
                    public void callBack(QuestionnaireCompleteFragment question, QAListBean response) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        // Closes the dialog opened by the fragment's getQAList, then hands the
                        // list content to showCompleteList.
                        question.showCompleteList(response.getContent());
                    }
                },
                //请求失败
                new BaseToastNetError<QuestionnaireCompleteFragment>() {
                    @Override
                    public void call(QuestionnaireCompleteFragment instance, Throwable throwable) {
                        super.call(instance, throwable);
                        // After the base error handling runs, the fragment's showNetError hook is
                        // called.
                        instance.showNetError();
                    }
                });

        //删除问卷
        restartableFirst(REQUEST_QA_DELETE,
                new Func0<Observable<OpenResponse<String>>>() {
                    @Override
                    public Observable<OpenResponse<String>> call() {
                        return TApplication.getServerAPI().deleteQuestionnaireById(formBody);
                    }
                },

                //请求成功, 调用fragment 显示操作结果
                new NetCallBack<QuestionnaireCompleteFragment, String>() {
                    // The view is cast to QuestionnaireDraftsFragment, so deleteDrafts must only
                    // be used while a drafts fragment is the attached view, or the cast throws.
                    @Override
                    public void callBack(QuestionnaireCompleteFragment question, String response) {
                        ((QuestionnaireDraftsFragment)question).showDeleteSuccess();
                    }
                }
                ,
                new BaseToastNetError<QuestionnaireCompleteFragment>() {
                    @Override
                    public void call(QuestionnaireCompleteFragment instance, Throwable throwable) {
                        super.call(instance, throwable);
                        instance.showNetError();
                    }
                }
        );
    }

    /**
     * 请求问卷 列表
     */
    public void getQAList(String status) {
        HashMap<String, String> map = new HashMap<>();
        // Requests a single page, page 0 with size 80; no later pages are requested here.
        map.put("page","0");
        map.put("size","80");
        map.put("status",status);
        formBody = signForm(map);
        start(REQUEST_QA_LIST);
    }


    /**
     * 从草稿箱删除id
     */
    public void deleteDrafts(String id) {
        HashMap<String, String> map = new HashMap<>();
        // The id is sent unchanged under the key "paperId".
        map.put("paperId", id);
        formBody = signForm(map);
        start(REQUEST_QA_DELETE);
    }

}
