/*
 * Runs the leave list screen's network calls for LeaveListActivity: loading all leave requests,
 * rejecting one, and approving one. onCreate registers one restartable request for each of the ids
 * 3, 4 and 5. Each public method builds a signed form, stores it in the shared mDetailBody field,
 * and then starts the matching id. The request factories read mDetailBody only when they run, so
 * the body must be assigned before start, and each request uses whichever body was assigned last.
 * A reject or approve answer with server status 205 triggers a full reload.
 */
package com.open.face2facemanager.business.leave;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.leave.LeaveAllListBean;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class LeaveListPresenter extends BasePresenter<LeaveListActivity> {
    /**
     * Request ids passed to both restartableFirst and start. They must stay distinct so the three
     * registrations do not collide.
     */
    public final int REQUEST_ALL_LIST = 3;
    public final int REQUEST_FAILED = 4;
    public final int REQUEST_AGREE = 5;
    /**
     * Request body shared by all three ids; each public method overwrites it before starting its
     * request.
     */
    private FormBody mDetailBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_ALL_LIST, new Func0<Observable<OpenResponse<LeaveAllListBean>>>() {
            @Override
            public Observable<OpenResponse<LeaveAllListBean>> call() {
                return HttpMethods.getInstance(true).getCommonServerAPI().getLeaveAllList(mDetailBody);
            }
        }, new NetCallBack<LeaveListActivity, LeaveAllListBean>() {
            @Override
            public void callBack(LeaveListActivity activity, LeaveAllListBean info) {
                // A null payload is reported as a failure with an empty message instead of passing
                // null on to the activity.
                if (info != null) {
                    activity.onSucceedForAllList(info);
                } else {
                    activity.onFailed("");
                }
            }
        }, new BaseToastNetError<LeaveListActivity>() {
            @Override
            public void call(LeaveListActivity activity, Throwable e) {
                super.call(activity, e);
            }
        });

        restartableFirst(REQUEST_FAILED, new Func0<Observable<OpenResponse<LeaveBean>>>() {
            @Override
            public Observable<OpenResponse<LeaveBean>> call() {
                return HttpMethods.getInstance(true).getCommonServerAPI().rejectLeave(mDetailBody);
            }
        }, new NetCallBack<LeaveListActivity, LeaveBean>() {
            @Override
            public void callBack(LeaveListActivity activity, LeaveBean info) {
                // On a null payload, report the failure and skip the success toast.
                if (info == null) {
                    activity.onFailed("");
                    return;
                }
                activity.onSucceed(info);
                ToastUtils.showShort("成功拒绝");
            }

            @Override
            public void callBackServerError(LeaveListActivity activity, OpenResponse response) {
                super.callBackServerError(activity, response);
                if (response.getStatus() == 205) {
                    getLeaveAllList();
                }
            }
        }, new BaseToastNetError<LeaveListActivity>() {
            @Override
            public void call(LeaveListActivity activity, Throwable e) {
                super.call(activity, e);
            }
        });
        //--同意
        restartableFirst(REQUEST_AGREE, new Func0<Observable<OpenResponse<LeaveBean>>>() {
            @Override
            public Observable<OpenResponse<LeaveBean>> call() {
                return HttpMethods.getInstance(true).getCommonServerAPI().agreeLeave(mDetailBody);
            }
        }, new NetCallBack<LeaveListActivity, LeaveBean>() {
            @Override
            public void callBack(LeaveListActivity activity, LeaveBean info) {
                if (info != null) {
                    activity.onSucceed(info);
                    ToastUtils.showShort("成功通过");
                } else {
                    activity.onFailed("撤销失败");
                }
            }

            @Override
            public void callBackServerError(LeaveListActivity activity, OpenResponse response) {
                super.callBackServerError(activity, response);
                if (response.getStatus() == 205) {
                    getLeaveAllList();
                }
            }
        }, new BaseToastNetError<LeaveListActivity>() {
            @Override
            public void call(LeaveListActivity activity, Throwable e) {
                super.call(activity, e);
            }
        });
    }

    public void getLeaveAllList() {
        // Loading the full list sends no business parameters, so null is passed to signForm.
        mDetailBody = signForm(null);
        start(REQUEST_ALL_LIST);
    }

    /**
     * Sends the leave id and the rejection text as form fields "id" and "reasonForRejection". On
     * success the returned bean goes to activity.onSucceed.
     */
    public void refuseLeave(String id, String reasonForRejection) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        hashMap.put("reasonForRejection", reasonForRejection);
        mDetailBody = signForm(hashMap);
        start(REQUEST_FAILED);
    }

    /**
     * Like refuseLeave, but sends only the "id" field and starts REQUEST_AGREE.
     */
    public void agreeLeave(String id) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        mDetailBody = signForm(hashMap);
        start(REQUEST_AGREE);
    }
}
