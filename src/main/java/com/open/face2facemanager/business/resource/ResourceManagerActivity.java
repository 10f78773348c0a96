/*
 * Shows a user's courseware resources as a paged list under a header of study statistics. onCreate
 * builds the list, header and adapter in initData, and only then wires paging and pull-to-refresh
 * in initPtrFrameLayout, which uses the adapter made earlier. Data comes through
 * ResourceManagerPresenter: getResourceList fills the list through the shared OpenLoadMoreDefault
 * and then calls setDataList, while getResourceDetail calls setResourceHeadInfo to fill the
 * header. Tapping a FOLDER row opens ResourceManagerSubActivity for that folder; any other row is
 * forwarded to ActivitysForwardListener as an ActivityBean.
 */
package com.open.face2facemanager.business.resource;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.courses.ActivitysForwardListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(ResourceManagerPresenter.class)
public class ResourceManagerActivity extends BaseActivity<ResourceManagerPresenter> {
    @BindView(R.id.contact_list)
    RecyclerView mRecyclerView;
    /**
     * Read from the "userId" intent extra in initPtrFrameLayout and sent with every list and
     * statistics request; the row click handler reads it only when a folder is tapped, after it
     * has been set.
     */
    private String userId;
    private ResourceManagerAdapter contactStickyAdapter;
    /**
     * The same list instance is passed to both the adapter and the OpenLoadMoreDefault, so both
     * work on one list.
     */
    private List<ResourceBean> mList = new ArrayList<>();
    private TextView resManagerStatus, resManagerScore, resManagerNum, resManagerTime, resManagerDate;
    private View gradeLayout;
    private View gradeLine;

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_resource_manager);
        ButterKnife.bind(this);
        initData();
        initPtrFrameLayout();
    }

    /**
     * Must run after initData because it attaches the load-more helper to contactStickyAdapter.
     * The helper is stored on the presenter before any request, since getResourceList and the list
     * callback both use presenter.loadMoreDefault.
     */
    private void initPtrFrameLayout() {
        userId = getIntent().getStringExtra("userId");
        OpenLoadMoreDefault<ResourceBean> mLoadMoreDefault = new OpenLoadMoreDefault<>(this, mList);
        getPresenter().loadMoreDefault = mLoadMoreDefault;
        mLoadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // A null resourceId leaves parentId out of the request, so the top level is
                // loaded.
                getPresenter().getResourceList(userId, null);
            }
        });
        contactStickyAdapter.setLoadMoreContainer(mLoadMoreDefault);
        // Pull-to-refresh resets the paging helper and reloads both the list and the header
        // statistics.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                if (getPresenter().loadMoreDefault != null) {
                    getPresenter().loadMoreDefault.refresh();
                }
                getPresenter().getResourceList(userId, null);
                getPresenter().getResourceDetail(userId);
            }
        });
        // First load shows the loading dialog and asks for the list and the statistics; "" and
        // null behave alike here because TextUtils.isEmpty is true for both, so no parentId is
        // sent.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getResourceList(userId, "");
        getPresenter().getResourceDetail(userId);
    }

    /**
     * Sets up the white title bar and builds the RecyclerView with the statistics header as the
     * adapter's header view; the adapter created here is needed by initPtrFrameLayout.
     */
    private void initData() {
        initTitleText("课件资源");
        setTitleTitleBgRes(R.drawable.switch_clazz_shap_bg);
        setTitleLeftIcon(R.mipmap.icon_back_allclass_white, new Action1<View>() {
            @Override
            public void call(View view) {
                finish();
            }
        });
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        titleTextView = (TextView) findViewById(R.id.title_title_tv);
        titleTextView.setTextColor(Color.WHITE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //头部布局
        View headView = LayoutInflater.from(this).inflate(R.layout.resourece_manager_head, null);
        // The header views are kept in fields so setResourceHeadInfo can fill them when the
        // statistics response arrives.
        resManagerStatus = headView.findViewById(R.id.resManagerStatus);
        resManagerScore = headView.findViewById(R.id.resManagerScore);
        resManagerNum = headView.findViewById(R.id.resManagerNum);
        resManagerTime = headView.findViewById(R.id.resManagerTime);
        resManagerDate = headView.findViewById(R.id.resManagerDate);
        gradeLayout = headView.findViewById(R.id.gradeLayout);
        gradeLine = headView.findViewById(R.id.gradeLine);
        contactStickyAdapter = new ResourceManagerAdapter(this, mList);
        contactStickyAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<ResourceBean> list = contactStickyAdapter.getData();
                // Ignores a null list and any position at or past the end of the data.
                if (list == null || position >= list.size()) return;
                ResourceBean resourceBean = list.get(position);
                String value = resourceBean.getType();
                if ("FOLDER".equals(value)) {
                    Intent intent = new Intent(ResourceManagerActivity.this, ResourceManagerSubActivity.class);
                    // The identification is turned into a string with + "" because the sub screen
                    // reads resourceId with getStringExtra.
                    intent.putExtra("resourceId", resourceBean.getIdentification() + "");
                    intent.putExtra("resourceName",resourceBean.getName());
                    intent.putExtra("userId",userId);
                    startActivity(intent);
                } else {
                    // Non-folder resources are wrapped in an ActivityBean of bean type 120, with
                    // the share button hidden, and handed to ActivitysForwardListener together
                    // with the view tagged "libresource".
                    ActivityBean activityBean = new ActivityBean();
                    activityBean.setBeanType(120);
                    activityBean.setResourceId(resourceBean.getIdentification());
                    activityBean.setResourceType(resourceBean.getType());
                    activityBean.setName(resourceBean.getName());
                    activityBean.setLinkUrl(resourceBean.getLinkUrl());
                    activityBean.setClazzId(resourceBean.getClazzId());
                    //设置不显示分享按钮
                    activityBean.setNotShowShareBtn(true);
                    view.setTag("libresource");
                    new ActivitysForwardListener().onViewClick(ResourceManagerActivity.this, view, activityBean);
                }
            }
        });
        //添加头布
        contactStickyAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(contactStickyAdapter);
    }

    /**
     * Called by the presenter with the statistics response. It sets the grading row and the title,
     * the status badge, the score, a finished/total count, learned time against total hours, and
     * the end date.
     */
    public void setResourceHeadInfo(StudyStatisticsBean studyStatisticsBean) {
        //是否参与评分
        if (studyStatisticsBean.getAssessFlag() == 1) {
            gradeLayout.setVisibility(View.VISIBLE);
            gradeLine.setVisibility(View.VISIBLE);
            initTitleText("课件资源（共" + studyStatisticsBean.getItemSetGrade() + "分）");
        } else {
            gradeLayout.setVisibility(View.GONE);
            gradeLine.setVisibility(View.GONE);
            initTitleText("课件资源");
        }
        // The badge is made visible for every status, but only finished, unfinished and expired
        // change its text and background; any other value keeps what it showed before.
        resManagerStatus.setVisibility(View.VISIBLE);
        String status = studyStatisticsBean.getStatus();
        if ("finished".equals(status)) {//已完成
            resManagerStatus.setBackgroundResource(R.drawable.shap_status_finish_bg);
            resManagerStatus.setText("已完成");
        } else if ("unfinished".equals(status)) {//未完成
            resManagerStatus.setBackgroundResource(R.drawable.shap_status_unfinish_bg);
            resManagerStatus.setText("未完成");
        } else if ("expired".equals(status)) {//已截止
            resManagerStatus.setBackgroundResource(R.drawable.shap_status_expired_bg);
            resManagerStatus.setText("已截止");
        }
        //动态赋值
        resManagerScore.setText(studyStatisticsBean.getItemGrade() + "");
        // For 3 finished of 10 the text is "3/10", and the finished count "3" is colored yellow.
        SpannableHelper spannableHelper = new SpannableHelper(studyStatisticsBean.getFinishResourceViewCount() + "/" +
                studyStatisticsBean.getTotalResourceViewCount());
        spannableHelper.partTextViewColor(studyStatisticsBean.getFinishResourceViewCount() + "", Color.parseColor("#F8E71C"));
        resManagerNum.setText(spannableHelper);

        String resHMS = DateUtil.msToHMS(studyStatisticsBean.getFinishResourceLeanTime());
        // The total is divided by 3600 and cut to whole hours, so 5400 shows as "1时"; the finished
        // part is formatted by DateUtil.msToHMS instead.
        String total = (int) (studyStatisticsBean.getTotalResourceLeanTime() / 3600) + "时";
        SpannableHelper spannableHelper1 = new SpannableHelper(resHMS + "/" + total);
        spannableHelper1.partTextViewColor(resHMS, Color.parseColor("#F8E71C"));
        resManagerTime.setText(spannableHelper1);
        resManagerDate.setText(studyStatisticsBean.getEndDate());
    }

    /**
     * Called after each list response: ends the pull-to-refresh animation and, when the adapter
     * has no data, installs a full-size no-data view with its message as the empty view.
     */
    public void setDataList() {
        mPtrFrame.refreshComplete();
        if (contactStickyAdapter.getData() == null || contactStickyAdapter.getData().isEmpty()) {
            View empty = LayoutInflater.from(mContext).inflate(R.layout.no_data_view, null);
            LinearLayout linearLayout = empty.findViewById(com.face2facelibrary.R.id.no_data_view);
            empty.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            TextView tvEmpty = linearLayout.findViewById(R.id.tv_empty);
            tvEmpty.setText("暂时没有数据哦~");
            //设置布局
            empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            contactStickyAdapter.setEmptyView(true, empty);
        }
        // Runs whether or not the list is empty, so the adapter redraws with either the new data
        // or the empty view.
        contactStickyAdapter.notifyDataSetChanged();
    }
}
