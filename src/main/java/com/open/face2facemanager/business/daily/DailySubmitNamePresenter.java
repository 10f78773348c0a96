/*
 * Runs two server requests for DailySubmitNameListActivity: fetching the user list and submitting
 * a reminder. Each request has its own form body field and request id, and both are registered in
 * onCreate. getList and submitRemind fill their own body from an empty map with signForm and then
 * start their id. The list result goes to setDataList and a completed reminder to submintSuccess,
 * with the network loading view dismissed on each path.
 */
package com.open.face2facemanager.business.daily;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.factory.log.LogNameBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class DailySubmitNamePresenter extends BasePresenter<DailySubmitNameListActivity> {

    private FormBody body;
    /**
     * Kept apart from body, so starting one request never replaces the form that the other
     * request's supplier reads.
     */
    private FormBody remindBody;
    /**
     * The two ids key the two restartables and must differ, so that start picks the intended
     * request.
     */
    public final int REQUEST_ACTION_GROUP = 1;
    public final int REQUEST_ACTION_REMIND = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_ACTION_GROUP,
                new Func0<Observable<OpenResponse<LogNameBean>>>() {
                    @Override
                    public Observable<OpenResponse<LogNameBean>> call() {
                        return TApplication.getServerAPI().getUserList(body);
                    }
                }, new NetCallBack<DailySubmitNameListActivity, LogNameBean>() {
                    @Override
                    public void callBack(DailySubmitNameListActivity view, LogNameBean bean) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        view.setDataList(bean);
                    }
                }, new BaseToastNetError<DailySubmitNameListActivity>() {
                    @Override
                    public void call(DailySubmitNameListActivity view, Throwable throwable) {
                        // The error path toasts, ends the pull-to-refresh and dismisses the
                        // loading view.
                        super.call(view,throwable);
                        view.onFailed();
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                }
        );

        // The reminder call returns an untyped OpenResponse, so NetCompleteBack's onComplete
        // receives the result instead of a typed NetCallBack.
        restartableFirst(REQUEST_ACTION_REMIND,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().submitRemind(remindBody);
                    }
                }, new NetCompleteBack<DailySubmitNameListActivity>(){
                    // Like the error path, success dismisses the loading view here.
                    @Override
                    public void onComplete(DailySubmitNameListActivity view, OpenResponse bean) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        view.submintSuccess();
                    }
                }, new BaseToastNetError<DailySubmitNameListActivity>() {
                    @Override
                    public void call(DailySubmitNameListActivity view, Throwable throwable) {
                        // Unlike the list error path, a failed reminder does not call onFailed on
                        // the activity; it only runs the base handling and dismisses the loading
                        // view.
                        super.call(view,throwable);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                }
        );
    }

    public void getList(){
        HashMap<String,String>hashMap = new HashMap<>();
        body = signForm(hashMap);
        start(REQUEST_ACTION_GROUP);
    }

    /**
     * Same order as getList: remindBody holds the new form before start, so the supplier reads the
     * fresh value.
     */
    public void submitRemind(){
        HashMap<String,String>hashMap = new HashMap<>();
        remindBody = signForm(hashMap);
        start(REQUEST_ACTION_REMIND);
    }
}
