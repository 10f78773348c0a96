/*
 * Sends one rating for one user. saveCall stores the letter, builds a multipart form with result,
 * clazzId and userId, and starts request 1, whose factory reads that form. On success the stored
 * letter, not the server response, is passed to showMention. On failure the base handler shows a
 * toast and mentionFail re-enables the rating rows.
 */
package com.open.face2facemanager.business.mention;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class MentionResultPresenter extends BasePresenter<MentionResultActivity> {
    protected final int REQUEST_ADDCOMMENT = 1;  //点名
    private MultipartBody commentRequest;
    /**
     * Kept because the success callback sends the activity the letter that was submitted, not
     * anything from the response.
     */
    private String result;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_ADDCOMMENT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {

                return TApplication.getServerAPI().saveMention(commentRequest);
            }
        }, new NetCompleteBack<MentionResultActivity>() {

            // The parameter named result shadows this field, so the stored letter is read through
            // MentionResultPresenter.this.result.
            public void onComplete(MentionResultActivity a, OpenResponse result) {
                a.showMention(MentionResultPresenter.this.result);
            }
        }, new BaseToastNetError<MentionResultActivity>() {
            @Override
            public void call(MentionResultActivity activity, Throwable e) {
                super.call(activity, e);
                activity.mentionFail();
            }
        });
    }

    public void saveCall(String result,long userId) {
        // Stored before the request starts so the success callback can read it.
        this.result = result;
        MultipartBody.Builder sendParams = getBuilder();
        sendParams.addFormDataPart("result", result);
        sendParams.addFormDataPart("clazzId",""+ TApplication.getInstance().clazzId);
        sendParams.addFormDataPart("userId",""+ userId);

        // commentRequest must be built before start, because the Func0 reads it when the request
        // runs.
        commentRequest = sendParams.build();
        start(REQUEST_ADDCOMMENT);
    }
}
