/*
 * Fills an AdapterView by inflating one layout per row and passing the row to the subclass's
 * onGetView. A null list counts as empty. Recycled rows come back exactly as they were left, so
 * onGetView must reset every view it changes.
 */
package com.face2facelibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** A list/grid adapter: each row is inflated from one layout and handed to onGetView. */
public abstract class OnionBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData;
    private final int layoutId;

    public OnionBaseAdapter(Context context, int layoutId, List<T> data) {
        mContext = context;
        this.layoutId = layoutId;
        mData = data;
    }

    protected abstract void onGetView(View convertView, int position);

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row, so inflation is skipped. Inflating against the
        // parent with attachToRoot false gives the row the parent's layout params without adding
        // it twice.
        if (convertView == null) convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        onGetView(convertView, position);
        return convertView;
    }
}
