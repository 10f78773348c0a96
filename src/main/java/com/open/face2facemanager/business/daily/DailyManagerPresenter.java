/*
 * Loads the daily-log rule and the paged log list for DailyManagerActivity. onCreate registers two
 * restartable requests by id, and getDailyCommand and getDailyList each build a signed form into
 * the shared body field and then start their request. The rule result goes to the activity's
 * onSucceed, and each list page goes through loadMoreDefault before setViewData redraws it. The
 * activity must set loadMoreDefault before the first getDailyList.
 */
package com.open.face2facemanager.business.daily;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.log.LogDetailResult;
import com.open.face2facecommon.factory.log.LogRuleBean;
import com.open.face2facecommon.factory.log.MyLogBeanList;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class DailyManagerPresenter extends BasePresenter<DailyManagerActivity> {
    public final int REQUEST_DAILY_COMMAND = 1;
    /**
     * Both request factories read this one field when they run, so each start follows the
     * assignment made for its own request.
     */
    private FormBody body;
    public OpenLoadMoreDefault<LogDetailResult> loadMoreDefault;
    public final int REQUEST_DAILY_LIST = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_DAILY_COMMAND,
                new Func0<Observable<OpenResponse<LogRuleBean>>>() {
                    @Override
                    public Observable<OpenResponse<LogRuleBean>> call() {
                        // The raw Observable is returned unchanged; its element type must match
                        // OpenResponse<LogRuleBean> for the callback to receive a LogRuleBean.
                        Observable o = HttpMethods.getInstance().getCommonServerAPI().getDailyCommand(body);
                        return o;
                    }
                }, new NetCallBack<DailyManagerActivity, LogRuleBean>() {
                    @Override
                    public void callBack(DailyManagerActivity activity, LogRuleBean data) {
                        activity.onSucceed(data);
                    }
                }, new BaseToastNetError<DailyManagerActivity>() {
                    @Override
                    public void call(DailyManagerActivity activity, Throwable e) {
                        // Only delegates to the base error handler; unlike the list request, this
                        // one does not dismiss the loading view.
                        super.call(activity, e);
                    }
                });
        restartableFirst(REQUEST_DAILY_LIST,
                new Func0<Observable<OpenResponse<MyLogBeanList>>>() {
                    @Override
                    public Observable<OpenResponse<MyLogBeanList>> call() {
                        Observable o = TApplication.getServerAPI().dailyList(body);
                        return o;
                    }
                }, new NetCallBack<DailyManagerActivity, MyLogBeanList>() {
                    @Override
                    public void callBack(DailyManagerActivity activity, MyLogBeanList data) {
                        DialogManager.getInstance().dismissNetLoadingView();
                        // Prepares the helper and then hands it the page content; the helper
                        // shares the adapter's data list, so setViewData only needs to redraw.
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(data.getContent());
                        activity.setViewData(null);
                    }
                }, new BaseToastNetError<DailyManagerActivity>() {
                    @Override
                    public void call(DailyManagerActivity activity, Throwable e) {
                        // Does not call super.call, so a failed list load only closes the loading
                        // view.
                        DialogManager.getInstance().dismissNetLoadingView();
                    }
                });
    }

    public void getDailyCommand() {
        // The rule request is signed with an empty parameter map.
        body = signForm(new HashMap<>());
        start(REQUEST_DAILY_COMMAND);
    }

    public void getDailyList() {
        // Paging parameters come from loadMoreDefault.pagerAble, so this throws if the activity
        // has not assigned loadMoreDefault.
        body = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_DAILY_LIST);
    }

}
