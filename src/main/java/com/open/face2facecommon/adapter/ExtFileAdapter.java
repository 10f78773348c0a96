/*
 * Binds each attachment into common_ext_file_item, with a null name or type shown as empty text.
 * The action text is shown only when deletion is allowed. Row taps and action taps go to the
 * listener given to setListItemClickListener.
 */
package com.open.face2facecommon.adapter;

import android.content.Context;
import android.view.View;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.ExtfileEntity;
import com.open.face2facecommon.R;

/** A homework's attachments; with canDelete each row also has a delete button. */
public class ExtFileAdapter extends BaseQuickAdapter<ExtfileEntity> {
    private final boolean mCanDelete;
    private OnExtFileClickListener mListener;

    public ExtFileAdapter(Context context, boolean canDelete) {
        // No initial data is passed to the base adapter.
        super(R.layout.common_ext_file_item, null);
        mContext = context;
        mCanDelete = canDelete;
    }

    public void setListItemClickListener(OnExtFileClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ExtfileEntity item) {
        helper.setText(R.id.common_ext_name_tv, item.getName() == null ? "" : item.getName());
        helper.setText(R.id.common_ext_type_tv, item.getType() == null ? "" : item.getType());
        helper.setText(R.id.common_ext_action_tv, mContext.getString(R.string.common_delete));
        helper.setVisible(R.id.common_ext_action_tv, mCanDelete);
        // The index is looked up in mData when the row is bound, and both click handlers capture
        // it. It reflects the list as it was at that bind.
        final int position = mData.indexOf(item);
        helper.getConvertView().setOnClickListener(v -> {
            // Taps made before a listener is set do nothing.
            if (mListener != null) mListener.onItemClick(position, v, item);
        });
        helper.setOnClickListener(R.id.common_ext_action_tv, v -> {
            if (mListener != null) mListener.onItemDeleteClick(position, v, item);
        });
    }
}
