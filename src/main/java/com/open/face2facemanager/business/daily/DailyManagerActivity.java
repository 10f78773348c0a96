/*
 * Shows a manager the current daily-log rule in a list header and, below it, a paged list of logs
 * submitted by students. onCreate binds views, initView builds the header, adapter, load-more
 * helper and pull-to-refresh, then addEvent asks DailyManagerPresenter for the rule and the first
 * page. The presenter answers through onSucceed, which fills the header from a LogRuleBean, and
 * through setViewData, which redraws rows that the load-more helper has already put into the
 * adapter's own data list. onEmptyView swaps all rows for a single placeholder, and onResume
 * refetches the rule. The stored rule bean is handed to LogDetailActivity when a row is tapped.
 */
package com.open.face2facemanager.business.daily;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.base.BaseMethodImp;
import com.face2facelibrary.base.FrecoFactory;
import com.face2facelibrary.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.log.LogDetailResult;
import com.open.face2facecommon.factory.log.LogRuleBean;
import com.open.face2facecommon.log.LogDetailActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(DailyManagerPresenter.class)
public class DailyManagerActivity extends BaseActivity<DailyManagerPresenter> implements BaseMethodImp, View.OnClickListener {
    /**
     * Only the RecyclerView is bound by ButterKnife; the header TextViews below live in a
     * separately inflated layout, so initView looks them up by hand.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    TextView dailyNumberstv;
    TextView dailyTxtsNumbersTv;
    TextView dailyDeadLineTv;
    TextView dailyCompleteNumberTv;
    TextView mTvTaskSubmitForm;
    TextView mTvSubmitDate;
    TextView mSubmitDate;
    DailAdapter adapter;
    /**
     * Stays null until the first onSucceed; a row tapped before that passes a null "logRuleBean"
     * extra.
     */
    private LogRuleBean logRuleBean;
    private AvatarHelper avatarHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_manager);
        // Binding must come before initView, which uses recyclerView straight away.
        ButterKnife.bind(this);
        initView();
        addEvent();
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        initTitleText("日志管理");
        avatarHelper = new AvatarHelper();
        // Inflated with a null parent, so the header gets its layout params from the layout
        // manager override below.
        View newHead = LayoutInflater.from(this).inflate(R.layout.daily_manager_head_view,null);
        dailyNumberstv = (TextView) newHead.findViewById(R.id.daily_numbers_tv);
        dailyTxtsNumbersTv = (TextView) newHead.findViewById(R.id.daily_txt_numbers_tv);
        dailyDeadLineTv = (TextView) newHead.findViewById(R.id.daily_dead_line_tv);
        dailyCompleteNumberTv = (TextView) newHead.findViewById(R.id.daily_complete_number_tv);
        mTvTaskSubmitForm = (TextView) newHead.findViewById(R.id.tv_task_submit_form);
        mTvSubmitDate = (TextView) newHead.findViewById(R.id.tv_submit_date);
        mSubmitDate = (TextView) newHead.findViewById(R.id.submit_date);
        adapter = new DailAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            // Forces every child, header rows included, to full width and content height, whatever
            // params it was inflated with.
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The helper wraps the adapter's own data list, so rows the presenter feeds into it show
        // up in the adapter with no copying.
        OpenLoadMoreDefault loadMore = new OpenLoadMoreDefault<LogDetailResult>(this, adapter.getData());
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getDailyList();
            }
        });
        // Must be assigned before any getDailyList call, because the presenter reads
        // loadMoreDefault.pagerAble to build the request body.
        getPresenter().loadMoreDefault = loadMore;
        adapter.setLoadMoreContainer(loadMore);
        adapter.openLoadAnimation();
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(newHead);
        newHead.findViewById(R.id.reset_recommend_tv).setOnClickListener(this);
        newHead.findViewById(R.id.daily_complete_rl).setOnClickListener(this);
        newHead.findViewById(R.id.daily_search_edt).setOnClickListener(this);
        // Pull-to-refresh resets paging first, so the list request that follows starts again from
        // the first page, and it also reloads the rule.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().loadMoreDefault.refresh();
                getPresenter().getDailyCommand();
                getPresenter().getDailyList();
            }
        });
    }

    @Override
    public void setViewData(Object obj) {
        // The presenter has already filled the shared data list, so only a redraw and the end of
        // the refresh spinner are needed here.
        adapter.notifyDataSetChanged();
        mPtrFrame.refreshComplete();
        // tv_empty exists only while the placeholder row is on screen, hence the null check.
        TextView emptyView = (TextView) findViewById(R.id.tv_empty);
        if (emptyView != null) {
            emptyView.setText("还没有学员提交日志");
        }
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void addEvent() {
        getPresenter().getDailyCommand();
        getPresenter().getDailyList();
    }

    @Override
    public void onSucceed(Object obj) {
        mPtrFrame.refreshComplete();
        logRuleBean = (LogRuleBean) obj;
        // A limit of 0 shows "无"; a limit of 300 shows "每篇300字".
        dailyTxtsNumbersTv.setText(logRuleBean.getMinWordLimit() == 0 ? "无" : "每篇" + logRuleBean.getMinWordLimit() + "字");
        StringBuilder builder = new StringBuilder();
        // An empty end date means no end, so the range reads begin date, "～", then "永久"; otherwise
        // it reads begin date "～" end date.
        if (TextUtils.isEmpty(logRuleBean.getEndDate())) {
            builder.append(logRuleBean.getBeginDate())
                    .append("～")
                    .append("永久");
        } else {
            builder.append(logRuleBean.getBeginDate())
                    .append("～")
                    .append(logRuleBean.getEndDate());
        }
        dailyDeadLineTv.setText(builder.toString());
        // Shows finished over total, e.g. 12 finished and 8 unfinished gives "12/20".
        dailyCompleteNumberTv.setText(
                logRuleBean.getFinishedUserCount() + "/" +
                        (logRuleBean.getFinishedUserCount() + logRuleBean.getUnFinishedUserCount()));
        // submitFormDate is used as an index into the shared list, so it must be within that
        // list's range.
        mTvTaskSubmitForm.setText(DailyPulishedActivity.mTaskSubmitList.get(logRuleBean.getSubmitFormDate()));
        // Form 0 counts only a total, so the date rows are hidden; any other form shows the
        // per-day count and the list of submit dates.
        if (logRuleBean.getSubmitFormDate() == 0) {
            mTvSubmitDate.setVisibility(View.GONE);
            mTvSubmitDate.setText("");
            mSubmitDate.setVisibility(View.GONE);
            dailyNumberstv.setText("至少完成 " + logRuleBean.getMinCountLimit() + " 篇日志");
        } else {
            // Joins the dates with commas and no trailing comma, e.g. three dates a, b, c give
            // "a,b,c"; a null or empty list leaves the previous text in place.
            if (logRuleBean.getDates() != null && logRuleBean.getDates().size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < logRuleBean.getDates().size(); i++) {
                    if (i == logRuleBean.getDates().size() - 1) {
                        sb.append(logRuleBean.getDates().get(i));
                    } else {
                        sb.append(logRuleBean.getDates().get(i)).append(",");
                    }
                }
                mTvSubmitDate.setText(sb.toString());
            }
            mTvSubmitDate.setVisibility(View.VISIBLE);
            mSubmitDate.setVisibility(View.VISIBLE);
            dailyNumberstv.setText("每日提交 " + logRuleBean.getEverydaySubmitNum() + " 篇 共 " + logRuleBean.getMinCountLimit() + " 篇");
        }
    }

    @Override
    public void onEmptyView() {
        LogDetailResult add = new LogDetailResult();
        // The placeholder row uses the NODATE type, which the adapter maps to the no_data_view
        // layout.
        add.setItemType(LogDetailResult.ITEM_TYPE_NODATE);
        List<LogDetailResult> list = adapter.getData();
        // Cleared in place rather than replaced, because the load-more helper holds this same list
        // object.
        list.clear();
        list.add(add);
        adapter.notifyDataSetChanged();
    }


    /**
     * The title back button is wired through the generated binding, not through the onClick(View)
     * handler below.
     */
    @OnClick({R.id.title_left_iv})
    public void onClickEvent(View view) {
        if (view.getId() == R.id.title_left_iv) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from DailyPulishedActivity, so the header
        // shows the current rule.
        getPresenter().getDailyCommand();
    }

    /**
     * Receives clicks from the three header views registered in initView; each opens another daily
     * screen, and two also log a statistics event.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_recommend_tv:
                TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_change_logrule));
                startActivity(new Intent(DailyManagerActivity.this, DailyPulishedActivity.class));
                break;
            case R.id.daily_complete_rl:
                TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_mgrlog_complete));
                startActivity(new Intent(DailyManagerActivity.this, DailySubmitListActivity.class));
                break;
            case R.id.daily_search_edt:
                startActivity(new Intent(DailyManagerActivity.this, DailySearchActivity.class));
                break;
        }
    }

    /**
     * Maps each LogDetailResult's item type to a layout: DEFAULT to a log row, NODATE to the
     * empty-state view.
     */
    private class DailAdapter extends BaseMultiItemQuickAdapter<LogDetailResult> {

        public DailAdapter() {
            super(null);
            addItemType(LogDetailResult.ITEM_TYPE_DEFAULT, R.layout.daily_manager_item);
            addItemType(LogDetailResult.ITEM_TYPE_NODATE, R.layout.no_data_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, final LogDetailResult item) {
            super.convert(helper, item);
            // The view type, not the item's fields, decides how the row is filled.
            int viewType = helper.getItemViewType();
            if (viewType == LogDetailResult.ITEM_TYPE_DEFAULT) {
                helper.setText(R.id.daily_name_tv, item.getTitle());
                helper.setText(R.id.daily_time_tv, DateUtil.getLiveStrTime(item.getCommitTime()));
                helper.setText(R.id.title, item.getSummary());
                SimpleDraweeView headIv = (SimpleDraweeView) helper.getView(R.id.personal_image);
                ImageView isRead = (ImageView) helper.getView(R.id.iv_is_expire);
                // The avatar is keyed by the log author's id together with the current class id
                // from TApplication.
                avatarHelper.initAvatar(headIv, item.getMiniAvatar(), item.getUserId() + "", TApplication.getInstance().getClazzId() + "", null);
                // An isExpire value of 0 shows the iv_is_expire marker; any other value hides it.
                if (item.getIsExpire() == 0) {
                    isRead.setVisibility(View.VISIBLE);
                } else {
                    isRead.setVisibility(View.GONE);
                }
                SimpleDraweeView imageIv = (SimpleDraweeView) helper.getView(R.id.picture_iv);
                View cardView = helper.getView(R.id.card_view);
                // When the item reports pictures but has no first image yet, getParseFirstImg is
                // called so the check below can find one.
                if (item.getPictureCount() > 0 && TextUtils.isEmpty(item.getFirstImg())) {
                    item.getParseFirstImg();
                }
                // The picture card is hidden when there is no first image, so rows without
                // pictures take no extra space.
                if (EmptyUtil.isEmpty(item.getFirstImg())) {
                    cardView.setVisibility(View.GONE);
                } else {
                    cardView.setVisibility(View.VISIBLE);
                    FrecoFactory.getInstance().disPlay(imageIv, item.getFirstImg());
                }
                // The listener is replaced on every bind, so a recycled view always opens the item
                // it currently shows.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TongjiUtil.tongJiOnEvent(DailyManagerActivity.this,
                                getResources().getString(R.string.id_mgrlog_readlog));
                        Intent intent = new Intent(DailyManagerActivity.this, LogDetailActivity.class);
                        intent.putExtra("logId", item.getIdentification());
                        intent.putExtra("logName", item.getTitle());
                        intent.putExtra("logUserId", item.getUserId());
                        // Passes the last loaded rule; it is null if the rule request has not yet
                        // succeeded.
                        intent.putExtra("logRuleBean", logRuleBean);
                        intent.putExtra("isExpire", item.getIsExpire());
                        intent.putExtra("logDate", item.getLogDate());
                        startActivity(intent);
                    }
                });
            } else if (viewType == LogDetailResult.ITEM_TYPE_NODATE) {
                // Placeholder row: sets the empty message and makes the view visible again.
                TextView emptyView = (TextView) helper.getView(R.id.tv_empty);
                emptyView.setText("还没有学员提交日志");
                helper.itemView.setVisibility(View.VISIBLE);
            }
        }
    }
}
