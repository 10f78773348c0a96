/*
 * Shows a paged list of notices with pull-to-refresh and load-more, opens a notice's detail when a
 * row is tapped, and opens a compose screen from the title bar's right text. One `list` instance
 * is handed both to the adapter and to the presenter's OpenLoadMoreDefault, so whatever the
 * load-more helper puts into it is what the adapter renders. A reload always calls
 * loadMoreDefault.refresh() before getPresenter().getList(), both on the pull gesture and in
 * onActivityResult when a child screen returns RESULT_OK. initView must run after ButterKnife.bind
 * because it uses the bound views.
 */
package com.open.face2facemanager.business.notice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.factory.bean.NoticeEntity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

@RequiresPresenter(NoticePresenter.class)
public class NoticeActivity extends BaseActivity<NoticePresenter> {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.notice_recyclerview)
    RecyclerView mRecyclerView;
    private OnionRecycleAdapter<NoticeEntity> mAdapter;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.right_tv)
    TextView mTitleRight;
    private int marginTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);

        // 8dp converted to pixels once here; it is used only as the top margin of the first row.
        marginTop = ScreenUtils.dip2px(NoticeActivity.this, 8);

        initView();
    }


    /**
     * The same instance goes to the adapter and to OpenLoadMoreDefault, so replacing it with a new
     * list would split what is loaded from what is shown.
     */
    List<NoticeEntity> list = new ArrayList<>();

    private void initView() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText("通知公告");
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText("发布");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Binds title, date and content, then two counters whose number part is passed to
        // partTextViewColor with a fixed color.
        mAdapter = new OnionRecycleAdapter<NoticeEntity>(R.layout.notice_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, NoticeEntity item) {
                super.convert(helper, item);
                TextView noticeTitle = helper.getView(R.id.notice_title_tv);
                TextView noticeDate = helper.getView(R.id.notice_date_tv);
                TextView noticeContent = helper.getView(R.id.notice_content_tv);
                TextView noticeUnRead = helper.getView(R.id.noticeUnRead);
                TextView noticeRead = helper.getView(R.id.noticeRead);
                NoticeEntity bean = item;
                noticeTitle.setText(bean.getTitle());
                noticeDate.setText(bean.getCreateDate());
                noticeContent.setText(bean.getContent());

                // The unread counter uses getUnReadPeopleCount, and the read counter below uses
                // getPeopleCount. Each count is given to partTextViewColor as the part of the text
                // to color.
                SpannableHelper spUnRead = new SpannableHelper("未读 " + bean.getUnReadPeopleCount());
                spUnRead.partTextViewColor(bean.getUnReadPeopleCount(), Color.parseColor("#FF4C0F"));
                noticeUnRead.setText(spUnRead);

                SpannableHelper spRead = new SpannableHelper("已读 " + bean.getPeopleCount());
                spRead.partTextViewColor(bean.getPeopleCount(), Color.parseColor("#FF4C0F"));
                noticeRead.setText(spRead);


                LinearLayout rootLayout = helper.getView(R.id.rootLayout);
                // Row views are recycled, so the else branch must reset the margin to 0; without
                // it, a view that once held row 0 would keep the 8dp gap elsewhere. The cast
                // requires rootLayout's parent to be a FrameLayout, otherwise a ClassCastException
                // is thrown.
                if (helper.getAdapterPosition() == 0) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
                    layoutParams.topMargin = marginTop;
                } else {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
                    layoutParams.topMargin = 0;
                }
            }
        };
        // The loader is stored on the presenter here and must exist before setLoadMoreContainer
        // and before the first getList call below.
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<NoticeEntity>(NoticeActivity.this, list);
        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getList();
            }
        });
        mAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);

        mAdapter.setCallBack(new Action2<BaseViewHolder, NoticeEntity>() {
            @Override
            public void call(BaseViewHolder baseViewHolder, NoticeEntity k1) {
            }
        });

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position indexes the adapter data directly. The id is sent as a
                // string in "params1", which NoticeDetailActivity reads, with request code 1.
                NoticeEntity bean = mAdapter.getData().get(position);
                Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
                intent.putExtra("params1", bean.getIdentification() + "");
                startActivityForResult(intent, 1);
            }
        });
        mAdapter.openLoadAnimation();

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.openLoadAnimation();

        // 下拉刷新
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String key) {
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getList();
                updateList();
            }

        });

        // A loading overlay is shown before the first page request.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getList();

    }

    /**
     * Stops the pull-to-refresh indicator and redraws every row from the shared list.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.toggle_iv)
    public void doBack() {
        finish();
    }

    @OnClick(R.id.right_tv)
    public void createNotice() {
        // Records an analytics event before opening the compose screen.
        TongjiUtil.tongJiOnEvent(NoticeActivity.this, getResources().getString(R.string.id_add_notice));
        Intent intent = new Intent(this, SendNoticeActivity.class);
        // Request code 0. onActivityResult ignores the code, so this screen and the detail screen
        // (code 1) both trigger a reload on RESULT_OK.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the user backing out, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            getPresenter().loadMoreDefault.refresh();
            getPresenter().getList();
        }
    }

}
