/*
 * Wraps a row view and caches findViewById() results by id in a SparseArray, so repeated binds of
 * a recycled holder skip the view-tree search. Each setter fetches its view through getView() and
 * returns the holder for chaining.
 */
package com.face2facelibrary.common.view.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A view holder that caches the views it looks up and offers small setters for them. */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // An id that findViewById() cannot find is stored as null, which reads back as absent, so
        // it is searched for again on every call.
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (V) v;
    }

    public View getConvertView() {
        return itemView;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        // The id must name a TextView, or this assignment throws ClassCastException.
        TextView v = getView(viewId);
        v.setText(value);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // Hiding uses GONE, so the view also gives up its layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView v = getView(viewId);
        v.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** The position in the adapter (recyclerview 1.1 has no absolute/binding positions of its own). */
    public int getAbsoluteAdapterPosition() {
        return getAdapterPosition();
    }
}
