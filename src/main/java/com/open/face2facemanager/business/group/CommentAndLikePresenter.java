/*
 * Sends like, comment, collect and un-collect requests for discussion posts. Each public method
 * builds a multipart form into a field and then starts the request that onCreate registered under
 * the matching id. The registered lambda reads that field when the request runs, so the field must
 * be set before start is called. On success the like path first updates the stored post and
 * counter, then every path calls its overridable *CallView hook. Failures of all four requests go
 * to BaseToastNetError.
 */
package com.open.face2facemanager.business.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.CommityUtils;

import okhttp3.MultipartBody;

/**
 * Presenter base for the discussion screens: like a post, comment on it (or on a reply) and
 * collect it. The answers go to the overridable *CallView methods.
 */
public class CommentAndLikePresenter<V> extends BasePresenter<V> {
    /**
     * These ids key the four requests registered in onCreate, and start(id) picks which one runs.
     * They only have to differ from one another.
     */
    private static final int REQUEST_LIKE = 9001;
    private static final int REQUEST_COMMENT = 9002;
    private static final int REQUEST_COLLECT = 9003;
    private static final int REQUEST_UNCOLLECT = 9004;
    /**
     * The request bodies are read by the lambdas at the time each request starts. Every new call
     * replaces them. Collect and un-collect share collectBody.
     */
    private MultipartBody likeBody;
    private MultipartBody commentBody;
    private MultipartBody collectBody;
    /**
     * This is the post and counter TextView of the latest viewLike. The like success handler
     * updates whichever pair was set last.
     */
    private BroadSpeak likedSpeak;
    private TextView likeCountView;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LIKE, () -> TApplication.getServerAPI().addLike(likeBody), new NetCompleteBack<V>() {
            @Override
            public void onComplete(V view, OpenResponse response) {
                // Recording the like with setPraise makes the check in viewLike refuse a second
                // like of this post. The local count then goes up, for example from 3 to 4, and
                // the counter shows "4".
                if (likedSpeak != null) {
                    CommityUtils.setPraise(likedSpeak.getIdentification());
                    likedSpeak.likeCount++;
                    // The caller may pass no counter view, so the text is set only when one
                    // exists.
                    if (likeCountView != null) {
                        likeCountView.setText(String.valueOf(likedSpeak.likeCount));
                    }
                }
                likeCallView(view, response);
            }
        }, new BaseToastNetError<V>());
        restartableFirst(REQUEST_COMMENT, () -> TApplication.getServerAPI().addComment(commentBody), new NetCompleteBack<V>() {
            @Override
            public void onComplete(V view, OpenResponse response) {
                addCommentCallView(view, response);
            }
        }, new BaseToastNetError<V>());
        // One handler serves both collect directions, so collectCallView gets the same call
        // whether the post was collected or un-collected.
        NetCompleteBack<V> collected = new NetCompleteBack<V>() {
            @Override
            public void onComplete(V view, OpenResponse response) {
                collectCallView(view, response);
            }
        };
        restartableFirst(REQUEST_COLLECT, () -> TApplication.getServerAPI().addCollect(collectBody), collected, new BaseToastNetError<V>());
        restartableFirst(REQUEST_UNCOLLECT, () -> TApplication.getServerAPI().cancelCollect(collectBody), collected, new BaseToastNetError<V>());
    }

    /** Likes the post once; the count shown in likeCountView goes up when the server agreed. */
    public void viewLike(BroadSpeak speak, TextView likeCountView) {
        // A post already recorded as liked only gets a toast. No request is sent.
        if (CommityUtils.getPraise(speak.getIdentification())) {
            ToastUtils.showShort("您已经赞过了");
            return;
        }
        // These are stored before start because the success handler at the like request reads
        // them.
        this.likedSpeak = speak;
        this.likeCountView = likeCountView;
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("topicId", String.valueOf(speak.getIdentification()));
        likeBody = builder.build();
        start(REQUEST_LIKE);
    }

    /**
     * Comments on the post topicId; toUserId -1 means to nobody in particular, parentReplyId null
     * means a first-level comment.
     */
    public void addCommentRequest(long topicId, String content, long toUserId, Long parentReplyId) throws InputNullException {
        // Null, empty and whitespace-only content make the condition false and the check fails
        // with this message. For example, "  " trims to "". The content that is sent (below) is
        // the untrimmed text.
        StrUtils.checkString(!TextUtils.isEmpty(content == null ? null : content.trim()), "请输入评论内容");
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("topicId", String.valueOf(topicId));
        builder.addFormDataPart("content", content);
        // -1 is the marker for no addressee, so toUserId is then left out of the form. For
        // example, 42 sends toUserId=42.
        if (toUserId != -1) {
            builder.addFormDataPart("toUserId", String.valueOf(toUserId));
        }
        // parentId is sent only for a reply to another comment.
        if (parentReplyId != null) {
            builder.addFormDataPart("parentId", String.valueOf(parentReplyId));
        }
        commentBody = builder.build();
        start(REQUEST_COMMENT);
    }

    /** Collects (true) or un-collects (false) the post. */
    public void setCollect(long topicId, boolean collect) {
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("topicId", String.valueOf(topicId));
        collectBody = builder.build();
        // The same body goes to either request. The flag alone decides between collect and
        // un-collect.
        start(collect ? REQUEST_COLLECT : REQUEST_UNCOLLECT);
    }

    /** Called after a like was saved. */
    public void likeCallView(V view, OpenResponse response) {
    }

    /** Called after a comment was saved. */
    public void addCommentCallView(V view, OpenResponse response) {
    }

    /** Called after the collect state was saved. */
    public void collectCallView(V view, OpenResponse response) {
    }
}
