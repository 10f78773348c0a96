/*
 * Searches the daily log list by name for DailySearchActivity, keeping results in the shared
 * loadMoreDefault helper. getDailyList writes the name into the helper's pagerAble map, builds the
 * form body from that map with signForm and starts the REQUEST_DAILY_LIST request. On success the
 * helper is reset and given the result's content before the activity is told to refresh. On error
 * only the loading view is dismissed.
 */
package com.open.face2facemanager.business.daily;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.log.LogDetailResult;
import com.open.face2facecommon.factory.log.MyLogBeanList;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class DialySearchPresenter extends BasePresenter<DailySearchActivity> {


    private FormBody body;
    public final int REQUEST_DAILY_LIST = 2;
    /**
     * This class never assigns it, so the owner must set it before getDailyList is called; both
     * that method and the success callback dereference it.
     */
    public OpenLoadMoreDefault<LogDetailResult> loadMoreDefault;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_DAILY_LIST,
                new Func0<Observable<OpenResponse<MyLogBeanList>>>() {
                    @Override
                    public Observable<OpenResponse<MyLogBeanList>> call() {
                        return TApplication.getServerAPI().dailyList(body);
                    }
                }, new NetCallBack<DailySearchActivity, MyLogBeanList>() {
                    @Override
                    public void callBack(DailySearchActivity view, MyLogBeanList bean) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(bean.getContent());
                        // setViewData receives null, so the fetched content reaches the view only
                        // through loadMoreDefault.
                        view.setViewData(null);
                    }
                }, new BaseToastNetError<DailySearchActivity>(){
                    @Override
                    public void call(DailySearchActivity view, Throwable throwable) {
                        // This handler does not call super.call, so the base error handling is
                        // skipped and only the loading view is dismissed.
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                }
        );
    }


    public void getDailyList(String name){
        // The name goes into pagerAble, the same map that signForm turns into the body, and a
        // later search replaces the previous name under the same key.
        loadMoreDefault.pagerAble.put("name",name);
        body = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_DAILY_LIST);
    }
}
