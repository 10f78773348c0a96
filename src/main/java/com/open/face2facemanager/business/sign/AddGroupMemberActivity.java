/*
 * Lets the user pick students to add to one group and returns them to the caller as an activity
 * result. Group data handed to dataResult is flattened into one list: a header row (type 1 for a
 * named group, type 2 for the ungrouped set), each followed by its member rows (type 3), which the
 * inner adapter shows. Header and member check boxes keep each other in step through parentId, the
 * group's index in the loaded list. Typing in the search box runs a filter that shows only
 * matching member rows. Selection is stored on the shared row objects, so the title count and the
 * returned users are read from the full sourceList.
 */
package com.open.face2facemanager.business.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.base.FrecoFactory;
import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.factory.bean.AddGroupBean;
import com.open.face2facemanager.factory.bean.GroupOrUnGroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * Implements Filterable so the search box can reach its filter through getFilter.
 */
@RequiresPresenter(AddGroupMemberPresenter.class)
public class AddGroupMemberActivity extends BaseActivity<AddGroupMemberPresenter> implements Filterable {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ed_query)
    ClearEditText edQuery;
    /**
     * Shown when the loaded list is null or empty, or when a search matches nothing; a search with
     * results hides it again.
     */
    @BindView(com.face2facelibrary.R.id.no_data_view)
    LinearLayout noDataView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private AddressGroupAdapter addressGroupAdapter;
    /**
     * Holds the current search text; the filter writes it on each run and clears it when the query
     * is empty.
     */
    private String keyWrold = "";
    /**
     * Full flattened list of header and member rows, replaced on each load. Selection counts and
     * the returned users come from here, not from the rows currently on screen.
     */
    private List<AddGroupBean> sourceList = new ArrayList<>();
    /**
     * Built lazily by getFilter and reset to null after each load, so the next search filters the
     * new list.
     */
    private AddressGroupAdapter.ContactFilter filter;

    /**
     * Maps a member's identification, as a string, to the index (also a string) of the group the
     * member already belongs to. When it is null, no member is preselected or left out.
     */
    private HashMap<String, String> hasSelectMap;
    /**
     * Index of the group being edited, read from the intent with 0 as default; it is compared with
     * hasSelectMap values and sent back in the result.
     */
    private int groupIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_group_number);
        ButterKnife.bind(AddGroupMemberActivity.this);
        initTitleText("添加学员");
        // Confirm returns every selected member in sourceList, including members hidden by the
        // current search and members preselected because they already belong to this group.
        setTitleRightText("确定", new Action1<View>() {
            @Override
            public void call(View view) {
                List<UserBean> selectUserList = addressGroupAdapter.getSelectUserList();
                // With nothing selected the screen stays open and no result is set.
                if(selectUserList.isEmpty()){
                    ToastUtils.showShort("请选择成员");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("groupIndex",groupIndex);
                // getSelectUserList builds an ArrayList, so the cast holds, and the list goes into
                // the intent as a Serializable extra.
                intent.putExtra("userList",(ArrayList) selectUserList);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        addressGroupAdapter = new AddressGroupAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(addressGroupAdapter);

        edQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit reruns the filter on the list it was built over, so the visible rows
                // follow the full current text, not just the last change.
                getFilter().filter(s);
            }
        });
        // Both extras are read before the load starts, because dataResult needs them to decide
        // which members to preselect or leave out.
        hasSelectMap= (HashMap<String, String>) getIntent().getSerializableExtra("hasSelectMap");
        groupIndex = getIntent().getIntExtra("groupIndex",0);
        DialogManager.getInstance().showNetLoadingView(AddGroupMemberActivity.this);
        getPresenter().getAllStudentList();
    }
    /**
     * For each group i, adds a header row with parentId i, then one row per member, except members
     * already in another group. Example: with groupIndex 2 and a group of users A, B, C, where
     * hasSelectMap maps A to "2" and B to "0", B is skipped, A is added checked and C unchecked.
     * That gives childCount 2 and selectCount 1, so the header stays unchecked.
     */
    public void dataResult(List<GroupOrUnGroupBean> list){
        if(list==null) {
            noDataView.setVisibility(View.VISIBLE);
            return;
        }
        sourceList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GroupOrUnGroupBean groupOrUnGroupBean = list.get(i);
            String name = groupOrUnGroupBean.getName();
            List<UserBean> users = groupOrUnGroupBean.getUsers();
            if(users ==null){
                users = new ArrayList<>();
            }
            AddGroupBean parentBean = new AddGroupBean();
            // A group with no id is the ungrouped set; it gets the type 2 header, which carries no
            // logo.
            if (TextUtils.isEmpty(groupOrUnGroupBean.getId())) {//未分组
                parentBean.setType(2);
                parentBean.setGroupName(name);
            } else {
                parentBean.setType(1);
                parentBean.setGroupName(name);
                parentBean.setGroupImgUrl(groupOrUnGroupBean.getLogo());
            }
            // parentId is the group's position in this load, not its id, and it links every member
            // row to its header.
            parentBean.setParentId(i);
            sourceList.add(parentBean);
            int childCount = 0;
            int selectCount = 0;
            for (int j = 0; j < users.size(); j++) {
                UserBean userBean = users.get(j);
                AddGroupBean childBean = new AddGroupBean();
                if(hasSelectMap!=null){//添加成员的话需要与原来已经添加的成员区分
                    // The key is built as a string from identification so it matches the map's
                    // String keys.
                    String gIndex = hasSelectMap.get(""+userBean.getIdentification());
                    if(gIndex!=null){
                        if(gIndex.equals(String.valueOf(groupIndex))){
                            childBean.setSelect(true);
                            selectCount++;
                        }else{//如果是其他组就是不能添加
                            // Skipping here leaves both counters unchanged, so a group whose
                            // members all sit in other groups ends with no rows.
                            continue;
                        }
                    }
                }
                childBean.setType(3);
                // Only the last member shown for the group gets the bottom background and
                // margin. This closes the group's card.
                if (j != users.size() - 1) {
                    childBean.setCenterItem(true);
                } else {
                    childBean.setCenterItem(false);
                }
                childBean.setUserBean(userBean);
                childBean.setParentId(i);
                sourceList.add(childBean);
                childCount++;
            }
            // If the group's final users were skipped, the last row actually added still has
            // centerItem true. Resetting it makes the last visible member close the card.
            if(childCount>0){
                sourceList.get(sourceList.size()-1).setCenterItem(false);
            }
            parentBean.setGroupNum(childCount);
            // A header with no member rows is taken out, so empty groups are not shown.
            if(childCount==0){
                sourceList.remove(parentBean);
            }
            // The header starts checked when every shown member is preselected. For a removed
            // empty group both counts are 0, so the flag lands on a row no longer in the list.
            if(selectCount ==childCount){
                parentBean.setSelect(true);
            }
        }
        // Dropping the filter makes getFilter build a new one over this sourceList; an old filter
        // would keep searching the previous list.
        filter = null;
        addressGroupAdapter.setAllNewData(sourceList);
        // The title shows how many members start preselected, counted over sourceList.
        setTitleRightText("确定("+addressGroupAdapter.getSelectCount()+")",null);
        // The empty text appears only when no groups came or every group was emptied by skipped
        // members.
        if(sourceList.isEmpty()){
            noDataView.setVisibility(View.VISIBLE);
            tvEmpty.setText("没有可添加学员啦");
        }
    }

    @Override
    public Filter getFilter() {
        // A search typed before any load builds the filter over the initial empty list, and that
        // filter lasts until dataResult clears it.
        if (filter == null) {
            // Created again after each load, and it keeps the list it is given at that moment. When the query is
            // empty it restores that list.
            filter = addressGroupAdapter.new ContactFilter(sourceList);
        }
        return filter;
    }

    /**
     * Multi-type adapter whose view types 1, 2 and 3 match the type values set in dataResult, each
     * bound to its own layout.
     */
    private class AddressGroupAdapter extends BaseMultiItemQuickAdapter<AddGroupBean> {


        public AddressGroupAdapter() {
            super(null);
            addItemType(1, R.layout.item_group_type_title_layout);
            addItemType(2, R.layout.item_sign_type_un_title);
            addItemType(3, R.layout.item_sign_group_number);

        }

        @Override
        protected void convert(BaseViewHolder helper, final AddGroupBean item) {
            switch (helper.getItemViewType()) {
                case 1:
                    SimpleDraweeView groupIcon = helper.getView(R.id.groupIcon);
                    TextView groupName = helper.getView(R.id.group_name_tv);
                    TextView groupDetail = helper.getView(R.id.group_detail_tv);
                    CheckBox checkBox = helper.getView(R.id.groupCheckBox);
                    checkBox.setChecked(item.isSelect());
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A header click pushes its new state to every member of the group,
                            // then refreshes the count in the title.
                            item.setSelect(checkBox.isChecked());
                            setChildClicked(item.isSelect(),item.getParentId());
                            setTitleRightText("确定("+addressGroupAdapter.getSelectCount()+")",null);
                        }
                    });

                    FrecoFactory.getInstance().disPlay(groupIcon, item.getGroupImgUrl());
                    groupName.setText(item.getGroupName());
                    groupDetail.setText("学员：" + item.getGroupNum() + "人");
                    break;
                case 2:
                    TextView unGroupNumber = helper.getView(R.id.unGroupNumber);
                    CheckBox unSelectCheckBox = helper.getView(R.id.select_box);
                    unSelectCheckBox.setChecked(item.isSelect());
                    unGroupNumber.setText("学员：" + item.getGroupNum() + "人");
                    unSelectCheckBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The ungrouped header works like a group header and reaches its
                            // members through the same parentId.
                            item.setSelect(unSelectCheckBox.isChecked());
                            setChildClicked(item.isSelect(),item.getParentId());
                            setTitleRightText("确定("+addressGroupAdapter.getSelectCount()+")",null);
                        }
                    });
                    break;
                case 3:
                    SimpleDraweeView memberIcon = helper.getView(R.id.member_icon);
                    TextView memberName = helper.getView(R.id.tv_clazz_member_name);
                    CheckBox checkBox3 = helper.getView(R.id.select_box);
                    View convertView = helper.getConvertView();
                    UserBean userBean = item.getUserBean();
                    FrecoFactory.getInstance().disPlay(memberIcon, userBean.getMiniAvatar());
                    memberName.setText(userBean.getName());
                    // Both branches set background and margin because a recycled view may still
                    // carry the other style. Without margin layout params the margin step is
                    // skipped.
                    if (item.isCenterItem()) {
                        convertView.setBackgroundResource(R.drawable.shap_sign_group_center_bg);
                        if(convertView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
                            margin.bottomMargin = 0;
                        }
                    } else {
                        convertView.setBackgroundResource(R.drawable.shap_sign_group_bottom_bg);
                        if(convertView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
                            // 10 dp is converted to pixels for the gap below the group's card.
                            margin.bottomMargin = ScreenUtils.dip2px(mContext,10);
                        }
                    }
                    checkBox3.setChecked(item.isSelect());
                    checkBox3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A member click updates that member, then rechecks whether the whole
                            // group is selected so the header follows.
                            item.setSelect(checkBox3.isChecked());
                            setParentClicked(item.getParentId());
                            setTitleRightText("确定("+addressGroupAdapter.getSelectCount()+")",null);
                        }
                    });

                    break;
            }
        }

        /**
         * Sets every member row of the group in the rows on screen to the given state and redraws
         * them as one range. The range starts at the first member found and spans as many rows as
         * matched. It covers them because dataResult places a group's members right after its
         * header with no gaps.
         */
        private void setChildClicked(boolean isSelect,int parentId){
            int firstPosition = 0;
            int itemChanged = 0;
            for (int i = 0; i < getData().size(); i++) {
                AddGroupBean addGroupBean = getData().get(i);
                if (addGroupBean.getType() == 3 && addGroupBean.getParentId() == parentId) {
                    // Header clicks can only come from the unfiltered list, since filtered lists
                    // hold no headers. There each member sits after its header at an index of at
                    // least 1, so 0 can mean "not found yet".
                    if (firstPosition == 0) {
                        firstPosition = i;
                    }
                    itemChanged ++;
                    addGroupBean.setSelect(isSelect);
                }
            }
            notifyItemRangeChanged(firstPosition,itemChanged);
        }
        /**
         * 设置第一级点击
         * @param parentId
         */
        private void setParentClicked(int parentId){
            // Counts the group's members and its selected members over sourceList, so members
            // hidden by a search still count. Example: 3 members with 2 checked leaves the header
            // unchecked; checking the third makes 3 of 3, which checks it.
            boolean isParentSelect = false;
            int selectCount = 0;
            int childCount = 0;
            for (AddGroupBean bean : sourceList) {
                if (bean.getType() == 3 && bean.getParentId() == parentId) {
                    childCount++;
                        if(bean.isSelect()){
                            selectCount ++;
                        }
                }
            }

            if(selectCount==childCount){
                isParentSelect = true;
            }
            for (int j = 0; j < sourceList.size(); j++) {
                AddGroupBean bean = sourceList.get(j);
                // Each group has exactly one header with its parentId, so the loop stops at the
                // first match.
                if((bean.getType()==1||bean.getType()==2) && bean.getParentId() == parentId){
                    boolean isSelect = bean.isSelect();
                    if (isParentSelect != isSelect) {
                        bean.setSelect(isParentSelect);
                        // The header is redrawn only if it is on screen. In a filtered list
                        // indexOf gives -1, and only the bean's state changes.
                        int position = getData().indexOf(bean);
                        if (position >= 0) {
                            notifyItemChanged(position);
                        }
                    }
                    break;
                }
            }
        }

        /**
         * Filters the list it was given when created. Filtered rows are the same bean objects, so
         * selections made while searching also show in sourceList.
         */
        private class ContactFilter extends Filter {
            private List<AddGroupBean> original;

            public ContactFilter(List<AddGroupBean> original) {
                this.original = original;
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Android's Filter runs performFiltering off the main thread, so this builds a new
                // list and leaves original unchanged; keyWrold is written from that thread too.
                String key = constraint.toString();
                FilterResults results = new FilterResults();
                //如果搜索框内容为空，就恢复原始数据
                if (TextUtils.isEmpty(key)) {
                    keyWrold ="";
                    results.values = original;
                    results.count = original.size();
                } else {
                    keyWrold = key;
                    //创建过滤后的数据集合
                    List<AddGroupBean> mFilteredList = new ArrayList<>();
                    for (AddGroupBean data : original) {
                        // Only member rows with a non-empty name can match, and headers are
                        // dropped, so search results show members without their groups. contains
                        // matches the key anywhere in the name, with letter case counting.
                        if(data.getType()==3 && data.getUserBean()!=null){
                            UserBean userBean = data.getUserBean();
                            if(!TextUtils.isEmpty(userBean.getName())){
                                if(userBean.getName().contains(keyWrold)){
                                    mFilteredList.add(data);
                                }
                            }
                        }
                    }
                    results.values = mFilteredList;
                    results.count = mFilteredList.size();
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                //如果因过滤而产生新的数据集合不为空
                List<AddGroupBean> list = ((List<AddGroupBean>) results.values);
                // A search with no match shows an empty list and the empty view. An empty query
                // restores original, which can itself be empty and then also shows the empty view.
                if (list != null && !list.isEmpty()) {
                    //则使用新集合刷新adapter
                    setNewData(list);
                    noDataView.setVisibility(View.GONE);
                } else {
                    //反之就用一个空集合刷新adapter
                    ArrayList<AddGroupBean> empetyList = new ArrayList<AddGroupBean>();
                    setNewData(empetyList);
                    noDataView.setVisibility(View.VISIBLE);
                }
            }

        }



        /**
         * Counts selected member rows across the full sourceList, whatever the search currently
         * shows; header rows are not counted.
         */
        private int getSelectCount() {
            int selectCount = 0;
            for (AddGroupBean data : sourceList) {
                if (3 == data.getItemType() && data.isSelect()) {
                    selectCount++;
                }
            }
            return selectCount;
        }

        /**
         * Collects the UserBean of each selected member row, in sourceList order.
         */
        public List<UserBean> getSelectUserList(){
            List<UserBean> selectList = new ArrayList<>();
            for (AddGroupBean data : sourceList) {
                if (3 == data.getItemType() && data.isSelect()) {
                    selectList.add(data.getUserBean());
                }
            }
            return selectList;
        }
    }
}
