/*
 * Loads a single activity's details by activity id and course id. getTheme builds a multipart
 * form, stores it in body and starts the request registered in onCreate. The request factory reads
 * body when it runs, and on success the returned bean goes to the activity's updateView. Errors go
 * to a plain BaseToastNetError.
 */
package com.open.face2facemanager.business.question;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.ActiveInfoBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ThemePresenter extends BasePresenter<ThemeActivity> {
    public final int REQUEST_REGIST = 2;
    /**
     * Private to this presenter; getTheme writes it before start so the factory below reads the
     * current ids.
     */
    private MultipartBody body;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<ActiveInfoBean>>>() {
            @Override
            public Observable<OpenResponse<ActiveInfoBean>> call() {
                return TApplication.getServerAPI().getActiveById(body);
            }
        }, new NetCallBack<ThemeActivity, ActiveInfoBean>() {
            @Override
            public void callBack(ThemeActivity activity, ActiveInfoBean mentorInfo) {
                activity.updateView(mentorInfo);
            }
        }, new BaseToastNetError());
    }

    public void getTheme(long activityId,long courseId) {

        MultipartBody.Builder builder = getBuilder();
        // Both ids are sent as decimal strings, so a missing extra arrives as "-1".
        builder.addFormDataPart("activityId", String.valueOf(activityId));
        builder.addFormDataPart("courseId", String.valueOf(courseId));
        body = builder.build();

        start(REQUEST_REGIST);
    }
}
