/*
 * Sends a new homework as a multipart request and reports the created HomeworkBean back to
 * WriteWorkActivity. onCreate registers the request once under REQUEST_WRITE. writework fills the
 * form parts, then either starts the request directly or goes through the inherited image upload.
 * The shared body field from SendImgPresenter carries the built request from writework to the
 * registered factory.
 */
package com.open.face2facemanager.business.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.HomeworkBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facemanager.business.baseandcommon.SendImgPresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class WriteWorkPresenter extends SendImgPresenter<WriteWorkActivity> {

    private final String TAG = getClass().getSimpleName();
    /**
     * Id under which the request is registered and started; both calls must use the same value.
     */
    public final int REQUEST_WRITE = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registered once here. Each start(REQUEST_WRITE) later calls the factory, which sends the
        // current body, the one writework or setUploadBitmap built last.
        restartableFirst(REQUEST_WRITE,
                new Func0<Observable<OpenResponse<HomeworkBean>>>() {
                    @Override
                    public Observable<OpenResponse<HomeworkBean>> call() {
                        return TApplication.getServerAPI().writeHomework(body);
                    }
                },
                new NetCallBack<WriteWorkActivity, HomeworkBean>() {
                    @Override
                    public void callBack(WriteWorkActivity v, HomeworkBean bean) {
                        Log.i("info", TAG + "-WriteWorkActivity bean :" + bean.getTitle());
                        DialogManager.dismissNetLoadingView();
                        Intent intent = new Intent();
                        intent.putExtra("params1", bean);
                        v.setResult(Activity.RESULT_OK, intent);
                        clearImg();
                    }
                }
                ,new BaseToastNetError<WriteWorkActivity>(){
                    @Override
                    public void call(WriteWorkActivity v,Throwable throwable) {
                        super.call(v,throwable);
                    }
                }
        );


    }

    public void writework(String title, String content, String activityId, String courseId, boolean have) {
        // The builder comes from SendImgPresenter, and the four text parts are added before any
        // image parts the upload path may add.
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("title", title);
        builder.addFormDataPart("content", content);
        builder.addFormDataPart("activityId", activityId);
        builder.addFormDataPart("courseId", courseId);
        // With pictures the request is started after the upload; otherwise it starts right away
        if (have) {
            setUploadBitmap(builder, REQUEST_WRITE);
        } else {
            // body must be assigned before start, because the factory reads the field when the
            // request runs.
            body = builder.build();
            start(REQUEST_WRITE);
        }
    }
}
