/*
 * Loads the users of one activity for ReflectActivity. getList stores a multipart form carrying
 * the activity id, then starts the request registered in onCreate. That request's factory reads
 * the form, and its success callback passes the user list to the view's updateList.
 */
package com.open.face2facemanager.business.user;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.IntrospectionUser;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ReflectPresenter extends BasePresenter<ReflectActivity> {
    public final int REQUEST_REGIST = 2;

    /**
     * Set by getList before start. The request factory reads it only when it runs, so each run
     * posts the most recently given activity id.
     */
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Registered once here and run by start(REQUEST_REGIST). Network errors go to the shared
        // toast error handler.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<IntrospectionUser>>>>() {
            @Override
            public Observable<OpenResponse<List<IntrospectionUser>>> call() {
                return TApplication.getServerAPI().getIntrospectionUser(body);
            }
        }, new NetCallBack<ReflectActivity, List<IntrospectionUser>>() {
            @Override
            public void callBack(ReflectActivity view, List<IntrospectionUser> openResponse) {
                view.updateList(openResponse);
            }
        }, new BaseToastNetError());
    }

    public void getList(long activityId) {

        body = getBuilder()
                .addFormDataPart("activityId", String.valueOf(activityId))
                .build();

        start(REQUEST_REGIST);
    }
}
