/*
 * Sends the homework-detail screen's network requests and routes the results back to
 * WorkDetailActivity. Each public method builds a multipart body into the shared field body, then
 * starts a request id that onCreate registered. The registered factory reads body when it is
 * invoked, so body must be set before start, and each call replaces the previous body. Success
 * callbacks chain further work: marking and rebutting ask the view to reload the work, and
 * commenting clears the input and reloads the comments. The view must assign loadMoreDefault
 * before getCommentList runs.
 */
package com.open.face2facemanager.business.work;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.HomeworkBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.HomeworkList;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class WorkDetailPresenter extends BasePresenter<WorkDetailActivity> {
    /**
     * Shared by every request; each public method overwrites it immediately before calling start.
     */
    private MultipartBody body;
    private FormBody formBody;

    /**
     * Assigned by the owning view, not by this class. getCommentList reads its pagerAble and the
     * comment-list callback refills it, so both need it set.
     */
    public OpenLoadMoreDefault<HomeworkBean> loadMoreDefault;

    /**
     * Request ids used as keys for restartableFirst and start; each one must be distinct.
     * REQUEST_NEXT_WORK and REQUEST_REBUT_WORK are private, so only this class's own methods start
     * them.
     */
    public final int REQUEST_WORK = 2;
    public final int REQUEST_COMMENT = 3;
    public final int REQUEST_COMMENT_LIST = 5;
    public final int REQUEST_MARK = 4;
    private final int REQUEST_NEXT_WORK = 6;
    private final int REQUEST_REBUT_WORK = 7;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registers three things for this id: an observable factory that reads body, a success
        // callback, and an error callback.
        restartableFirst(REQUEST_WORK, new Func0<Observable<OpenResponse<HomeworkBean>>>() {
            @Override
            public Observable<OpenResponse<HomeworkBean>> call() {
                return TApplication.getServerAPI().getHomeworkDetail(body);
            }
        }, new NetCallBack<WorkDetailActivity, HomeworkBean>() {
            @Override
            public void callBack(WorkDetailActivity workDetailActivity, HomeworkBean homeworkBean) {
                // The loading dialog is dismissed on both success and error for this request, so
                // it does not stay up after a failure.
                DialogManager.getInstance().dismissNetLoadingView();
                workDetailActivity.showHeadView(homeworkBean);
            }
        }, new BaseToastNetError<WorkDetailActivity>() {
            @Override
            public void call(WorkDetailActivity workDetailActivity, Throwable e) {
                // Overrides the default error handling without calling super, so this path only
                // dismisses the dialog.
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

        restartableFirst(REQUEST_MARK, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().homeworkMark(body);
            }
        }, new NetCompleteBack<WorkDetailActivity>() {
            @Override
            public void onComplete(WorkDetailActivity workDetailActivity, OpenResponse openResponse) {
                // After a successful mark, the view switches its mark icon and layout state, then
                // re-requests the work through its own getWork.
                workDetailActivity.setMarkIcon(true);
                workDetailActivity.setMarkLayoutState(true);
                getView().getWork();
            }
        }, new BaseToastNetError());
        restartableFirst(REQUEST_COMMENT_LIST, new Func0<Observable<OpenResponse<HomeworkList>>>() {
            @Override
            public Observable<OpenResponse<HomeworkList>> call() {
                return TApplication.getServerAPI().getCommentListk(body);
            }
        }, new NetCallBack<WorkDetailActivity, HomeworkList>() {
            @Override
            public void callBack(WorkDetailActivity view, HomeworkList data) {
                // The load-more helper is cleared and refilled only when content is non-null.
                // showComment is called either way, so it can receive null.
                if (data.getContent() != null) {
                    loadMoreDefault.fixNumAndClear();
                    loadMoreDefault.loadMoreFinish(data.getContent());
                }
                view.showComment(data.getContent());
            }
        }, new BaseToastNetError<WorkDetailActivity>() {
            @Override
            public void call(WorkDetailActivity view, Throwable o) {
                // Keeps the default error behaviour unchanged.
                super.call(view, o);
            }
        });

        restartableFirst(REQUEST_COMMENT, new Func0<Observable<OpenResponse<HomeworkBean>>>() {
            @Override
            public Observable<OpenResponse<HomeworkBean>> call() {
                return TApplication.getServerAPI().commentHomework(body);
            }
        }, new NetCallBack<WorkDetailActivity, HomeworkBean>() {
            @Override
            public void callBack(WorkDetailActivity workDetailActivity, HomeworkBean homeworkBean) {
                // Clears the input only after the server accepts the comment, then reloads the
                // list so the new comment is fetched.
                workDetailActivity.setCommentEdt("");
                workDetailActivity.getCommentList();
            }
        }, new BaseToastNetError());
        restartableFirst(REQUEST_NEXT_WORK, new Func0<Observable<OpenResponse<HomeworkBean>>>() {
            @Override
            public Observable<OpenResponse<HomeworkBean>> call() {
                return TApplication.getServerAPI().getNextHomeworkDetail(body);
            }
        }, new NetCallBack<WorkDetailActivity, HomeworkBean>() {
            @Override
            public void callBack(WorkDetailActivity workDetailActivity, HomeworkBean homeworkBean) {
                // Unlike REQUEST_WORK, this path dismisses no loading dialog; it only replaces the
                // header with the returned homework.
                workDetailActivity.showHeadView(homeworkBean);
            }
        }, new BaseToastNetError());
        restartableFirst(REQUEST_REBUT_WORK, new Func0<Observable<OpenResponse<HomeworkBean>>>() {
            @Override
            public Observable<OpenResponse<HomeworkBean>> call() {
                return TApplication.getServerAPI().rebutHomeworkDetail(body);
            }
        }, new NetCallBack<WorkDetailActivity, HomeworkBean>() {
            @Override
            public void callBack(WorkDetailActivity workDetailActivity, HomeworkBean homeworkBean) {
                // The returned bean is ignored; the view re-fetches the current work instead.
                getView().getWork();
            }
        }, new BaseToastNetError());
    }

    /**
     * Sends activityId and userId. userId is also logged before the body is built.
     */
    public void getWorkById(String activityId, String userId) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", activityId);
        LogUtil.e("userId==" + userId);
        builder.addFormDataPart("userId", userId);
        body = builder.build();
        start(REQUEST_WORK);
    }

    /**
     * Sends only activityId, with no userId, for the next-work request.
     */
    public void getNextWorkById(String activityId) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", activityId);
        body = builder.build();
        start(REQUEST_NEXT_WORK);
    }

    /**
     * Sends the homework id and the rebut reason; on success the work is reloaded.
     */
    public void rebutWork(String homeworkId, String rebutReason) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("homeworkId", homeworkId);
        builder.addFormDataPart("rebutReason", rebutReason);
        body = builder.build();
        start(REQUEST_REBUT_WORK);
    }

    public void getCommentList(String activityId, String homeworkId, String courseId) {
        // This builder takes loadMoreDefault's paging state, so the page requested follows the
        // helper. A null loadMoreDefault fails here.
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble);
        builder.addFormDataPart("activityId", activityId);
        builder.addFormDataPart("homeworkId", homeworkId);
        builder.addFormDataPart("courseId", courseId);
        body = builder.build();
        start(REQUEST_COMMENT_LIST);
    }

    /**
     * Sends the comment text with its activity, homework and course ids. The success callback
     * clears the input and reloads the comment list.
     */
    public void sendComment(String activityId, String homeworkId, String courseId, String content) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", activityId);
        builder.addFormDataPart("homeworkId", homeworkId);
        builder.addFormDataPart("courseId", courseId);
        builder.addFormDataPart("content", content);
        body = builder.build();
        start(REQUEST_COMMENT);
    }

    /**
     * scoreLevel is passed through as given; on success the mark UI is updated and the work is
     * reloaded.
     */
    public void doMark(String activityId, String homeworkId, String courseId, String scoreLevel) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("activityId", activityId);
        builder.addFormDataPart("homeworkId", homeworkId);
        builder.addFormDataPart("courseId", courseId);
        builder.addFormDataPart("scoreLevel", scoreLevel);
        body = builder.build();
        start(REQUEST_MARK);
    }
}
