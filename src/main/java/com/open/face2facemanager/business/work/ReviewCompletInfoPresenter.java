/*
 * Runs the two network calls for the completion screen: loading the report and sending a reminder.
 * onCreate registers each call under an id with restartableFirst, pairing a request factory with a
 * callback into the activity and a toast on network error. Each public method builds a form from
 * its parameters into the shared body field, then starts the matching id. The factories read body
 * only when they run, so body has to be assigned before start, which both public methods do.
 */
package com.open.face2facemanager.business.work;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.work.HomeworkReportBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ReviewCompletInfoPresenter extends BasePresenter<ReviewCompletInfoActivity> {
    /**
     * Each id is used twice: to register a request in onCreate and to start it from the public
     * methods.
     */
    public final int REQUEST_COMPLET_INTOLIST=2;
    public final int REQUEST_UNCOMPLET_REMIND=3;
    private FormBody body;
    private FormBody kaifangBody;
    private FormBody remindBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_COMPLET_INTOLIST,new Func0<Observable<OpenResponse<HomeworkReportBean>>>(){
            @Override
            public Observable<OpenResponse<HomeworkReportBean>> call()
            {
                return TApplication.getServerAPI().getReviewHomeworkReportList(body);
            }
        },new NetCallBack<ReviewCompletInfoActivity,HomeworkReportBean>(){
            @Override
            public void callBack(ReviewCompletInfoActivity view,HomeworkReportBean result)
            {
                // The report, possibly null, goes to onSucceed, and the activity ignores a null
                // one.
                view.onSucceed(result);
            }
        },new BaseToastNetError());

        restartableFirst(REQUEST_UNCOMPLET_REMIND,new Func0<Observable<OpenResponse<String>>>(){
            @Override
            public Observable<OpenResponse<String>> call()
            {
                return TApplication.getServerAPI().remindReviewHomework(body);
            }
        },new NetCallBack<ReviewCompletInfoActivity,String>(){
            @Override
            public void callBack(ReviewCompletInfoActivity view,String result)
            {
                // The response string is unused; a success only triggers the toast with the
                // activity's stored count.
                view.remindSuccess();
            }
        },new BaseToastNetError());

    }
    public void getReviewHomeworkReportList(String activityId){
        Map<String, String> params = new HashMap<>();
        params.put("activityId",activityId);
        // body is replaced on each call, so the factory sends the form from the latest call.
        body= signForm(params);
        start(REQUEST_COMPLET_INTOLIST);
    }
    public void remindReviewHomework(String activityId,String remindChannel,String remindType){
        Map<String, String> params = new HashMap<>();
        params.put("activityId",activityId);
        params.put("notificationRemindChannel",remindChannel);
        params.put("notificationRemindType",remindType);
        // This overwrites the same body field the report request reads, so the reminder form is
        // the one sent for id 3.
        body= signForm(params);
        start(REQUEST_UNCOMPLET_REMIND);
    }
}
