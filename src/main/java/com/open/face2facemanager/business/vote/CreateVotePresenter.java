/*
 * Presenter bound to CreateVoteActivity that adds nothing beyond BasePresenter's onCreate.
 */
package com.open.face2facemanager.business.vote;

import android.os.Bundle;

import com.open.face2facemanager.business.baseandcommon.BasePresenter;

public class CreateVotePresenter extends BasePresenter<CreateVoteActivity> {
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

}
