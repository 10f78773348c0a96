package com.open.face2facemanager.business.adapter;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;

import java.util.List;

/** List of places found on the map; remembers which row is chosen. */
public class PoiResultAdapter<T> extends BaseQuickAdapter<T> {
    private int selectedPosition;

    public PoiResultAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** Marks the chosen row as selected; subclasses fill in the row after calling this. */
    @Override
    protected void convert(BaseViewHolder helper, T item) {
        helper.itemView.setSelected(helper.getLayoutPosition() - getHeaderLayoutCount() == selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
