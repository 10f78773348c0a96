/*
 * Plugs MySpeakFragment into SpeakBasePresenter: onCall supplies the getMySpeakList request for
 * each page body, and updateList tells the fragment to redraw.
 */
package com.open.face2facemanager.business.group;

import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.group.BroadSpeakListBean;

import okhttp3.MultipartBody;

import rx.Observable;

public class MySpeakPresenter  extends SpeakBasePresenter<MySpeakFragment> {
    @Override
    public void updateList(MySpeakFragment view, BroadSpeakListBean broadSpeakListBean) {
        view.updateList();


    }

    @Override
    public Observable<OpenResponse<BroadSpeakListBean>> onCall(MultipartBody body) {
        return TApplication.getServerAPI().getMySpeakList(body);

    }
}
