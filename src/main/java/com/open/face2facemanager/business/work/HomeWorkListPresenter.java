/*
 * Loads a page of homework activities for WorkListActivity through the load-more helper. The
 * activity must assign loadMoreDefault before calling getList. getList builds a multipart body
 * from the helper's paging state and starts the request registered in onCreate. On success the
 * helper clears and corrects its page number, appends the new items, and the activity refreshes
 * its list and total count. onDestroy detaches the helper's handler and drops the helper.
 */
package com.open.face2facemanager.business.work;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.SimpleActivityBean;
import com.open.face2facemanager.factory.bean.SimpleActivityBeanList;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class HomeWorkListPresenter extends BasePresenter<WorkListActivity> {
    public final int REQUEST_REGIST = 2;
    /**
     * Written by getList right before start and read by the request factory, so it always carries
     * the latest paging state.
     */
    private MultipartBody body;

    /**
     * Public so the owning activity can install it; getList, the success callback and onDestroy
     * all dereference it without a null check.
     */
    public OpenLoadMoreDefault<SimpleActivityBean> loadMoreDefault;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<SimpleActivityBeanList>>>() {
                    @Override
                    public Observable<OpenResponse<SimpleActivityBeanList>> call() {
                        return TApplication.getServerAPI().getHomeWorkList(body);
                    }
                }, new NetCallBack<WorkListActivity, SimpleActivityBeanList>() {
                    @Override
                    public void callBack(WorkListActivity observerView, SimpleActivityBeanList data) {
                        //成功数据清除，修正pageNum
                        loadMoreDefault.fixNumAndClear();
                        // Runs after fixNumAndClear so the new page is added to the cleared and
                        // corrected paging state.
                        loadMoreDefault.loadMoreFinish(data.getContent());
                        observerView.updateList();
                        // The total element count from the server, not the number of items loaded
                        // so far, is what the activity displays.
                        observerView.updateCount(data.getTotalElements());
                    }
                },

                new BaseToastNetError<WorkListActivity>() {

                    @Override
                    public void call(WorkListActivity activity, Throwable error) {
                        super.call(activity, error);
                    }
                });
    }

    public void getList() {
        // The body is built from the current pagerAble before start, so each call requests the
        // page the helper is on at that moment.
        body = getBuilder(loadMoreDefault.pagerAble).build();
        start(REQUEST_REGIST);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the handler before dropping the field breaks the helper's link back to the
        // screen once the presenter is destroyed.
        loadMoreDefault.setLoadMoreHandler(null);
        loadMoreDefault = null;
        LogUtil.i("WorkList", "onDestroy WorkListPersenter");
    }
}
