/*
 * Shows a searchable list of class members, grouped under sticky headers by role, so the user can
 * pick one person to remind; the pick is returned to the caller as a result. The members come from
 * the open chat screen's current user list when it has one, and otherwise from all members of the
 * current class. In both cases the current user is taken out. Each keystroke runs the adapter's
 * filter, and the filter's callback rebuilds the sticky headers from the filtered list. Tapping a
 * row returns that member's emobid under "username". The tv_intochatgroup button returns an empty
 * "username" instead.
 */
package com.open.face2facemanager.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.RecyclerViewHeader;
import com.face2facelibrary.common.view.stickyDecoration.GroupListener;
import com.face2facelibrary.common.view.stickyDecoration.StickyDecoration;
import com.face2facelibrary.common.view.swipeview.SwipeMenuRecyclerView;
import com.face2facelibrary.factory.bean.MemberManagmentBean;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.utils.GroupUtils;
import com.face2facelibrary.utils.TViewUtil;
import com.hyphenate.util.DensityUtil;
import com.open.face2facecommon.remindingmember.SearchMemberAdapter;
import com.open.face2facecommon.user.IdentityUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.ease.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SearchMemberActivity extends BaseActivity {

    @BindView(R.id.ed_query)
    ClearEditText ed_query;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.toggle_iv)
    ImageView iv_toggle;
    @BindView(R.id.contact_list)
    SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    @BindView(R.id.tv_intochatgroup)
    TextView tv_intochatgroup;
    @BindView(R.id.no_data_view)
    LinearLayout no_data_view;
    /**
     * Not bound by annotation; it is looked up in initView and attached to the list only at the
     * end of initData, after the adapter is set.
     */
    RecyclerViewHeader header;
    private SearchMemberAdapter contactStickyAdapter;
    /**
     * Holds the decoration added last, so initStickyDecoration can remove it before adding a new
     * one.
     */
    private StickyDecoration currentDecoration = null;
    /**
     * First holds the raw source list, then is replaced by the converted list in
     * setClazzMemberData.
     */
    List<MemberManagmentBean> memeberBeanList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_member);
        ButterKnife.bind(this);
        initView();

        iv_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_intochatgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty "username" is the result for this button, which lets the caller tell it
                // apart from a member pick that carries an emobid.
                setResult(RESULT_OK,new Intent().putExtra("username",""));
                finish();

            }
        });
    }

    private void initView() {

        tvTitle.setText("选择提醒的人");

        header = (RecyclerViewHeader) findViewById(R.id.header);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(mContext);
        linearlayoutmanager.setSmoothScrollbarEnabled(true);
        linearlayoutmanager.setAutoMeasureEnabled(true);
        mSwipeMenuRecyclerView.setLayoutManager(linearlayoutmanager);
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setNestedScrollingEnabled(false);
        mSwipeMenuRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // initData must run before the watcher is added, because onTextChanged calls
        // contactStickyAdapter, which initData creates.
        initData();
        ed_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is left to the adapter; its results come back through the
                // FilterListener set in initData, which redraws the group headers.
                contactStickyAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void initData() {
        no_data_view.setVisibility(View.GONE);
        // The adapter starts with an empty list, so it exists before setClazzMemberData pushes
        // data into it.
        contactStickyAdapter = new SearchMemberAdapter(new ArrayList<>());
        mSwipeMenuRecyclerView.setAdapter(contactStickyAdapter);
        setClazzMemberData();

        contactStickyAdapter.setItemClick(new Action1<MemberManagmentBean>() {
            @Override
            public void call(MemberManagmentBean clazzMember) {
                // Sends the chosen member's emobid back as a string under "username" and closes
                // the screen.
                setResult(RESULT_OK,new Intent().putExtra("username",""+clazzMember.getEmobid()));
                finish();

            }
        });

        contactStickyAdapter.setAction(new SearchMemberAdapter.FilterListener() {
            @Override
            public void onFilter(List<? extends MemberManagmentBean> strings) {
                // The headers must be rebuilt from the filtered list, because getGroupName looks
                // roles up by adapter position; with the old list, a filtered row would show the
                // role of whichever member used to sit at that index.
                initStickyDecoration(strings);
            }
        });

        header.attachTo(mSwipeMenuRecyclerView);
    }

    private void setClazzMemberData() {
        //用于@人用
        if(ChatActivity.mActivityInstance!=null&&ChatActivity.mActivityInstance.mCurrentUserList!=null&&!ChatActivity.mActivityInstance.mCurrentUserList.isEmpty()){
             // Chat source: the chat screen's current users are sorted, and the entry whose
             // identification matches the logged-in user's id is dropped.
             memeberBeanList=new ArrayList<>();
            memeberBeanList.addAll(GroupUtils.getSortUserBeanList(ChatActivity.mActivityInstance.mCurrentUserList));
            for (int i = 0; i < memeberBeanList.size(); i++) {
                if (memeberBeanList.get(i).getIdentification() == TApplication.getInstance().getUserId_2()) {
                    memeberBeanList.remove(i);
                }
            }
        }else{
            // Class source: every member type of the current clazzId is loaded, then the logged-in
            // user's own record is read from the database. List.remove(Object) drops the first
            // element equal to it, if there is one.
            memeberBeanList=new ArrayList<>();
            memeberBeanList.addAll(GroupUtils.getAllTypeClazzMembers(TApplication.getInstance().clazzId));

            ClazzMember selfCreate = DBManager.selectClazzMember(TApplication.getInstance().userId, TApplication.getInstance().clazzId);
            memeberBeanList.remove(selfCreate);

        }

        // Converts the chosen source into MemberManagmentBean rows. That result, not the raw list,
        // is what the adapter and the headers use.
        List<MemberManagmentBean> contactEntityList = GroupUtils.getMemberManagmentBeanList(memeberBeanList);
        this.memeberBeanList = contactEntityList;
        // A null or empty result leaves the adapter's list empty and shows the "人员列表为空" empty view
        // in the list instead.
        if (contactEntityList != null && !contactEntityList.isEmpty()) {
            contactStickyAdapter.setNewData(memeberBeanList);
            contactStickyAdapter.setContactEntityList(memeberBeanList,no_data_view);
            initStickyDecoration(contactEntityList);
        } else {
            TViewUtil.EmptyViewBuilder.getInstance(mContext)
                    .setEmptyText("人员列表为空").bindView(mSwipeMenuRecyclerView);
        }

    }


    /**
     * Builds a fresh sticky header decoration for the given list. Rows whose role maps to the same
     * id type share one 40dp header.
     */
    private void initStickyDecoration(final List<? extends MemberManagmentBean> clazzMembers) {
        StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组
                        if (clazzMembers.size() > position) {

                            return IdentityUtils.getIdType(clazzMembers.get(position).getRole());

                        } else {

                            return null;
                        }
                    }
                })
                .setGroupBackground(mContext.getResources().getColor(R.color.card_bg))
                .setGroupHeight(DensityUtil.dip2px(mContext, 40))
                .setDivideColor(mContext.getResources().getColor(R.color.line))
                .setDivideHeight(DensityUtil.dip2px(mContext, 0.7f))
                .setGroupTextColor(mContext.getResources().getColor(R.color.text_9))
                .setGroupTextSize(DensityUtil.sp2px(mContext, 15))
                .setTextSideMargin(DensityUtil.dip2px(mContext, 10))
                .isAlignLeft(true)
                .build();
        // Removing the old decoration first stops the old and new headers from both being drawn
        // after each filter pass.
        if (currentDecoration != null)
            this.mSwipeMenuRecyclerView.removeItemDecoration(currentDecoration);
        this.mSwipeMenuRecyclerView.addItemDecoration(decoration);
        currentDecoration = decoration;
    }

}
