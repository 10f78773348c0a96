/*
 * Sends the random grouping request for the current class and hands the result back to
 * RandomGroupActivity. action shows a loading view, signs a form with the class id and group
 * count, and starts the restartable request. Both callbacks dismiss the loading view, then call
 * onSucceed or onFailed.
 */
package com.open.face2facemanager.business.subgroup;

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

public class RandomGroupPresenter extends BasePresenter<RandomGroupActivity> {

    public final int REQUEST_ACTION_GROUP = 1;
    /**
     * Set by action before start; the factory registered in onCreate reads it when the request
     * fires.
     */
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_ACTION_GROUP, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().getRandomGroup(body);
            }
        }, new NetCompleteBack<RandomGroupActivity>() {
            @Override
            public void onComplete(RandomGroupActivity randomGroupActivity, OpenResponse openResponse) {
                // Dismissed in both callbacks because action always shows it before starting the
                // request.
                DialogManager.getInstance().dismissNetLoadingView();
                randomGroupActivity.onSucceed(openResponse);
            }
        }, new BaseToastNetError<RandomGroupActivity>() {
            @Override
            public void call(RandomGroupActivity randomGroupActivity, Throwable throwable) {
                DialogManager.getInstance().dismissNetLoadingView();
                randomGroupActivity.onFailed();
            }
        });
    }

    public void action(int groupCount) {
        DialogManager.getInstance().showNetLoadingView(getView());
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("clazzId", TApplication.getInstance().getClazzId()+"");
        hashMap.put("groupCount", groupCount+"");
        // Must be assigned before start, since the restartable factory builds the request from
        // this field.
        body = signForm(hashMap);
        start(REQUEST_ACTION_GROUP);
    }
}
