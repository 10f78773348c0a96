/*
 * Fetches the vote list for VoteActivity and passes it back. onCreate registers a request under
 * REQUEST_VOTELIST: the request factory, a success callback that hands the content to
 * showVoteList, and an error callback. getVoteList signs the paging parameters into formBody and
 * then starts that request. The factory reads formBody each time it runs.
 */
package com.open.face2facemanager.business.vote;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.factory.qa.QAListBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class VotePresenter extends BasePresenter<VoteActivity> {
    public final int REQUEST_VOTELIST = 2;
    /**
     * Set by getVoteList before each start; the request factory reads it, so it must not be null
     * when the request runs.
     */
    public FormBody formBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_VOTELIST, new Func0<Observable<OpenResponse<QAListBean>>>() {
            @Override
            public Observable<OpenResponse<QAListBean>> call() {
                return TApplication.getServerAPI().getVoteList(formBody);
            }
        }, new NetCallBack<VoteActivity, QAListBean>() {
            @Override
            public void callBack(VoteActivity observerView, QAListBean data) {
                observerView.showVoteList(data.getContent());
            }
        }, new BaseToastNetError<VoteActivity>() {
            @Override
            public void call(VoteActivity activity, Throwable throwable) {
                // Error handling is left entirely to BaseToastNetError.
                super.call(activity, throwable);
            }
        });
    }

    public void getVoteList() {
        HashMap<String, String> params = new HashMap<>();
        // Always asks for the first page (index 0) with up to 80 votes, so votes beyond the 80th
        // are never fetched.
        params.put("page", "0");
        params.put("size", "80");
        // Signing happens before start because the request factory sends whatever formBody holds
        // when it runs.
        formBody = signForm(params);
        start(REQUEST_VOTELIST);
    }
}
