/*
 * The signed-in list: a SignUserListView whose row action takes a student's sign-in back through
 * the listener's delSign. The action shows only in mode 1, and the leave button is always hidden.
 */
package com.open.face2facecommon.sign;

import android.content.Context;

import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.sign.SignUser;

/** Students who have signed in; in mode 1 a row can take the sign-in back. */
public class SignListView extends SignUserListView {

    public SignListView(Context context, SignInfoOperListener listener, int mode) {
        super(context, listener, mode);
    }

    @Override
    protected String emptyText() {
        return getContext().getString(R.string.common_nobody_signed);
    }

    @Override
    protected String tabLabel() {
        return getContext().getString(R.string.common_signed);
    }

    @Override
    protected void bindActions(BaseViewHolder helper, final SignUser item) {
        helper.setText(R.id.common_sign_user_action_tv, getContext().getString(R.string.common_cancel_sign));
        helper.setVisible(R.id.common_sign_user_action_tv, mMode == 1);
        // The user id is sent as a string, and autoJump is false here, where the unsigned list
        // passes true to addSign.
        helper.setOnClickListener(R.id.common_sign_user_action_tv, v -> mListener.delSign(item.getUserId() + "", item.getName(), false));
        // Reviewing a leave request belongs to the unsigned list only.
        helper.setVisible(R.id.common_sign_user_leave_tv, false);
    }
}
