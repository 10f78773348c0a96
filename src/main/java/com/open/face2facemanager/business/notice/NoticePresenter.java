/*
 * Loads pages of notices for NoticeActivity. getList builds a multipart body from the load-more
 * pager state and starts the restartable request registered in onCreate. That request's factory
 * reads the body field only when it runs. On success the pager is reset with fixNumAndClear, the
 * returned content is passed to loadMoreFinish, and the activity redraws its list. Errors go to
 * the base toast handler.
 */
package com.open.face2facemanager.business.notice;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.NoticeEntity;
import com.open.face2facemanager.factory.bean.NoticeList;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class NoticePresenter extends BasePresenter<NoticeActivity> {
    public final int REQUEST_REGIST = 2;
    private MultipartBody body;

    public OpenLoadMoreDefault<NoticeEntity> loadMoreDefault;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory is registered under id 2 and runs again on each start(REQUEST_REGIST), so it
        // always posts whatever body holds at that moment.
        restartableFirst(REQUEST_REGIST,
                new Func0<Observable<OpenResponse<NoticeList>>>() {
                    @Override
                    public Observable<OpenResponse<NoticeList>> call() {
                        return TApplication.getServerAPI().getNoticeList(body);
                    }
                },
                new NetCallBack<NoticeActivity, NoticeList>() {
                    @Override
                    public void callBack(NoticeActivity mActivity, NoticeList response) {
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(response.getContent());
                        mActivity.updateList();
                    }
                },
                new BaseToastNetError<NoticeActivity>() {
                    @Override
                    public void call(NoticeActivity noticeActivity, Throwable throwable) {
                        super.call(noticeActivity, throwable);
                    }
                });
    }

    public void getList() {
        // body must be assigned before start, because the factory reads the field when it runs.
        // loadMoreDefault is never set here, so the caller must set it before calling getList.
        body = getBuilder(loadMoreDefault.pagerAble).build();
        start(REQUEST_REGIST);
    }


}
