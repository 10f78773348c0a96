/*
 * Fetches a list of users from getUserAppUsed and passes it to MentionActivity.setLoop.
 * getLoginedStudents builds a signed form holding only the appUsed key and starts request 1. The
 * request factory reads the body field when the request runs. On failure the base handler shows
 * its toast, and setLoop is not called.
 */
package com.open.face2facemanager.business.mention;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class MentionPresenter extends BasePresenter<MentionActivity> {
    public final int REQUEST_COURSE_MESSAGE = 1;
    /**
     * Written by getLoginedStudents before start, because the Func0 below reads it when the
     * request runs.
     */
    private FormBody body;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_COURSE_MESSAGE, new Func0<Observable<OpenResponse<List<UserBean>>>>() {
            @Override
            public Observable<OpenResponse<List<UserBean>>> call() {
                return TApplication.getServerAPI().getUserAppUsed(body);
            }
        }, new NetCallBack<MentionActivity, List<UserBean>>() {
            @Override
            public void callBack(MentionActivity view, List<UserBean> response) {
                view.setLoop(response);
            }
        }, new BaseToastNetError<MentionActivity>() {
            @Override
            public void call(MentionActivity activity, Throwable e) {
                // Nothing is added beyond the base toast, so the activity keeps whatever setLoop
                // last gave it.
                super.call(activity, e);

            }
        });
    }
    public void getLoginedStudents( ) {
        // A fresh map on each call means no parameters carry over from an earlier request.
        HashMap<String,String> pagerAble=new HashMap<>();
        pagerAble.put("appUsed","appUsed");
        body = signForm(pagerAble);
        start(REQUEST_COURSE_MESSAGE);
    }
}
