/*
 * Shows the resources listed under one resource id and lets the user open or add each entry.
 * onCreate reads the id and title from the launching Intent, builds the list, shows a loading view
 * and asks the presenter for the resources. setDataList fills the adapter and toggles the empty
 * view. Tapping a row opens the resource through ActivitysForwardListener. The adapter's add
 * button reaches the presenter through onAddClickListener, and addResSuccess then marks that row
 * as added.
 */
package com.open.face2facemanager.business.resource;

import android.content.Intent;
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
import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.courses.ActivitysForwardListener;

import java.util.List;

@RequiresPresenter(ResourcePepertoryPresenter.class)
public class ResourceRepertorySubActivity extends BaseActivity<ResourcePepertoryPresenter> implements ResourcePepertoryAdapter.OnAdapterAddListener {

    @BindView(R.id.contact_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ed_query)
    ClearEditText edQuery;
    @BindView(com.face2facelibrary.R.id.no_data_view)
    LinearLayout noDataView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.top_search)
    View topSearch;
    /**
     * Holds the list shown on screen; the click handlers and addResSuccess index into its data by
     * adapter position.
     */
    private ResourcePepertoryAdapter contactStickyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_resource_repertory);
        // Binding must come after setContentView and before initData, which uses the bound views.
        // initData must also run before the request, so the adapter exists by the time setDataList
        // is called.
        ButterKnife.bind(this);
        initData();
       Intent intent= getIntent();
       // getStringExtra returns null when the caller omits "resourceId", and that null is passed
       // on to the presenter unchanged.
       String resourceId= intent.getStringExtra("resourceId");
        initTitleText( intent.getStringExtra("resourceName"));
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getResourceList(resourceId);
    }

    private void initData() {
        topSearch.setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(defaultItemAnimator);
        contactStickyAdapter = new ResourcePepertoryAdapter(this);
        contactStickyAdapter.setOnAddClickListener(this);
        contactStickyAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<ResourceBean> contactEntities = contactStickyAdapter.getData();
                // A null list, or a position at or past its end, makes the tap do nothing.
                if (contactEntities != null && position < contactEntities.size()) {
                    ResourceBean contactEntity = contactEntities.get(position);
                    // Copies the row's identification, type, name, link url and class id into an
                    // ActivityBean and hides the share button. The view is tagged before both are
                    // handed to the forward listener.
                    ActivityBean bean = new ActivityBean();
                    bean.setBeanType(120);
                    bean.setResourceId(contactEntity.getIdentification());
                    bean.setResourceType(contactEntity.getType());
                    bean.setName(contactEntity.getName());
                    bean.setLinkUrl(contactEntity.getLinkUrl());
                    bean.setClazzId(contactEntity.getClazzId());
                    bean.setNotShowShareBtn(true);
                    view.setTag("libresource");
                    new ActivitysForwardListener().onViewClick(ResourceRepertorySubActivity.this, view, bean);
                }
            }
        });
        mRecyclerView.setAdapter(contactStickyAdapter);
    }

    public void setDataList(List<ResourceBean> lawyerList) {
        // The adapter also receives the empty view. Afterwards the adapter's data, not the
        // argument, decides the empty state, so a null list and an empty list both show the empty
        // message.
        contactStickyAdapter.setContactEntityList(lawyerList, noDataView);
        if (contactStickyAdapter.getData() == null || contactStickyAdapter.getData().isEmpty()) {
            tvEmpty.setText("资源库中暂无资源");
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAddClickListener(int adapterPosition) {

        ResourceBean resourceBean = contactStickyAdapter.getData().get(adapterPosition);
        if (resourceBean == null) {
            return;
        }
        // Only rows whose clazzRefFlag is 0 react. A FOLDER row is added at once with a null
        // second argument. Any other type first loads the class folder list under a loading view.
        // The id is passed as a String built by concatenation.
        if (resourceBean.getClazzRefFlag() == 0) {
            if ("FOLDER".equals(resourceBean.getType())) {
                getPresenter().addResource(adapterPosition, null, "" + resourceBean.getIdentification());
            } else {
                DialogManager.getInstance().showNetLoadingView(this);
                getPresenter().getClassFolderList(adapterPosition, "" + resourceBean.getIdentification());
            }
        }

    }

    public void addResSuccess(int adapterPosition) {
        // Positions at or beyond the item count are skipped. Setting the flag to 1 turns later add
        // taps on this row into no-ops, and the full refresh redraws the row.
        if (adapterPosition < contactStickyAdapter.getItemCount()) {
            contactStickyAdapter.getData().get(adapterPosition).setClazzRefFlag(1);
            contactStickyAdapter.notifyDataSetChanged();
        }
    }
}
