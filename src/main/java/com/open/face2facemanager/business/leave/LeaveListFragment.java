/*
 * Shows a list of leave requests passed in through fragment arguments, and wires each row's
 * approval buttons to the hosting LeaveListActivity. getInstance packs the type and list into a
 * Bundle. onActivityCreated then calls initView, which unpacks them, builds the RecyclerView and
 * its adapter, and hands the list to setViewData. setViewData can be called again later to replace
 * the rows, and it shows an empty-state view when the list is empty. Button and row clicks cast
 * getActivity() to LeaveListActivity, so the fragment must be hosted by that activity.
 */
package com.open.face2facemanager.business.leave;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.TextViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.utils.AvatarHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 审批
 */
public class LeaveListFragment extends BaseFragment {

    /**
     * Argument keys shared by getInstance, which writes them, and initView, which reads them back.
     */
    private static final String LEAVE_TYPE = "leave_type";
    private static final String LEAVE_LIST = "leave_list";

    /**
     * Read from the arguments in initView; stays 0 when no arguments were set.
     */
    private int mType;
    /**
     * Backing list for the adapter. initView guarantees it is non-null, and setViewData only ever
     * replaces it with a non-null list.
     */
    private List<LeaveBean> mList;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<LeaveBean> mAdapter;
    private AvatarHelper mAvatarHelper;

    /**
     * The list must be a Serializable implementation such as ArrayList, or the cast throws
     * ClassCastException. A null list is allowed and becomes an empty list in initView.
     */
    public static LeaveListFragment getInstance(int type, List<LeaveBean> list) {
        LeaveListFragment fragment = new LeaveListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(LEAVE_TYPE, type);
        bundle.putSerializable(LEAVE_LIST, (Serializable) list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); // NOTE: is called before onCreateView
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState); // NOTE: is called after onCreateView
        // initView calls getView().findViewById, which needs the view inflated from
        // createViewByLayoutId, so it cannot run earlier, for example from onCreate.
        initView();
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt(LEAVE_TYPE);
            mList = (List<LeaveBean>) bundle.getSerializable(LEAVE_LIST);
        }
        // Covers both missing arguments and a null list passed to getInstance, so the adapter and
        // setViewData never receive null.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mAvatarHelper = new AvatarHelper();
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.leave_recycler);
        mRecyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // Binds one LeaveBean to a recycled row view. Because views are reused, the status
        // branches below must undo whatever another status changed on the same view.
        mAdapter = new BaseQuickAdapter<LeaveBean>(R.layout.manager_leave_item, mList) {
            @Override
            protected void convert(BaseViewHolder helper, LeaveBean leaveBean) {
                SimpleDraweeView leave_head_sdv = (SimpleDraweeView) helper.getView(R.id.leave_head_sdv);
                TextView leave_name_tv = (TextView) helper.getView(R.id.leave_name_tv);
                TextView leave_space_date_tv = (TextView) helper.getView(R.id.leave_space_date_tv);
                TextView leave_space_tv = (TextView) helper.getView(R.id.leave_space_tv);
                TextView leave_content_tv = (TextView) helper.getView(R.id.leave_content_tv);
                TextView leave_pic_tv = (TextView) helper.getView(R.id.leave_pic_tv);
                FrameLayout audit_layout = (FrameLayout) helper.getView(R.id.audit_layout);
                TextView audit_refuse_tv = (TextView) helper.getView(R.id.audit_refuse_tv);
                TextView audit_agree_tv = (TextView) helper.getView(R.id.audit_agree_tv);
                mAvatarHelper.initAvatarNoClick(mContext, leave_head_sdv, leaveBean.getMiniAvatar(), "STUDENT");
                leave_name_tv.setText(leaveBean.getName());
                String status = leaveBean.getAskForLeaveStatus();
                String beginDate = leaveBean.getBeginDate();
                // The date row shows a single date when begin equals end, a begin—end range
                // otherwise, and only a dash placeholder when there is no begin date. For example,
                // begin and end on the same day show that day once. An empty begin date with a set
                // end date still shows only the placeholder.
                if (!TextUtils.isEmpty(beginDate)) {
                    if (beginDate.equals(leaveBean.getEndDate())) {
                        String substr = BaseApplication.getInstance().getResources().getString(R.string.leave_date,
                                leaveBean.getBeginDate());
                        // Every label row calls getLabelSpan with the same fixed offset 5 and the
                        // full string length. Changing the wording of these formatted string
                        // resources can therefore shift which part of the text gets styled.
                        CharSequence sp = TextViewUtils.getLabelSpan(substr, 5, substr.length(), R.color
                                .text_3, 0, 5);
                        leave_space_date_tv.setText(sp);
                    } else {
                        String substr = BaseApplication.getInstance().getResources().getString(R.string.leave_date,
                                leaveBean.getBeginDate() + " — " + leaveBean.getEndDate());
                        CharSequence sp = TextViewUtils.getLabelSpan(substr, 5, substr.length(), R.color
                                .text_3, 0, 5);
                        leave_space_date_tv.setText(sp);
                    }
                } else {
                    String substr = BaseApplication.getInstance().getResources().getString(R.string.leave_date,
                            " — ");
                    CharSequence sp = TextViewUtils.getLabelSpan(substr, 5, substr.length(), R.color
                            .text_3, 0, 5);
                    leave_space_date_tv.setText(sp);
                }

                // The time type is turned into display text by CommonUtils.getSpace before it is
                // formatted into the label.
                String substr0 = BaseApplication.getInstance().getResources().getString(R.string.leave_space, CommonUtils
                        .getSpace
                        (leaveBean.getTimeType()));
                CharSequence sp0 = TextViewUtils.getLabelSpan(substr0, 5, substr0.length(), R.color
                        .text_3, 0, 5);
                leave_space_tv.setText(sp0);

                leave_content_tv.setText(leaveBean.getContent());

                ArrayList<String> pictureList = leaveBean.getPictureList();
                // A null picture list and an empty one are treated the same and show the fixed
                // fallback text. Otherwise the count is shown, so three pictures give "3".
                if (pictureList != null && !pictureList.isEmpty()) {
                    String substr1 = BaseApplication.getInstance().getResources().getString(R.string.leave_pic, "" +
                            pictureList.size());
                    CharSequence sp1 = TextViewUtils.getLabelSpan(substr1, 5, substr1.length(), R.color
                            .text_3, 0, 5);
                    leave_pic_tv.setText(sp1);
                } else {
                    String substr1 = BaseApplication.getInstance().getResources().getString(R.string.leave_pic, "无");
                    CharSequence sp1 = TextViewUtils.getLabelSpan(substr1, 5, substr1.length(), R.color
                            .text_3, 0, 5);
                    leave_pic_tv.setText(sp1);
                }
                // Pending requests show both audit buttons. Rejected ones show only the refuse
                // button, reused as a label for the rejection reason. Any other status, including
                // null, hides the audit area.
                if ("CHECKING".equals(status)) {
                    audit_layout.setVisibility(View.VISIBLE);
                    audit_refuse_tv.setVisibility(View.VISIBLE);
                    audit_agree_tv.setVisibility(View.VISIBLE);
                    // The tag slot holds {text, leftMargin, rightMargin} saved by the FAILURE
                    // branch. Restoring them undoes that branch's changes when a recycled view is
                    // rebound to a pending request. With no tag, the view was never altered and
                    // nothing needs restoring.
                    Object[] savedRefuse = (Object[]) audit_refuse_tv.getTag(R.id.audit_refuse_tv);
                    if (savedRefuse != null) {
                        FrameLayout.LayoutParams refuseParams = (FrameLayout.LayoutParams) audit_refuse_tv.getLayoutParams();
                        refuseParams.leftMargin = (Integer) savedRefuse[1];
                        refuseParams.rightMargin = (Integer) savedRefuse[2];
                        audit_refuse_tv.setLayoutParams(refuseParams);
                        audit_refuse_tv.setText((CharSequence) savedRefuse[0]);
                    }
                    // leaveBean is captured on each bind, so the listener acts on the bean
                    // currently shown in that row. A fresh listener replaces the old one on every
                    // pending bind.
                    audit_refuse_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((LeaveListActivity) getActivity()).refuse(leaveBean);
                        }
                    });
                    audit_agree_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((LeaveListActivity) getActivity()).agree(leaveBean);
                        }
                    });
                } else if ("FAILURE".equals(status)) {
                    audit_layout.setVisibility(View.VISIBLE);
                    audit_refuse_tv.setVisibility(View.VISIBLE);
                    audit_agree_tv.setVisibility(View.GONE);

                    FrameLayout.LayoutParams refuse_layoutParams = (FrameLayout.LayoutParams) audit_refuse_tv
                            .getLayoutParams();
                    // The originals are saved only once. On a second FAILURE bind the view already
                    // holds the altered text and the 24 margins, and saving those would overwrite
                    // the real originals.
                    if (audit_refuse_tv.getTag(R.id.audit_refuse_tv) == null) {
                        audit_refuse_tv.setTag(R.id.audit_refuse_tv, new Object[]{audit_refuse_tv.getText(),
                                refuse_layoutParams.leftMargin, refuse_layoutParams.rightMargin});
                    }
                    // LayoutParams margins are in pixels, so these 24 are not scaled for screen
                    // density.
                    refuse_layoutParams.leftMargin = 24;
                    refuse_layoutParams.rightMargin = 24;
                    audit_refuse_tv.setLayoutParams(refuse_layoutParams);
                    audit_refuse_tv.setText("拒绝理由:" + leaveBean.getReasonForRejection());
                    // Clearing the listener stops a tap on the reason label from triggering a
                    // refusal. The CHECKING branch sets a new listener when the view is reused.
                    audit_refuse_tv.setOnClickListener(null);
                } else {
                    // Only the container is hidden, so the buttons' own visibility, text and
                    // margins stay as they were. A later CHECKING or FAILURE bind resets them.
                    audit_layout.setVisibility(View.GONE);
                }
            }
        };
        // A row tap first records the chosen bean on the host activity, then opens the detail
        // screen with the bean and its identification. Starting it from the fragment with request
        // code 300 routes the result back through this fragment.
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LeaveBean bean = mAdapter.getData().get(position);
                ((LeaveListActivity) getActivity()).setItemLeaveBean(bean);
                Intent intent = new Intent(getActivity(), LeaveDetailManagerActivity.class);
                intent.putExtra("params1", bean);
                intent.putExtra("params2", bean.getIdentification());
                LeaveListFragment.this.startActivityForResult(intent, 300);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        setViewData(mList);
    }

    /**
     * Replaces the rows. A null argument keeps the current list and only refreshes the adapter.
     * Must run after initView, because it uses mAdapter.
     */
    public void setViewData(List<LeaveBean> list) {
        if (list != null) {
            this.mList = list;
        }
        mAdapter.setNewData(this.mList);

        // The empty view is installed only when the list is empty, and a new no_data_view layout
        // is inflated on each such call.
        if (EmptyUtil.isEmpty(mList)) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.no_data_view, null);
            LinearLayout no_data_view = (LinearLayout) v.findViewById(com.face2facelibrary.R.id.no_data_view);
            v.setVisibility(View.VISIBLE);
            no_data_view.setVisibility(View.VISIBLE);
            TextView tv_empty = (TextView) no_data_view.findViewById(R.id.tv_empty);
            tv_empty.setText("暂时没有数据哦~");
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.MATCH_PARENT));
            mAdapter.setEmptyView(true, v);
        }
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_leave_list;
    }
}
