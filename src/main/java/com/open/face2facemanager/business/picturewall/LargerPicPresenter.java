/*
 * Runs the network calls behind the enlarged-picture screen: loading a page of photo-wall
 * pictures, liking a photo, deleting a photo and refreshing the cached class member list. onCreate
 * registers each request id with restartableFirst, pairing a factory that calls the server API
 * with a success handler and an error handler that report back to LargerPcitureActivity. Each
 * public method signs its parameters into a FormBody field and then calls start with the matching
 * id. The factory reads that field when it runs, so it sends whichever body was stored last. body
 * is shared by the list, delete and member requests, while like uses its own likeBody.
 */
package com.open.face2facemanager.business.picturewall;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.ClazzMemberBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.PreferencesUtils;
import com.open.face2facecommon.factory.picturewall.PhotoWallList;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class LargerPicPresenter extends BasePresenter<LargerPcitureActivity> {
    /**
     * One body is shared by the list, delete and member requests, so the last of those methods to
     * be called decides what any of their factories sends.
     */
    private FormBody body;
    private FormBody likeBody;
    /**
     * These ids key the restartables registered in onCreate, so they must stay distinct within
     * this presenter.
     */
    public final int REQUEST_DATA = 1;
    public final int REQUEST_LIKE = 2;
    public final int REQUEST_DELETE = 3;
    public final int REQUEST_CLASSMEMBER_LIST = 4;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_DATA, new Func0<Observable<OpenResponse<PhotoWallList>>>() {
            @Override
            public Observable<OpenResponse<PhotoWallList>> call() {
                return TApplication.getServerAPI().getPhotoWallList(body);
            }
        }, new NetCallBack<LargerPcitureActivity, PhotoWallList>() {
            @Override
            public void callBack(LargerPcitureActivity view, PhotoWallList data) {
                // Only the content list of the page is passed on; the rest of PhotoWallList is not
                // used here.
                view.loadPicLisSuccess(data.getContent());
            }
        }, new BaseToastNetError<LargerPcitureActivity>() {
            @Override
            public void call(LargerPcitureActivity view, Throwable throwable) {
                // After the base error handling, the activity is told that the load failed and the
                // shared loading dialog is closed.
                super.call(view, throwable);
                view.loadPicListFail();
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

        restartableFirst(REQUEST_LIKE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().like(likeBody);
            }
        }, new NetCompleteBack<LargerPcitureActivity>() {
            @Override
            public void onComplete(LargerPcitureActivity view, OpenResponse data) {
                // A like reports success with no payload, since the handler ignores the response
                // body.
                view.likeSuccess();
            }
        }, new BaseToastNetError<LargerPcitureActivity>() {
            @Override
            public void call(LargerPcitureActivity view, Throwable throwable) {
                super.call(view, throwable);
                // A failed like or delete only closes the loading dialog after the base handling;
                // the activity gets no failure callback.
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

        restartableFirst(REQUEST_DELETE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().delete(body);
            }
        }, new NetCompleteBack<LargerPcitureActivity>() {
            @Override
            public void onComplete(LargerPcitureActivity view, OpenResponse data) {
                view.deleteSuccess();
            }
        }, new BaseToastNetError<LargerPcitureActivity>() {
            @Override
            public void call(LargerPcitureActivity view, Throwable throwable) {
                super.call(view, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

        restartableFirst(REQUEST_CLASSMEMBER_LIST, new Func0<Observable<OpenResponse<ClazzMemberBean>>>() {
            @Override
            public Observable<OpenResponse<ClazzMemberBean>> call() {
                return TApplication.getServerAPI().getClazzMembers(body);
            }
        }, new NetCallBack<LargerPcitureActivity, ClazzMemberBean>() {
            @Override
            public void callBack(LargerPcitureActivity view, ClazzMemberBean data) {
                // Caches the members under the class id taken from preferences, stamped with the
                // current time in milliseconds.
                DBManager.updateClazzMembers(PreferencesUtils.getInstance().getClazzId(), data, DateUtil.getTime4Millions());
            }
        }, new BaseToastNetError<LargerPcitureActivity>() {
            @Override
            public void call(LargerPcitureActivity view, Throwable throwable) {
                // errors of this background refresh are ignored silently
            }
        });
    }

    /**
     * Page size is fixed at 20 items, and page is sent as its decimal string, so page 3 is sent as
     * "3".
     */
    public void getPhotoWallList(String activityId, String sort, int page) {
        HashMap<String, String> pagerAble = new HashMap<>();
        pagerAble.put("activityId", activityId);
        pagerAble.put("sort", sort);
        pagerAble.put("size", "20");
        pagerAble.put("page", String.valueOf(page));
        // The signed body must be stored before start so that the REQUEST_DATA factory reads these
        // parameters and not an earlier body.
        body = signForm(pagerAble);
        start(REQUEST_DATA);
    }

    public void like(String picId) {
        HashMap<String, String> pagerAble = new HashMap<>();
        pagerAble.put("photoId", picId);
        // Writing into likeBody means a like does not replace the body a pending list, delete or
        // member request would read.
        likeBody = signForm(pagerAble);
        start(REQUEST_LIKE);
    }

    public void delete(String picId) {
        HashMap<String, String> pagerAble = new HashMap<>();
        pagerAble.put("photoId", picId);
        // Reuses body, replacing any list or member parameters stored before.
        body = signForm(pagerAble);
        start(REQUEST_DELETE);
    }

    /**
     * The version string is sent unchanged; on success the result goes only to the local member
     * cache, and errors are ignored.
     */
    public void getClassMembers(String version) {
        HashMap<String, String> pagerAble = new HashMap<>();
        pagerAble.put("version", version);
        body = signForm(pagerAble);
        start(REQUEST_CLASSMEMBER_LIST);
    }
}
