package com.face2facelibrary.adapter;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;

import java.util.List;

import rx.functions.Action2;

/** The default recycler adapter: one layout, bound by a subclass's convert() or by a callback. */
public class OnionRecycleAdapter<T> extends BaseQuickAdapter<T> {
    private Action2<BaseViewHolder, T> callBack;

    public OnionRecycleAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setCallBack(Action2<BaseViewHolder, T> callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        if (callBack != null) callBack.call(helper, item);
    }
}
