/*
 * Lets the user pick up to 20 assistants from a paged, keyword-searchable member list. The current
 * picks are kept in selectAssistantMap, keyed by member id as a string. The map arrives in the
 * "assistantMap" extra and survives paging and new searches. The presenter loads each page and
 * calls updateList, which re-applies the selection rules to the loaded rows. Selecting a member
 * disables every other loaded row with the same non-empty phone. The member passed in the "bean"
 * extra is hidden from the list. Pressing "确定" returns every entry of the map as an ArrayList
 * under "selectBean".
 */
package com.open.face2facemanager.business.member;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.base.FrecoFactory;
import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.face2facelibrary.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.course.bean.SelectMemeberBean;
import com.open.face2facecommon.view.NoEventCheckBox;
import com.open.face2facemanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(SelectAssistantListPresenter.class)
public class SelectAssistantListActivity extends BaseActivity<SelectAssistantListPresenter> {

    private RecyclerView recyclerView;
    private LinearLayout noDataView;
    /**
     * This list is handed both to the adapter and to the load-more helper created in
     * initPtrFrameLayout.
     */
    private List<SelectMemeberBean> mList = new ArrayList<>();
    private SelectAssistantAdapter onionRecycleAdapter;
    private ClearEditText mSpeakerEdQuery;
    private TextView mSelectLable;
    private TextView hintText;
    private String searchText = "";
    /**
     * Public so the presenter can mark incoming rows as selected. It must come in through the
     * intent, because initList reads its size at once.
     */
    public HashMap<String, SelectMemeberBean> selectAssistantMap;

    /**
     * The member already chosen in the "bean" extra; convert hides that member's row, matching on
     * id.
     */
    private SelectMemeberBean selectSpeakerBean;
    private boolean isMergeClass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list_common);
        selectSpeakerBean = (SelectMemeberBean) getIntent().getSerializableExtra("bean");
        selectAssistantMap = (HashMap<String, SelectMemeberBean>) getIntent().getSerializableExtra("assistantMap");
        isMergeClass = getIntent().getBooleanExtra("isMergeClass", false);
        initView();
        initTitleText("选择助教");
        setTitleRightText("确定", new Action1<View>() {
            @Override
            public void call(View view) {
                Intent intent = new Intent();
                intent.putExtra("selectBean", onionRecycleAdapter.getSelectList());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        initList();
        initPtrFrameLayout();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noDataView = findViewById(R.id.no_data_view);
        mSpeakerEdQuery = findViewById(R.id.speaker_ed_query);
        mSelectLable = findViewById(R.id.selectLable);
        hintText = findViewById(R.id.hintText);

        mSelectLable.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the count out of 20, with the count picked out in red; for example, count 3 gives
     * "已选3/20", and "3" is passed as the part to colour.
     */
    private void setCheckLabel(int count) {
        String allTitle = "已选" + count + "/20";
        SpannableHelper helper = new SpannableHelper(allTitle);
        String title1 = count + "";
        helper.partTextViewColor(title1, Color.parseColor("#CD3B27"));
        mSelectLable.setText(helper);
    }

    private void initList() {
        setCheckLabel(selectAssistantMap.size());
        onionRecycleAdapter = new SelectAssistantAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        if (isMergeClass) {
            hintText.setText("同一用户只能选择一个账号作为助教进入直播间哦");
            hintText.setVisibility(View.VISIBLE);
        }

        recyclerView.setAdapter(onionRecycleAdapter);
        mSpeakerEdQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is kept in searchText so that load-more and pull-to-refresh request
                // the same search.
                searchText = s.toString();
                // loadMoreDefault is created only in initPtrFrameLayout, which runs after
                // initList, so it may still be null here. refresh() resets paging before the new
                // keyword's first page is requested.
                if (getPresenter().loadMoreDefault != null) {
                    getPresenter().loadMoreDefault.refresh();
                }
                getPresenter().getListPage(s.toString());
            }
        });
    }


    /**
     * The load-more helper must be on the presenter before any getListPage call, because
     * getListPage writes into its pagerAble map.
     */
    private void initPtrFrameLayout() {
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<SelectMemeberBean>(this, mList);
        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {

                getPresenter().getListPage(searchText);
            }
        });
        onionRecycleAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String str) {
                if (getPresenter().loadMoreDefault != null) {
                    getPresenter().loadMoreDefault.refresh();
                }
                getPresenter().getListPage(searchText);
                // Runs right away to end the pull indicator and redraw with the data already
                // loaded; the new page's callback calls updateList again.
                updateList();
            }
        });
        DialogManager.getInstance().showNetLoadingView(mContext);
        // The first page is requested with an empty keyword, behind the loading view.
        getPresenter().getListPage(searchText);
    }


    private class SelectAssistantAdapter extends BaseQuickAdapter<SelectMemeberBean> {


        public SelectAssistantAdapter() {
            super(R.layout.item_select_member, mList);
        }


        @Override
        protected void convert(BaseViewHolder holder, final SelectMemeberBean item) {
            SimpleDraweeView userAvatar = holder.getView(R.id.memberAvatar);
            TextView userName = holder.getView(R.id.memberName);
            TextView phone = holder.getView(R.id.memberAccount);

            final NoEventCheckBox selectCheckBox = holder.getView(R.id.selectCheckBox);
            View rootView = holder.getView(R.id.rootLayout);
            selectCheckBox.setVisibility(View.VISIBLE);
            // Check state comes from item.isSelect and enabled state from isEnable. Both are set
            // by the presenter and by the select and updateList methods.
            selectCheckBox.setChecked(item.isSelect);
            selectCheckBox.setEnabled(item.isEnable());
            FrecoFactory.getInstance().disPlayAvatar(userAvatar.getContext(), userAvatar, item.getMiniAvatar(), item.getRole());
            userName.setText(item.getName());
            if (!TextUtils.isEmpty(item.getPhone())) {
                phone.setText(item.getUsername() + "," + item.getPhone());
            } else {
                phone.setText(item.getUsername());
            }

            // Hides the row of the member given in "bean", matching by id; every other row is made
            // visible again, since rows are reused.
            if (selectSpeakerBean == null || selectSpeakerBean.getId() != (item.getId())) {
                rootView.setVisibility(View.VISIBLE);

            } else {
                rootView.setVisibility(View.GONE);

            }

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(item, selectCheckBox);

                }
            });
        }

        /**
         * Toggles one row and keeps the map, the counter label and the same-phone rows in step.
         */
        private void select(SelectMemeberBean item, CheckBox selectCheckBox) {
            if (!item.isEnable()) {
                return;
            }
            // The 20 limit only blocks a new check. With 20 picked, tapping a checked row still
            // unchecks it.
            if (!selectCheckBox.isChecked() && selectAssistantMap.size() >= 20) {
                ToastUtils.showShort("最多选择20个助教哦");
                return;
            }
            selectCheckBox.setChecked(!item.isSelect);
            item.isSelect = selectCheckBox.isChecked();
            if (item.isSelect) {
                selectAssistantMap.put(item.getId() + "", item);
            } else {
                selectAssistantMap.remove(item.getId() + "");
            }
            setCheckLabel(selectAssistantMap.size());

            String phone = item.getPhone();
            // Rows with no phone never affect other rows.
            if (TextUtils.isEmpty(phone)) {
                return;
            }

            for (SelectMemeberBean item2 : getData()) {

                // Every other loaded row with the same phone is disabled while this one is
                // selected, and re-enabled when it is unselected.
                if (item2.getId() != item.getId()) {

                    if (TextUtils.equals(phone, item2.getPhone())) {
                        if (item.isSelect) {
                            item2.setEnable(false);
                        } else {
                            item2.setEnable(true);
                        }
                    }
                }


            }
            // A full refresh is needed because rows other than the tapped one may have changed
            // enabled state.
            SelectAssistantAdapter.this.notifyDataSetChanged();
        }

        /**
         * Built from the map, not from the loaded rows, so picks made on earlier pages or under
         * other keywords are kept. Order follows HashMap iteration.
         */
        private ArrayList<SelectMemeberBean> getSelectList() {
            ArrayList<SelectMemeberBean> selectList = new ArrayList<>();
            for (String key : selectAssistantMap.keySet()) {
                selectList.add(selectAssistantMap.get(key));

            }
            return selectList;
        }
    }

    /**
     * Re-applies the same-phone rule across all loaded rows, because the presenter marks every
     * incoming row enabled. It also ends the pull refresh and toggles the empty view.
     */
    public void updateList() {
        List<SelectMemeberBean> allList = onionRecycleAdapter.getData();
        if (allList != null) {
            for (SelectMemeberBean item : allList) {
                if (item.isSelect && !TextUtils.isEmpty(item.getPhone())) {
                    for (SelectMemeberBean item2 : allList) {
                        if (item2.getId() != item.getId()) {

                            if (TextUtils.equals(item.getPhone(), item2.getPhone())) {
                                item2.setEnable(false);
                            }
                        }
                    }
                }
            }
        }
        mPtrFrame.refreshComplete();
        onionRecycleAdapter.notifyDataSetChanged();
        // The empty view is shown only when the helper reports page 0 and the adapter holds no
        // rows; otherwise it is hidden.
        if (getPresenter().loadMoreDefault.getPageNum() == 0 && onionRecycleAdapter.getItemCount() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }


    @Override
    protected boolean isFitSystemEnabled() {
        return true;
    }

    /**
     * 沉浸式,状态栏标题是否为黑色,
     */
    @Override
    protected boolean isBlackFontStatusEnabled() {
        return true;
    }

}
