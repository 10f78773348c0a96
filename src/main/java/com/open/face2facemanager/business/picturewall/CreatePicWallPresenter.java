/*
 * Sends a multipart form that creates a PHOTOWALL activity in a course and hands the created
 * ActivityBean back to CreatePicWallActivity. createPicWall stores the form in the body field and
 * then starts request 1; that request's factory, registered in onCreate, reads the field when the
 * request runs. Success, server error and thrown error each close the loading dialog.
 */
package com.open.face2facemanager.business.picturewall;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;
import rx.Observable;

/** Creates a photo-wall activity (type PHOTOWALL) in a course. */
public class CreatePicWallPresenter extends BasePresenter<CreatePicWallActivity> {
    private static final int REQUEST_CREATE = 1;
    /**
     * Set by createPicWall just before the start, and read by the request factory, so it must be
     * assigned before the request runs.
     */
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_CREATE, () -> TApplication.getServerAPI().createCroup(body),
                new NetCallBack<CreatePicWallActivity, ActivityBean>() {
                    @Override
                    public void callBack(CreatePicWallActivity view, ActivityBean data) {
                        // Closes the loading dialog before handing the created activity to the
                        // view.
                        DialogManager.getInstance().dismissNetLoadingView();
                        view.createSuccess(data);
                    }

                    @Override
                    public void callBackServerError(CreatePicWallActivity view, OpenResponse<ActivityBean> response) {
                        // Keeps the base handling of a server error, then closes the loading
                        // dialog so it does not stay up after the failure.
                        super.callBackServerError(view, response);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                }, new BaseToastNetError<CreatePicWallActivity>() {
                    @Override
                    public void call(CreatePicWallActivity view, Throwable throwable) {
                        super.call(view, throwable);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });
    }

    public void createPicWall(String title, String content, long courseId) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("type", "PHOTOWALL");
        builder.addFormDataPart("title", title);
        // A null or empty description is left out of the form instead of being sent as an empty
        // part.
        if (content != null && !content.isEmpty()) {
            builder.addFormDataPart("content", content);
        }
        builder.addFormDataPart("courseId", String.valueOf(courseId));
        body = builder.build();
        // Runs the factory registered in onCreate, which sends the body built just above.
        start(REQUEST_CREATE);
    }
}
