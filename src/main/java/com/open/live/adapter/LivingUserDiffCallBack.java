/*
 * Compares an old and a new user list for DiffUtil: rows match when their user ids are equal, and
 * a matched row is unchanged when its status and name are equal. A null list is reported as size
 * zero, so the get calls below are never reached for it.
 */
package com.open.live.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.open.live.base.model.LivingUserInfo;

import java.util.List;

class LivingUserDiffCallBack extends DiffUtil.Callback {
    private List<LivingUserInfo> oldUserList;
    private List<LivingUserInfo> newUserList;

    public LivingUserDiffCallBack(List<LivingUserInfo> oldUserList, List<LivingUserInfo> newUserList) {
        this.oldUserList = oldUserList;
        this.newUserList = newUserList;
    }

    @Override
    public int getOldListSize() {
        return oldUserList != null ? oldUserList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newUserList != null ? newUserList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        LivingUserInfo oldV = oldUserList.get(oldItemPosition);
        LivingUserInfo newV = newUserList.get(newItemPosition);

        // TextUtils.equals treats two null ids as equal, so two users without ids are matched as
        // the same row.
        return TextUtils.equals(oldV.getUserId(), newV.getUserId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        LivingUserInfo oldV = oldUserList.get(oldItemPosition);
        LivingUserInfo newV = newUserList.get(newItemPosition);
        return oldV.getCurrentStatus() == newV.getCurrentStatus() && TextUtils.equals(oldV.getName(), newV.getName());

    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The default payload is null, so a changed row is rebound in full rather than partially.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
