package com.open.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.base.FrecoFactory;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.live.R;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.LivingUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * All students of the live room: avatar, name, camera and microphone, and the label "连线中" for a
 * linked user or "禁言" for a muted one. Lists are diffed by user id.
 */
public class AllStudentListAdapter extends ListAdapter<LivingUserInfo, AllStudentListAdapter.ViewHolder> {
    protected Context context;
    protected LivingCenterController mCenterController;
    protected boolean showStatus = true;

    public AllStudentListAdapter(Context context, LivingCenterController controller) {
        super(new LivingUserDiffItemCallBack());
        this.context = context;
        this.mCenterController = controller;
    }

    /**
     * Shows a new list, or with null rebinds the current one (its users changed in place).
     * commitCallback, if any, runs once the list is shown.
     */
    public void refreshNewDataList(List<LivingUserInfo> list, Runnable commitCallback) {
        if (list == null) {
            notifyDataSetChanged();
            if (commitCallback != null) commitCallback.run();
        } else {
            submitList(new ArrayList<>(list), commitCallback);
        }
    }

    /** Rebinds the row of the user with userInfo's id; users not in the list are ignored. */
    public void updateSourceData(LivingUserInfo userInfo) {
        List<LivingUserInfo> list = new ArrayList<>(getCurrentList());
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getUserId(), userInfo.getUserId())) {
                if (list.get(i) == userInfo) {
                    notifyItemChanged(i);
                } else {
                    list.set(i, userInfo);
                    submitList(list);
                }
                return;
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wait_online, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LivingUserInfo item = getItem(position);
        View row = holder.itemView;
        FrecoFactory.getInstance().disPlayLiveAvatar((SimpleDraweeView) row.findViewById(R.id.waitLineHead), item.getAvatar(), item.getRole(), true);
        ((TextView) row.findViewById(R.id.waitLineName)).setText(item.getName());
        row.findViewById(R.id.cameraDivIcon).setVisibility(item.getCamera() == 1 ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.microphoneDivIcon).setVisibility(item.getMic() == 1 ? View.VISIBLE : View.GONE);
        TextView status = row.findViewById(R.id.waitLineStatus);
        String label = !showStatus ? null : item.getCurrentStatus() == 3 ? "连线中" : item.isNospeaker() ? "禁言" : null;
        status.setText(label);
        status.setVisibility(label == null ? View.GONE : View.VISIBLE);
    }
}
