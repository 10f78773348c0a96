/*
 * Loads mention history pages for the current clazzId. getList writes clazzId into
 * loadMoreDefault.pagerAble, signs it into a form body and starts request 1. The request factory
 * reads that body when the request runs. On success the page content goes to loadMoreDefault and
 * the activity redraws. On failure a toast is shown, loadMoreError is called and the activity
 * still redraws.
 */
package com.open.face2facemanager.business.mention;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.mention.MentionBean;
import com.open.face2facemanager.factory.bean.mention.MentionHistoryList;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class MentionHistoryPresenter extends BasePresenter<MentionHistoryActivity> {
    public final int REQUEST_COURSE_MESSAGE = 1;
    /**
     * Assigned by MentionHistoryActivity.initView; getList and both callbacks dereference it, so
     * nothing may run before that assignment.
     */
    public OpenLoadMoreDefault<MentionBean> loadMoreDefault;
    /**
     * Set by getList just before start; the Func0 reads it lazily, so it must be in place first.
     */
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_COURSE_MESSAGE, new Func0<Observable<OpenResponse<MentionHistoryList>>>() {
            @Override
            public Observable<OpenResponse<MentionHistoryList>> call() {
                return TApplication.getServerAPI().getMentionHistoryList(body);
            }
        }, new NetCallBack<MentionHistoryActivity, MentionHistoryList>() {
            @Override
            public void callBack(MentionHistoryActivity view, MentionHistoryList response) {
                // fixNumAndClear runs on the helper before loadMoreFinish gets the new page's
                // content; updateList then redraws from the shared list.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(response.getContent());
                view.updateList();
            }
        }, new BaseToastNetError<MentionHistoryActivity>() {
            @Override
            public void call(MentionHistoryActivity activity, Throwable e) {
                super.call(activity, e);
                // The error path also calls updateList, so the pull-to-refresh indicator stops
                // even when the request fails.
                loadMoreDefault.loadMoreError();
                activity.updateList();
            }
        });
    }

    public void getList() {
        // clazzId is written on every call, so each request uses the application's current value;
        // prefixing "" turns the number into a string.
        loadMoreDefault.pagerAble.put("clazzId",""+TApplication.getInstance().clazzId);
        body = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_COURSE_MESSAGE);
    }

}
