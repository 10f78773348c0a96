/*
 * Lists every course of the class. onResume asks the presenter for all courses, and showCourses
 * refills the list and the empty hint. A row tap opens CourseDetailActivity with the course id,
 * name and cover index. The row buttons are passed to the app with that row's course, and the
 * title's addCourse button with a new empty CoursesBean. courseTime formats a course's date and
 * time, and the detail screen and the popup use it too.
 */
package com.open.face2facecommon.course;

import android.content.Intent;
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
import com.open.face2facecommon.course.bean.CoursesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Course centre: every course of the class. A row opens the course detail; its "edit" and
 * "addActivity" buttons and the title's "addCourse" button go to the app through
 * AppSettingOption.onViewClick, which routes them by the view's tag.
 */
@RequiresPresenter(CourseMainPresenter.class)
public class CourseMainActivity extends BaseActivity<CourseMainPresenter> implements View.OnClickListener {
    /**
     * The adapter's backing list, refilled in place by showCourses; row positions index into it.
     */
    private final List<CoursesBean> mCourses = new ArrayList<>();
    private OnionRecycleAdapter<CoursesBean> mAdapter;
    private TextView mEmptyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_course_main);
        initTitleText(getString(R.string.common_course_centre));
        View add = findViewById(R.id.common_course_add_tv);
        add.setTag("addCourse");
        add.setOnClickListener(this);
        mEmptyTv = findViewById(R.id.common_empty_tv);
        RecyclerView list = findViewById(R.id.common_course_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Listeners are set again on each bind, so the buttons of a recycled row act on the course
        // that row now shows.
        mAdapter = new OnionRecycleAdapter<CoursesBean>(R.layout.common_course_main_item, mCourses) {
            @Override
            protected void convert(BaseViewHolder helper, final CoursesBean item) {
                helper.setText(R.id.common_course_name_tv, item.getName());
                helper.setText(R.id.common_course_time_tv, courseTime(item));
                helper.setText(R.id.common_course_teacher_tv, item.getMainTeacherName() == null ? "" : item.getMainTeacherName());
                View edit = helper.getView(R.id.common_course_edit_tv);
                edit.setTag("edit");
                edit.setOnClickListener(v -> forward(v, item));
                View addActivity = helper.getView(R.id.common_course_add_activity_tv);
                addActivity.setTag("addActivity");
                addActivity.setOnClickListener(v -> forward(v, item));
            }
        };
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> openDetail(mCourses.get(position)));
        list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reloads after the course editors return
        getPresenter().getAllCourses();
    }

    @Override
    public void onClick(View v) {
        // Only the addCourse button is wired to this listener, so a blank course is sent with it.
        forward(v, new CoursesBean());
    }

    private void forward(View v, CoursesBean bean) {
        BaseApplication.getInstance().getAppSettingOption().onViewClick(this, v, bean);
    }

    static String courseTime(CoursesBean item) {
        // a multi-day course spans days: its date range, as the home rows show it
        if ("MULTI".equals(item.getType())) return item.getCourseDate() + " ~ " + item.getEndDate();
        // For other types each part is added only when it is not null: the date and a space, then
        // the begin time, then '-' and the end time. With only a begin and an end time the result
        // is "begin-end". trim drops the space left when the date is the only part, and when every
        // part is null the result is an empty string.
        StringBuilder sb = new StringBuilder();
        if (item.getCourseDate() != null) sb.append(item.getCourseDate()).append(' ');
        if (item.getBeginTime() != null) sb.append(item.getBeginTime());
        if (item.getEndTime() != null) sb.append('-').append(item.getEndTime());
        return sb.toString().trim();
    }

    void openDetail(CoursesBean bean) {
        Intent intent = new Intent(this, CourseDetailActivity.class);
        // The long id becomes text through the empty-string concatenation; CourseDetailActivity
        // reads it back as a string extra.
        intent.putExtra("courseId", bean.getIdentification() + "");
        intent.putExtra("courseName", bean.getName());
        // LIVE and MULTI_LIVE courses send -1, which the detail screen shows as a live label
        // instead of a cover picture; all other courses send customOrder.
        boolean live = "LIVE".equals(bean.getType()) || "MULTI_LIVE".equals(bean.getType());
        intent.putExtra("courseIndex", live ? -1 : bean.getCustomOrder());
        startActivityForResult(intent, 0);
    }

    public void showCourses(List<CoursesBean> data) {
        mCourses.clear();
        if (data != null) mCourses.addAll(data);
        mAdapter.notifyDataSetChanged();
        // The empty hint also shows when the server returned null.
        mEmptyTv.setVisibility(mCourses.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
