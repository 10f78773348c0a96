/*
 * Manager-side leave detail screen built on the shared LeaveDetailActivity. It binds the
 * applicant's avatar and name and, while the request is still being checked, shows refuse and
 * agree actions. init looks up the views before the parent's setup runs, and setViewData then
 * fills them and wires both buttons to the LeaveBean it receives. Refusing asks for a reason in a
 * dialog and agreeing asks for confirmation; each logs an event and passes the request id to the
 * presenter.
 */
package com.open.face2facemanager.business.leave;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chenenyu.router.annotation.Route;
import com.face2facelibrary.base.FrecoFactory;
import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facecommon.leave.LeaveDetailActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;

import rx.functions.Action1;

@Route("leaveDetailManagerActivity")
public class LeaveDetailManagerActivity extends LeaveDetailActivity {
    private AvatarHelper mAvatarHelper;

    @Override
    protected void init() {
        // The views and mAvatarHelper are assigned before super.init(), so they are ready if the
        // parent's setup goes on to call setViewData.
        mHeadSdv = (SimpleDraweeView) findViewById(R.id.leave_head_sdv);
        mNameTv = (TextView) findViewById(R.id.leave_name_tv);
        mAuditLayout = (LinearLayout) findViewById(R.id.leave_audit_layout);
        mAuditRefuseTv = (TextView) findViewById(R.id.audit_refuse_tv);
        mAuditAgreeTv = (TextView) findViewById(R.id.audit_agree_tv);
        mAvatarHelper = new AvatarHelper();
        super.init();
    }

    @Override
    protected void setViewData(final LeaveBean leaveBean) {
        super.setViewData(leaveBean);

        FrecoFactory.getInstance().disPlay(mHeadSdv,
                leaveBean.getMiniAvatar());
        mNameTv.setText(leaveBean.getName());
        mHeadSdv.setVisibility(View.VISIBLE);
        mNameTv.setVisibility(View.VISIBLE);
        // The avatar gets the role "STUDENT" and no click handling.
        mAvatarHelper.initAvatarNoClick(mContext,mHeadSdv,
                leaveBean.getMiniAvatar(),"STUDENT");
        // Only a request whose status is "CHECKING" can be audited; any other status hides both
        // actions.
        if ("CHECKING".equals(leaveBean.getAskForLeaveStatus())) {
            mAuditLayout.setVisibility(View.VISIBLE);
            // The listeners are replaced on every call, so they always act on the LeaveBean bound
            // most recently.
            mAuditRefuseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refuse(leaveBean);
                }
            });
            mAuditAgreeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agree(leaveBean);
                }
            });
        } else {
            mAuditLayout.setVisibility(View.GONE);
        }
    }

    private void refuse(final LeaveBean leaveBean) {
        DialogManager.showRefuseDialog(this, new Action1<String>() {
            @Override
            public void call(String s) {
                // An empty reason sends nothing and logs no event.
                if (!TextUtils.isEmpty(s)) {
                    TongjiUtil.tongJiOnEvent(TApplication.getInstance().getApplicationContext(), "id_leaveList_audite_detail_refuse_click");
                    // The request id goes out in its string form together with the typed reason.
                    getPresenter().refuseLeave(String.valueOf(leaveBean.getIdentification()),s);
                }
            }
        },1);
    }

    private void agree(final LeaveBean leaveBean) {
        // The title warns that approval cannot be undone, and only the right button gets a
        // listener, so approving needs that explicit tap.
        CustomDialog customDialog = new CustomDialog(mContext,
                0);
        customDialog.setTitle("通过申请后将不可撤销，确定要通过申请吗？");
        customDialog.setRightBtnColor(getResources().getColor(R.color.main_color));
        customDialog.setLeftBtnColor(getResources().getColor(R.color.text_6));

        customDialog.setRightBtnListener("确定",
                new CustomDialog.DialogListener() {
                    @Override
                    public void doClickButton(Button btn, CustomDialog customDialog) {
                        TongjiUtil.tongJiOnEvent(TApplication.getInstance().getApplicationContext(), "id_leaveList_audite_detail_pass_click");
                        getPresenter().agreeLeave(String.valueOf(leaveBean.getIdentification()));
                    }


                });
        customDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
