/*
 * Loads photo-wall pages for PictureWallListActivity through a public OpenLoadMoreDefault pager
 * that this class uses but never assigns. getPhotoWallList adds activityId and sort to the pager's
 * parameter map, signs the map into body and starts REQUEST_DATA; the factory registered in
 * onCreate sends that body. On success the pager receives the page content and the activity
 * refreshes its list. A server error with status 205 or 900 closes the screen. loadMoreDefault
 * must be set before getPhotoWallList runs or a response arrives.
 */
package com.open.face2facemanager.business.picturewall;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;
import com.open.face2facecommon.factory.picturewall.PhotoWallList;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class PicWallListPresenter extends BasePresenter<PictureWallListActivity> {
    /**
     * Holds both the request parameters (pagerAble) and the loaded items, and is shared with the
     * activity that assigns it.
     */
    public OpenLoadMoreDefault<PhotoWallBean> loadMoreDefault;
    private FormBody body;
    public final int REQUEST_DATA=1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_DATA, new Func0<Observable<OpenResponse<PhotoWallList>>>() {
            @Override
            public Observable<OpenResponse<PhotoWallList>> call() {
                return TApplication.getServerAPI().getPhotoWallList(body);
            }
        }, new NetCallBack<PictureWallListActivity, PhotoWallList>() {
            @Override
            public void callBack(PictureWallListActivity view, PhotoWallList data) {
                // fixNumAndClear runs before the new content is handed to loadMoreFinish, and only
                // then is the activity told to redraw.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(data.getContent());
                view.updateList();
            }

            @Override
            public void callBackServerError(PictureWallListActivity view, OpenResponse<PhotoWallList> openResponse) {
                super.callBackServerError(view, openResponse);
                // After the base handling, only these two status values finish the activity; any
                // other server error leaves the screen open.
                if (openResponse.getStatus() == 205|| openResponse.getStatus() ==900){
                    view.finish();
                }
            }
        }, new BaseToastNetError<PictureWallListActivity>() {
            @Override
            public void call(PictureWallListActivity view, Throwable throwable) {
                super.call(view, throwable);
                // Network failures only close the loading dialog after the base handling; the list
                // is left as it was.
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }

    public void getPhotoWallList(String activityId,String sort) {
        // put replaces earlier values for the same key, so calling again with a new sort changes
        // only that entry and keeps the other paging entries in the map.
        loadMoreDefault.pagerAble.put("activityId",activityId);
        loadMoreDefault.pagerAble.put("sort",sort);
        body = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_DATA);
    }
}
