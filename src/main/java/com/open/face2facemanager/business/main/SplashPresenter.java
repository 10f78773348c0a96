/*
 * Presenter for the splash screen that only runs the base creation step; its request ids are
 * declared, but its three public request methods have empty bodies, so calling them does nothing.
 */
package com.open.face2facemanager.business.main;

import android.os.Bundle;

import com.open.face2facemanager.business.baseandcommon.BasePresenter;

public class SplashPresenter extends BasePresenter<SplashActivity> {
    private static final int REQUEST_USERINFO = 2;
    private static final int REQUEST_REGISTER = 3;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    public void getUserInfo() {
    }

    public void getTotalConstant() {
    }

    public void registJPush(String registradionId) {
    }
}
