package com.open.face2facecommon.sign;

import android.content.Context;
import android.text.TextUtils;

import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.sign.SignUser;

/**
 * Students who have not signed in; in mode 1 a row can sign the student in, and a student with a
 * leave request gets a button to review it.
 */
public class UnSignListView extends SignUserListView {

    public UnSignListView(Context context, SignInfoOperListener listener, int mode) {
        super(context, listener, mode);
    }

    @Override
    protected String emptyText() {
        return getContext().getString(R.string.common_all_signed);
    }

    @Override
    protected String tabLabel() {
        return getContext().getString(R.string.common_unsigned);
    }

    @Override
    protected void bindActions(BaseViewHolder helper, final SignUser item) {
        helper.setText(R.id.common_sign_user_action_tv, getContext().getString(R.string.common_add_sign));
        helper.setVisible(R.id.common_sign_user_action_tv, mMode == 1);
        helper.setOnClickListener(R.id.common_sign_user_action_tv, v -> mListener.addSign(item.getUserId() + "", item.getName(), true));
        boolean leave = !TextUtils.isEmpty(item.getAskForLeaveStatus());
        helper.setVisible(R.id.common_sign_user_leave_tv, leave);
        helper.setOnClickListener(R.id.common_sign_user_leave_tv, v -> mListener.auditLeave(item));
    }
}
