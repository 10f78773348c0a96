/*
 * Fetches the submitted or not-submitted user list for SubmitNameFragment and builds its
 * empty-state messages. onCreate registers two restartable requests, one for each activity type.
 * Each request sends the shared form body and passes the returned list to the fragment's
 * setDataList. getList fills that body before it starts the matching request. initData is a
 * separate helper that picks the messages according to class size.
 */
package com.open.face2facemanager.business.vote;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SubmitNamePresenter extends BasePresenter<SubmitNameFragment> {

    /**
     * Written by getList and read when a request runs; both requests share it, so it always holds
     * the most recent parameters.
     */
    private FormBody body;
    public final int REQUEST_REGIST = 2;
    private final int REQUEST_MERGE_TYPE = 3;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Request for the older list type, keyed by paperId; errors go to the base toast handler.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<UserBean>>>>() {
            @Override
            public Observable<OpenResponse<List<UserBean>>> call() {
                return TApplication.getServerAPI().getQuestionpaperUserList(body);
            }
        }, new NetCallBack<SubmitNameFragment, List<UserBean>>() {
            @Override
            public void callBack(SubmitNameFragment view, List<UserBean> data) {
                view.setDataList(data);
            }
        }, new BaseToastNetError<SubmitNameFragment>() {
            @Override
            public void call(SubmitNameFragment view, Throwable throwable) {
                super.call(view, throwable);
            }
        });

        // Request for the merged type, keyed by course; results and errors are handled the same
        // way as above.
        restartableFirst(REQUEST_MERGE_TYPE, new Func0<Observable<OpenResponse<List<UserBean>>>>() {
            @Override
            public Observable<OpenResponse<List<UserBean>>> call() {
                return TApplication.getServerAPI().getMultiUserList(body);
            }
        }, new NetCallBack<SubmitNameFragment, List<UserBean>>() {
            @Override
            public void callBack(SubmitNameFragment view, List<UserBean> data) {
                view.setDataList(data);
            }
        }, new BaseToastNetError<SubmitNameFragment>() {
            @Override
            public void call(SubmitNameFragment view, Throwable throwable) {
                super.call(view, throwable);
            }
        });
    }


    /**
     * Uses the same empty-or-"0" activityId test as isMergeType. The merged type sends done, the
     * course id and noteType twice (as activityType and as type); the older type sends done and
     * paperId. signForm runs only after every parameter is in place.
     */
    public void getList(String paperId, String done, String activityId, String courseId, String noteType) {

        HashMap<String, String> params = new HashMap<>();
        params.put("done", done);

        if ("0".equals(activityId) || TextUtils.isEmpty(activityId)) {
            // 合并类型的活动
            params.put("multiLiveCourseId", courseId);
            params.put("activityType", noteType);
            params.put("type", noteType);
            body = signForm(params);
            start(REQUEST_MERGE_TYPE);
        } else {
            // 老的列表类型的活动
            params.put("paperId", paperId);
            body = signForm(params);
            start(REQUEST_REGIST);
        }
    }

    /**
     * Each list holds two messages in a fixed order. With mTotal 0 both say the class has no
     * trainees. Otherwise the first says nobody is left unsubmitted and the second says nobody has
     * submitted yet. QUESTIONNAIRE, INTROSPECTION and EVALUATION share one list object.
     */
    public HashMap<String, List<String>> initData(int mTotal) {

        HashMap<String, List<String>> map = new HashMap<>();

        List<String> voteList = new ArrayList<>();
        List<String> otherList = new ArrayList<>();

        if (mTotal == 0) {
            voteList.add("班级内还没有学员哦！");
            voteList.add("班级内还没有学员哦！");
            otherList.add("班级内还没有学员哦！");
            otherList.add("班级内还没有学员哦！");
        } else {
            voteList.add("没有学员未提交！");
            voteList.add("还没有人提交哦！");
            otherList.add("全部都已提交哦！");
            otherList.add("还没有人提交哦！");

        }

        map.put("VOTE", voteList);
        map.put("QUESTIONNAIRE", otherList);
        map.put("INTROSPECTION", otherList);
        map.put("EVALUATION", otherList);
        return map;
    }
}
