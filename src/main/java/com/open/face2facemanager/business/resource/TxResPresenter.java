/*
 * getList builds a multipart body from an empty parameter map into body, then starts request 2.
 */
package com.open.face2facemanager.business.resource;

import android.os.Bundle;

import com.open.face2facemanager.business.baseandcommon.BasePresenter;

import java.util.HashMap;

import okhttp3.MultipartBody;

public class TxResPresenter extends BasePresenter<TxResActivity> {
    private MultipartBody body;

    public final int REQUEST_REGIST =2;

    @Override
    protected void onCreate(Bundle savedState) {

        super.onCreate(savedState);
    }

    public void  getList(){
        body = getBuilder(new HashMap<String, String>()).build();
        start(REQUEST_REGIST);
    }
}
