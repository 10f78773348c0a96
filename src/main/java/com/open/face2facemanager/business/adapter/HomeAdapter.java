/*
 * Shows courses as expandable rows, each with a nested HomeItemAdapter list of the course's
 * activities. Expansion is tracked two ways. expandState stores it by adapter position for the
 * current data. mOrderList stores it by each course's orderList value, so setData can reopen the
 * same courses after a reload. onBindViewHolder wires the expand listener, the nested list and a
 * click dispatch by activity type. initArrowAndPoint then sets the arrow and the new-item dot from
 * chat unread counts and the homework map given through setMap.
 */
package com.open.face2facemanager.business.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.recyclerview.DividerItemDecoration;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.utils.ToastUtils;
import com.github.aakira.expandablelayout.ExpandableLayout;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.Utils;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.coursemessage.CoursesMessageActivity;
import com.open.face2facemanager.business.main.MainFragment;
import com.open.face2facemanager.business.question.QuestionListActivity;
import com.open.face2facemanager.business.questionnaire.QAResultActivity;
import com.open.face2facemanager.business.work.WorkActivity;
import com.open.face2facemanager.ease.ChatActivity;
import com.open.face2facemanager.helpers.HomeWorkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    /**
     * The caller's list, kept rather than copied; setData and appendData change it in place, and
     * getDataList returns this same instance.
     */
    private List<CoursesBean> mList;
    private Context context;
    private MainFragment mFragment;
    /**
     * Expanded flag per adapter position, rebuilt whenever data is loaded and updated by the
     * expand listener.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();
    /**
     * Maps a homework identification string to a flag; a value of 1 lights the row's dot. It is
     * null until setMap is called and is handed to every nested HomeItemAdapter.
     */
    HashMap<String, Integer> map;
    /**
     * orderList values of the courses currently open: added in onPreOpen and removed in
     * onPreClose.
     */
    private List<Long> mOrderList;

    /**
     * Every row starts collapsed.
     */
    public HomeAdapter(List<CoursesBean> list, MainFragment fragment) {
        mList = list;
        mFragment = fragment;
        for (int i = 0; i < mList.size(); i++) {
            expandState.append(i, false);
        }
        mOrderList = new ArrayList<Long>();
    }

    /**
     * Collapses every row, including ones already open, and clears mOrderList to match.
     */
    public void appendData(List<CoursesBean> dataList) {
        if (dataList == null) {
            return;
        }
        mList.addAll(dataList);
        expandState.clear();
        mOrderList.clear();
        for (int i = 0; i < mList.size(); i++) {
            expandState.append(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents but, unlike appendData, keeps mOrderList, so courses that were open
     * stay open even when their position moves.
     */
    public void setData(List<CoursesBean> dataList) {
        if (dataList == null) {
            return;
        }
        mList.clear();
        mList.addAll(dataList);
        expandState.clear();
        for (int i = 0; i < mList.size(); i++) {
            expandState.append(i, false);
            // If a course with orderList 3 was open and now sits at position 5, position 5 is
            // marked expanded.
            for (int f = 0; f < mOrderList.size(); f++) {
                if (mList.get(i).getOrderList() == mOrderList.get(f)) {
                    expandState.append(i, true);
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<CoursesBean> getDataList(){
        return mList;
    }

    @Override
    public HomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is captured here and used later by binding and by the click handlers.
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public View arrow;
        public LinearLayout buttonLayout;
        public ExpandableLinearLayout expandableLayout;
        public RecyclerView recyclerView;
        public View parent_new_point;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView);
            arrow = itemView.findViewById(R.id.iv_arrow);
            buttonLayout = (LinearLayout) itemView.findViewById(R.id.button);
            expandableLayout = (ExpandableLinearLayout) itemView.findViewById(R.id.expandableLayout);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.home_item_recyclerView);
            parent_new_point = itemView.findViewById(R.id.parent_new_point);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CoursesBean item = mList.get(position);
        // Holders are never recycled, so each row keeps its own expandable layout, and the
        // listeners below hold a fixed position.
        holder.setIsRecyclable(false);

        // The title appends the activity count through the activity_size format string; a null or
        // empty list shows 0.
        List<ActivityBean> actsList = item.getActivities();
        int size = 0;
        if (actsList != null && actsList.size() > 0) {
            size = actsList.size();
            String formatResultStr = String.format(context.getResources().getString(R.string.activity_size), size + "");
            holder.textView.setText(item.getName() + formatResultStr);
        } else {
            String formatResultStr = String.format(context.getResources().getString(R.string.activity_size), size + "");
            holder.textView.setText(item.getName() + formatResultStr);
        }
        holder.expandableLayout.setInRecyclerView(true);
        holder.expandableLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.alpha_white));
        holder.expandableLayout.setInterpolator(Utils.createInterpolator(5));
        // Restores this position's saved state before the listener is attached.
        holder.expandableLayout.setExpanded(expandState.get(position));
        // Opening and closing rotate the arrow between 0 and 180 degrees and keep expandState and
        // mOrderList in step.
        holder.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                createRotateAnimator(holder.arrow, 0f, 180f).start();
                expandState.put(position, true);
                mOrderList.add(item.getOrderList());
            }

            @Override
            public void onPreClose() {
                createRotateAnimator(holder.arrow, 180f, 0f).start();
                expandState.put(position, false);
                mOrderList.remove(item.getOrderList());
            }
        });

        // Prevents another divider being stacked each time the same nested RecyclerView is bound
        // again.
        if (holder.recyclerView.getItemDecorationCount() == 0) {
            holder.recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
        }
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<ActivityBean> listItem = item.getActivities();
        // A new nested adapter is built on each bind and shares the current homework map.
        final HomeItemAdapter homeItemAdapter = new HomeItemAdapter(listItem, map);
        holder.recyclerView.setAdapter(homeItemAdapter);
        homeItemAdapter.setOnItemClickListener(new HomeItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, Object data) {
                ActivityBean acts = (ActivityBean) data;
                Intent intent = null;
                String type = acts.getType();
                if ("QA".equals(type)) {
                    intent = new Intent(context, QuestionListActivity.class);
                } else if ("HOMEWORK".equals(type)) {
                    Intent intent1 = new Intent(context, WorkActivity.class);
                    intent1.putExtra("params1", acts);
                    // This cast requires the list given to the constructor to be an ArrayList.
                    intent1.putExtra("params2", (ArrayList) mList);

                    // Saves a time under this homework's identification and hides the item's badge
                    // at once. The result comes back to MainFragment with request code 0.
                    HomeWorkHelper.saveCommitWorkTime(acts.getIdentification());
                    itemView.findViewById(R.id.unread_msg_number).setVisibility(View.GONE);
                    mFragment.startActivityForResult(intent1, 0);
                    return;
                } else if ("EVALUATION".equals(type)) {
                    Intent intent1 = new Intent(context, QAResultActivity.class);
                    intent1.putExtra("params1", acts.getIdentification() + "");
                    intent1.putExtra("params2", "EVALUATION");
                    context.startActivity(intent1);
                    return;
                } else if ("INTROSPECTION".equals(type)) {
                    Intent intent1 = new Intent(context, QAResultActivity.class);
                    intent1.putExtra("params1", acts.getIdentification() + "");
                    intent1.putExtra("params2", "INTROSPECTION");
                    context.startActivity(intent1);
                    return;
                } else if ("LEAVEMESSAGE".equals(type)) {
                    intent = new Intent(context, CoursesMessageActivity.class);
                    intent.putExtra("intentstring", item.getName());
                } else if ("QUESTIONNAIRE".equals(type)) {
                    Intent intent1 = new Intent(context, QAResultActivity.class);
                    intent1.putExtra("intentstring", item.getName());
                    intent1.putExtra("params1", acts.getIdentification() + "");
                    intent1.putExtra("params2", "QUESTIONNAIRE");
                    context.startActivity(intent1);
                    return;
                } else if ("VOTE".equals(type)) {
                    Intent intent1 = new Intent(context, QAResultActivity.class);
                    intent1.putExtra("intentstring", item.getName());
                    intent1.putExtra("params1", acts.getIdentification() + "");
                    intent1.putExtra("params2", "VOTE");
                    context.startActivity(intent1);
                    return;
                } else {
                    intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("params1", acts);
                    intent.putExtra("chatType", 2);
                    context.startActivity(intent);
                    return;
                }
                // Reached only for QA and LEAVEMESSAGE.
                intent.putExtra("params1", acts);
                context.startActivity(intent);
            }

            @Override
            public void onItemLongClick(View itemView, int position, Object data) {
            }
        });
        initArrowAndPoint(holder, position, actsList);
        holder.buttonLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onClickButton(holder.expandableLayout);
            }
        });
    }

    /**
     * Fetches the joined groups from the server and opens the group chat whose id equals the
     * activity's imId. If no group matches, a toast is posted to the UI thread through the
     * fragment's activity. Errors are ignored.
     */
    private void checkGroupIn(final ActivityBean acts) {
        EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(new EMValueCallBack<List<EMGroup>>() {

            @Override
            public void onSuccess(List<EMGroup> value) {
                boolean isHas = false;
                for (EMGroup g : value) {
                    if (acts.getImId().equals(g.getGroupId())) {
                        isHas = true;
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("params1", acts);
                        intent.putExtra("chatType", 2);
                        context.startActivity(intent);
                        break;
                    }
                }
                if (!isHas) {
                    mFragment.getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtils.showShort("讨论组不存在");
                        }
                    });

                }
            }

            @Override
            public void onError(int error, String errorMsg) {
            }
        });
    }

    /**
     * With no activities, the arrow is hidden and the header disabled, so the row cannot expand.
     * Otherwise the arrow's rotation matches the saved state. The dot shows for the first DISCUSS
     * activity with unread messages, or the first HOMEWORK whose id maps to 1. For example, map
     * {"42":1} and a HOMEWORK activity with identification 42 make the dot visible.
     */
    private void initArrowAndPoint(ViewHolder holder, int position, List<ActivityBean> itemList) {
        if (itemList == null || (itemList != null && itemList.size() == 0)) {
            holder.arrow.setVisibility(View.INVISIBLE);
            holder.buttonLayout.setEnabled(false);
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.arrow.setRotation(expandState.get(position) ? 180f : 0f);
            holder.buttonLayout.setEnabled(true);
            // Each early return skips the GONE line at the end, so the dot stays visible.
            for (int i = 0; i < itemList.size(); i++) {
                if ("DISCUSS".equals(itemList.get(i).getType())) {
                    EMConversation con = EMClient.getInstance().chatManager().getConversation(itemList.get(i).getImId());
                    if (con != null && con.getUnreadMsgCount() > 0) {
                        holder.parent_new_point.setVisibility(View.VISIBLE);
                        return;
                    }
                } else if ("HOMEWORK".equals(itemList.get(i).getType())) {
                    String id = String.valueOf(itemList.get(i).getIdentification());
                    if(map!=null){
                        if (map.containsKey(id) && map.get(id) == 1) {
                            holder.parent_new_point.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            }
        }
        // Reached when no activity qualifies, or when the list is null or empty.
        holder.parent_new_point.setVisibility(View.GONE);
    }

    private void onClickButton(final ExpandableLayout expandableLayout) {
        expandableLayout.toggle();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the homework map and rebinds every row, so the dots and the nested adapters use the
     * new map.
     */
    public void setMap(HashMap<String, Integer> map) {
        this.map = map;
        notifyDataSetChanged();
    }

    /**
     * Animates the target's "rotation" property over 300 ms; the caller must call start.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }

}
