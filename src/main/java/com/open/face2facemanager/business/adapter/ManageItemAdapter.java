/*
 * Binds each ManageItem to a tile showing its name and icon, plus an action mark whose picture
 * depends on the customized flag fixed at construction and whose visibility follows the editing
 * flag. setEditing redraws every tile so the marks appear or vanish together. Taps and long
 * presses go to a single listener set through setListener; without a listener they do nothing.
 */
package com.open.face2facemanager.business.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.classreport.bean.ManageItem;

import java.util.List;

/**
 * Grid of the user's own manage entries. While editing each tile shows a remove mark and a long
 * press starts a drag; a tap goes to the listener either way.
 */
public class ManageItemAdapter extends BaseQuickAdapter<ManageItem> {

    public interface OnManageItemAdapterClickListener {
        void OnItemLongClick(BaseViewHolder holder);

        void onItemClick(ManageItem item);
    }

    /**
     * True shows the remove mark on each tile, false shows the add mark.
     */
    private final boolean customized;
    private boolean editing;
    private OnManageItemAdapterClickListener listener;

    public ManageItemAdapter(int layoutResId, List<ManageItem> data, boolean customized) {
        super(layoutResId, data);
        this.customized = customized;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // A full refresh is needed because the mark's visibility is only set in convert; without
        // it already bound tiles would keep their old state.
        notifyDataSetChanged();
    }

    public void setListener(OnManageItemAdapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ManageItem item) {
        ImageView ivTag = helper.getView(R.id.iv_tag);
        ImageView ivAction = helper.getView(R.id.iv_action);
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.name);
        tvTitle.setTextColor(Color.parseColor("#FF343D56"));
        ivTag.setImageResource(item.normalResourceId);
        ivAction.setImageResource(customized ? R.mipmap.ic_circle_manage_reduce : R.mipmap.ic_circle_manager_add);
        ivAction.setVisibility(editing ? View.VISIBLE : View.GONE);
        View itemView = helper.getView(R.id.itemView);
        // The listeners are set again on every bind and capture this tile's item, so a recycled
        // view never reports a previous item.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        itemView.setOnLongClickListener(v -> {
            // The long press is consumed only while editing with a listener set; otherwise
            // returning false leaves it unhandled. The holder is passed so the receiver knows
            // which row was pressed.
            if (editing && listener != null) {
                listener.OnItemLongClick(helper);
                return true;
            }
            return false;
        });
    }
}
