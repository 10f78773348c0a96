package com.face2facelibrary.common.view.recyclerview;

import android.util.SparseIntArray;

import com.face2facelibrary.common.view.recyclerview.entity.MultiItemEntity;

import java.util.List;

/**
 * A quick adapter whose rows pick their layout by MultiItemEntity.getItemType(). It extends the raw
 * BaseQuickAdapter (callers hold it as a BaseQuickAdapter of any type) and narrows the data
 * accessors back to T.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseQuickAdapter {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public List<T> getData() {
        return (List<T>) mData;
    }

    @Override
    public T getItem(int position) {
        return (T) mData.get(position);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convert(helper, (T) item);
    }

    /** Binds a row; subclasses override it (and may call super first). */
    protected void convert(BaseViewHolder helper, T item) {
        helper.itemView.setTag(item);
    }
}
