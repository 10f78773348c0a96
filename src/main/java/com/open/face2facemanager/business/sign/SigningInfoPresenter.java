/*
 * Runs two network requests for the signing screen: loading a sign task's details and marking one
 * user as signed. Each request factory is registered in onCreate and reads a FormBody field when
 * it runs. `getList` and `signFinish` first store a new body in that field and then start the
 * matching request, so the body is always set before the factory uses it. A successful detail load
 * passes the SignResponse to the view's `update`. A finished sign call triggers the view's
 * `refreshData`. Errors from both requests go to BaseToastNetError.
 */
package com.open.face2facemanager.business.sign;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.sign.SignResponse;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SigningInfoPresenter extends BasePresenter<SigningInfoActivity> {
    /**
     * These ids connect each `start` call to the factory registered under the same id in onCreate.
     * The two values only need to differ from each other.
     */
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_FINISH = 4;
    /**
     * Written by `getList` and read by the REQUEST_REGIST factory. A later call overwrites it, so
     * the next run posts the newest signId.
     */
    private FormBody body;
    private FormBody finishBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registers the detail request. Its factory reads `body` at call time, not when it is
        // registered here.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<SignResponse>>>() {
            @Override
            public Observable<OpenResponse<SignResponse>> call() {
                return TApplication.getServerAPI().signTaskDetail(body);
            }
        }, new NetCallBack<SigningInfoActivity, SignResponse>() {
            @Override
            public void callBack(SigningInfoActivity view, SignResponse result) {
                view.update(result);
            }
        }, new BaseToastNetError());


        // Registers the finish request. It reports completion through NetCompleteBack and passes
        // no parsed payload on to the view.
        restartableFirst(REQUEST_FINISH, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().signAppFinish(finishBody);
            }
        }, new NetCompleteBack<SigningInfoActivity>() {
            @Override
            public void onComplete(SigningInfoActivity view, OpenResponse openResponse) {
                    view.refreshData();
            }
        }, new BaseToastNetError());
    }


    /**
     * Builds a one-entry form, for example signId "7", using the base class's signForm. It must be
     * stored in `body` before `start`, because the factory reads that field.
     */
    public void getList(String signId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("signId", signId);
        body = signForm(map);
        start(REQUEST_REGIST);
    }

    /**
     * Sends both the signId and the userId, so the server can mark that one user of that sign
     * task.
     */
    public void signFinish(String userId, String signId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("signId", signId);
        map.put("userId", userId);
        finishBody = signForm(map);
        start(REQUEST_FINISH);
    }

}
