/*
 * Runs the two network calls behind the phone binding screen: requesting an SMS code and binding
 * the phone. Each call is registered once in onCreate under an id. The public methods first build
 * a multipart body into a field and then start that id, and the registered factory reads that
 * field when the request runs. Success calls back into BindPhoneActivity, while errors are handled
 * by BaseToastNetError.
 */
package com.open.face2facemanager.business.user;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.CountDownTimeUtil;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 绑定手机号 presenter
 *
 */
public class BindPhonePresenter extends BasePresenter<BindPhoneActivity> {

    final int REGISTER = 1;
    final int GETCODE = 2;
    final int RESTET_PWD = 3;
    final int RESTET_BINDPHONE = 4;
    String userName;
    /**
     * Written by the public methods and read by the factories, so each body must be built before
     * its id is started; a new call replaces the previous body.
     */
    MultipartBody getCodeRequest, bindPhoneRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // 获得验证码
        restartableFirst(GETCODE,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        // The factory runs when GETCODE is started and reads getCodeRequest at
                        // that moment.
                        return TApplication.getServerAPI()
                                .getSmsCode(getCodeRequest);
                    }
                },
                new NetCompleteBack<BindPhoneActivity>() {
                    @Override
                    public void onComplete(final BindPhoneActivity activity,
                                           OpenResponse response) {
                        activity.showToast("已发送验证码,请注意接收");
                        // Dismisses the loading view the activity opened; each countdown tick is
                        // then forwarded to timeCountDown, which keeps the code button disabled
                        // until a tick below 1.
                        DialogManager.getInstance().dismissNetLoadingView();
                        //前台显示倒计时
                        CountDownTimeUtil.start(
                                new Action1<Integer>() {
                                    @Override
                                    public void call(Integer t) {
                                        activity.timeCountDown(t);
                                    }
                                });

                    }
                }, new BaseToastNetError());

        // 绑定手机号
        restartableFirst(RESTET_BINDPHONE,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI()
                                .bindPhone(bindPhoneRequest);
                    }
                }, new NetCompleteBack<BindPhoneActivity>() {
                    @Override
                    public void onComplete(BindPhoneActivity activity,
                                           OpenResponse response) {
                        activity.bindPhoneSuccess();
                    }
                }, new BaseToastNetError());

    }


    public void getCode(String phone, String smsType) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("phone", phone);
        builder.addFormDataPart("type", smsType);
        getCodeRequest = builder.build();
        // Starts only after the body is assigned, since the factory reads the field.
        start(GETCODE);
    }

    /**
     * Sends the number as bindPhone and the code as code; on success, bindPhoneSuccess uses the
     * activity's own phone field, not this argument.
     */
    public void bindPhone(String bindPhone, String code) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("bindPhone", bindPhone);
        builder.addFormDataPart("code", code);
        bindPhoneRequest = builder.build();
        start(RESTET_BINDPHONE);
    }


}
