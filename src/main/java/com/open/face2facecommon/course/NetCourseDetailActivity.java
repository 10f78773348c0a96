/*
 * Shows the items of one online course. onCreate reads the course id, name and cover index from
 * the intent and builds the list. onResume requests the items every time the screen comes back,
 * and showItems refills the list and the empty hint with the presenter's result. Tapping a row
 * passes that item to AppSettingOption.onViewClick.
 */
package com.open.face2facecommon.course;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.open.face2facecommon.R;
import com.open.face2facecommon.course.bean.NetCourseDetailItem;
import com.open.face2facecommon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/** An online course's items; a tap hands the item to the app (AppSettingOption.onViewClick). */
@RequiresPresenter(NetCourseDetailPresenter.class)
public class NetCourseDetailActivity extends BaseActivity<NetCourseDetailPresenter> {
    private final List<NetCourseDetailItem> mItems = new ArrayList<>();
    private OnionRecycleAdapter<NetCourseDetailItem> mAdapter;
    private String mNetCourseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_net_course_detail);
        // The id is kept so the items can be requested again on every resume.
        mNetCourseId = getIntent().getStringExtra("netCourseIdStr");
        String name = getIntent().getStringExtra("netCourseNameStr");
        // The index defaults to 0 when the extra is missing, so a cover picture is always set.
        int index = getIntent().getIntExtra("netCourseIndex", 0);
        initTitleText(name == null ? "" : name);
        // the index picks the same cover picture as the course list row
        findViewById(R.id.common_net_course_cover).setBackgroundResource(CommonUtils.getNetCourseRandomImg(index)[1]);
        RecyclerView list = findViewById(R.id.common_net_course_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OnionRecycleAdapter<NetCourseDetailItem>(R.layout.common_course_activity_item, mItems) {
            @Override
            protected void convert(BaseViewHolder helper, NetCourseDetailItem item) {
                // Only a finished value of exactly 1 shows the finished label; any other value
                // shows unfinished.
                helper.setText(R.id.common_activity_type_tv, item.getFinished() == 1 ? getString(R.string.common_finished) : getString(R.string.common_unfinished));
                // A null item name shows as empty text.
                helper.setText(R.id.common_activity_title_tv, item.getItemName() == null ? "" : item.getItemName());
            }
        };
        // position indexes mItems, the same list the adapter was built on.
        mAdapter.setOnRecyclerViewItemClickListener((view, position) ->
                BaseApplication.getInstance().getAppSettingOption().onViewClick(this, view, mItems.get(position)));
        list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reloads so finished items show after playing
        getPresenter().getItems(mNetCourseId);
    }

    public void showItems(List<NetCourseDetailItem> data) {
        mItems.clear();
        // A null list empties the screen and shows the empty hint.
        if (data != null) mItems.addAll(data);
        mAdapter.notifyDataSetChanged();
        findViewById(R.id.common_empty_tv).setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
