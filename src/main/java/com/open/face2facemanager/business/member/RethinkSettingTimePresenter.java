/*
 * Sends an activity's new start and end times. updateActivityTime builds a signed form, stores it
 * in formBody, and starts request 1. The request's factory reads formBody at start time. On
 * completion the presenter closes the loading dialog and calls comitSucess on the screen. On error
 * the base toast handler runs.
 */
package com.open.face2facemanager.business.member;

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

public class RethinkSettingTimePresenter extends BasePresenter<RethinkSettingTimeActivity> {
    public final int REQUEST_REGIST = 1;
    /**
     * Replaced on every updateActivityTime call; request 1 always sends the latest form.
     */
    private FormBody formBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // Reads the field at call time, so updateActivityTime must assign it before start.
                return TApplication.getServerAPI().updateActivityTime(formBody);
            }
        }, new NetCompleteBack<RethinkSettingTimeActivity>() {
            @Override
            public void onComplete(RethinkSettingTimeActivity rethinkSettingTimeActivity, OpenResponse response) {
                DialogManager.getInstance().dismissNetLoadingView();
                rethinkSettingTimeActivity.comitSucess();
            }
        }, new BaseToastNetError<RethinkSettingTimeActivity>() {
            @Override
            public void call(RethinkSettingTimeActivity tActivity, Throwable throwable) {
                super.call(tActivity, throwable);
            }
        });
    }
    
    public void updateActivityTime(String actid,String startTime,String overTime){
    	HashMap<String,String> form=new HashMap<>();
    	form.put("activityId", actid);
    	form.put("beginTime", startTime);
    	// An empty overTime means a permanent end, as the screen converts "-1" before calling.
    	form.put("endTime", overTime);
    	// The three fields go through signForm to produce the body that is sent.
    	formBody=signForm(form);
    	start(REQUEST_REGIST);
    }
}
