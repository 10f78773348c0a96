/*
 * Lists the resources inside one folder for a user, opened from a FOLDER row in
 * ResourceManagerActivity. initData reads resourceId, userId and resourceName from the intent and
 * sets up the title and list; initPtrFrameLayout then wires paging and pull-to-refresh and makes
 * the first request, so this order is required. Every list request sends resourceId as parentId
 * through ResourceManagerPresenter, which calls setDataList with each result. There is no
 * statistics header, and every tapped row, whatever its type, is forwarded to
 * ActivitysForwardListener.
 */
package com.open.face2facemanager.business.resource;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.courses.ActivitysForwardListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(ResourceManagerPresenter.class)
public class ResourceManagerSubActivity extends BaseActivity<ResourceManagerPresenter> {
    @BindView(R.id.contact_list)
    RecyclerView mRecyclerView;
    private ResourceManagerAdapter contactStickyAdapter;
    /**
     * Passed to both the adapter and the load-more helper, so both work on this one list.
     */
    private List<ResourceBean> mList = new ArrayList<>();
    private String resourceId;
    private String userId;
    /**
     * A no-data view from the layout, which setDataList shows or hides instead of setting it as
     * the adapter's empty view.
     */
    @BindView(com.face2facelibrary.R.id.no_data_view)
    LinearLayout noDataView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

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
        setContentView(R.layout.acitvity_resource_sub_manager);
        ButterKnife.bind(this);
        initData();
        initPtrFrameLayout();
    }

    private void initData() {
        Intent intent = getIntent();
        // resourceId and userId must be set here before initPtrFrameLayout, because its first
        // request and its handlers use them.
        resourceId = intent.getStringExtra("resourceId");
        userId = intent.getStringExtra("userId");
        initTitleText(intent.getStringExtra("resourceName"));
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
        contactStickyAdapter = new ResourceManagerAdapter(this, mList);
        contactStickyAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<ResourceBean> list = contactStickyAdapter.getData();
                // Taps on a null list, or at or past the end of the data, are ignored.
                if (list == null||position >= list.size()) return;
                ResourceBean resourceBean = list.get(position);
                // Each row becomes an ActivityBean of bean type 120 with the share button hidden,
                // matching the parent screen's non-folder branch.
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
                new ActivitysForwardListener().onViewClick(ResourceManagerSubActivity.this, view, activityBean);
            }
        });
        mRecyclerView.setAdapter(contactStickyAdapter);
    }

    private void initPtrFrameLayout() {
        OpenLoadMoreDefault<ResourceBean> mLoadMoreDefault = new OpenLoadMoreDefault<>(this, mList);
        // Stored on the presenter before the first request, because getResourceList writes to its
        // pagerAble map.
        getPresenter().loadMoreDefault = mLoadMoreDefault;
        mLoadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getResourceList(userId, resourceId);
            }
        });
        contactStickyAdapter.setLoadMoreContainer(mLoadMoreDefault);
        // Pull-to-refresh resets the helper and reloads only the list; this screen makes no
        // statistics request.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                if (getPresenter().loadMoreDefault != null) {
                    getPresenter().loadMoreDefault.refresh();
                }
                getPresenter().getResourceList(userId, resourceId);
            }
        });
        // Shows the loading dialog and requests the folder's list.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getResourceList(userId, resourceId);
    }

    /**
     * Called after each list response: ends the refresh animation, redraws the list, and shows the
     * no-data view with its message only when the adapter holds no items, hiding it otherwise.
     */
    public void setDataList() {
        mPtrFrame.refreshComplete();
        contactStickyAdapter.notifyDataSetChanged();
        if (contactStickyAdapter.getData() == null || contactStickyAdapter.getData().isEmpty()) {
            tvEmpty.setText("暂无资源");
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }
}
