/*
 * Runs the two server requests behind Reply2Activity: REQUEST_LIST loads a page of second-level
 * replies under a parent, and REQUEST_REPLY loads a single first-level reply. getSpeakList and
 * getReply first store a multipart body in a field and then start the request. The request factory
 * reads that field, so the body must be set before start. List results and failures both go into
 * the OpenLoadMoreSpeak that the activity installed and then trigger the activity's updateList. A
 * successful comment post resets paging to the first page.
 */
package com.open.face2facemanager.business.group;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.TwoFrontPagerAble;
import com.face2facelibrary.utils.OpenLoadMoreSpeak;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.group.Reply1;
import com.open.face2facemanager.factory.bean.group.Reply2ListBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * 回复列表和点赞的CallBack
 */

public class ReplyPresenter extends CommentAndLikePresenter<Reply2Activity> {
    private MultipartBody getComment2ListRequest;
    /**
     * The activity assigns this in initRecycleView. getSpeakList and both list callbacks
     * dereference it.
     */
    public OpenLoadMoreSpeak loadMoreDefault;
    private MultipartBody getCommentRequest;
    public final int REQUEST_LIST = 1;
    public final int REQUEST_REPLY = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<Reply2ListBean>>>() {
            @Override
            public Observable<OpenResponse<Reply2ListBean>> call() {
                return TApplication.getServerAPI().getComment2List(getComment2ListRequest);
            }
        }, new NetCallBack<Reply2Activity, Reply2ListBean>() {
            @Override
            public void callBack(Reply2Activity reply2Activity, Reply2ListBean reply2ListBean) {
                // The loader's counters are fixed up before the new page is handed to it; the
                // activity redraws only afterwards.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(reply2ListBean.getContent());
                reply2Activity.updateList();
            }
        }, new BaseToastNetError<Reply2Activity>() {
            @Override
            public void call(Reply2Activity reply2Activity, Throwable throwable) {
                super.call(reply2Activity, throwable);
                // After the base error handling, the load is marked failed and updateList is still
                // called, so a running pull-to-refresh gets finished.
                loadMoreDefault.loadMoreError();
                reply2Activity.updateList();
            }
        });


        restartableFirst(REQUEST_REPLY, new Func0<Observable<OpenResponse<Reply1>>>() {
            @Override
            public Observable<OpenResponse<Reply1>> call() {
                return TApplication.getServerAPI().getComment(getCommentRequest);
            }
        }, new NetCallBack<Reply2Activity, Reply1>() {
            @Override
            public void callBack(Reply2Activity reply2Activity, Reply1 reply1) {
                // Builds the activity screen from the fetched reply.
                reply2Activity.initReply(reply1);
            }
        }, new BaseToastNetError<Reply2Activity>());
    }

    @Override
    public void addCommentCallView(Reply2Activity activity, OpenResponse openResponse) {
        // Resetting the anchor and forcing DOWN makes the next list request fetch from the first
        // page. It also makes updateList take its refresh-complete branch.
        loadMoreDefault.pagerAble.anchor = null;
        loadMoreDefault.pagerAble.direction = TwoFrontPagerAble.Direction.DOWN;
        activity.addCommentSuccess();
    }

    /**
     * Likes need no view update on this screen.
     */
    @Override
    public void likeCallView(Reply2Activity activity, OpenResponse openResponse) {
    }

    public void getSpeakList(long recordId) {
        // The paging parameters come from the loader's pagerAble, and parentId is added to them.
        // For example, recordId 42 becomes the form field parentId=42.
        MultipartBody.Builder builder = getBuilder(loadMoreDefault.pagerAble.getPagerParams());
        builder.addFormDataPart("parentId", String.valueOf(recordId));
        getComment2ListRequest = builder.build();
        start(REQUEST_LIST);
    }

    public void getReply(long id) {
        MultipartBody.Builder builder = getBuilder();
        // The reply is requested by its comment id, sent as topicCommentId.
        builder.addFormDataPart("topicCommentId", String.valueOf(id));
        getCommentRequest = builder.build();
        start(REQUEST_REPLY);
    }
}
