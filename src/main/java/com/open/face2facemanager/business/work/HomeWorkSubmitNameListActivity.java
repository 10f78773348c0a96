/*
 * Shows two lists of users for one activity, those who have not submitted homework (done 0) and
 * those who have (done 1), switched by two tab labels. onCreate reads the ActivityBean from the
 * "params1" extra, and initView ends by clicking the not-submitted tab. That click builds the
 * tab's adapter on first use and asks the presenter for its list; the presenter hands the answer
 * to setViewData or onEmptyView together with the tab it was asked for. Pull-to-refresh reloads
 * whichever tab done selects, and tapping a submitted user opens WorkDetailActivity.
 */
package com.open.face2facemanager.business.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.RecyclerViewDecoration;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.work.HomeWorkUser;
import com.open.face2facemanager.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 没有提交名单的同学 提交名单的同学查看页面
 */

@RequiresPresenter(HomeWorkSubmitNamePresenter.class)
public class HomeWorkSubmitNameListActivity extends BaseActivity<HomeWorkSubmitNamePresenter> implements View.OnClickListener {

    /**
     * An ImageView, not a text view; clicking it finishes the screen.
     */
    private ImageView mToggleTv;
    private TextView mTitleTv;
    private TextView mUnsubmitTv;
    private TextView mSubmitTv;
    private RecyclerView mWorksubmitRv;
    private LinearLayout mNoDataView;
    private TextView mEmptyTV;
    private AvatarHelper avatarHelper;
    private ActivityBean mActivityBean;
    /**
     * Each tab's adapter is null until its tab is first clicked, and onClick uses that null to
     * decide whether to build the adapter and fetch.
     */
    private OnionRecycleAdapter unSubmitAdapter = null;
    private OnionRecycleAdapter submitAdapter = null;
    /**
     * Selects the tab: 0 is the not-submitted list and 1 is the submitted list. It is sent as the
     * "done" parameter and handed back with the response, which updates that tab's list and label.
     */
    private int done = 0;
    /**
     * Starting data handed to both adapters when they are built; the shown code adds nothing to
     * it, so each adapter begins empty until setNewData.
     */
    List<HomeWorkUser> nameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because initView's performClick starts a request that reads
        // mActivityBean.
        getIntentData();
        setContentView(R.layout.activity_submit_nam_list);
        initView();
    }

    private void initView() {
        avatarHelper = new AvatarHelper();
        mToggleTv = (ImageView) findViewById(R.id.toggle_iv);
        mEmptyTV = (TextView) findViewById(R.id.tv_empty);
        mToggleTv.setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mUnsubmitTv = (TextView) findViewById(R.id.unsubmit_tv);
        mUnsubmitTv.setOnClickListener(this);
        mSubmitTv = (TextView) findViewById(R.id.submit_tv);
        mSubmitTv.setOnClickListener(this);
        mTitleTv.setText("提交名单");
        mWorksubmitRv = (RecyclerView) findViewById(R.id.worksubmit_rv);
        mNoDataView = (LinearLayout) findViewById(R.id.no_data_view);
        initRecycleView();
        // Runs onClick for the not-submitted tab, which selects it, builds its adapter and starts
        // the first load.
        mUnsubmitTv.performClick();
    }

    private void getIntentData() {
        mActivityBean = (ActivityBean) getIntent().getSerializableExtra("params1");
    }

    private void initRecycleView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mWorksubmitRv.setLayoutManager(layoutManager);
        mWorksubmitRv.setHasFixedSize(true);
        mWorksubmitRv.setItemAnimator(new DefaultItemAnimator());
        mWorksubmitRv.addItemDecoration(new RecyclerViewDecoration());
        // A pull refetches the tab stored in done, that is, the tab shown at the moment of the
        // pull.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getList(String.valueOf(mActivityBean.getIdentification()), done);
            }
        });
    }

    /**
     * 设置数据
     */
    public void setViewData(List<HomeWorkUser> list, int done) {
        // Ends the refresh indicator no matter whether a pull or a tab click started the load.
        mPtrFrame.refreshComplete();
        mNoDataView.setVisibility(View.GONE);
        // The result goes into the adapter of the tab that made the request, which a reply that
        // arrives after a tab switch no longer shows.
        OnionRecycleAdapter adapter = done == 0 ? unSubmitAdapter : submitAdapter;
        adapter.setNewData(list);
        // Only the answered tab's count label changes, for example "未提交(5)". The other tab keeps
        // its last count.
        if (done == 0) {
            mUnsubmitTv.setText("未提交(" + list.size() + ")");
        } else {
            mSubmitTv.setText("已提交(" + list.size() + ")");
        }

    }

    /**
     * Receives an empty answer together with the tab it was requested for.
     */
    public void onEmptyView(int done) {
        mPtrFrame.refreshComplete();
        // An empty answer for the tab no longer shown leaves the shown tab's view alone.
        if (done != this.done) {
            return;
        }
        // Shows "没有未提交" ("none unsubmitted") for tab 0 and "还没人提交" ("no one has submitted yet")
        // for tab 1.
        mNoDataView.setVisibility(View.VISIBLE);
        if (done == 0) {
            mEmptyTV.setText("没有未提交");
        } else {
            mEmptyTV.setText("还没人提交");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggle_iv:
                finish();
                break;

            case R.id.unsubmit_tv:
                // done is set before any fetch below, because each fetch sends done as the tab to
                // load.
                done = 0;
                mUnsubmitTv.setSelected(true);
                mSubmitTv.setSelected(false);
                // On the first visit the adapter is built, and building it starts the fetch. Later
                // visits reuse the adapter and refetch only when its data is empty.
                if (null == unSubmitAdapter) {
                    initUnSubmintAdapter();
                } else {
                    showNoDataView(unSubmitAdapter.getData());
                }
                // Each tab keeps its own adapter and rows, so switching tabs swaps adapters on the
                // one RecyclerView instead of reloading.
                mWorksubmitRv.setAdapter(unSubmitAdapter);

                break;

            case R.id.submit_tv:
                done = 1;
                mUnsubmitTv.setSelected(false);
                mSubmitTv.setSelected(true);
                if (null == submitAdapter) {
                    initSubmitAdapter();
                } else {
                    showNoDataView(submitAdapter.getData());
                }
                mWorksubmitRv.setAdapter(submitAdapter);
                break;
        }
    }

    /**
     * Builds the not-submitted adapter, whose rows show only name and avatar, then shows the
     * loading dialog and requests tab done (0 here).
     */
    private void initUnSubmintAdapter() {
        unSubmitAdapter = new OnionRecycleAdapter<HomeWorkUser>(R.layout.item_homeworkunsubmit, nameList) {
            @Override
            protected void convert(BaseViewHolder helper, HomeWorkUser item) {
                super.convert(helper, item);
                final SimpleDraweeView mAvatar = helper.getView(R.id.avatar);
                helper.setText(R.id.unsubmit_name_tv, item.getName());
                // The avatar is set from the user's mini avatar, the user's id and the app's
                // clazzId, with both ids turned into strings by "" + concatenation.
                avatarHelper.initAvatar(mAvatar, item.getMiniAvatar(), "" + item.getIdentification(), "" + TApplication.getInstance().clazzId, null);
            }
        };
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getList(String.valueOf(mActivityBean.getIdentification()), done);
    }

    /**
     * Builds the submitted adapter, whose rows add submit time and an attachment icon, wires row
     * taps to the detail screen, and then requests tab done (1 here).
     */
    private void initSubmitAdapter() {
        submitAdapter = new OnionRecycleAdapter<HomeWorkUser>(R.layout.item_homeworkhassubmit, nameList) {
            @Override
            protected void convert(BaseViewHolder helper, HomeWorkUser item) {
                super.convert(helper, item);
                final SimpleDraweeView mAvatar = helper.getView(R.id.avatar);
                helper.setText(R.id.submit_name_tv, item.getName());
                avatarHelper.initAvatar(mAvatar, item.getMiniAvatar(), "" + item.getIdentification(), "" + TApplication.getInstance().clazzId, null);
                helper.setText(R.id.submit_name_tv, item.getName());
                helper.setText(R.id.tv_view_time, item.getSubmitTime());
                ImageView imgAttachment = helper.getView(R.id.img_attachment);
                // Only attachmentFlag 1 shows the icon; any other value hides it. Both branches
                // are needed because a recycled row keeps the visibility set for its previous
                // item.
                if (item.getAttachmentFlag() == 1) {
                    imgAttachment.setVisibility(View.VISIBLE);
                } else {
                    imgAttachment.setVisibility(View.GONE);
                }
            }
        };
        submitAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current data. The extras are "params1" for the
                // activity id, "params2" for the tapped user's id and "params3" for the activity's
                // userId, each as a string.
                HomeWorkUser user = (HomeWorkUser) submitAdapter.getData().get(position);
                Intent intent = new Intent(mContext, WorkDetailActivity.class);
                intent.putExtra("params1", String.valueOf(mActivityBean.getIdentification()));
                intent.putExtra("params2", String.valueOf(user.getIdentification()));
                intent.putExtra("params3", String.valueOf(mActivityBean.getUserId()));

                startActivity(intent);
            }
        });


        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getList(String.valueOf(mActivityBean.getIdentification()), done);
    }

    /**
     * Called when a tab is revisited. With no rows it shows the no-data view and asks the server
     * again for tab done; with rows it only hides that view, so the cached rows are shown without
     * a refetch.
     */
    private void showNoDataView(List<UserBean> dataList) {
        if (EmptyUtil.isEmpty(dataList)) {
            mNoDataView.setVisibility(View.VISIBLE);
            DialogManager.getInstance().showNetLoadingView(mContext);
            getPresenter().getList(String.valueOf(mActivityBean.getIdentification()), done);
        } else {
            mNoDataView.setVisibility(View.GONE);
        }
    }
}
