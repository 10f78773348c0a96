/*
 * Gives SpeakBasePresenter what it needs for the collection list. onCall supplies the server call
 * for a page body, and updateList forwards each result to ICollectFragment, which redraws its
 * shared list.
 */
package com.open.face2facemanager.business.group;

import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.group.BroadSpeakListBean;

import okhttp3.MultipartBody;
import rx.Observable;

/** Pages through the posts the user collected. */
public class ICollectPresenter extends SpeakBasePresenter<ICollectFragment> {
    @Override
    public void updateList(ICollectFragment view, BroadSpeakListBean bean) {
        view.updateList();
    }

    @Override
    public Observable<OpenResponse<BroadSpeakListBean>> onCall(MultipartBody body) {
        return TApplication.getServerAPI().getMyCollectList(body);
    }
}
