/*
 * Builds and sends the password-change request and reports its result to ModifyPWDActivity.
 * onCreate registers request id REQUEST_REGIST with a factory that reads the body field only when
 * it runs, so modifyPWD must assign body before calling start. On completion the presenter toasts
 * a default success text or the server's message, then finishes the activity; network errors go to
 * BaseToastNetError.
 */
package com.open.face2facemanager.business.user;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.utils.RsaTools;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ModifyPWDPresenter extends BasePresenter<ModifyPWDActivity> {

    public final int REQUEST_REGIST = 2;
    MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().updatePWD(body);
            }
        }, new NetCompleteBack<ModifyPWDActivity>() {

            @Override
            public void onComplete(ModifyPWDActivity view, OpenResponse response) {
                // An empty or null message counts as plain success; any non-empty message is shown
                // instead, and the screen closes in both cases.
                if (TextUtils.isEmpty(response.getMessage())) {
                    view.showToast("修改密码成功");
                } else {
                    view.showToast(response.getMessage());
                }
                view.finish();
            }
        }, new BaseToastNetError());

    }

    public void modifyPWD(String oldPWD, String newPWD) {
        MultipartBody.Builder builder = getBuilder();
        // RsaTools encrypts both passwords before they go into the multipart form, so neither is
        // sent as typed.
        builder.addFormDataPart("oldPasswordEncrypted", RsaTools.encryptRSA(oldPWD));
        builder.addFormDataPart("passwordEncrypted", RsaTools.encryptRSA(newPWD));
        body = builder.build();
        start(REQUEST_REGIST);

    }



}
