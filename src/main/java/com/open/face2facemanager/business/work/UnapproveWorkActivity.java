package com.open.face2facemanager.business.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.adapter.UnapproveWorkAdapter;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.factory.bean.work.UnapproveBean;

import java.util.ArrayList;

/** Homework with submissions still to mark; a student in a card opens that submission. */
@RequiresPresenter(UnapproveWorkPresenter.class)
public class UnapproveWorkActivity extends BaseActivity<UnapproveWorkPresenter> {
    private final ArrayList<UnapproveBean> list = new ArrayList<>();
    private UnapproveWorkAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_unapprove_work);
        initTitle("待批改作业");
        emptyView = findViewById(R.id.tv_unapprove_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_unapprove_work);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UnapproveWorkAdapter(R.layout.app_unapprove_work_item, list, this);
        OpenLoadMoreDefault<UnapproveBean> loadMoreDefault = new OpenLoadMoreDefault<>(mContext, list);
        loadMoreDefault.setLoadMoreHandler(container -> getPresenter().getList());
        getPresenter().loadMoreDefault = loadMoreDefault;
        adapter.setLoadMoreContainer(loadMoreDefault);
        recyclerView.setAdapter(adapter);
        initPtrFrameLayout(s -> reload());
        getPresenter().getList();
    }

    private void reload() {
        getPresenter().loadMoreDefault.refresh();
        getPresenter().getList();
    }

    /** A marked submission leaves the list, so it is loaded again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        reload();
    }

    public void updateList() {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
