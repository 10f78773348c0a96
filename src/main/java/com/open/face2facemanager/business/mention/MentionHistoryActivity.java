/*
 * Shows a paged history of mention records in a RecyclerView, with the rows fetched by
 * MentionHistoryPresenter. initView builds an OpenLoadMoreDefault around the same list the adapter
 * renders and stores it in the presenter. It then starts the first load. The presenter fills that
 * shared list through loadMoreDefault and calls updateList, which stops the pull-to-refresh
 * indicator and redraws the rows. The presenter field must be assigned before any getList call,
 * because getList and both network callbacks use it.
 */
package com.open.face2facemanager.business.mention;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.factory.bean.mention.MentionBean;
import com.open.face2facemanager.factory.coursemessage.CourseMessage;
import com.open.face2facemanager.utils.CommityUtils;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(MentionHistoryPresenter.class)
public class MentionHistoryActivity extends BaseActivity<MentionHistoryPresenter> {

    @BindView(com.open.live.R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.notice_recyclerview)
    RecyclerView recyclerView;
    /**
     * The adapter and loadMoreDefault share this list and the presenter fills it, so rows appear
     * only once updateList calls notifyDataSetChanged.
     */
    List<MentionBean> list = new ArrayList<>();
    private OnionRecycleAdapter<CourseMessage> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mention_history);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText("历史记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built without type arguments, and convert casts every item to
        // MentionBean, so the list may hold only MentionBean entries.
        mAdapter = new OnionRecycleAdapter(R.layout.item_mention, list) {

            @Override
            protected void convert(BaseViewHolder helper, Object item1) {
                super.convert(helper, item1);
                MentionBean item = (MentionBean) item1;
                ((TextView) helper.getView(R.id.tv_date)).setText(item.userName);
                ((TextView) helper.getView(R.id.tv_time)).setText(item.createDate);
                // CommityUtils.setMentionHistory turns the result code into what tv_type shows.
                CommityUtils.setMentionHistory( (TextView)helper.getView(R.id.tv_type),item.result);
                ((TextView) helper.getView(R.id.tv_num)).setText("点名人:" + item.callUserName);
            }
        };
        // The helper wraps the same list instance; its load-more handler asks for the next page
        // through getList, which reads this helper's pagerAble.
        OpenLoadMoreDefault loadMoreDefault = new OpenLoadMoreDefault<>(this,
                list);
        loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getList();
            }
        });
        // This has to happen before the getList calls below; otherwise getList dereferences a null
        // loadMoreDefault.
        getPresenter().loadMoreDefault = loadMoreDefault;
        mAdapter.setLoadMoreContainer(loadMoreDefault);
        mAdapter.openLoadAnimation();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {

            }
        });

        // On pull-to-refresh, refresh() runs on loadMoreDefault first, so the getList that follows
        // builds its form from the refreshed paging state.
        initPtrFrameLayout(args -> {
            getPresenter().loadMoreDefault.refresh();
            getPresenter().getList();
        });
        // This is the initial load, and it only works because loadMoreDefault was assigned above.
        getPresenter().getList();
    }

    @OnClick(com.open.live.R.id.toggle_iv)
    public void onClickView(View view) {
        if (view.getId() == com.open.live.R.id.toggle_iv) {
            onBackPressed();
        }
    }

    /**
     * The presenter calls this after both success and failure, so the refresh spinner always stops
     * and the whole list is redrawn.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }
}
