/*
 * Runs the two network requests behind SelectTemplateActivity: loading the template list and
 * reporting that a template was used. Both are registered once in onCreate under their ids and
 * started later by getDefaultTemplate and increaseTimes. Each of those methods first stores a
 * signed form in the shared formBody field, which the request factories read when the request
 * runs. The list result goes to the activity's setViewData, and the use-count success response is
 * not acted on. Each error path dismisses the shared network loading view.
 */
package com.open.face2facemanager.business.questionnaire;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SelectTemplatePresenter extends BasePresenter<SelectTemplateActivity> {
    /**
     * Shared by both requests and overwritten just before each start, so a factory reads the most
     * recently signed form.
     */
    public FormBody formBody;
    public final int REQUEST_QA_DEFAULT = 1;
    public final int REQUEST_QA_INCREASE = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Each restartableFirst call links an id to a request factory and to callbacks that
        // receive the activity; start with that id runs it.
        restartableFirst(REQUEST_QA_DEFAULT, new Func0<Observable<OpenResponse<List<QAResultBean>>>>() {
            @Override
            public Observable<OpenResponse<List<QAResultBean>>> call() {
                return TApplication.getServerAPI().getquestionnairelist(formBody);
            }
        }, new NetCallBack<SelectTemplateActivity, List<QAResultBean>>() {
            @Override
            public void callBack(SelectTemplateActivity selectTemplateActivity, List<QAResultBean> qaResultBean) {
                // The loading view is hidden before the list is handed on; both failure callbacks
                // hide it as well.
                DialogManager.getInstance().dismissNetLoadingView();
                selectTemplateActivity.setViewData(qaResultBean);
            }

            @Override
            public void callBackServerError(SelectTemplateActivity selectTemplateActivity, OpenResponse error) {
                super.callBackServerError(selectTemplateActivity, error);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        }, new BaseToastNetError<SelectTemplateActivity>() {
            @Override
            public void call(SelectTemplateActivity selectTemplateActivity, Throwable throwable) {
                super.call(selectTemplateActivity, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
        restartableFirst(REQUEST_QA_INCREASE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().increase(formBody);
            }
        }, new NetCompleteBack<SelectTemplateActivity>() {
            @Override
            public void callBackServerError(SelectTemplateActivity selectTemplateActivity, OpenResponse error) {
                super.callBackServerError(selectTemplateActivity, error);
                DialogManager.getInstance().dismissNetLoadingView();
            }

            @Override
            public void onComplete(SelectTemplateActivity selectTemplateActivity, OpenResponse openResponse) {

            }
        }, new BaseToastNetError<SelectTemplateActivity>() {
            @Override
            public void call(SelectTemplateActivity selectTemplateActivity, Throwable throwable) {
                super.call(selectTemplateActivity, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }

    public void getDefaultTemplate() {
        HashMap<String, String> params = new HashMap<>();
        // An empty map still goes through signForm, so the list request carries the form the base
        // presenter builds for any request.
        formBody = signForm(params);
        start(REQUEST_QA_DEFAULT);
    }

    public void increaseTimes(String questionPaperId) {
        HashMap<String, String> params = new HashMap<>();
        // The template's questionPaperId is sent under the key templateId.
        params.put("templateId", questionPaperId);
        formBody = signForm(params);
        start(REQUEST_QA_INCREASE);
    }
}
