/*
 * Lists the top level of the resource library and lets the user search it by name and add entries
 * to the class. On creation it binds views, sets up the adapter and asks the presenter for the
 * list, which comes back through setDataList. Tapping a folder opens ResourceRepertorySubActivity
 * for it, and tapping a file forwards a built ActivityBean to ActivitysForwardListener. Add
 * requests are remembered per row in pendingAdds until the presenter reports success through
 * addResSuccess, which marks the entry and redraws.
 */
package com.open.face2facemanager.business.resource;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.courses.ActivitysForwardListener;
import com.open.face2facemanager.utils.PopWindowUtil;

import java.util.List;

@RequiresPresenter(ResourcePepertoryPresenter.class)
public class ResourceRepertoryActivity extends BaseActivity<ResourcePepertoryPresenter> implements ResourcePepertoryAdapter.OnAdapterAddListener {

    @BindView(R.id.ed_query)
    ClearEditText edQuery;
    @BindView(R.id.top_search)
    View topSearch;
    @BindView(R.id.contact_list)
    RecyclerView mRecyclerView;
    @BindView(com.face2facelibrary.R.id.no_data_view)
    LinearLayout noDataView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private ResourcePepertoryAdapter contactStickyAdapter;
    /**
     * Set after the first non-empty list, so the guide check runs only once per activity instance.
     */
    private boolean isFirstLoad;
    /**
     * Maps a row position to the resource requested for adding; an entry is removed when its add
     * succeeds.
     */
    private final SparseArray<ResourceBean> pendingAdds = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_resource_repertory);
        ButterKnife.bind(this);
        initData();
        // The loading view is shown before the first request, and the empty parent id leaves
        // parentId out of the form.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getResourceList("");
    }

    private void initData() {
        initTitleText("资源库");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        contactStickyAdapter = new ResourcePepertoryAdapter(this);
        contactStickyAdapter.setOnAddClickListener(this);
        contactStickyAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<ResourceBean> datas = contactStickyAdapter.getData();
                // Guards against a stale position after the list has been refiltered to fewer
                // rows.
                if (datas == null || position >= datas.size()) {
                    return;
                }
                ResourceBean resourceContent = datas.get(position);
                if ("FOLDER".equals(resourceContent.getType())) {
                    Intent intent = new Intent(ResourceRepertoryActivity.this, ResourceRepertorySubActivity.class);
                    intent.putExtra("resourceId", resourceContent.getIdentification() + "");
                    intent.putExtra("resourceName", resourceContent.getName());
                    startActivity(intent);
                } else {
                    // Copies the resource's id, type, name, link and class id into an ActivityBean
                    // and hides the share button.
                    ActivityBean messageContent = new ActivityBean();
                    messageContent.setBeanType(120);
                    messageContent.setResourceId(resourceContent.getIdentification());
                    messageContent.setResourceType(resourceContent.getType());
                    messageContent.setName(resourceContent.getName());
                    messageContent.setLinkUrl(resourceContent.getLinkUrl());
                    messageContent.setClazzId(resourceContent.getClazzId());
                    messageContent.setNotShowShareBtn(true);
                    view.setTag("libresource");
                    ActivitysForwardListener onItemClickListener = new ActivitysForwardListener();
                    onItemClickListener.onViewClick(ResourceRepertoryActivity.this, view, messageContent);
                }

            }
        });
        mRecyclerView.setAdapter(contactStickyAdapter);

        edQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters, and the filter searches the full set last given to
                // setContactEntityList.
                contactStickyAdapter.getFilter().filter(s);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setDataList(List<ResourceBean> datas) {
        // Passing noDataView lets later filtering toggle the same empty-state view.
        contactStickyAdapter.setContactEntityList(datas, noDataView);
        List<ResourceBean> list = contactStickyAdapter.getData();
        // An empty library also hides the search bar, since there is nothing to search.
        if (list == null || list.isEmpty()) {//资源库没有资源
            tvEmpty.setText("资源库中暂无资源");
            noDataView.setVisibility(View.VISIBLE);
            topSearch.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.GONE);
            topSearch.setVisibility(View.VISIBLE);
            if (!isFirstLoad) {
                //引导提示
                if (isFirstInto()) {
                    PopWindowUtil popWindowUtil = new PopWindowUtil(this);
                    contactStickyAdapter.setPopWindowUtil(popWindowUtil);
                    contactStickyAdapter.showGuidView();
                }
                isFirstLoad = true;
            }
        }
    }

    private boolean isFirstInto() {
        SharedPreferences preferences = BaseApplication.getInstance().
                getSharedPreferences("appinfo", MODE_PRIVATE);
        // A missing key counts as the first entry. The flag is cleared immediately, so the next
        // call returns false even if the guide never appeared.
        boolean guidLogin = preferences.getBoolean("isinFirstInto", true);
        if (guidLogin) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isinFirstInto", false);
            // commit writes synchronously, so the flag is stored before the method returns.
            editor.commit();
        }
        return guidLogin;
    }

    @Override
    public void onAddClickListener(int position) {
        ResourceBean resourceContent = contactStickyAdapter.getData().get(position);
        if (resourceContent == null) {
            return;
        }
        // Only entries with flag 0 can be added; a tap on an already-added entry (flag 1) is
        // ignored.
        if (resourceContent.getClazzRefFlag() == 0) {
            // A second tap on the same row before success replaces the entry stored for that
            // position.
            pendingAdds.put(position, resourceContent);
            if ("FOLDER".equals(resourceContent.getType())) {
                // Folders are added with no destination folder, which skips the picker.
                getPresenter().addResource(position, null, resourceContent.getIdentification() + "");
            } else {
                DialogManager.getInstance().showNetLoadingView(this);
                // Files first load the class's folders so the user can pick where to put them.
                getPresenter().getClassFolderList(position, resourceContent.getIdentification() + "");
            }

        }
    }

    public void addResSuccess(int addPosition) {
        // Marks the entry recorded when the add was requested, since the list can be refiltered
        // while the request is in flight.
        ResourceBean added = pendingAdds.get(addPosition);
        // A success for a position with no pending entry is ignored.
        if (added != null) {
            pendingAdds.remove(addPosition);
            added.setClazzRefFlag(1);
            contactStickyAdapter.notifyDataSetChanged();
        }
    }
}
