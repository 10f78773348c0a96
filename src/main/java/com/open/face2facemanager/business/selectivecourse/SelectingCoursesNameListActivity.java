/*
 * Shows who has and has not chosen a course for one elective, switched by two radio buttons.
 * onCreate reads the elective id and starts the presenter's request, then builds the empty view,
 * the list adapter and the radio listener. When the response arrives, setDataList stores both user
 * lists, writes their sizes into the button labels and checks the first button. The radio listener
 * is the only place that moves a list into the adapter.
 */
package com.open.face2facemanager.business.selectivecourse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.RecyclerViewDecoration;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.course.SelectingCourseUserItemBean;
import com.open.face2facecommon.factory.course.SelectingCourseUserRootBean;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选课名单
 */
@RequiresPresenter(SelectingCourseNameListPresenter.class)
public class SelectingCoursesNameListActivity extends BaseActivity<SelectingCourseNameListPresenter> {
    @BindView(R.id.toggle_iv)
    ImageView ivToggle;
    @BindView(com.open.face2facemanager.R.id.title_tv)
    TextView tvTitle;
    @BindView(com.open.face2facemanager.R.id.one_radio)
    RadioButton oneRadio;
    @BindView(com.open.face2facemanager.R.id.two_radio)
    RadioButton twoRadio;
    @BindView(com.open.face2facemanager.R.id.myorder_radiogroup)
    RadioGroup myorderRadiogroup;
    @BindView(com.open.face2facemanager.R.id.namelist_recycle)
    RecyclerView namelist_recycle;
    /**
     * These fields are replaced wholesale by setDataList; the adapter sees the new lists only when
     * the radio listener passes them in.
     */
    List<SelectingCourseUserItemBean> selectedUserList = new ArrayList<>();
    List<SelectingCourseUserItemBean> notSelectUserList = new ArrayList<>();
    OnionRecycleAdapter<SelectingCourseUserItemBean> onionRecycleAdapter;
    private AvatarHelper avatarHelper = new AvatarHelper();
    /**
     * A single empty view, built once, is reused by both tabs.
     */
    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.open.face2facemanager.R.layout.activity_selectingcourse_name_list);
        ButterKnife.bind(this);
        getIntentData();
        initEmptyView();
        initRecycle();
        tvTitle.setText("选课名单");
        radioGroupChange();
    }

    private void initEmptyView() {
        // Inflated with no parent, so the XML layout params are dropped; the MATCH_PARENT params
        // set below stand in for them.
        emptyView = LayoutInflater.from(mContext).inflate(com.open.face2facemanager.R.layout.no_data_view, null);
        LinearLayout nodata_view = (LinearLayout) emptyView.findViewById(com.face2facelibrary.R.id.no_data_view);
        emptyView.setVisibility(View.VISIBLE);
        nodata_view.setVisibility(View.VISIBLE);
        TextView tv_empty = (TextView) nodata_view.findViewById(com.open.face2facemanager.R.id.tv_empty);
        tv_empty.setText("选课名单列表是空~");
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(layoutParams);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        String electiveId = intent.getStringExtra("params1");
        // The loading view shown here is dismissed by the presenter's success and error handlers.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getList(electiveId);
    }

    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        namelist_recycle.setNestedScrollingEnabled(false);
        namelist_recycle.setFocusable(false);
        namelist_recycle.setLayoutManager(layoutManager);
        namelist_recycle.setHasFixedSize(true);
        namelist_recycle.setItemAnimator(new DefaultItemAnimator());
        namelist_recycle.addItemDecoration(new RecyclerViewDecoration());
        // The adapter starts on the empty selectedUserList. Replacing that field later does not
        // change what the adapter holds.
        onionRecycleAdapter = new OnionRecycleAdapter<SelectingCourseUserItemBean>(com.open.face2facemanager.R.layout.item_selectingcourselist, selectedUserList) {
            @Override
            protected void convert(BaseViewHolder holder, SelectingCourseUserItemBean item) {
                super.convert(holder, item);
                SimpleDraweeView draweeview = holder.getView(com.open.face2facemanager.R.id.avatar);
                holder.setText(com.open.face2facemanager.R.id.unsubmit_name_tv, item.getName());
                // The identification and class id are passed as strings by appending "", so a null
                // value becomes the text "null".
                avatarHelper.initAvatar(draweeview, item.getMiniAvatar(), item.getIdentification() + "",
                        TApplication.getInstance().clazzId + "", null);
                TextView tv_operate = holder.getView(com.open.face2facemanager.R.id.btn_operate);
                String courseName = item.getCourseName();
                // Views are recycled, so the course label is set visible or gone on every bind;
                // otherwise an unselected user could show an earlier row's course.
                if (!TextUtils.isEmpty(courseName)) {
                    tv_operate.setVisibility(View.VISIBLE);
                    tv_operate.setText("已选：" + courseName);
                } else {
                    tv_operate.setVisibility(View.GONE);
                }
            }
        };
        namelist_recycle.setAdapter(onionRecycleAdapter);
    }


    public void setDataList(SelectingCourseUserRootBean selectingCourseUserRootBean) {
        selectedUserList = selectingCourseUserRootBean.getSelectedUserList();
        notSelectUserList = selectingCourseUserRootBean.getNotSelectUserList();

        // RadioGroup calls its listener only when the checked button changes, and that listener is
        // what loads the selected list into the adapter.
        oneRadio.setChecked(true);
        // Example: 12 selected and 3 not gives the labels 已选课(12) and 未选课(3).
        oneRadio.setText("已选课(" + selectedUserList.size() + ")");
        twoRadio.setText("未选课(" + notSelectUserList.size() + ")");
    }

    private void radioGroupChange() {
        myorderRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == com.open.face2facemanager.R.id.one_radio) {
                    onionRecycleAdapter.setAllNewData(selectedUserList);
                    // The empty view is attached only when the chosen list is empty, and
                    // notifyDataSetChanged redraws it.
                    if (selectedUserList.isEmpty()) {
                        onionRecycleAdapter.setEmptyView(emptyView);
                        onionRecycleAdapter.notifyDataSetChanged();
                    }

                } else if (checkedId == com.open.face2facemanager.R.id.two_radio) {
                    onionRecycleAdapter.setAllNewData(notSelectUserList);
                    if (notSelectUserList.isEmpty()) {
                        onionRecycleAdapter.setEmptyView(emptyView);
                        onionRecycleAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @OnClick(R.id.toggle_iv)
    public void onViewClicked() {
        // Closes the screen without setting a result.
        finish();
    }
}
