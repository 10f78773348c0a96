/*
 * Presenter for the student selection screen; it only forwards onCreate to BasePresenter and adds
 * no behaviour of its own.
 */
package com.open.face2facemanager.business.member;

import android.os.Bundle;

import com.open.face2facemanager.business.baseandcommon.BasePresenter;

public class SelectStudentPresenter<P extends SelectStudentActivity> extends BasePresenter<SelectStudentActivity> {



    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

}
