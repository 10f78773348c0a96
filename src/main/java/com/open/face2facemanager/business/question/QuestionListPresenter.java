/*
 * Loads one page of question items for a course and activity into a shared load-more pager.
 * getSpeakList builds a multipart form from the pager's paging state and stores it in getListBody.
 * It then starts the registered request, whose factory reads that field. On success the pager is
 * cleared and refilled before the activity redraws. On failure a toast is shown, the list redraws
 * and the pager is marked errored. loadMoreDefault is public and never assigned here, so a caller
 * must set it before getSpeakList or either callback runs.
 */
package com.open.face2facemanager.business.question;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.question.QuestionBean;
import com.open.face2facemanager.factory.bean.question.QuestionListBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class QuestionListPresenter extends BasePresenter<QuestionListActivity> {
    public final int REQUEST_LIST = 2;

    public OpenLoadMoreDefault<QuestionBean> loadMoreDefault;
    /**
     * Written by getSpeakList and read by the factory below, so it must be assigned before
     * start(REQUEST_LIST).
     */
    private MultipartBody getListBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registered once in onCreate under REQUEST_LIST; getSpeakList only triggers it by that
        // id.
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<QuestionListBean>>>() {
            @Override
            public Observable<OpenResponse<QuestionListBean>> call() {
                return TApplication.getServerAPI().qaList(getListBody);
            }
        }, new NetCallBack<QuestionListActivity, QuestionListBean>() {
            @Override
            public void callBack(QuestionListActivity activity, QuestionListBean data) {
                // The pager is reset first so that the page handed to loadMoreFinish is the only
                // content it holds.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(data.getContent());
                activity.updateList();
            }
        }, new BaseToastNetError<QuestionListActivity>() {
            @Override
            public void call(QuestionListActivity activity, Throwable throwable) {
                super.call(activity, throwable);
                // The list redraws even on failure, and the pager is then put into its error
                // state.
                activity.updateList();
                loadMoreDefault.loadMoreError();
            }
        });
    }

    public void getSpeakList(long activityId, long courseId) {
        // Paging fields come from the pager's current pagerAble, so paging state must be moved
        // before each call.
        getListBody = getBuilder(loadMoreDefault.pagerAble)
                .addFormDataPart("courseId", String.valueOf(courseId))
                .addFormDataPart("activityId", String.valueOf(activityId))
                .build();
        start(REQUEST_LIST);
    }
}
