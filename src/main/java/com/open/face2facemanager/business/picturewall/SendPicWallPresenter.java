/*
 * Presenter for the photo-wall send screen. onCreate registers request 5000, whose factory posts
 * mRequest with the user id, token and class id from TApplication. On completion it closes the
 * loading dialog, clears the picked images and calls sendSuccess; on error it closes the dialog
 * and shows an HTTP error toast. createPicWall fills mRequest and then starts the request, so
 * mRequest is always set before the factory reads it.
 */
package com.open.face2facemanager.business.picturewall;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ExceptionToastUtil;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.picturewall.PicWallRequest;
import com.open.face2facemanager.business.baseandcommon.SendImgPresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.ArrayList;

import okhttp3.MultipartBody;

public class SendPicWallPresenter extends SendImgPresenter<SendPicWallActivity> {

    public final int REQUEST_CREATE_PIC = 5000;
    private PicWallRequest mRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_CREATE_PIC, () -> {
            String uid = TApplication.getInstance().getUid();
            String token = TApplication.getInstance().getToken();
            String classId = TApplication.getInstance().getClassId();
            // uid and classId are parsed as longs, so a non-numeric value throws
            // NumberFormatException inside the request factory.
            return HttpMethods.getInstance(true).getCommonServerAPI().savePhotoWallNew(Long.parseLong(uid),token,Long.parseLong(classId),mRequest);
        }, new NetCompleteBack<SendPicWallActivity>() {
            @Override
            public void onComplete(SendPicWallActivity activity, OpenResponse response) {
                DialogManager.getInstance().dismissNetLoadingView();
                clearImg();
                activity.sendSuccess();
             }
        }, new BaseToastNetError<SendPicWallActivity>() {
            @Override
            public void call(SendPicWallActivity activity, Throwable t) {
                DialogManager.getInstance().dismissNetLoadingView();
                // The error toast combines the activity's extra detail text, a fallback message
                // and the tag photowall.
                ExceptionToastUtil.checkHttpException(t,activity.getInternetStr(), "上传失败,请重试", "photowall");
            }
        });
    }

    /**
     * Multipart variant. content is added only when non-empty, and activityId is always added.
     * With images, the upload goes through the inherited setUploadBitmap tied to the same request
     * id; without images, the built body is stored and the list variant is called with an empty
     * picture list.
     */
    public void createPicWall(String content,  String activityId,boolean isHasImage) {
        MultipartBody.Builder builder = getBuilder();
        if (!TextUtils.isEmpty(content))
            builder.addFormDataPart("content", content);
        builder.addFormDataPart("activityId", activityId);
        if(isHasImage){
            setUploadBitmap(builder,REQUEST_CREATE_PIC);
        }else{
            body = builder.build();
            createPicWall(content, activityId, new ArrayList<ImageItem>());
        }

    }
    public void createPicWall(String content, String activityId, ArrayList<ImageItem> pathList) {
        // A new request object is built on each call, so a later send does not carry pictures from
        // an earlier one.
        mRequest = new PicWallRequest();
        mRequest.setContent(content);
        mRequest.setActivityId(activityId);
        mRequest.setPictures(pathList);
        start(REQUEST_CREATE_PIC);
    }
}
