/*
 * A RecyclerView adapter that puts header views, then rows inflated from one layout, then footer
 * views into a single run of positions. Each header and footer gets its own view type, a base plus
 * its index, so onCreateViewHolder can map the type back to the exact view to wrap. All rows share
 * one type and are bound through the subclass's convert.
 */
package com.open.face2facecommon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/** A list adapter with header views above and footer views below the rows; subclasses bind rows in convert(). */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_ITEM = 0;
    /**
     * The bases are far apart so that index offsets fit between them: header k gets 1,000,000 + k.
     * Headers stay distinct from footers only while there are fewer than 1,000,000 of them.
     */
    private static final int TYPE_HEADER = 1_000_000;
    private static final int TYPE_FOOTER = 2_000_000;

    private final List<T> mData;
    private final int mLayoutResId;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    /** The adapter shows the given list itself, so changes to it show after notifyDataSetChanged(). */
    public CommonAdapter(List<T> data, int layoutResId) {
        // A null list is replaced by a new list that the caller cannot reach.
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    public void addHeaderView(View view) {
        // Refreshes the whole list because every position after the new header shifts.
        mHeaders.add(view);
        notifyDataSetChanged();
    }

    public void addFootView(View view) {
        mFooters.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mData.size() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 3 rows and 1 footer: positions 0 and 1 give 1000000 and 1000001,
        // positions 2 to 4 give 0, and position 5 gives index 3, then 3 - 3 = 0, so 2000000.
        if (position < mHeaders.size()) return TYPE_HEADER + position;
        int index = position - mHeaders.size();
        if (index < mData.size()) return TYPE_ITEM;
        return TYPE_FOOTER + index - mData.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Footers are checked first because footer types are also at least TYPE_HEADER.
        if (viewType >= TYPE_FOOTER) {
            view = mFooters.get(viewType - TYPE_FOOTER);
        } else if (viewType >= TYPE_HEADER) {
            view = mHeaders.get(viewType - TYPE_HEADER);
        } else {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
        }
        // A view can have only one parent. Detaching it from an earlier one lets the same header
        // or footer be wrapped again when its holder is recreated.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            // Subtracting the header count gives the row index. Header and footer views are
            // already built, so they are not bound.
            convert(holder, mData.get(position - mHeaders.size()));
        }
    }
}
