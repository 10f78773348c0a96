/*
 * Sends the request that creates a section activity with a type, title and course, optional
 * content and optional pictures. createActivity either builds the inherited body and starts the
 * request, or hands the builder to setUploadBitmap when pictures exist. On success the dialog is
 * dismissed, images and cache are cleared, result code 789 is set and the screen closes. On
 * failure the dialog is dismissed and ExceptionToastUtil gets the activity's getInternetStr text,
 * a fallback message and a "photowall" tag.
 */
package com.open.face2facemanager.business.question;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ExceptionToastUtil;
import com.open.face2facemanager.business.baseandcommon.SendImgPresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class QuestionSectionPresenter extends SendImgPresenter<QuestionSectionActivity> {
    /**
     * One id links the registration, start() and setUploadBitmap; it is local to this presenter.
     */
    public final int REQUEST_CREATE = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_CREATE, new Func0<Observable<OpenResponse<ActivityBean>>>() {
            @Override
            public Observable<OpenResponse<ActivityBean>> call() {
                return TApplication.getServerAPI().questionSectionCreate(body);
            }
        }, new NetCallBack<QuestionSectionActivity, ActivityBean>() {
            @Override
            public void callBack(QuestionSectionActivity activity, ActivityBean data) {
                DialogManager.getInstance().dismissNetLoadingView();
                clearImg();
                activity.deleteCache();
                // A caller's onActivityResult must compare against this literal 789; no data
                // intent is attached.
                activity.setResult(789);
                activity.finish();
            }
        }, new BaseToastNetError<QuestionSectionActivity>() {
            @Override
            public void call(QuestionSectionActivity activity, Throwable throwable) {
                DialogManager.getInstance().dismissNetLoadingView();
                ExceptionToastUtil.checkHttpException(throwable, activity.getInternetStr(), "创建失败,请重试", "photowall");
            }
        });
    }


    public void createActivity(String content, String title, String type, long courseId, boolean hasImage) {
        MultipartBody.Builder builder = getBuilder();
        // Null or empty content leaves the part out; type, title and course id are always sent.
        if (!TextUtils.isEmpty(content)) {
            builder.addFormDataPart("content", content);
        }
        builder.addFormDataPart("type", type);
        builder.addFormDataPart("title", title);
        builder.addFormDataPart("courseId", String.valueOf(courseId));
        if (hasImage) {
            setUploadBitmap(builder, REQUEST_CREATE);
        } else {
            // The factory reads body when the request runs, so it is assigned before start.
            body = builder.build();
            start(REQUEST_CREATE);
        }
    }
}
