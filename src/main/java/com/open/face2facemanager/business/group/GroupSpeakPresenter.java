/*
 * Creates a new post in the session's current class. createSpeak puts the content and the class id
 * into a form and passes the builder and REQUEST_CREATE to setUploadBitmap. The request registered
 * under that id sends the inherited body. On success it closes the loading dialog, clears the
 * picked pictures and finishes the activity with RESULT_OK. On failure it keeps the base error
 * handling and closes the dialog, leaving the screen open for another try.
 */
package com.open.face2facemanager.business.group;

import android.app.Activity;
import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facemanager.business.baseandcommon.SendImgPresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

/** Posts a new discussion post (text and picked pictures) in the class. */
public class GroupSpeakPresenter extends SendImgPresenter<GroupSpeakActivity> {
    private static final int REQUEST_CREATE = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_CREATE, () -> TApplication.getServerAPI().speakCreate(body),
                new NetCallBack<GroupSpeakActivity, BroadSpeak>() {
                    @Override
                    public void callBack(GroupSpeakActivity view, BroadSpeak data) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        clearImg();
                        // RESULT_OK tells the screen that opened this one that a post was created.
                        view.setResult(Activity.RESULT_OK);
                        view.finish();
                    }
                }, new BaseToastNetError<GroupSpeakActivity>() {
                    @Override
                    public void call(GroupSpeakActivity view, Throwable throwable) {
                        // The base error handling runs first. Closing the loading dialog
                        // afterwards lets the user edit the text and send again.
                        super.call(view, throwable);
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });
    }

    public void createSpeak(String content) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("content", content);
        // The class id is the application's current class, so the post goes to the class the
        // session has selected.
        builder.addFormDataPart("clazzId", String.valueOf(TApplication.getInstance().getClazzId()));
        setUploadBitmap(builder, REQUEST_CREATE);
    }
}
