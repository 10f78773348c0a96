/*
 * Holds three restartable requests for LeaveDetailActivity: load, approve and refuse. Each public
 * method builds a form with the leave id and stores it in the field its request factory reads,
 * then starts that request. The factory reads the field only when it runs, so the store must come
 * first. Load results go to setViewData; approve and refuse share one callback that hands the
 * returned bean, possibly null, to onAudited.
 */
package com.open.face2facecommon.leave;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facecommon.list.ScreensAPI;

import java.util.HashMap;

import okhttp3.FormBody;

/** Loads a leave request and sends its approval or refusal. */
public class LeaveDetailPresenter extends CommonPresenter<LeaveDetailActivity> {
    /**
     * These are the ids under which the requests are registered and started, so each must stay
     * distinct within this presenter.
     */
    private static final int REQUEST_DETAIL = 1, REQUEST_AGREE = 2, REQUEST_REFUSE = 3;
    /**
     * There is one form per kind: detailBody for loads, and auditBody shared by approve and
     * refuse.
     */
    private FormBody detailBody, auditBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_DETAIL,
                () -> HttpMethods.getInstance().buildServerRetrofit(false).create(ScreensAPI.class).getLeaveDetail(detailBody),
                new NetCallBack<LeaveDetailActivity, LeaveBean>() {
                    @Override
                    public void callBack(LeaveDetailActivity view, LeaveBean data) {
                        // A null bean leaves the currently shown views as they are.
                        if (data != null) view.setViewData(data);
                    }
                }, new BaseToastNetError<LeaveDetailActivity>());
        NetCallBack<LeaveDetailActivity, LeaveBean> audited = new NetCallBack<LeaveDetailActivity, LeaveBean>() {
            @Override
            public void callBack(LeaveDetailActivity view, LeaveBean data) {
                view.onAudited(data);
            }
        };
        restartableFirst(REQUEST_AGREE, () -> HttpMethods.getInstance().getCommonServerAPI().agreeLeave(auditBody), audited,
                new BaseToastNetError<LeaveDetailActivity>());
        restartableFirst(REQUEST_REFUSE, () -> HttpMethods.getInstance().getCommonServerAPI().rejectLeave(auditBody), audited,
                new BaseToastNetError<LeaveDetailActivity>());
    }

    public void getLeaveDetail(String askForLeaveId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", askForLeaveId);
        detailBody = signForm(map);
        start(REQUEST_DETAIL);
    }

    public void agreeLeave(String askForLeaveId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", askForLeaveId);
        auditBody = signForm(map);
        start(REQUEST_AGREE);
    }

    public void refuseLeave(String askForLeaveId, String reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", askForLeaveId);
        // The refusal reason travels in the same form as the id.
        map.put("reasonForRejection", reason);
        auditBody = signForm(map);
        start(REQUEST_REFUSE);
    }
}
