/*
 * Fetches the users of one activity filtered by submission state and passes them to the list
 * screen. getList stores the tab, builds a signed form holding activityId and done, and starts the
 * request registered in onCreate, whose factory reads body when it runs. The success callback
 * routes an empty result to onEmptyView and any other result to setViewData, each with the current
 * done. initData separately builds the empty-state messages for each activity type.
 */
package com.open.face2facemanager.business.work;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.EmptyUtil;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.work.HomeWorkUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class HomeWorkSubmitNamePresenter extends BasePresenter<HomeWorkSubmitNameListActivity> {

    private FormBody body;
    /**
     * The tab of the list request now running, handed back with its answer. Starting another list
     * request stops the one before it.
     */
    private int done;

    public final int REQUEST_REGIST = 2;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<HomeWorkUser>>>>() {
            @Override
            public Observable<OpenResponse<List<HomeWorkUser>>> call() {
                // Uses the form most recently built by getList; before the first getList call body
                // is null.
                return TApplication.getServerAPI().getHomeworkUserList(body);
            }
        }, new NetCallBack<HomeWorkSubmitNameListActivity, List<HomeWorkUser>>() {

            @Override
            public void callBack(HomeWorkSubmitNameListActivity activity, List<HomeWorkUser> userBeen) {
                // done is read when the answer is delivered, so it is the tab of the latest
                // getList call, which the existing field comment says is the request still
                // running.
                if (EmptyUtil.isEmpty(userBeen)) {
                    activity.onEmptyView(done);
                } else {
                    activity.setViewData(userBeen, done);
                }
            }

        }, new BaseToastNetError<HomeWorkSubmitNameListActivity>() {
            @Override
            public void call(HomeWorkSubmitNameListActivity activity, Throwable e) {
                super.call(activity, e);
            }
        });

    }

    public void getList(String activityId, int done) {
        // Stored before start so that the callback can label its answer with this tab.
        this.done = done;
        HashMap<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        // Sent as the string "0" for not submitted or "1" for submitted.
        map.put("done", String.valueOf(done));
        body = signForm(map);
        start(REQUEST_REGIST);
    }

    /**
     * With statu 0 all four keys map to lists that each repeat the "no students in the class yet"
     * message twice. Any other value gives VOTE its own pair ("no student unsubmitted" and "no one
     * has submitted yet"). QUESTIONNAIRE, INTROSPECTION and EVALUATION then share a single list
     * instance ("all submitted" and "no one has submitted yet"), so a change made through one key
     * is seen by all three.
     */
    public HashMap<String, List<String>> initData(int statu) {
        HashMap<String, List<String>> mMap = new HashMap<>();
        List<String> emptyUnsubmit = new ArrayList<>();
        List<String> emptyStateUnSubmit = new ArrayList<>();
        if (0 == statu) {
            emptyUnsubmit.add("班级内还没有学员哦！");
            emptyUnsubmit.add("班级内还没有学员哦！");
            emptyStateUnSubmit.add("班级内还没有学员哦！");
            emptyStateUnSubmit.add("班级内还没有学员哦！");
        } else {
            emptyUnsubmit.add("没有学员未提交！");
            emptyUnsubmit.add("还没有人提交哦！");
            emptyStateUnSubmit.add("全部都已提交哦！");
            emptyStateUnSubmit.add("还没有人提交哦！");
        }
        mMap.put("VOTE", emptyUnsubmit);
        mMap.put("QUESTIONNAIRE", emptyStateUnSubmit);
        mMap.put("INTROSPECTION", emptyStateUnSubmit);
        mMap.put("EVALUATION", emptyStateUnSubmit);

        return mMap;
    }
}
