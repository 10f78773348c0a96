/*
 * Sends the delete request for a sign-in task and closes the detail screen once the request
 * succeeds. onCreate registers a restartable request under REQUEST_REGIST. Its factory reads the
 * shared body field, so deleteSign must store the form body before start fires it. On completion
 * the activity sets result 789, shows a toast and finishes. Errors go to BaseToastNetError.
 */
package com.open.face2facemanager.business.sign;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SignDetailPresenter extends BasePresenter<SignDetailActivity> {
    /**
     * Written by deleteSign and read by the request factory each time the request starts.
     */
    private FormBody body;
    public final int REQUEST_REGIST = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Only registers the request here; nothing is sent until deleteSign calls start.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return HttpMethods.getInstance().getCommonServerAPI().signTaskDelete(body);
            }
        }, new NetCompleteBack<SignDetailActivity>() {
            @Override
            public void onComplete(SignDetailActivity context, OpenResponse response) {
                context.setResult(789);
                context.showToast("删除成功");
                context.finish();
            }
        }, new BaseToastNetError());

    }

    public void deleteSign(String signId) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("signId", signId);
        // signForm turns the parameter map into the form body before the request starts.
        body = signForm(paramMap);
        start(REQUEST_REGIST);
    }
}
