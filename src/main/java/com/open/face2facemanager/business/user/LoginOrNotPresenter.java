/*
 * Runs the network calls for the login-status screen: the list of a class's students filtered by
 * login status, the remaining reminder-SMS count, sending reminders and deleting a student. Each
 * call is registered once in onCreate under a request id and fired by a public method that first
 * builds the request body and then calls start. The factories read the shared body and
 * multipartBody fields when they run, so each public method must fill them before start. Answers
 * go back to the activity through setViewData, setRemindTimes and deleteSucess.
 */
package com.open.face2facemanager.business.user;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * 记录学员登入状态
 */

public class LoginOrNotPresenter extends BasePresenter<LoginOrNotListActivity> {

    /**
     * These request ids keep the four registered calls apart, so each must stay unique within this
     * presenter.
     */
    public final int REQUEST_REGIST_LIST = 2;
    public final int REQUEST_LOGINREMINDTIMES = 3;
    public final int REQUEST_REMINDUSERLOGINGAPP = 4;
    public final int REQUEST_DELETE = 5;
    /**
     * Shared by the list, count and reminder calls. The last public method called decides what the
     * next of those calls sends.
     */
    private FormBody body;
    MultipartBody multipartBody;
    /**
     * The tab of the list request now running, handed back with its answer. Starting another list
     * request stops the one before it.
     */
    private String isLogin;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The answer is passed on together with isLogin, so the activity fills the tab that asked
        // even if the user has switched tabs meanwhile.
        restartableFirst(REQUEST_REGIST_LIST, new Func0<Observable<OpenResponse<List<UserBean>>>>() {
            @Override
            public Observable<OpenResponse<List<UserBean>>> call() {
                return TApplication.getServerAPI().findStudentUserByClazzIdAndLoginStatu(body);
            }
        }, new NetCallBack<LoginOrNotListActivity, List<UserBean>>() {
            @Override
            public void callBack(LoginOrNotListActivity mView, List<UserBean> nodes) {
                mView.setViewData(nodes, isLogin);
            }
        }, new BaseToastNetError<LoginOrNotListActivity>() {
            @Override
            public void call(LoginOrNotListActivity mView, Throwable error) {
                super.call(mView, error);
            }
        });

        restartableFirst(REQUEST_REMINDUSERLOGINGAPP, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().remindUserLogingAPP(body);
            }
        }, new NetCompleteBack<LoginOrNotListActivity>() {
            @Override
            public void onComplete(LoginOrNotListActivity mView, OpenResponse response) {
                // The server's data is read as text, parsed as a double and then truncated, so
                // "3.0" gives 3. The true flag makes the activity show the sent toast.
                mView.setRemindTimes((int) Double.parseDouble(response.getData().toString()), true);
            }
        }, new BaseToastNetError<LoginOrNotListActivity>() {
            @Override
            public void call(LoginOrNotListActivity mView, Throwable error) {
                super.call(mView, error);
            }
        });

        restartableFirst(REQUEST_LOGINREMINDTIMES, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().getRemainLoginRemindTimes(body);
            }
        }, new NetCompleteBack<LoginOrNotListActivity>() {
            @Override
            public void onComplete(LoginOrNotListActivity mView, OpenResponse response) {
                // Same parsing as the reminder answer. The false flag keeps this count query
                // silent.
                mView.setRemindTimes((int) Double.parseDouble(response.getData().toString()), false);
            }
        }, new BaseToastNetError<LoginOrNotListActivity>() {
            @Override
            public void call(LoginOrNotListActivity mView, Throwable error) {
                super.call(mView, error);
            }
        });

        // Deletion completes by calling deleteSucess, which reads its member id from the activity
        // rather than from this request.
        restartableFirst(REQUEST_DELETE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().deleteStudent(multipartBody);
            }
        }, new NetCompleteBack<LoginOrNotListActivity>() {
            @Override
            public void onComplete(LoginOrNotListActivity mView, OpenResponse response) {
                mView.deleteSucess();
            }
        }, new BaseToastNetError<LoginOrNotListActivity>());
    }

    public void getList(String isLogin){
        this.isLogin = isLogin;
        HashMap hashMap = new HashMap();
        // The filter is sent under the key logined with the tab value: an empty string for not
        // logged in, "logined" for logged in.
        hashMap.put("logined", isLogin);
        body = signForm(hashMap);
        start(REQUEST_REGIST_LIST);
    }

    public void getRemainLoginRemindTimes() {
        HashMap hashMap = new HashMap();
        body = signForm(hashMap);
        start(REQUEST_LOGINREMINDTIMES);
    }

    public void remindUserLogingAPP() {
        HashMap hashMap = new HashMap();
        body = signForm(hashMap);
        start(REQUEST_REMINDUSERLOGINGAPP);
    }
    /**
     * Builds empty-state texts keyed by activity type. Type 0 gives the same no-students text
     * everywhere, and any other type gives two texts per list. QUESTIONNAIRE, INTROSPECTION and
     * EVALUATION share one list instance.
     */
    public HashMap<String, List<String>> initData(int type) {
        HashMap<String, List<String>> listHashMap = new HashMap<>();
        List<String> nodata = new ArrayList<>();
        List<String> nosubmit = new ArrayList<>();
        if (type == 0) {
            nodata.add("班级内还没有学员哦！");
            nodata.add("班级内还没有学员哦！");
            nosubmit.add("班级内还没有学员哦！");
            nosubmit.add("班级内还没有学员哦！");
        } else {
            nodata.add("没有学员未提交！");
            nodata.add("还没有人提交哦！");
            nosubmit.add("全部都已提交哦！");
            nosubmit.add("还没有人提交哦！");
        }

        listHashMap.put("VOTE", nodata);
        listHashMap.put("QUESTIONNAIRE", nosubmit);
        listHashMap.put("INTROSPECTION", nosubmit);
        listHashMap.put("EVALUATION", nosubmit);
        return listHashMap;
    }

    /**
     * Sends userid as a multipart field built by getBuilder, not through the signed form body that
     * the other calls use.
     */
    public void deleteStudent(String userid) {
        HashMap hashMap = new HashMap();
        hashMap.put("userId", userid);
        multipartBody = getBuilder(hashMap).build();
        start(REQUEST_DELETE);
    }
}
