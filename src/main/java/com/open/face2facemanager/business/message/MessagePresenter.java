/*
 * Registers three restartable requests, one per message kind, each posting the shared body to its
 * own endpoint and passing the result's content to MessageActivity. load builds body before start,
 * and this order matters because the request lambdas read the field when they run, not when they
 * are registered. Failures go to BaseToastNetError.
 */
package com.open.face2facemanager.business.message;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.QAMessageListBean;
import com.open.face2facemanager.factory.bean.group.ReplyListBean;

import okhttp3.MultipartBody;

/** Loads the user's messages: comments and likes on their posts, and answers to their questions. */
public class MessagePresenter extends BasePresenter<MessageActivity> {
    /**
     * These ids are also the kind values MessageActivity keeps in currentKind.
     */
    static final int REQUEST_COMMENTS = 1;
    static final int REQUEST_LIKES = 2;
    static final int REQUEST_ANSWERS = 3;
    /**
     * Null until the first load, then rebuilt on each load.
     */
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_COMMENTS, () -> TApplication.getServerAPI().topicComments(body),
                new NetCallBack<MessageActivity, ReplyListBean>() {
                    @Override
                    public void callBack(MessageActivity view, ReplyListBean data) {
                        // A null result reaches the view as null and shows as an empty list.
                        view.showReplies(data == null ? null : data.getContent(), false);
                    }
                }, new BaseToastNetError<MessageActivity>());
        restartableFirst(REQUEST_LIKES, () -> TApplication.getServerAPI().topicLikes(body),
                new NetCallBack<MessageActivity, ReplyListBean>() {
                    @Override
                    public void callBack(MessageActivity view, ReplyListBean data) {
                        // Same result type as comments; the true flag tells the view that these
                        // are likes.
                        view.showReplies(data == null ? null : data.getContent(), true);
                    }
                }, new BaseToastNetError<MessageActivity>());
        restartableFirst(REQUEST_ANSWERS, () -> TApplication.getServerAPI().messageqaanswer(body),
                new NetCallBack<MessageActivity, QAMessageListBean>() {
                    @Override
                    public void callBack(MessageActivity view, QAMessageListBean data) {
                        view.showAnswers(data == null ? null : data.getContent());
                    }
                }, new BaseToastNetError<MessageActivity>());
    }

    /** Loads one kind: REQUEST_COMMENTS, REQUEST_LIKES or REQUEST_ANSWERS. */
    public void load(int kind) {
        body = getBuilder().build();
        start(kind);
    }
}
