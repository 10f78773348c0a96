/*
 * Item-level DiffUtil comparison for users: identity is the user id, and a row counts as unchanged
 * only when status, name and the isNospeaker flag all match.
 */
package com.open.live.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.open.live.base.model.LivingUserInfo;

class LivingUserDiffItemCallBack extends DiffUtil.ItemCallback<LivingUserInfo> {

    public LivingUserDiffItemCallBack() {
    }


    @Override
    public boolean areItemsTheSame(LivingUserInfo oldItem, LivingUserInfo newItem) {
        return TextUtils.equals(oldItem.getUserId(), newItem.getUserId());
    }

    @Override
    public boolean areContentsTheSame(LivingUserInfo oldItem, LivingUserInfo newItem) {
        return oldItem.getCurrentStatus() == newItem.getCurrentStatus() && TextUtils.equals(oldItem.getName(), newItem.getName()) && oldItem.isNospeaker() == newItem.isNospeaker();
    }
}
