/*
 * Loads the detail of one activity for PreviewQAActivity. getQADetail chooses the endpoint mode,
 * signs the form fields and starts request 3. The request factory registered in onCreate reads
 * isMultiDetail and formBody when it runs, so both must be set before start is called. On success
 * the result goes to the activity, and every outcome closes the loading dialog.
 */
package com.open.face2facemanager.business.questionnaire;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class PreviewQAPresenter extends BasePresenter<PreviewQAActivity> {
    /**
     * True when the latest getQADetail call had an empty or "0" activity id, which selects the
     * multi-end endpoint.
     */
    private boolean isMultiDetail;

    public  final int REQUEST_QA_RESULT = 3;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_QA_RESULT, new Func0<Observable<OpenResponse<QAResultBean>>>() {
            @Override
            public Observable<OpenResponse<QAResultBean>> call() {
                // The flag and form are read when the request starts, so the values from the
                // latest getQADetail call apply.
                if(isMultiDetail){//是否是多端查看问卷详情Activity
                    return TApplication.getServerAPI().multiPaperDetail(formBody);
                }else {
                    return TApplication.getServerAPI().getquestionnaireDetail(formBody);
                }
            }
        }, new NetCallBack<PreviewQAActivity, QAResultBean>() {
            @Override
            public void callBack(PreviewQAActivity activity, QAResultBean resultBean) {
                DialogManager.getInstance().dismissNetLoadingView();
                activity.onSuccessed(resultBean);
            }

            @Override
            public void callBackServerError(PreviewQAActivity previewQAActivity, OpenResponse response) {
                super.callBackServerError(previewQAActivity, response);
                DialogManager.getInstance().dismissNetLoadingView();
                // Statuses 205 and 900 close the preview after the base error handling has run.
                if(response.getStatus()==205||response.getStatus()==900){
                    previewQAActivity.finish();
                }
            }
        }, new BaseToastNetError<PreviewQAActivity>(){
            @Override
            public void call(PreviewQAActivity activity,Throwable e) {
                // After the base error handling, the dialog is closed so the screen does not stay
                // blocked.
                super.call(activity,e);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }

    /**
     * @param activityId 活动的id
     * @param mCourseId  多端查看PreviewQAActivity需要调用该接口需要
     * @param actType    多端查看PreviewQAActivity需要调用该接口需要：具体类型
     */
    public void getQADetail(String activityId, String mCourseId, String actType) {
        HashMap<String, String> map = new HashMap<>();
        // Empty or "0" ids mean a multi-end view, which sends the course id and activity type;
        // otherwise only the activity id is sent.
        if ("0".equals(activityId)||TextUtils.isEmpty(activityId)) {//是否是多端查看问卷详情Activity
            isMultiDetail = true;
            map.put("multiLiveCourseId", mCourseId);
            map.put("activityType", actType);

        } else {
            isMultiDetail = false;
            map.put("activityId", activityId);
        }
        // The signed form is stored in the field so the request factory can read it.
        formBody = signForm(map);
        start(REQUEST_QA_RESULT);
    }

    public FormBody formBody;
}
