/*
 * Sends a homework's begin time, end time and optional review deadline to the server, and tells
 * the activity when the update succeeds. updateEndTime builds a signed form from its arguments and
 * stores it in formBody, then starts the request registered in onCreate. That request's factory
 * reads formBody only when it runs, so the field must be set before start. On success the loading
 * dialog is dismissed and the activity's comitSucess runs; errors are handled by
 * BaseToastNetError.
 */
package com.open.face2facemanager.business.work;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class HomeWorkSettingTimePresenter extends BasePresenter<HomeWorkSettingTimeActivity> {

    private FormBody formBody;

    public final int REQUEST_REGIST = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // Reads whatever form updateEndTime stored last; before any updateEndTime call the
                // field is still null.
                return TApplication.getServerAPI().updateEndTime(formBody);
            }
        }, new NetCompleteBack<HomeWorkSettingTimeActivity>() {
            @Override
            public void onComplete(HomeWorkSettingTimeActivity activity, OpenResponse openResponse) {
                // Closes the loading dialog before the activity reacts, so the dialog is gone on
                // success.
                DialogManager.getInstance().dismissNetLoadingView();
                activity.comitSucess();
            }
        }, new BaseToastNetError<HomeWorkSettingTimeActivity>() {
            @Override
            public void call(HomeWorkSettingTimeActivity activity, Throwable e) {
                super.call(activity, e);
            }
        });
    }

    public void updateEndTime(String activityId, String todayStr, String timeStr, String reviewStr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("beginTime",todayStr);
        map.put("endTime", timeStr);
        // When reviewStr is null or empty the review deadline key is left out of the form entirely
        // rather than sent as an empty value.
        if (!TextUtils.isEmpty(reviewStr)){
            map.put("reviewHomeWorkEndTime", reviewStr);
        }
        formBody = signForm(map);
        start(REQUEST_REGIST);
    }
}
