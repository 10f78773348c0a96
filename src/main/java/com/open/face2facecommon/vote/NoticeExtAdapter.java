/*
 * Lists a notice's attachment files by type and name, with the per-row action view hidden. Row
 * taps go through the base adapter's item-click callback to the listener set with
 * setOnDetailClickListener.
 */
package com.open.face2facecommon.vote;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.open.face2facecommon.R;

import java.util.List;

import rx.functions.Action1;

/** A notice's attachments; a tap hands the file to the detail listener. */
public class NoticeExtAdapter extends BaseQuickAdapter<NoticeExtBean> {
    /**
     * While this is null, taps on rows do nothing.
     */
    private Action1<NoticeExtBean> mDetailListener;

    public NoticeExtAdapter(List<NoticeExtBean> data) {
        super(R.layout.common_ext_file_item, data);
        setOnRecyclerViewItemClickListener((view, position) -> {
            // The clicked bean is read at tap time with getItem(position), so it matches the
            // current data.
            if (mDetailListener != null) mDetailListener.call(getItem(position));
        });
    }

    public void setOnDetailClickListener(Action1<NoticeExtBean> listener) {
        mDetailListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeExtBean item) {
        helper.setText(R.id.common_ext_type_tv, item.getFileType() == null ? "" : item.getFileType());
        helper.setText(R.id.common_ext_name_tv, item.getFileName() == null ? "" : item.getFileName());
        // The action view is hidden on every bind, so recycled rows never show it.
        helper.setVisible(R.id.common_ext_action_tv, false);
    }
}
