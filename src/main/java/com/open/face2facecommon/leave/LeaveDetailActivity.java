/*
 * Shows one leave request and keeps it current after an approval or refusal. init() either renders
 * the LeaveBean passed in or asks LeaveDetailPresenter to load it by id, and every load ends in
 * setViewData, which fills the date, reason and status views. The presenter calls onAudited after
 * a successful approve or refuse. From then on, each setViewData also sets result 301 with the
 * newest bean for the caller.
 */
package com.open.face2facecommon.leave;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facecommon.utils.CommonUtils;

/**
 * One leave request: dates, reason, status (and a refusal's reason). Extras: "params1" the
 * LeaveBean if the caller has it, else "params2" its id (loaded). A subclass adds the student's
 * avatar and name and the approve / refuse buttons (the protected views).
 */
@RequiresPresenter(LeaveDetailPresenter.class)
public class LeaveDetailActivity extends BaseActivity<LeaveDetailPresenter> {
    protected SimpleDraweeView mHeadSdv;
    protected TextView mNameTv;
    protected LinearLayout mAuditLayout;
    protected TextView mAuditRefuseTv;
    protected TextView mAuditAgreeTv;
    private LeaveBean mLeaveBean;
    private boolean mAudited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_leave_detail);
        init();
    }

    protected void init() {
        initTitleText(getString(R.string.common_leave_detail));
        LeaveBean bean = (LeaveBean) getIntent().getSerializableExtra("params1");
        if (bean != null) {
            setViewData(bean);
        } else {
            // The id is read with get(), so it may be stored as any type, and String.valueOf turns
            // it into the form value. With neither extra present nothing loads, and the views keep
            // their layout defaults.
            Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("params2");
            if (id != null) getPresenter().getLeaveDetail(String.valueOf(id));
        }
    }

    protected void setViewData(LeaveBean leaveBean) {
        mLeaveBean = leaveBean;
        String begin = leaveBean.getBeginDate() == null ? "" : leaveBean.getBeginDate();
        String end = leaveBean.getEndDate();
        // The end date is dropped when missing or equal to begin: begin X and end X give "X",
        // while begin X and end Y give "X ~ Y".
        String dates = end == null || end.equals(begin) ? begin : begin + " ~ " + end;
        ((TextView) findViewById(R.id.common_leave_date_tv)).setText(dates + " " + CommonUtils.getSpace(leaveBean.getTimeType()));
        ((TextView) findViewById(R.id.common_leave_content_tv)).setText(leaveBean.getContent() == null ? "" : leaveBean.getContent());
        String status = statusText(leaveBean.getAskForLeaveStatus());
        // A refusal reason is appended only for FAILURE and only when non-empty, after a
        // full-width colon.
        if ("FAILURE".equals(leaveBean.getAskForLeaveStatus()) && !TextUtils.isEmpty(leaveBean.getReasonForRejection())) {
            status += "：" + leaveBean.getReasonForRejection();
        }
        ((TextView) findViewById(R.id.common_leave_status_tv)).setText(status);
        if (mAudited) setResult(301, new Intent().putExtra("params1", leaveBean));
    }

    /**
     * Maps the three known status codes to their display text; any other code passes through
     * unchanged, and null becomes empty.
     */
    static String statusText(String status) {
        if ("CHECKING".equals(status)) return "待审批";
        if ("SUCCESS".equals(status)) return "已通过";
        if ("FAILURE".equals(status)) return "已驳回";
        return status == null ? "" : status;
    }

    /** An approval or refusal was saved: show the new state and hand it to the caller (result 301, "params1"). */
    void onAudited(LeaveBean updated) {
        mAudited = true;
        // Without an updated bean in the response, the request is reloaded by id. That load's
        // setViewData then sets the result, because mAudited is already true.
        if (updated != null) setViewData(updated);
        else getPresenter().getLeaveDetail(String.valueOf(mLeaveBean.getIdentification()));
    }
}
