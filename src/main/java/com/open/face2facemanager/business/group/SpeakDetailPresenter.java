/*
 * Loads one post's detail and its comment list for SpeakDetailActivity, and hands the changed post
 * back to the previous screen. onCreate registers three restartable requests: one comment page and
 * two detail fetches that differ only in which view method gets the result. Each public request
 * method first builds its multipart body into a field and then starts the matching id, so the body
 * must exist before start runs. broadSpeak is the shared state: setBroadSpeak or a detail response
 * sets it, getSpeakList takes its topic id from it, and it is packed as the "params1" result after
 * a comment, like or collect. The activity must assign loadMoreDefault before any comment request.
 */
package com.open.face2facemanager.business.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.TwoFrontPagerAble;
import com.face2facelibrary.utils.OpenLoadMoreSpeak;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.group.Reply1ListBean;
import com.open.face2facemanager.utils.CommityUtils;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class SpeakDetailPresenter extends CommentAndLikePresenter<SpeakDetailActivity> {

    /**
     * Current post; stays null until setBroadSpeak or a detail response sets it, and getSpeakList
     * and every result callback read it.
     */
    private BroadSpeak broadSpeak;
    /**
     * Paging state and comment list shared with the activity; it is assigned from outside and
     * never created here.
     */
    public OpenLoadMoreSpeak loadMoreDefault;
    /**
     * Bodies live in fields because the request factories read them when start runs, not when they
     * are built.
     */
    private MultipartBody getlist, getBroadSpeak;

    public final int REQUEST_LIST = 2;
    public final int REQUEST_BOARDSPEAK = 3;
    public final int REQUEST_BOARDSPEAK_REFRESH = 4;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<Reply1ListBean>>>() {
            @Override
            public Observable<OpenResponse<Reply1ListBean>> call() {
                return TApplication.getServerAPI().getCommentList(getlist);
            }
        }, new NetCallBack<SpeakDetailActivity, Reply1ListBean>() {
            @Override
            public void callBack(SpeakDetailActivity view, Reply1ListBean result) {
                // On success, fixNumAndClear runs on the loader before the new page goes in, then
                // the view redraws; on error the view redraws first and then the loader is told
                // the load failed.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(result.getContent());
                view.updateList();
            }
        }, new BaseToastNetError<SpeakDetailActivity>() {
            @Override
            public void call(SpeakDetailActivity view, Throwable throwable) {
                super.call(view, throwable);
                view.updateList();
                loadMoreDefault.loadMoreError();
            }
        });
        restartableFirst(REQUEST_BOARDSPEAK, new Func0<Observable<OpenResponse<BroadSpeak>>>() {
            @Override
            public Observable<OpenResponse<BroadSpeak>> call() {
                return TApplication.getServerAPI().getSpeakDetail(getBroadSpeak);
            }
        }, new NetCallBack<SpeakDetailActivity, BroadSpeak>() {
            @Override
            public void callBack(SpeakDetailActivity view, BroadSpeak result) {
                // Initial fetch: the response replaces broadSpeak and goes to initBroadSpeak.
                broadSpeak = result;
                view.initBroadSpeak(result);
            }
        }, new BaseToastNetError<>());
        // Same request as REQUEST_BOARDSPEAK, registered under its own id so that a refresh sends
        // the result to refreshBroadSpeak and not to initBroadSpeak.
        restartableFirst(REQUEST_BOARDSPEAK_REFRESH, new Func0<Observable<OpenResponse<BroadSpeak>>>() {
            @Override
            public Observable<OpenResponse<BroadSpeak>> call() {
                return TApplication.getServerAPI().getSpeakDetail(getBroadSpeak);
            }
        }, new NetCallBack<SpeakDetailActivity, BroadSpeak>() {
            @Override
            public void callBack(SpeakDetailActivity view, BroadSpeak result) {
                broadSpeak = result;
                view.refreshBroadSpeak(result);
            }
        }, new BaseToastNetError<>());
    }

    public void setBroadSpeak(BroadSpeak broadSpeak) {
        this.broadSpeak = broadSpeak;
    }

    @Override
    public void addCommentCallView(SpeakDetailActivity view, OpenResponse result) {
        // The count is raised locally, so the post sent back shows the new comment without a
        // detail reload.
        broadSpeak.commentCount++;
        view.addCommentSuccess();
        Intent intent = new Intent();
        intent.putExtra("params1", broadSpeak);
        view.setResult(Activity.RESULT_OK, intent);
        // The pager's anchor and direction are reset before the reload, so the comment request
        // goes out with fresh paging params and not those of the last page.
        loadMoreDefault.pagerAble.anchor = null;
        loadMoreDefault.pagerAble.direction = TwoFrontPagerAble.Direction.DOWN;
        getSpeakList();
    }

    @Override
    public void likeCallView(SpeakDetailActivity activity, OpenResponse result) {
        // Only publishes the current post as the activity result; no count changes here.
        Intent intent = new Intent();
        intent.putExtra("params1", broadSpeak);
        activity.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void collectCallView(SpeakDetailActivity view, OpenResponse result) {
        super.collectCallView(view, result);
        Intent intent = new Intent();
        intent.putExtra("params1", broadSpeak);
        view.setResult(Activity.RESULT_OK, intent);
        // getCollect is read for this post id after super.collectCallView, and it picks which of
        // the two toasts appears.
        ToastUtils.showShort(CommityUtils.getCollect(broadSpeak.getIdentification()) ? "收藏成功" : "已取消收藏");
    }

    //获取评论列表
    public void getSpeakList() {
        // Requires broadSpeak to be set; the topic id comes from the post and the paging params
        // from loadMoreDefault.pagerAble.
        long topicId = broadSpeak.getIdentification();
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble.getPagerParams());
        builder.addFormDataPart("topicId", String.valueOf(topicId));
        getlist = builder.build();
        start(REQUEST_LIST);
    }

    public void getBroadSpeak(long broadSpeakId) {

        MultipartBody.Builder builder = getBuilder();
        // The body holds only topicId; for example, id 42 sends topicId "42" before the initial
        // detail request starts.
        builder.addFormDataPart("topicId", String.valueOf(broadSpeakId));
        getBroadSpeak = builder.build();
        start(REQUEST_BOARDSPEAK);

    }

    /**
     * Builds the same body as getBroadSpeak but starts it under the refresh id.
     */
    public void refreshBroadSpeak(long broadSpeakId) {

        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("topicId", String.valueOf(broadSpeakId));
        getBroadSpeak = builder.build();
        start(REQUEST_BOARDSPEAK_REFRESH);

    }

}
