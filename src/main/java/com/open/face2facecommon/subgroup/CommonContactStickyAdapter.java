/*
 * An adapter for member, user or group lists that can be narrowed by name. setContactEntityList
 * gives the full list that the filter searches. The filter matches names case-insensitively on a
 * copy of that list, replaces the shown data with the matches, toggles the no-data view and tells
 * the filter listener. A row tap passes the tapped item to the item-click action when one is set.
 */
package com.open.face2facecommon.subgroup;

import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.factory.bean.MemberManagmentBean;
import com.face2facelibrary.factory.bean.UserBean;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * A contact list (members, users or groups) that can be filtered by name; the no-data view shows
 * when nothing matches. A row tap reports the item.
 */
public abstract class CommonContactStickyAdapter<T> extends BaseQuickAdapter<T> implements Filterable {
    /**
     * The full list the filter searches; the shown data is a separate list, replaced by each
     * filter result.
     */
    private List<T> mContacts = new ArrayList<>();
    private LinearLayout mNoDataView;
    private Action1<T> mItemClick;
    /**
     * Told of each filter result after the shown data has changed.
     */
    private FilterListener mFilterListener;
    private Filter mFilter;

    public interface FilterListener {
        void onFilter(List list);
    }

    public CommonContactStickyAdapter(List<T> data, int layoutResId) {
        super(layoutResId, data);
        // getItem reads the shown, filtered data, so after a filter, position 0 is the first
        // match.
        setOnRecyclerViewItemClickListener((view, position) -> {
            if (mItemClick != null) mItemClick.call(getItem(position));
        });
    }

    public void setItemClick(Action1<T> itemClick) {
        mItemClick = itemClick;
    }

    public void setAction(FilterListener listener) {
        mFilterListener = listener;
    }

    /** The full list the filter searches. */
    public void setContactEntityList(List<T> contacts, LinearLayout noDataView) {
        // A null list becomes empty, so later filtering finds nothing instead of failing; a
        // non-null list is kept as given, not copied.
        mContacts = contacts == null ? new ArrayList<T>() : contacts;
        mNoDataView = noDataView;
    }

    /** The name a contact is searched by. */
    static String nameOf(Object item) {
        // Names come from the three known types; any other item is searched by its String.valueOf
        // text, which is "null" for a null element.
        if (item instanceof MemberManagmentBean) return ((MemberManagmentBean) item).getName();
        if (item instanceof UserBean) return ((UserBean) item).getName();
        if (item instanceof GroupItemBean) return ((GroupItemBean) item).name;
        return String.valueOf(item);
    }

    static <E> List<E> match(List<E> all, CharSequence keyword) {
        // The keyword is trimmed and lowercased once: " Li " becomes "li", which matches both
        // "Lily" and "ALI".
        String key = keyword == null ? "" : keyword.toString().trim().toLowerCase();
        List<E> result = new ArrayList<>();
        for (E e : all) {
            String name = nameOf(e);
            // An empty keyword keeps every item; items with a null name match only then.
            if (key.isEmpty() || (name != null && name.toLowerCase().contains(key))) result.add(e);
        }
        return result;
    }

    @Override
    public Filter getFilter() {
        // Created on first use and returned again on later calls.
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    // Filtering runs on a worker thread, so it reads a copy of the full list taken
                    // at that moment.
                    List<T> found = match(new ArrayList<>(mContacts), constraint);
                    results.values = found;
                    results.count = found.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    List<T> found = (List<T>) results.values;
                    // publishResults runs on the main thread, where the adapter's data may be
                    // changed.
                    setNewData(found);
                    // The no-data view is visible exactly when nothing matched.
                    if (mNoDataView != null) mNoDataView.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
                    if (mFilterListener != null) mFilterListener.onFilter(found);
                }
            };
        }
        return mFilter;
    }
}
