/*
 * Lets the user pick up to 10 classes from a server-loaded list and returns them to the calling
 * screen. onCreate reads two maps from the Intent: classes already chosen, and classes that are
 * locked in. It then builds the list and starts the first fetch through SelectClassListPresenter.
 * The presenter's success callback marks rows found in selectClassMap and hands the page to
 * updateList. Taps go through the adapter's select method, which keeps each row's isSelect,
 * selectClassMap and the counter label in step. The confirm button sends back every row whose
 * isSelect is true.
 */
package com.open.face2facemanager.business.member;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.course.bean.SelectClassBean;
import com.open.face2facecommon.view.NoEventCheckBox;
import com.open.face2facemanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(SelectClassListPresenter.class)
public class SelectClassListActivity extends BaseActivity<SelectClassListPresenter> {
    /**
     * Handed to OpenLoadMoreDefault for paging; the adapter keeps its own row list, filled by
     * updateList.
     */
    private List<SelectClassBean> mList = new ArrayList<>();
    private SelectClassAdapter selectClassAdapter;
    private RecyclerView recyclerView;
    private LinearLayout noDataView;
    private LinearLayout mSearchLayout;
    /**
     * Keyed by "" + clazzId and supplied by the caller. select adds or removes an entry whenever a
     * row's isSelect changes.
     */
    public HashMap<String, SelectClassBean> selectClassMap;//选择的班级
    /**
     * Also keyed by "" + clazzId. Rows found here are drawn checked and disabled, and select
     * ignores taps on them.
     */
    public HashMap<String, SelectClassBean> readySelectClassMap;//已选过的班级，不可取消
    private TextView mSelectLable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list_common);
        // Both extras must be present. initList calls size() on this map, and the adapter reads
        // readySelectClassMap without a null check.
        selectClassMap = (HashMap<String, SelectClassBean>) getIntent().getSerializableExtra("selectClassMap");
        readySelectClassMap = (HashMap<String, SelectClassBean>) getIntent().getSerializableExtra("readySelectClassMap");
        initView();
        initTitleText("选择班级");
        setTitleRightText("确定", new Action1<View>() {
            @Override
            public void call(View view) {
                Intent intent = new Intent();
                // The list is rebuilt from the adapter's loaded rows with isSelect true, not from
                // selectClassMap. It therefore includes locked rows that convert has marked
                // selected.
                intent.putExtra("selectBean", selectClassAdapter.getSelectList());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // Must run after initList, because initPtrFrameLayout attaches the load-more container to
        // selectClassAdapter, which initList creates.
        initList();
        initPtrFrameLayout();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return true;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return true;
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        noDataView = findViewById(com.face2facelibrary.R.id.no_data_view);
        mSearchLayout = findViewById(R.id.searchLayout);
        mSelectLable = findViewById(R.id.selectLable);
    }

    private void initList() {
        LinearLayoutManager myLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(myLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        selectClassAdapter = new SelectClassAdapter();
        recyclerView.setAdapter(selectClassAdapter);
        mSearchLayout.setVisibility(View.GONE);
        mSelectLable.setVisibility(View.VISIBLE);
        // Before any rows arrive, the counter shows how many classes the caller passed in.
        setCheckLabel(selectClassMap.size());
    }


    private void initPtrFrameLayout() {
        OpenLoadMoreDefault openLoadMoreDefault = new OpenLoadMoreDefault(this, mList);
        // getMergeClassList reads pagerAble from this object, so it must be assigned before the
        // first fetch at the end of this method.
        getPresenter().loadMoreDefault = openLoadMoreDefault;
        openLoadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getMergeClassList();
            }
        });
        selectClassAdapter.setLoadMoreContainer(openLoadMoreDefault);
        // On pull-to-refresh, paging is reset with refresh() before the same request is sent
        // again.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                if (getPresenter().loadMoreDefault != null) {
                    getPresenter().loadMoreDefault.refresh();
                }
                getPresenter().getMergeClassList();
            }
        });
        // The first page is requested straight away, behind a loading dialog.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getMergeClassList();
    }


    /**
     * Called from the presenter's success callback. It replaces all rows instead of appending
     * them, ends the pull-to-refresh spinner and shows the empty view when no rows remain.
     */
    public void updateList(List<SelectClassBean> data) {
        mPtrFrame.refreshComplete();
        selectClassAdapter.setAllNewData(data);
        selectClassAdapter.notifyDataSetChanged();
        if (selectClassAdapter.getItemCount() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }


    }

    //设置分组文字颜色
    private void setCheckLabel(int selectCount) {
        // With selectCount 3 this builds "已选3/10个班级". The fixed 10 is the same cap that select
        // enforces.
        String content = "已选" + selectCount + "/" + 10 + "个班级";
        SpannableHelper spannableHelper = new SpannableHelper(content);
        spannableHelper.partTextViewColor("" + selectCount, Color.parseColor("#CD3B27"));
        mSelectLable.setText(spannableHelper);
    }

    /**
     * Binds each class row and keeps the selection rules; it reads both maps of the outer
     * activity.
     */
    private class SelectClassAdapter extends BaseQuickAdapter<SelectClassBean> {

        public SelectClassAdapter() {
            super(R.layout.item_select_class, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SelectClassBean item) {
            final NoEventCheckBox classCheckBox = helper.getView(R.id.classCheckBox);
            TextView classTitle = helper.getView(R.id.classTitle);
            TextView classTeacher = helper.getView(R.id.classTeacher);
            TextView classStudent = helper.getView(R.id.classStudent);
            TextView classDateTime = helper.getView(R.id.classDateTime);

            // Shows the training period as "begin - end", each date formatted by
            // DateUtil.converToDate.
            String trainTime = DateUtil.converToDate(item.getTrainingBeginDate())
                    + " - " + DateUtil.converToDate(item.getTrainingEndDate());
            classTitle.setText(item.getClazzName());
            classTeacher.setText("班主任：" + item.getManagerCount());
            classStudent.setText("学员：" + item.getStudentCount());
            classDateTime.setText(trainTime);

            // A locked class is forced to isSelect true and its checkbox is disabled, so
            // getSelectCount and getSelectList include it.
            if (readySelectClassMap.get("" + item.getClazzId()) != null) {
                classCheckBox.setEnabled(false);
                item.isSelect = true;
            } else {
                classCheckBox.setEnabled(true);
            }
            // Set on every bind, so a recycled view takes its state from item.isSelect and not
            // from the row it showed before.
            classCheckBox.setChecked(item.isSelect);
            // The whole row is the tap target; the checkbox state changes only through select.
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(item, classCheckBox);

                }
            });


        }

        /**
         * Flips one row's selection unless it is locked or the cap is reached. It then syncs
         * item.isSelect, selectClassMap and the counter label.
         */
        private void select(SelectClassBean item, CheckBox checkBox) {
            if (readySelectClassMap.get("" + item.getClazzId()) != null) return;
            // Only turning a row on is blocked. For example, with 10 rows selected, tapping an
            // unchecked row shows a toast and changes nothing, while tapping a checked row still
            // unchecks it.
            if (!checkBox.isChecked() && getSelectCount() >= 10) {
                ToastUtils.showShort("最多选择" + 10 + "个班级哦");
                return;
            }
            // The new state comes from item.isSelect rather than from the checkbox, and the next
            // line copies the checkbox back, so the two agree.
            checkBox.setChecked(!item.isSelect);
            item.isSelect = checkBox.isChecked();
            if (item.isSelect) {
                selectClassMap.put("" + item.getClazzId(), item);
            } else {
                selectClassMap.remove("" + item.getClazzId());
            }
            setCheckLabel(getSelectCount());

        }

        /**
         * Counts rows in the adapter's current data, so locked rows and rows picked on this screen
         * both count toward the cap of 10.
         */
        private int getSelectCount() {
            int selectCount = 0;
            for (SelectClassBean selectClassBean : getData()) {
                if (selectClassBean.isSelect) selectCount++;
            }
            return selectCount;
        }

        /**
         * Builds a new ArrayList on every call; the confirm button puts it into the result Intent
         * as "selectBean".
         */
        private ArrayList<SelectClassBean> getSelectList() {
            ArrayList<SelectClassBean> selectClassBeans = new ArrayList<>();
            for (SelectClassBean selectClassBean : getData()) {
                if (selectClassBean.isSelect) selectClassBeans.add(selectClassBean);
            }
            return selectClassBeans;
        }
    }
}
