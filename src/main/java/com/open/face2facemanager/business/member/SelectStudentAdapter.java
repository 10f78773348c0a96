/*
 * RecyclerView adapter that shows class members with avatar, name and a checkbox whose state
 * follows a selection list from SelectStudentUtil; ticking or unticking a row edits that list. It
 * is also Filterable. getFilter builds or refreshes a ContactFilter over the selection list,
 * performFiltering keeps members whose name contains the query, and publishResults shows the
 * result through setNewData and reports a non-empty one to the FilterListener.
 */
package com.open.face2facemanager.business.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.factory.cache.ClazzMember;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.SelectStudentUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectStudentAdapter extends RecyclerView.Adapter<SelectStudentAdapter.ViewHolder> implements Filterable {

    private List<ClazzMember> data;
    private Context context;
    private AvatarHelper avatarHelper;
    private ContactFilter filter;
    /**
     * Last query applied by the filter; empty when the query was blank.
     */
    private String keyWrold = "";
    /**
     * Called with each non-empty filter result; set through setAction.
     */
    public FilterListener action;
    private List<ClazzMember> selectMember;

    public SelectStudentAdapter(List<ClazzMember> data) {
        this.data = data;
        avatarHelper = new AvatarHelper();
        // Taken from the same source as the activity's selection list; both the rows and the
        // filter work over it.
        selectMember = SelectStudentUtil.getInstance().getSelectMember();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Context is captured from the parent when a holder is created, which happens before any
        // bind uses it.
        context = viewGroup.getContext();
        View holder = LayoutInflater.from(context).inflate(R.layout.selectstudent_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(holder);
        return viewHolder;
    }

    /**
     * Swaps the list reference and redraws; the filter calls this to show its results.
     */
    public void setNewData(List<ClazzMember> mClazzMembers) {
        data = mClazzMembers;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final ClazzMember clazzMember = data.get(i);
        viewHolder.member_name.setText(clazzMember.nikeName);
        avatarHelper.initAvatar(viewHolder.member_icon, clazzMember.avatar, String.valueOf(clazzMember.memberid),
                TApplication.getInstance().clazzId+"", clazzMember.getRole());
        // Set both ways because recycled holders keep the last member's check state.
        if (selectMember.contains(clazzMember)) {
            viewHolder.select_box.setChecked(true);
        } else {
            viewHolder.select_box.setChecked(false);
        }
        viewHolder.select_box.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // isChecked already holds the state after the click. No other view is refreshed
                // here.
                if (((CheckBox) view).isChecked()) {
                    selectMember.add(clazzMember);
                } else {
                    if (selectMember.contains(clazzMember)) {
                        selectMember.remove(clazzMember);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null and empty both count as zero rows.
        return (data == null || data.isEmpty()) ? 0 : data.size();
    }

    /**
     * A single filter is kept, and each call points it at the current selection list, so filtering
     * searches that list.
     */
    @Override public Filter getFilter() {
        if (filter == null) {
            filter = new ContactFilter(selectMember);
        } else {
            filter.setTList(selectMember);
        }

        return filter;
    }

    public void setAction(FilterListener action) {
        this.action = action;
    }

    private class ContactFilter extends Filter {
        private List<ClazzMember> original;

        public ContactFilter(List<ClazzMember> original) {
            this.original = original;
        }

        public void setTList(List<ClazzMember> list) {
            original = list;
        }

        @Override protected FilterResults performFiltering(CharSequence charSequence) {
            charSequence = charSequence.toString();
            FilterResults filterResults = new FilterResults();
            // For a blank query, the whole source list is returned unfiltered and keyWrold is
            // cleared.
            if (charSequence != null && charSequence.length() != 0) {
                keyWrold = charSequence.toString();
                List<ClazzMember> list = new ArrayList<ClazzMember>();
                for (ClazzMember contact : original) {
                    // Case-sensitive substring match on getName, and members with an empty name
                    // never match. For the query "an", "Jan" matches but "Anna" does not.
                    if (!TextUtils.isEmpty(contact.getName())
                            && contact.getName().contains(keyWrold)) {
                        list.add(contact);
                    }
                }
                filterResults.values = list;
                filterResults.count = list.size();
            } else {
                keyWrold = "";
                filterResults.values = original;
                filterResults.count = original.size();
            }
            return filterResults;
        }

        @Override protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            List<ClazzMember> list = (List<ClazzMember>) filterResults.values;
            // A non-empty result is shown and passed to action. An empty one shows a fresh empty
            // list, and action is not called.
            if (list != null && !list.isEmpty()) {
                setNewData(list);
                action.onFilter(list);
            } else {
                List<ClazzMember> newData = new ArrayList<>();
                setNewData(newData);
            }
        }
    }

    /**
     * Callback that receives the list a filter pass produced.
     */
    public interface FilterListener<T> {
        void onFilter(List<T> list);
    }

    /**
     * Looks up the row's views once for each inflated item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView member_icon;
        public TextView member_name;
        public CheckBox select_box;
        public RelativeLayout root_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            member_icon = itemView.findViewById(R.id.member_icon);
            member_name = itemView.findViewById(R.id.member_name);
            select_box = itemView.findViewById(R.id.select_box);
            root_layout = itemView.findViewById(R.id.root_layout);
        }
    }
}
