package com.open.face2facecommon.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.open.face2facecommon.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * A titled list loaded by one request each time the screen shows: each row a name and a value; a
 * tap goes to onItemClick. Subclasses give the title, the request and the row texts.
 */
@RequiresPresenter(CommonListPresenter.class)
public abstract class CommonListActivity<T> extends BaseActivity<CommonListPresenter> {
    protected final List<T> mItems = new ArrayList<>();
    protected OnionRecycleAdapter<T> mAdapter;

    protected abstract String screenTitle();

    /** The request for the rows; may use getPresenter().form(..) / multipart(..) for its body. */
    protected abstract Observable<? extends OpenResponse> request();

    protected abstract CharSequence nameOf(T item);

    protected abstract CharSequence valueOf(T item);

    /** The rows in the response's data; override when they are wrapped. */
    @SuppressWarnings("unchecked")
    protected List<T> rows(Object data) {
        return (List<T>) data;
    }

    protected void onItemClick(View view, T item) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_simple_list);
        initTitleText(screenTitle());
        RecyclerView list = findViewById(R.id.common_simple_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OnionRecycleAdapter<T>(R.layout.common_situation_row, mItems) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                CharSequence name = nameOf(item), value = valueOf(item);
                helper.setText(R.id.common_situation_name_tv, name == null ? "" : name);
                helper.setText(R.id.common_situation_grade_tv, value == null ? "" : value);
            }
        };
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> onItemClick(view, mItems.get(position)));
        list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().load(this::request);
    }

    public void showItems(List<T> data) {
        mItems.clear();
        if (data != null) mItems.addAll(data);
        mAdapter.notifyDataSetChanged();
        findViewById(R.id.common_empty_tv).setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
