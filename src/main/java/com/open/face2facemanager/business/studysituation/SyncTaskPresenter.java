/*
 * Presenter for SyncTaskFragment; it adds no requests or state beyond its base class.
 */
package com.open.face2facemanager.business.studysituation;

import android.os.Bundle;

import com.open.face2facemanager.business.baseandcommon.BasePresenter;

public class SyncTaskPresenter extends BasePresenter<SyncTaskFragment> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }
}
