/*
 * Submits a reminder from DailySubmitFragment through the server API. onCreate registers the
 * request under REQUEST_ACTION_REMIND, and submitRemind builds remindBody from an empty map with
 * signForm before starting it. On completion the fragment's submintSuccess is called. On error the
 * base handler runs and the network loading view is dismissed.
 */
package com.open.face2facemanager.business.daily;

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

public class DailySubmitPresenter extends BasePresenter<DailySubmitFragment> {

    private FormBody remindBody;
    public final int REQUEST_ACTION_REMIND = 2;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_ACTION_REMIND,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().submitRemind(remindBody);
                    }
                }, new NetCompleteBack<DailySubmitFragment>(){
                    @Override
                    public void onComplete(DailySubmitFragment view, OpenResponse bean) {
                        // The success path only notifies the fragment and leaves the loading view
                        // untouched; in this presenter only the error path dismisses it.
                        view.submintSuccess();
                    }
                }, new BaseToastNetError<DailySubmitFragment>() {
                    @Override
                    public void call(DailySubmitFragment view, Throwable throwable) {
                        super.call(view,throwable);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                }
        );
    }


    public void submitRemind(){
        HashMap<String,String>hashMap = new HashMap<>();
        // remindBody has to hold the new form before start, since the supplier reads the field
        // when the request executes.
        remindBody = signForm(hashMap);
        start(REQUEST_ACTION_REMIND);
    }
}
