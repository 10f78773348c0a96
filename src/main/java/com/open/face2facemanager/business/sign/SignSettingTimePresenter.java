/*
 * Sends sign-time edits to the server as form posts, using one registered request for
 * end-time-only changes and another for full date-and-time changes. Each public method builds a
 * parameter map, converts it into the shared formBody and then starts its request, whose factory
 * reads formBody when it runs. On success both requests dismiss the loading view and call the
 * activity's comitSucess. Errors go to BaseToastNetError's handling.
 */
package com.open.face2facemanager.business.sign;

import android.os.Bundle;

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

public class SignSettingTimePresenter extends BasePresenter<SignSettingTimeActivity> {
    public final int REQUEST_REGIST = 1;
    private final int REQUEST_EDIT_SIGIN_TIME = 2;
    private FormBody formBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registered under REQUEST_REGIST and run by signUpdateEndTime; the factory calls the
        // end-time endpoint with whatever formBody holds at that moment.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().signUpdateEndTime(formBody);
            }
        }, new NetCompleteBack<SignSettingTimeActivity>() {
            @Override
            public void onComplete(SignSettingTimeActivity activity, OpenResponse response) {
                DialogManager.getInstance().dismissNetLoadingView();
                activity.comitSucess();
            }
        }, new BaseToastNetError<SignSettingTimeActivity>() {
            @Override
            public void call(SignSettingTimeActivity signSettingTimeActivity, Throwable throwable) {
                super.call(signSettingTimeActivity, throwable);
            }
        });
        // Registered under REQUEST_EDIT_SIGIN_TIME and run by signUpdateAllTime against the
        // endpoint that takes the date and both times.
        restartableFirst(REQUEST_EDIT_SIGIN_TIME, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().signUpdateAllTime(formBody);
            }
        }, new NetCompleteBack<SignSettingTimeActivity>() {
            @Override
            public void onComplete(SignSettingTimeActivity activity, OpenResponse response) {
                DialogManager.getInstance().dismissNetLoadingView();
                activity.comitSucess();
            }
        }, new BaseToastNetError<SignSettingTimeActivity>() {
            @Override
            public void call(SignSettingTimeActivity signSettingTimeActivity, Throwable throwable) {
                super.call(signSettingTimeActivity, throwable);
            }
        });
    }


    public void signUpdateEndTime(String id, String endTime) {
        HashMap<String, String> params = new HashMap<>();
        params.put("signId", id);
        params.put("endTime", endTime);
        // formBody must be assigned before start, because the registered factory reads the field
        // rather than taking the body as an argument.
        formBody = signForm(params);
        start(REQUEST_REGIST);
    }

    public void signUpdateAllTime(String id, String signDate, String beginTime, String endTime) {
        HashMap<String, String> params = new HashMap<>();
        params.put("signId", id);
        params.put("signDate", signDate);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        formBody = signForm(params);
        // signDate, beginTime and endTime are sent as given, with no checks here; the activity's
        // filters are the only ordering checks.
        start(REQUEST_EDIT_SIGIN_TIME);
    }
}
