/*
 * A speaker picker that loads pages of candidates from the server, using the search box text as
 * the keyword. The activity and its presenter share one OpenLoadMoreDefault over mList: the
 * presenter puts each page into it and then calls updateList. onCreate must call initView, then
 * initList, then initPtrFrameLayout, because each step uses what the one before it created, and
 * the last step sends the first request. Members already in the "assistantMap" extra are hidden,
 * and tapping a row returns that member as the "bean" extra with RESULT_OK.
 */
package com.open.face2facemanager.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.base.FrecoFactory;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.course.bean.SelectMemeberBean;
import com.open.face2facemanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

/**
 * 选择主讲人页面
 */

@RequiresPresenter(SelectSpeakerListPresenter.class)
public class SelectSpeakerListActivity extends BaseActivity<SelectSpeakerListPresenter> {
    private RecyclerView recyclerView;
    /**
     * The adapter and the pager share this one list, so pages the presenter adds appear in the
     * adapter without any copying.
     */
    private List<SelectMemeberBean> mList = new ArrayList<>();
    private EditText searchEdit;
    /**
     * Holds the latest keyword so that load-more and pull-to-refresh repeat the current search. It
     * starts empty, so the first request sends keyword "".
     */
    private String searchText = "";
    private SelectSpeakAdapter selectSpeakAdapter;
    private LinearLayout noDataView;
    private TextView tvEmpty;
    private HashMap<String, SelectMemeberBean> selectAssistantMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list_common);
        // Callers must supply this extra, because convert looks up every row's id in this map.
        selectAssistantMap = (HashMap<String, SelectMemeberBean>) getIntent().getSerializableExtra("assistantMap");
        initView();
        initTitleText("选择主讲人");
        initList();
        initPtrFrameLayout();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noDataView = (LinearLayout) findViewById(com.face2facelibrary.R.id.no_data_view);
        searchEdit = (EditText) findViewById(R.id.speaker_ed_query);
    }


    private void initList() {

        selectSpeakAdapter = new SelectSpeakAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(selectSpeakAdapter);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchText = s.toString();
// Paging restarts before the new keyword is sent, so results for a new keyword do not follow pages
// from the old one.
if (getPresenter().loadMoreDefault != null) {
    getPresenter().loadMoreDefault.refresh();
}
                getPresenter().getListPage(s.toString());

            }
        });

    }


    private void initPtrFrameLayout() {

        // Given mList, the list the adapter displays, so loaded pages fill what is shown.
        OpenLoadMoreDefault loadMore = new OpenLoadMoreDefault<>(this, mList);
        getPresenter().loadMoreDefault = loadMore;
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Loading more reuses the saved keyword, so extra pages match the current search.
                getPresenter().getListPage(searchText);
            }
        });
        selectSpeakAdapter.setLoadMoreContainer(loadMore);
        // On pull-to-refresh, updateList runs right away and closes the refresh header before the
        // response arrives. The presenter calls updateList again once data comes in.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                if (getPresenter().loadMoreDefault != null) {
                    getPresenter().loadMoreDefault.refresh();
                }
                getPresenter().getListPage(searchText);
                updateList();
            }
        });

        // The loading dialog is shown only for the first request, which is sent right after this.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getListPage(searchText);
    }


    public void updateList() {
        mPtrFrame.refreshComplete();
        // The empty view appears only when the pager is still on page 0 and the adapter holds no
        // rows, for example after a keyword that matches nobody. Any later page keeps it hidden.
        if (getPresenter().loadMoreDefault.getPageNum() == 0 && selectSpeakAdapter.getItemCount() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
        selectSpeakAdapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return true;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return true;
    }


    private class SelectSpeakAdapter extends BaseQuickAdapter<SelectMemeberBean> {

        public SelectSpeakAdapter() {
            // Built over the shared mList, so rows follow whatever the pager puts into that list.
            super(R.layout.item_select_member, mList);
        }

        @Override
        protected void convert(BaseViewHolder holder, final SelectMemeberBean item) {
            SimpleDraweeView memberAvatar = holder.getView(R.id.memberAvatar);
            TextView memberName = holder.getView(R.id.memberName);
            TextView memberAccount = holder.getView(R.id.memberAccount);
            View rootLayout = holder.getView(R.id.rootLayout);
            FrecoFactory.getInstance().disPlayAvatar(memberAvatar.getContext(),memberAvatar, item.getMiniAvatar(),item.getRole());
            memberName.setText(item.getName());
            // The second line shows "username,phone" when a phone exists, for example
            // "lee,5550100", and only the username otherwise.
            if (!TextUtils.isEmpty(item.getPhone())) {
                memberAccount.setText(item.getUsername() + "," + item.getPhone());
            } else {
                memberAccount.setText(item.getUsername());
            }
            // Keys are the member id as a string. A matched member's rootLayout is set to GONE.
            if (selectAssistantMap.get("" + item.getId()) != null) {
                rootLayout.setVisibility(View.GONE);
            } else {
                rootLayout.setVisibility(View.VISIBLE);
            }
            // The click is set on the whole item view, and the chosen member goes back under the
            // "bean" key.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("bean", item);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }
}
