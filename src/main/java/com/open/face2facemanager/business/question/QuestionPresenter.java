/*
 * Creates a question post, with or without pictures. qaCreate always adds title, activity and
 * course ids, and adds content only when it is non-empty. With no pictures it builds the inherited
 * body field and starts the request registered in onCreate. With pictures it hands the builder and
 * request id to setUploadBitmap instead. On success the loading dialog is dismissed, the activity
 * cache and picked images are cleared, RESULT_OK is set and the screen closes. Errors only go to
 * the base toast handler.
 */
package com.open.face2facemanager.business.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facemanager.business.baseandcommon.SendImgPresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.question.QuestionBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class QuestionPresenter extends SendImgPresenter<QuestionCreateActivity> {
    /**
     * One id ties together the registration below, start() and the id handed to setUploadBitmap.
     */
    public final int REQUEST_CREATE = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_CREATE, new Func0<Observable<OpenResponse<QuestionBean>>>() {
            @Override
            public Observable<OpenResponse<QuestionBean>> call() {
                // body is the inherited field set just before start(REQUEST_CREATE), or by the
                // image upload path.
                return TApplication.getServerAPI().qaCreate(body);
            }
        }, new NetCallBack<QuestionCreateActivity, QuestionBean>() {
            @Override
            public void callBack(QuestionCreateActivity activity, QuestionBean data) {
                DialogManager.getInstance().dismissNetLoadingView();
                activity.deleteCache();
                activity.setResult(Activity.RESULT_OK, new Intent());
                clearImg();
                activity.finish();
            }
        }, new BaseToastNetError<QuestionCreateActivity>() {
            @Override
            public void call(QuestionCreateActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });
    }


    public void qaCreate(String content, String title, long activityId, long courseId, boolean hasImgs) {
        MultipartBody.Builder builder = getBuilder();
        // TextUtils.isEmpty is true for both null and "", so either leaves the content part out of
        // the form.
        if (!TextUtils.isEmpty(content)) {
            builder.addFormDataPart("content", content);
        }
        builder.addFormDataPart("activityId", String.valueOf(activityId))
                .addFormDataPart("title", title)
                .addFormDataPart("courseId", String.valueOf(courseId));
        // The request is not started here; the builder and REQUEST_CREATE go to setUploadBitmap.
        if (hasImgs) {
            setUploadBitmap(builder,REQUEST_CREATE);
        } else {
            // body must be assigned before start, since the factory above reads it when the
            // request runs.
            body = builder.build();
            start(REQUEST_CREATE);
        }
    }
}
