/*
 * Shows each member's name and the role text from IdentityUtils. The full list to search is given
 * separately through setContactEntityList. Each filter pass searches that list, replaces the shown
 * rows via setNewData, toggles the no-data view and passes the matches to the filter listener. A
 * row tap hands the member to the Action1 set with setItemClick.
 */
package com.open.face2facecommon.remindingmember;

import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.MemberManagmentBean;
import com.open.face2facecommon.R;
import com.open.face2facecommon.user.IdentityUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/** Class members to @-mention: name and role, filterable by name; a tap reports the member. */
public class SearchMemberAdapter extends BaseQuickAdapter<MemberManagmentBean> implements Filterable {
    /**
     * The complete list searched by every filter pass; it is distinct from the rows currently
     * shown, and filtering never changes it.
     */
    private List<MemberManagmentBean> mContacts = new ArrayList<>();
    private LinearLayout mNoDataView;
    private Action1<MemberManagmentBean> mItemClick;
    private FilterListener mFilterListener;

    public interface FilterListener {
        void onFilter(List<? extends MemberManagmentBean> list);
    }

    public SearchMemberAdapter(List<MemberManagmentBean> data) {
        super(R.layout.common_situation_row, data);
        setOnRecyclerViewItemClickListener((view, position) -> {
            // getItem reads the rows currently shown, so after a filter the tap reports the member
            // the user actually sees.
            if (mItemClick != null) mItemClick.call(getItem(position));
        });
    }

    public void setItemClick(Action1<MemberManagmentBean> itemClick) {
        mItemClick = itemClick;
    }

    public void setAction(FilterListener listener) {
        mFilterListener = listener;
    }

    public void setContactEntityList(List<MemberManagmentBean> contacts, LinearLayout noDataView) {
        // A null list becomes an empty one, so every later filter pass yields no rows and shows
        // the no-data view.
        mContacts = contacts == null ? new ArrayList<MemberManagmentBean>() : contacts;
        mNoDataView = noDataView;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberManagmentBean item) {
        helper.setText(R.id.common_situation_name_tv, item.getName() == null ? "" : item.getName());
        helper.setText(R.id.common_situation_grade_tv, IdentityUtils.getIdType(item.getRole()));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is a case-insensitive substring test on the trimmed key; for example "
                // AN " becomes "an", which matches both "Dan" and "Anna".
                String key = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                List<MemberManagmentBean> found = new ArrayList<>();
                // Filter runs this on a worker thread, so it iterates a copy of the list rather
                // than the list itself.
                for (MemberManagmentBean m : new ArrayList<>(mContacts)) {
                    // An empty key keeps every member, and a member with a null name matches only
                    // the empty key.
                    if (key.isEmpty() || (m.getName() != null && m.getName().toLowerCase().contains(key))) found.add(m);
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                List<MemberManagmentBean> found = (List<MemberManagmentBean>) results.values;
                setNewData(found);
                // The no-data view is shown exactly when nothing matched, and only if one was
                // supplied.
                if (mNoDataView != null) mNoDataView.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
                if (mFilterListener != null) mFilterListener.onFilter(found);
            }
        };
    }
}
