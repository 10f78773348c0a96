/*
 * Sends a new notice to the server for SendNoticeActivity. Both createNotice overloads fill a
 * fresh NoticeRequest with the class id, title and content, then start the restartable request.
 * That request's factory reads the user id, token and class id from preferences and posts
 * mRequest. On success the presenter dismisses the loading dialog, clears the images, has the
 * activity delete its cache and passes the created notice to onSccessd. Errors go to the base
 * toast handler.
 */
package com.open.face2facemanager.business.notice;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.PreferencesUtils;
import com.open.face2facecommon.factory.NoticeRequest;
import com.open.face2facemanager.business.baseandcommon.SendImgPresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.NoticeEntity;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class SendNoticePresenter extends SendImgPresenter<SendNoticeActivity> {
    public final int REQUEST_CREATE = 2;
    private NoticeRequest mRequest;
    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_CREATE,
                new Func0<Observable<OpenResponse<NoticeEntity>>>() {
                    @Override
                    public Observable<OpenResponse<NoticeEntity>> call() {
                        // User and class ids go through String.valueOf and back through
                        // Long.parseLong before being passed to createNotice.
                        String userID = String.valueOf(PreferencesUtils.getInstance().getUserId());
                        String token = PreferencesUtils.getInstance().getToken();
                        String clazzID = String.valueOf(PreferencesUtils.getInstance().getClazzId());
                        // mRequest must be set before start. Both overloads of createNotice set it.
                        return TApplication.getServerAPI().createNotice(Long.parseLong(userID), token, Long.parseLong(clazzID), mRequest);
                    }
                },
                new NetCallBack<SendNoticeActivity, NoticeEntity>() {
                    @Override
                    public void callBack(SendNoticeActivity mActivity, NoticeEntity response) {
                        // Closes the dialog the activity opened for uploads. It must happen before
                        // onSccessd opens the next screen.
                        DialogManager.getInstance().dismissNetLoadingView();
                        clearImg();
                        mActivity.deleteCache();
                        mActivity.onSccessd(response);
                    }
                },
                new BaseToastNetError<SendNoticeActivity>() {
                    @Override
                    public void call(SendNoticeActivity noticeActivity, Throwable throwable) {
                        super.call(noticeActivity, throwable);
                    }
                });
    }


    /**
     * This overload builds a multipart body and also sets the title and content on mRequest.
     */
    public void createNotice(String title, String content, boolean hasPic) {
        // A fresh request on each call keeps title, content or pictures from an earlier attempt
        // out of this one.
        mRequest = new NoticeRequest();
        mRequest.setClazzId(TApplication.getInstance().getClassId());
        mRequest.setTitle(title);
        mRequest.setContent(content);
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("title", title);
        builder.addFormDataPart("content", content);
        // With pictures, the builder and request id are handed to setUploadBitmap. Without
        // pictures, body is built from the form parts and the request starts at once.
        if (hasPic)
            setUploadBitmap(builder, REQUEST_CREATE);
        else {
            body = builder.build();
            start(REQUEST_CREATE);
        }
    }

    public void createNotice(String title, String content, ArrayList<ImageItem> imagePicker) {
        mRequest = new NoticeRequest();
        mRequest.setClazzId(TApplication.getInstance().getClassId());
        mRequest.setTitle(title);
        mRequest.setContent(content);
        // Holds the uploaded items with their remote URLs. It is null when the activity sends a
        // notice without images.
        mRequest.setPictures(imagePicker);
        // Starting the request makes its factory run again, so it posts the mRequest assigned just
        // above.
        start(REQUEST_CREATE);
    }

}
