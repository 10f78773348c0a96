/*
 * Presenter for a group member screen that sends five kinds of request and passes each result to
 * MemberManagementActivity. The public methods fill a shared field (body, or mRequest for the
 * banned-flag request) and then call start with a request id. For each id, onCreate registers a
 * factory that builds the server call from those fields and a callback that routes the result to a
 * view method. Every factory reads the fields only when it runs, so each field must be assigned
 * before start is called, and a later call replaces whatever an earlier one left there.
 * getUserForStudent is a separate helper that filters a member list by role.
 */
package com.open.face2facemanager.presenter;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.ChatGroupForbibBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.utils.PreferencesUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.group.ForbibRequest;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.member.MemberManagementActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class MemberManagementPresenter extends BasePresenter<MemberManagementActivity> {

    /**
     * Ids 1 to 5 key the restartables registered in onCreate, so every id in this class must stay
     * distinct.
     */
    public final int REQUEST_FORBIB = 5;//禁言或解除禁言
    /*禁言请求*/
    private ForbibRequest mRequest;
    /**
     * Holds 1 when the last discussForbib call passed banned "true", otherwise 0. The success
     * callback reads it to tell the view which action finished.
     */
    private int forbibAction;

    /**
     * Sends the group id as imId in a multipart body. The REQUEST_REGIST result refreshes the
     * whole view.
     */
    public void getMemberManagement(String activityId) {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("imId", activityId);
        body = getBuilder(bodyMap).build();
        start(REQUEST_REGIST);
    }

    /**
     * Uses the same endpoint and body as getMemberManagement. Its REQUEST_REGIST_AGAIN callback
     * only replaces the horizontal member list with the response's user list.
     */
    public void getMemberManagementAgain(String activityId) {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("imId", activityId);
        body = getBuilder(bodyMap).build();
        start(REQUEST_REGIST_AGAIN);
    }

    /**
     * Also sends imId, but to getByImId; its result goes to updateView, as the first load does.
     */
    public void getGroupInfo(String imId) {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("imId", imId);
        body = getBuilder(bodyMap).build();
        start(REQUEST_GROUP);
    }

    /**
     * Shared by the imId and time requests, so it holds only the parameters of the most recent
     * call.
     */
    private MultipartBody body;

    /**
     * Sends activityId and endTime. On success only view.updateTime is called, and the response is
     * not passed on.
     */
    public void updateTime(String activityId, String time) {
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("activityId", activityId);
        bodyMap.put("endTime", time);
        body = getBuilder(bodyMap).build();
        start(REQUEST_UPDATETIME);
    }

    public final int REQUEST_REGIST = 2;//首次请求

    public final int REQUEST_REGIST_AGAIN = 4;//再次请求

    public final int REQUEST_GROUP = 3;//获取群信息

    public final int REQUEST_UPDATETIME = 1;//修改时间


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Each registration pairs a request id with a deferred server call, a success callback and
        // BaseToastNetError as the failure handler.
        restartableFirst(REQUEST_REGIST,
                new Func0<Observable<OpenResponse<ActivityBean>>>() {
                    @Override
                    public Observable<OpenResponse<ActivityBean>> call() {
                        return TApplication.getServerAPI().getActiveBeanByIMId(body);
                    }
                },
                new NetCallBack<MemberManagementActivity, ActivityBean>() {
                    @Override
                    public void callBack(MemberManagementActivity view, ActivityBean bean) {
                        view.updateView(bean);
                    }
                },

                new BaseToastNetError());
        restartableFirst(REQUEST_REGIST_AGAIN,
                new Func0<Observable<OpenResponse<ActivityBean>>>() {
                    @Override
                    public Observable<OpenResponse<ActivityBean>> call() {
                        return TApplication.getServerAPI().getActiveBeanByIMId(body);
                    }
                },
                new NetCallBack<MemberManagementActivity, ActivityBean>() {
                    @Override
                    public void callBack(MemberManagementActivity view, ActivityBean bean) {
                        // Only the user list is pushed to the view; the rest of the bean is
                        // ignored here.
                        view.setHorizontalListData(bean.getUserList());
                    }
                },
                new BaseToastNetError());
        restartableFirst(REQUEST_GROUP,
                new Func0<Observable<OpenResponse<ActivityBean>>>() {
                    @Override
                    public Observable<OpenResponse<ActivityBean>> call() {
                        return TApplication.getServerAPI().getByImId(body);
                    }
                },
                new NetCallBack<MemberManagementActivity, ActivityBean>() {
                    @Override
                    public void callBack(MemberManagementActivity view, ActivityBean bean) {
                        view.updateView(bean);
                    }
                },

                new BaseToastNetError());
        restartableFirst(REQUEST_UPDATETIME,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().updateTime(body);
                    }
                },
                new NetCompleteBack<MemberManagementActivity>() {
                    @Override
                    public void onComplete(MemberManagementActivity view, OpenResponse openResponse) {
                        view.updateTime();
                    }
                },
                new BaseToastNetError());

        // The banned-flag request does not use body. It authenticates with the stored user id,
        // token and class id, and posts mRequest.
        restartableFirst(REQUEST_FORBIB,
                new Func0<Observable<OpenResponse<List<ChatGroupForbibBean>>>>() {
                    @Override
                    public Observable<OpenResponse<List<ChatGroupForbibBean>>> call() {
                        // Stored values are read at call time and go through String.valueOf and
                        // Long.parseLong, so the stored ids must be numeric text.
                        String userIdStr = String.valueOf(PreferencesUtils.getInstance().getUserId());
                        String token = PreferencesUtils.getInstance().getToken();
                        String groupIdStr = String.valueOf(PreferencesUtils.getInstance().getClazzId());
                        return HttpMethods.getInstance(true).getCommonServerAPI()
                                .discussForbib(Long.parseLong(userIdStr),
                                        token, Long.parseLong(groupIdStr), mRequest);
                    }
                },
                new NetCallBack<MemberManagementActivity, List<ChatGroupForbibBean>>() {
                    @Override
                    public void callBack(MemberManagementActivity view, List<ChatGroupForbibBean> openResponse) {
                        // forbibAction is the value set by the discussForbib call that started
                        // this request.
                        view.forbibSuccess(forbibAction,openResponse);
                    }
                },
                new BaseToastNetError<MemberManagementActivity>() {
                    @Override
                    public void call(MemberManagementActivity activity, Throwable t) {
                        // The default error handling runs first, then the view receives the
                        // throwable's message, which can be null.
                        super.call(activity, t);
                        activity.forbibFailed(t.getMessage());
                    }

                });

    }

    /**
     * Returns a new list holding, in input order, the entries whose role is exactly "STUDENT".
     * Null or empty input gives an empty list, never null. For example, [STUDENT, null, TEACHER,
     * STUDENT] yields the two STUDENT entries.
     */
    public List<UserBean> getUserForStudent(List<UserBean> userBeanList) {
        List<UserBean> resultList = new ArrayList<>();
        if (userBeanList != null && userBeanList.size() > 0) {
            UserBean userBean;
            for (int i = 0; i < userBeanList.size(); i++) {
                userBean = userBeanList.get(i);
                if (userBean != null) {
                    // The match is case-sensitive, so a role of "student" is skipped.
                    if ("STUDENT".equals(userBean.getRole())) {
                        resultList.add(userBean);
                    }
                }
            }
        }
        return resultList;
    }
    /**
     * 禁言或者解除禁言
     */
    public void discussForbib(String banned, String toImId) {
        // A fresh request object is built on each call, so the factory posts only this target; its
        // id list holds the single toImId.
        mRequest = new ForbibRequest();
        mRequest.setBanned(banned);
        setForbibAction(banned);
        List<String> imIds = new ArrayList<>();
        imIds.add(toImId);
        mRequest.setImIds(imIds);
        start(REQUEST_FORBIB);
    }

    /**
     * "true" gives 1, while "false", "TRUE" or null give 0, because the constant-first equals is
     * case-sensitive and null-safe.
     */
    private void setForbibAction(String banned) {
        if ("true".equals(banned)) {
            forbibAction = 1;
        } else {
            this.forbibAction = 0;
        }
    }


}
