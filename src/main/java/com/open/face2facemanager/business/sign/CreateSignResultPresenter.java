/*
 * Presenter for CreateSignResultActivity that can fetch one sign task's details by id. onCreate
 * registers request id 2, whose factory reads the body field when the request runs.
 * v441findSignDetailById fills body and then starts that id. On success the activity redraws
 * itself through setResultData from its own Intent extras; the fetched object is not passed on.
 */
package com.open.face2facemanager.business.sign;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class CreateSignResultPresenter extends BasePresenter<CreateSignResultActivity> {
    public final int REQUEST_REGIST = 2;
    /**
     * Written by v441findSignDetailById and read lazily by the request factory, so it must be set
     * before start.
     */
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<SignDetailVo>>>() {
            @Override
            public Observable<OpenResponse<SignDetailVo>> call() {
                return TApplication.getServerAPI().v441findSignDetailById(body);
            }
        }, new NetCallBack<CreateSignResultActivity, SignDetailVo>() {

            @Override
            public void callBack(CreateSignResultActivity createSignResultActivity, SignDetailVo signDetailVo) {
                // setResultData reads only the launching Intent, so the fetched signDetailVo does
                // not change what is shown.
                createSignResultActivity.setResultData();
            }
        }, new BaseToastNetError<CreateSignResultActivity>() {
            @Override
            public void call(CreateSignResultActivity createSignResultActivity, Throwable throwable) {
                // Errors are only passed to the base handler.
                super.call(createSignResultActivity, throwable);
            }
        });
    }


    /**
     * 查询签到详情
     *
     * @param signId
     */
    public void v441findSignDetailById(String signId) {
        Map<String, String> requestParams = new HashMap<>();
        // The id is sent as the form field "signId".
        requestParams.put("signId", signId);
        body = signForm(requestParams);
        start(REQUEST_REGIST);
    }
}
