/*
 * Presenter bound to AsyncTaskFragment; it only forwards creation to its base and loads no data.
 */
package com.open.face2facemanager.business.studysituation;

import android.os.Bundle;

import com.open.face2facemanager.business.baseandcommon.BasePresenter;

public class AsyncTaskPresenter extends BasePresenter<AsyncTaskFragment> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);


    }
}
