/*
 * Loads the user list for DailySubmitListActivity through the server API and hands the result to
 * the activity. onCreate registers one restartable request under REQUEST_ACTION_GROUP. getList
 * then builds the form body from an empty map with signForm and starts that request, whose
 * supplier reads the shared body field. Success dismisses the network loading view and calls
 * onSuccess, while failure runs the base error handling, calls onFailed and dismisses the loading
 * view.
 */
package com.open.face2facemanager.business.daily;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.factory.log.LogNameBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class DailySubmitListPresenter extends BasePresenter<DailySubmitListActivity> {

    private FormBody body;

    public final int REQUEST_ACTION_GROUP = 1;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_ACTION_GROUP,
                new Func0<Observable<OpenResponse<LogNameBean>>>() {
                    @Override
                    public Observable<OpenResponse<LogNameBean>> call() {
                        return TApplication.getServerAPI().getUserList(body);
                    }
                }, new NetCallBack<DailySubmitListActivity, LogNameBean>() {
                    @Override
                    public void callBack(DailySubmitListActivity view, LogNameBean bean) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        view.onSuccess(bean);
                    }
                }, new BaseToastNetError<DailySubmitListActivity>() {
                    @Override
                    public void call(DailySubmitListActivity view, Throwable throwable) {
                        super.call(view,throwable);
                        view.onFailed();
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                }
        );
    }

    public void getList(){
        HashMap<String,String>hashMap = new HashMap<>();
        // body must be assigned before start, because the registered supplier reads this field
        // when the request runs, and a restart reuses whatever body was stored last.
        body = signForm(hashMap);
        start(REQUEST_ACTION_GROUP);
    }

}
