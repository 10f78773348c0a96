/*
 * Runs the two server calls of the template screen: loading exam templates and reporting that a
 * template was used. onCreate registers each call under an id with restartableFirst;
 * getDefaultTemplate and increaseTimes build a signed form into the shared formBody field and then
 * start that id, and the registered factory reads formBody only when it builds the request. A
 * successful template list is handed to ExamTemplateActivity.setViewData, while in each failure
 * path the inherited handler runs first and then the network loading dialog is dismissed.
 */
package com.open.face2facemanager.business.exam;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.exam.bean.ExamDataBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ExamTemplatePresenter extends BasePresenter<ExamTemplateActivity> {
    /**
     * Shared request body read by both request factories; it must be assigned before the matching
     * start call.
     */
    public FormBody formBody;
    /**
     * Ids that tie each start call to the restartable registered for it in onCreate.
     */
    public final int REQUEST_QA_DEFAULT = 1;
    public final int REQUEST_QA_INCREASE = 2;

    public ExamTemplatePresenter() {
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_QA_DEFAULT, new Func0<Observable<OpenResponse<List<ExamDataBean>>>>() {
            @Override
            public Observable<OpenResponse<List<ExamDataBean>>> call() {
                return TApplication.getServerAPI().templateExamList(formBody);
            }
        }, new NetCallBack<ExamTemplateActivity, List<ExamDataBean>>() {
            @Override
            public void callBack(ExamTemplateActivity examTemplateActivity, List<ExamDataBean> qaTemplateBeanList) {
                // The loading dialog is dismissed before the list is handed to the screen.
                DialogManager.getInstance().dismissNetLoadingView();
                examTemplateActivity.setViewData(qaTemplateBeanList);
            }

            @Override
            public void callBackServerError(ExamTemplateActivity examTemplateActivity, OpenResponse rsp) {
                super.callBackServerError(examTemplateActivity, rsp);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        }, new BaseToastNetError<ExamTemplateActivity>(){
            @Override
            public void call(ExamTemplateActivity examTemplateActivity, Throwable e) {
                super.call(examTemplateActivity, e);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });


        restartableFirst(REQUEST_QA_INCREASE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().increase(formBody);
            }
        }, new NetCompleteBack<ExamTemplateActivity>() {
            // A successful use report needs no screen update, so its result is ignored.
            @Override
            public void onComplete(ExamTemplateActivity examTemplateActivity, OpenResponse rsp) {

            }

            @Override
            public void callBackServerError(ExamTemplateActivity view, OpenResponse rsp) {
                super.callBackServerError(view, rsp);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        }, new BaseToastNetError<ExamTemplateActivity>() {
            @Override
            public void call(ExamTemplateActivity view, Throwable t) {
                super.call(view, t);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

    }

    public void getDefaultTemplate() {
        Map<String, String> params = new HashMap<>();
        // Asks only for templates of type EXAM.
        params.put("paperTemplateType", "EXAM");
        // Assigned before start because the factory reads formBody at call time.
        formBody = signForm(params);
        start(REQUEST_QA_DEFAULT);
    }

    /**
     * templateId is sent as given; the caller passes the selected template's questionPaperId.
     */
    public void increaseTimes(String templateId) {
        Map<String, String> params = new HashMap<>();
        params.put("templateId", templateId);
        formBody = signForm(params);
        start(REQUEST_QA_INCREASE);
    }

}
