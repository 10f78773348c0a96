/*
 * Lists the classes to switch to, marks the one whose id equals the current class id, and searches
 * them by class or project name. setNewData with source 0 replaces the searched list. Filter
 * results come back through setNewData with source 1, which changes only what is shown. After each
 * change, the no-data view follows the shown data. getSelectUid reports the user id of the current
 * class, taken from the given current entity or from the searched list.
 */
package com.open.face2facecommon.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.open.face2facecommon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The classes to switch to, the current one marked; searchable by class or project name. The
 * no-data view shows when nothing is listed.
 */
public class SwitchClazzAdapter extends BaseQuickAdapter<ClassEntity> implements Filterable {
    private final LinearLayout mNoDataView;
    /**
     * Set only by the first constructor; stays null with the second.
     */
    private ClassEntity mCurrent;
    /**
     * 0 means no current class, so no row is marked.
     */
    private final long mCurrentClassId;
    /**
     * What the filter searches; replaced only by setNewData with source 0.
     */
    private List<ClassEntity> mSource = new ArrayList<>();
    private ClazzFilter mFilter;

    public SwitchClazzAdapter(List<ClassEntity> data, ClassEntity current, LinearLayout noDataView) {
        super(R.layout.common_switch_clazz_item, data);
        mCurrent = current;
        mCurrentClassId = current == null ? 0 : current.identification;
        mNoDataView = noDataView;
    }

    public SwitchClazzAdapter(List<ClassEntity> data, long currentClassId, LinearLayout noDataView) {
        super(R.layout.common_switch_clazz_item, data);
        mCurrentClassId = currentClassId;
        mNoDataView = noDataView;
    }

    boolean isCurrent(ClassEntity item) {
        // With a current id of 0, nothing counts as current, not even an item whose id is 0.
        return mCurrentClassId != 0 && item.identification == mCurrentClassId;
    }

    /** The account (user id) the current class belongs to, or null when it is not listed. */
    public String getSelectUid() {
        // The given entity wins when its user id is non-zero; otherwise the first listed class
        // with the current id is used.
        if (mCurrent != null && mCurrent.userid != 0) return String.valueOf(mCurrent.userid);
        for (ClassEntity c : mSource) if (isCurrent(c)) return String.valueOf(c.userid);
        return null;
    }

    /** source 0: the list is also what the search looks through (a new load or date scope). */
    public void setNewData(List<ClassEntity> data, int source) {
        // A non-null list is kept as given, without a copy; null becomes an empty list.
        if (source == 0) mSource = data == null ? new ArrayList<ClassEntity>() : data;
        setNewData(data);
        // getData is the list just shown, so the no-data view also appears when a search finds
        // nothing.
        if (mNoDataView != null) mNoDataView.setVisibility(getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void setEmptyText(String text) {
        // Uses the no-data view's first TextView, searched depth first; when the view is null or
        // holds no TextView, nothing changes.
        TextView tv = firstText(mNoDataView);
        if (tv != null) tv.setText(text);
    }

    private static TextView firstText(View v) {
        // Depth first: a child group is searched fully before its next sibling.
        if (v instanceof TextView) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView tv = firstText(((ViewGroup) v).getChildAt(i));
                if (tv != null) return tv;
            }
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassEntity item) {
        // Shows name, or clazzName when name is null, or an empty label when both are null.
        helper.setText(R.id.common_clazz_name_tv, item.name == null ? (item.clazzName == null ? "" : item.clazzName) : item.name);
        helper.setText(R.id.common_clazz_project_tv, item.projectName == null ? "" : item.projectName);
        // A class with no dates shows only " ~ ".
        helper.setText(R.id.common_clazz_date_tv, (item.trainingBeginDate == null ? "" : item.trainingBeginDate)
                + " ~ " + (item.trainingEndDate == null ? "" : item.trainingEndDate));
        helper.setVisible(R.id.common_clazz_current_tv, isCurrent(item));
    }

    @Override
    public Filter getFilter() {
        // One filter object is kept so its copied list survives between searches.
        if (mFilter == null) mFilter = new ClazzFilter();
        return mFilter;
    }

    /** Keeps the classes whose class or project name contains the keyword. */
    public class ClazzFilter extends Filter {
        private List<ClassEntity> mAll = new ArrayList<>();

        /** Takes the current source list (after a date scope) as what is searched. */
        public void update() {
            // Call this after a setNewData with source 0 when the filter has searched before,
            // because performFiltering refreshes its copy only while the copy is empty.
            mAll = new ArrayList<>(mSource);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Copies the source on first use; after that the copy stays until update is called.
            if (mAll.isEmpty()) mAll = new ArrayList<>(mSource);
            String key = constraint == null ? "" : constraint.toString().trim();
            List<ClassEntity> found = new ArrayList<>();
            for (ClassEntity c : mAll) {
                // Matching is case-sensitive, and an empty keyword keeps every class.
                if (key.isEmpty() || (c.name != null && c.name.contains(key)) || (c.projectName != null && c.projectName.contains(key))) found.add(c);
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Source 1 shows the matches without replacing mSource, so an empty search brings back
            // the whole list.
            setNewData((List<ClassEntity>) results.values, 1);
        }
    }
}
