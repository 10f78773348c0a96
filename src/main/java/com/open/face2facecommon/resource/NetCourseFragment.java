/*
 * Shows the learning-time rule and one combined list of online courses, each tagged as required or
 * optional. Every onResume asks the presenter to reload. The presenter calls showCourses(true, …)
 * with the required courses and then showCourses(false, …) with the optional ones. The order
 * matters: the required call clears both lists, and the optional call appends. Only after the
 * optional call can an empty total make the host remove the tab.
 */
package com.open.face2facecommon.resource;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.base.BaseFragment;
import com.face2facelibrary.base.IProvider;
import com.face2facelibrary.base.MethodProvider;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.open.face2facecommon.R;
import com.open.face2facecommon.course.NetCourseDetailActivity;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.resource.NetCourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The resource tab's online courses: the learning-time requirements, then the required and the
 * optional courses. A course opens its items. With no course at all the tab asks its host
 * (the "removeTab" provider) to drop it.
 */
@RequiresPresenter(NetCourseFragmentPresenter.class)
public class NetCourseFragment extends BaseFragment<NetCourseFragmentPresenter> {
    private static final String ARG_STATISTICS = "statistics";
    /**
     * The required subset, kept only so convert can tag rows with contains(). The same objects are
     * also in mCourses.
     */
    private final List<NetCourseBean> mRequired = new ArrayList<>();
    /**
     * Backing list of the adapter. It is changed in place (clear and addAll) and never reassigned,
     * so the adapter keeps seeing it.
     */
    private final List<NetCourseBean> mCourses = new ArrayList<>();
    private OnionRecycleAdapter<NetCourseBean> mAdapter;

    public static NetCourseFragment newInstance(StudyStatisticsBean bean) {
        NetCourseFragment fragment = new NetCourseFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_STATISTICS, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.common_net_course_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, or with no bean in them, the rule text keeps the layout's default.
        StudyStatisticsBean bean = getArguments() == null ? null : (StudyStatisticsBean) getArguments().getSerializable(ARG_STATISTICS);
        if (bean != null) {
            ((TextView) findViewById(R.id.common_net_course_rule_tv)).setText(getString(R.string.common_net_course_rule,
                    bean.getMinRequiredCourseLearnTime(), bean.getMinOptionalCourseLearnTime()));
        }
        RecyclerView list = findViewById(R.id.common_net_course_list);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new OnionRecycleAdapter<NetCourseBean>(R.layout.common_situation_row, mCourses) {
            @Override
            protected void convert(BaseViewHolder helper, NetCourseBean item) {
                // A course found in mRequired gets the required label, so rows read "[<required
                // label>] name" or "[<optional label>] name".
                String kind = getString(mRequired.contains(item) ? R.string.common_required : R.string.common_optional);
                helper.setText(R.id.common_situation_name_tv, "[" + kind + "] " + (item.getName() == null ? "" : item.getName()));
                helper.setText(R.id.common_situation_grade_tv, item.getTeacher() == null ? "" : item.getTeacher());
            }
        };
        // The position indexes mCourses, the same list the adapter shows.
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> openCourse(mCourses.get(position)));
        list.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from a course, for example
        // after one was added.
        getPresenter().getCourses();
    }

    void openCourse(NetCourseBean course) {
        Intent intent = new Intent(mContext, NetCourseDetailActivity.class);
        intent.putExtra("netCourseIdStr", course.getId() + "");
        intent.putExtra("netCourseNameStr", course.getName());
        // The index is the course's place in the combined list, where required courses come first.
        intent.putExtra("netCourseIndex", mCourses.indexOf(course));
        startActivity(intent);
    }

    /** Required courses arrive first and replace the list; optional ones are added after them. */
    public void showCourses(boolean required, List<NetCourseBean> data) {
        // Only the required batch resets both lists, which is why it must arrive before the
        // optional batch.
        if (required) {
            mRequired.clear();
            mCourses.clear();
            if (data != null) mRequired.addAll(data);
        }
        if (data != null) mCourses.addAll(data);
        mAdapter.notifyDataSetChanged();
        // Checked only after the optional batch, so the tab is not dropped in between: 0 required
        // and 0 optional removes it, while 0 required and 2 optional keeps it.
        if (!required && mCourses.isEmpty()) {
            IProvider host = MethodProvider.INSTANCE.getMethodProvider("removeTab");
            // The host is looked up by name and acts only if it implements
            // NetCourseProvideInterface.
            if (host instanceof NetCourseProvideInterface) ((NetCourseProvideInterface) host).removeTab();
        }
        View empty = findViewById(R.id.common_empty_tv);
        // The empty view may be absent from the layout, hence the null check.
        if (empty != null) empty.setVisibility(mCourses.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
