/*
 * Fetches a discussion topic by id. getTheme builds a multipart body with activityId and courseId
 * and starts request 2. That request's factory sends the body to getActiveById and passes the
 * resulting ActiveInfoBean to the activity's updateView; errors go to a default toast handler.
 */
package com.open.face2facemanager.business.question;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.ActiveInfoBean;

import okhttp3.MultipartBody;

public class ChatGroupPresenter extends BasePresenter<ChatGroupNoteActivity> {
    private MultipartBody body;
    public final int REQUEST_REGIST = 2;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, () -> {
           return TApplication.getServerAPI().getActiveById(body);
        }, new NetCallBack<ChatGroupNoteActivity, ActiveInfoBean>() {
            @Override
            public void callBack(ChatGroupNoteActivity activity, ActiveInfoBean result) {
                activity.updateView(result);
            }
        }, new BaseToastNetError());
    }

    public void getTheme(long activityId,long courseId) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", String.valueOf(activityId));
        builder.addFormDataPart("courseId", String.valueOf(courseId));
        // The body must be stored before start, because the registered factory reads this field
        // when the request runs; ids 7 and 3, for example, are sent as the strings 7 and 3.
        body = builder.build();
        start(REQUEST_REGIST);
    }
}
