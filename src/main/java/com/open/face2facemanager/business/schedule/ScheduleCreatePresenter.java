/*
 * Sends a new schedule to the server and closes the creating screen on success. onCreate registers
 * request REQUEST_REGIST, whose factory reads the class id, token and user id from preferences and
 * posts the mRequest field. createGroup fills mRequest before starting that request, so the
 * factory always sees the latest content and images.
 */
package com.open.face2facemanager.business.schedule;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.PreferencesUtils;
import com.open.face2facecommon.factory.group.SpeakRequest;
import com.open.face2facemanager.business.baseandcommon.SendImgPresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.ScheduleInfo;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class ScheduleCreatePresenter extends SendImgPresenter<ScheduleCreateActivity> {
    /**
     * This one id ties the factory and callbacks registered in onCreate to each start call in
     * createGroup and setUploadBitmap.
     */
    public final int REQUEST_REGIST = 2;
    private SpeakRequest mRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<ScheduleInfo>>>() {
            @Override
            public Observable<OpenResponse<ScheduleInfo>> call() {
                // Each id is turned into text and parsed, so a stored value whose text is not a
                // number throws NumberFormatException inside the factory.
                long clazzid = Long.parseLong(String.valueOf(PreferencesUtils.getInstance().getClazzId()));
                String token = PreferencesUtils.getInstance().getToken();
                long userId = Long.parseLong(String.valueOf(PreferencesUtils.getInstance().getUserId()));

                return TApplication.getServerAPI().scheduleSave(userId, token, clazzid, mRequest);
            }
        }, new NetCallBack<ScheduleCreateActivity, ScheduleInfo>() {
                    @Override
                    public void callBack(ScheduleCreateActivity view, ScheduleInfo o) {
                        // The success path clears the cached images, then returns RESULT_OK so
                        // ScheduleActivity also finishes.
                        view.deleteCache();//删除缓存图片
                        view.setResult(Activity.RESULT_OK);
                        view.finish();
                    }
                }, new BaseToastNetError<ScheduleCreateActivity>() {
                    @Override
                    public void call(ScheduleCreateActivity view, Throwable throwable) {
                        super.call(view, throwable);
                    }
                }
        );
    }

    /**
     * 创建圈子
     */
    public void createGroup(String scheduleContent) {
        // Builds a multipart form, adding "content" only when the text is non-empty, and hands it
        // to setUploadBitmap under the same request id.
        MultipartBody.Builder builder = getBuilder();// 发帖
        if (!TextUtils.isEmpty(scheduleContent)) {
            builder.addFormDataPart("content", scheduleContent);
        }
        setUploadBitmap(builder, REQUEST_REGIST);
    }

    public void createGroup(String scheduleContent, ArrayList<ImageItem> imageList) {
        // The image list may be null for a text-only schedule and is stored as given; it must be
        // set before start, because the factory reads mRequest.
        mRequest = new SpeakRequest();
        mRequest.setContent(scheduleContent);
        mRequest.setPictures(imageList);
        start(REQUEST_REGIST);
    }
}
