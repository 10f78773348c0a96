/*
 * Searches daily logs as the user types and lists matches with avatar, title, time, summary and
 * first picture. Each non-blank change to the search box stores the trimmed text, shows a loading
 * dialog, refreshes the presenter's paging helper and asks DialySearchPresenter for the list.
 * Loading more repeats the request with the stored key. setViewData holds no data of its own: it
 * only notifies the adapter, which reads the same list that was handed to OpenLoadMoreDefault.
 * Tapping a row opens LogDetailActivity for that log.
 */
package com.open.face2facemanager.business.daily;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.base.FrecoFactory;
import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.log.LogDetailResult;
import com.open.face2facecommon.log.LogDetailActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(DialySearchPresenter.class)
public class DailySearchActivity extends BaseActivity<DialySearchPresenter> {
    @BindView(R.id.search_daily_edt)
    ClearEditText searchEdt;
    @BindView(R.id.daily_search_recyclerView)
    RecyclerView recyclerView;
    /**
     * Backing list shared by the adapter and the paging helper; initView creates it once and never
     * replaces it, so both see the same items.
     */
    private List<LogDetailResult> list;
    OnionRecycleAdapter<LogDetailResult> adapter;
    private AvatarHelper avatarHelper;
    /**
     * Last non-blank query, kept so load-more requests use the same key as the first page.
     */
    private String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_search);
        // Binding must follow setContentView so the views exist, and precede initView, which uses
        // searchEdt and recyclerView.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        avatarHelper = new AvatarHelper();
        list = new ArrayList<>();
        adapter = new
                OnionRecycleAdapter<LogDetailResult>(R.layout.daily_manager_item, list) {
                    @Override
                    protected void convert(BaseViewHolder holder, final LogDetailResult item) {
                        super.convert(holder, item);
                        // The white background is set on every bind because holders are reused
                        // between rows.
                        holder.getView(R.id.daily_root).setBackgroundColor(getResources().
                                getColor(R.color.white));
                        //名字
                        holder.setText(R.id.daily_name_tv, item.getTitle());
                        //时间
                        holder.setText(R.id.daily_time_tv, DateUtil.
                                getLiveStrTime(item.getCommitTime()));
                        //标题
                        holder.setText(R.id.title, item.getSummary());

                        //头像
                        SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.personal_image);
                        // The user id and the class id are passed to the avatar helper as strings.
                        avatarHelper.initAvatar(imageView, item.getMiniAvatar(), item.getUserId() + "", "" + TApplication.getInstance().getClazzId(), null);
                        //内容
                        SimpleDraweeView logview = (SimpleDraweeView) holder.getView(R.id.picture_iv);
                        View line = holder.getView(R.id.card_view);
                        // getParseFirstImg is called only when the item reports pictures but has
                        // no first-image string yet; the check below reads getFirstImg again.
                        if (item.getPictureCount() > 0 && TextUtils.isEmpty(item.getFirstImg())) {
                            item.getParseFirstImg();
                        }
                        // The picture card is hidden when there is no first image and shown
                        // otherwise, so a recycled row never keeps an earlier item's visibility.
                        if (EmptyUtil.isEmpty(item.getFirstImg())) {
                            line.setVisibility(View.GONE);
                        } else {
                            line.setVisibility(View.VISIBLE);
                            FrecoFactory.getInstance().disPlay(logview, item.getFirstImg());
                        }
                        // The listener is replaced on each bind so it captures this item rather
                        // than one the holder showed earlier.
                        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TongjiUtil.tongJiOnEvent(DailySearchActivity.this, getResources().getString(R.string.id_mgrlog_readlog));
                                Intent daily = new Intent(DailySearchActivity.this, LogDetailActivity.class);
                                daily.putExtra("logId", item.getIdentification());
                                daily.putExtra("logName", item.getTitle());
                                daily.putExtra("logUserId", item.getUserId());
                                startActivity(daily);
                            }
                        });
                    }
                };
        // Overriding generateLayoutParams makes every row full width and content height, whatever
        // params the row came with.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
                //默认宽高
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The paging helper is created here, stored on the presenter, and given the same list as
        // the adapter.
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<>(this, list);

        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Load-more reuses the stored key, so later pages belong to the current query.
                searchDaily(searchKey);
            }
        });

        adapter.setLoadMoreContainer(getPresenter().loadMoreDefault);

        ((LoadMoreDefaultFooterRecyclerView) getPresenter().loadMoreDefault.getFooterView()).setEmptyMessage("搜索结果为空");

        adapter.openLoadAnimation();

        recyclerView.setAdapter(adapter);


        // The pull-to-refresh callback is empty, so pulling starts no request here; mPtrFrame is
        // still used by setViewData.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
            }
        }, null, false);


        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimming makes whitespace-only input do nothing and keep the last key; for
                // example, "  ab " searches "ab".
                String s = charSequence.toString().trim();
                // Every non-blank change fires a request, so typing "abc" sends three searches:
                // "a", "ab" and "abc".
                if (s.length() > 0) {
                    searchKey = s;
                    showDialog();
                    // The paging helper is refreshed before the new request, and only if it has
                    // been created.
                    if (getPresenter().loadMoreDefault != null)
                        getPresenter().loadMoreDefault.refresh();
                    searchDaily(searchKey);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }

    @OnClick(R.id.search_daily_cancel_tv)
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.search_daily_cancel_tv:
                // Cancel leaves the screen the same way the back key does.
                onBackPressed();
                break;
        }


    }

    public void showDialog() {
        // Shows the shared loading view with a searching message before each query.
        DialogManager.getInstance().showNetLoadingView(this, "搜索中...");
    }


    private void searchDaily(String searchKey) {
        getPresenter().getDailyList(searchKey);
    }

    public void setViewData(Object data) {
        // Ends any pull-to-refresh animation, then redraws from the shared list; the data argument
        // is not read.
        mPtrFrame.refreshComplete();
        adapter.notifyDataSetChanged();
    }


}
