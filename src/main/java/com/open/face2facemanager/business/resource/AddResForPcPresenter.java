/*
 * Presenter for the PC-upload screen. getList passes an empty parameter map to the base class's
 * getBuilder, stores the resulting multipart body in the body field and then starts the request
 * registered under REQUEST_REGIST.
 */
package com.open.face2facemanager.business.resource;

import android.os.Bundle;

import com.open.face2facemanager.business.baseandcommon.BasePresenter;

import java.util.HashMap;

import okhttp3.MultipartBody;

public class AddResForPcPresenter extends BasePresenter<AddResForPcActivity> {

    public final int REQUEST_REGIST = 2;
    private MultipartBody body;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

    }

    public void getList() {
        HashMap<String, String> map = new HashMap<>();
        MultipartBody.Builder multipartBodyBuilder = getBuilder(map);
        body = multipartBodyBuilder.build();
        start(REQUEST_REGIST);
    }
}
