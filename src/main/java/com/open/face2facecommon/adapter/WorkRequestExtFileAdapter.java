/*
 * Binds each attachment into the same common_ext_file_item layout as ExtFileAdapter. The action
 * text becomes a download label, shown only with showDownload. Row taps and label taps go to an
 * OnWorkRequestExtClickListener.
 */
package com.open.face2facecommon.adapter;

import android.content.Context;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.ExtfileEntity;
import com.open.face2facecommon.R;

/** A homework request's attachments: a tap opens one, with showDownload a download button reports a download request. */
public class WorkRequestExtFileAdapter extends BaseQuickAdapter<ExtfileEntity> {
    private final boolean mShowDownload;
    private OnWorkRequestExtClickListener mListener;

    public WorkRequestExtFileAdapter(Context context, boolean showDownload) {
        // No initial data is passed to the base adapter.
        super(R.layout.common_ext_file_item, null);
        mContext = context;
        mShowDownload = showDownload;
    }

    public void setListItemClickListener(OnWorkRequestExtClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ExtfileEntity item) {
        helper.setText(R.id.common_ext_name_tv, item.getName() == null ? "" : item.getName());
        helper.setText(R.id.common_ext_type_tv, item.getType() == null ? "" : item.getType());
        helper.setText(R.id.common_ext_action_tv, mContext.getString(R.string.common_download));
        helper.setVisible(R.id.common_ext_action_tv, mShowDownload);
        // The index is taken from mData when the row is bound, and both click handlers capture it.
        final int position = mData.indexOf(item);
        helper.getConvertView().setOnClickListener(v -> {
            if (mListener != null) mListener.onExtClick(position, v, item);
        });
        helper.setOnClickListener(R.id.common_ext_action_tv, v -> {
            // As with row taps, nothing happens until a listener is set.
            if (mListener != null) mListener.onExtDownloadClick(position, v, item);
        });
    }
}
