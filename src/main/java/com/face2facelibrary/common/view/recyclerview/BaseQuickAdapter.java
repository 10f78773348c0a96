/*
 * Lays out a RecyclerView as an optional header row, then either the data rows or a single empty
 * view, then an optional load-more footer. Adapter positions map to data indexes by subtracting
 * the header row. Subclasses bind rows through convert() and may choose per-row layouts through
 * getDefItemViewType() and getLayoutId(). The header row is one vertical LinearLayout holding all
 * header views, and the footer is the LoadMoreContainer's view, whose onLoading() runs each time
 * the footer is bound. Each method that changes the rows, headers, empty view or footer ends in
 * notifyDataSetChanged().
 */
package com.face2facelibrary.common.view.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * A recycler adapter over a list: rows are bound by convert(); one header row (holding every
 * header view), an empty view when there is no data, and the load-more footer of a LoadMoreContainer.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * View types of the three special rows. A subclass's getDefItemViewType() must return other
     * values, or its rows would be created and bound as a header, footer or empty view.
     */
    public static final int HEADER_VIEW = 0x111, FOOTER_VIEW = 0x222, EMPTY_VIEW = 0x333;

    /**
     * Taken from the RecyclerView in the first onCreateViewHolder(), so it is null before any row
     * has been created.
     */
    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;
    protected LayoutInflater mLayoutInflater;
    private LinearLayout mHeaderLayout;
    private View mEmptyView;
    private boolean mHeadAndEmpty, mOpenAnimation;
    /**
     * Highest adapter position already faded in. Starting at -1 lets position 0 animate.
     */
    private int mLastAnimated = -1;
    private LoadMoreContainer mLoadMoreContainer;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private OnRecyclerViewItemLongClickListener onRecyclerViewItemLongClickListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLayoutResId = layoutResId;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Adopts the given list object itself, unlike setAllNewData(), which keeps mData and copies
     * into it.
     */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /** Replaces the rows while keeping the same list object (pagers may hold it). */
    public void setAllNewData(List<T> data) {
        // Copying first matters when data is mData itself, because clear() would otherwise empty
        // the source before addAll() reads it.
        List<T> copy = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        try {
            mData.clear();
            mData.addAll(copy);
        } catch (UnsupportedOperationException fixedSizeList) {
            // Reached when the list cannot be cleared or grown, as with one from Arrays.asList();
            // the copy then replaces it.
            mData = copy;
        }
        notifyDataSetChanged();
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * position is a data index, not an adapter position, so callers must subtract
     * getHeaderLayoutCount() from an adapter position.
     */
    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    /** Rows fade in the first time they are shown. */
    public void openLoadAnimation() {
        mOpenAnimation = true;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        onRecyclerViewItemClickListener = listener;
    }

    public void setOnRecyclerViewItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        onRecyclerViewItemLongClickListener = listener;
    }

    public void setLoadMoreContainer(LoadMoreContainer container) {
        mLoadMoreContainer = container;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        addHeaderView(header, -1, 0, 0);
    }

    /** index -1 appends; the margins go above and below this header view. */
    public void addHeaderView(View header, int index, int marginTop, int marginBottom) {
        // The container is created lazily with the first header's Context and reused for all later
        // headers.
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A view can have only one parent, so a header still attached elsewhere is removed from it
        // first.
        if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, marginTop, 0, marginBottom);
        // Out-of-range indexes append: with 2 headers, index 5 or -1 inserts at 2.
        int at = index < 0 || index > mHeaderLayout.getChildCount() ? mHeaderLayout.getChildCount() : index;
        mHeaderLayout.addView(header, at, lp);
        notifyDataSetChanged();
    }

    /** Removes every header view. */
    public void remoteHeadView() {
        // The container itself is kept, so getHeaderViewsCount() drops to 0 and the header row
        // disappears.
        if (mHeaderLayout != null) mHeaderLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return mHeaderLayout == null ? 0 : mHeaderLayout.getChildCount();
    }

    /** 1 when the header row is shown, else 0: the offset of the first data row. */
    public int getHeaderLayoutCount() {
        return getHeaderViewsCount() > 0 ? 1 : 0;
    }

    public void setEmptyView(View emptyView) {
        setEmptyView(false, emptyView);
    }

    /** isHeadAndEmpty: keep the header row above the empty view. */
    public void setEmptyView(boolean isHeadAndEmpty, View emptyView) {
        mHeadAndEmpty = isHeadAndEmpty;
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        // The empty view replaces the data rows only once one has been set. With none, an empty
        // list shows just the header and footer rows.
        return mEmptyView != null && mData.isEmpty();
    }

    private int headerRows() {
        // While the empty view shows and mHeadAndEmpty is off, the header row is hidden as well.
        return showsEmpty() && !mHeadAndEmpty ? 0 : getHeaderLayoutCount();
    }

    private boolean showsFooter() {
        // The footer is suppressed while the empty view stands in for the data.
        return mLoadMoreContainer != null && !showsEmpty();
    }

    @Override
    public int getItemCount() {
        // Example: 2 header views, 5 items and a container give 1 + 5 + 1 = 7 rows. An empty list
        // with an empty view and mHeadAndEmpty off gives 1.
        if (showsEmpty()) return headerRows() + 1;
        return headerRows() + mData.size() + (showsFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerRows();
        if (position < headers) return HEADER_VIEW;
        if (showsEmpty()) return EMPTY_VIEW;
        // With one header row, position 3 is item 2, and the position right after the last item is
        // the footer.
        int index = position - headers;
        if (index < mData.size()) return getDefItemViewType(index);
        return FOOTER_VIEW;
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    private static View detach(View v) {
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        return v;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mContext == null) mContext = parent.getContext();
        if (mLayoutInflater == null) mLayoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            // The shared header, empty and footer views are detached from any earlier parent,
            // because RecyclerView may create a new holder for them while an old one still holds
            // them.
            case HEADER_VIEW: return new BaseViewHolder(detach(mHeaderLayout));
            case EMPTY_VIEW: return new BaseViewHolder(detach(mEmptyView));
            case FOOTER_VIEW: return new BaseViewHolder(detach(mLoadMoreContainer.getFooterView()));
            default:
                final BaseViewHolder holder = new BaseViewHolder(mLayoutInflater.inflate(getLayoutId(viewType), parent, false));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The data index is computed at click time from the current layout
                        // position, so it follows later changes to rows or headers. A negative
                        // result, such as from a header row or an unplaced holder's -1, is not
                        // reported.
                        int pos = holder.getLayoutPosition() - headerRows();
                        if (onRecyclerViewItemClickListener != null && pos >= 0) onRecyclerViewItemClickListener.onItemClick(v, pos);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returns false, leaving the long press unconsumed, when there is no
                        // listener or no valid data index.
                        int pos = holder.getLayoutPosition() - headerRows();
                        return onRecyclerViewItemLongClickListener != null && pos >= 0
                                && onRecyclerViewItemLongClickListener.onItemLongClick(v, pos);
                    }
                });
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                return;
            case FOOTER_VIEW:
                // Binding the footer, which happens as it scrolls into view, is what asks the
                // container for the next page.
                mLoadMoreContainer.onLoading();
                return;
            default:
                convert(holder, mData.get(position - headerRows()));
                // Each position fades in only the first time it is bound; positions at or below
                // mLastAnimated show directly when scrolled back to. The positions compared
                // include the header row.
                if (mOpenAnimation && position > mLastAnimated) {
                    mLastAnimated = position;
                    holder.itemView.setAlpha(0f);
                    holder.itemView.animate().alpha(1f).setDuration(300).start();
                }
        }
    }
}
