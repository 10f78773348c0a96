/*
 * Shows one course. onCreate reads the intent extras and wires up the buttons and the activity
 * list. onResume asks the presenter for the course each time the screen comes back, and the
 * presenter passes the result to showCourse. showCourse stores the course in mCourse, fills the
 * header views and refills the activity list. The edit and addActivity buttons and each activity
 * row are passed to AppSettingOption.onViewClick, and the tag set on each view here is what tells
 * the app which action was chosen.
 */
package com.open.face2facecommon.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.open.face2facecommon.R;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One course: its time, place and teacher, "edit" and "addActivity" buttons, and its activities.
 * Buttons and rows are handed to the app through AppSettingOption.onViewClick (the buttons with the
 * course, a row with its activity).
 */
@RequiresPresenter(CourseDetailPresenter.class)
public class CourseDetailActivity extends BaseActivity<CourseDetailPresenter> {
    /**
     * Maps each activity type code to the label shown in its row; a code missing from the map
     * shows an empty label.
     */
    static final Map<String, String> TYPE_NAMES = new HashMap<>();

    static {
        // Flat list of code and label pairs. Its length must stay even, because the loop reads
        // pairs[i + 1] for each even i.
        String[] pairs = {"HOMEWORK", "作业", "REVIEWHOMEWORK", "互评作业", "DISCUSS", "讨论", "EVALUATION", "评价",
                "INTROSPECTION", "反思", "LEAVEMESSAGE", "留言", "VOTE", "投票", "QUESTIONNAIRE", "问卷", "EXAM", "考试",
                "PHOTOWALL", "照片墙", "NOTICE", "通知", "QA", "答疑", "RESOURCE", "资源"};
        for (int i = 0; i < pairs.length; i += 2) TYPE_NAMES.put(pairs[i], pairs[i + 1]);
    }

    /**
     * The adapter's backing list. showCourse refills it in place, so the adapter keeps working on
     * the same list object.
     */
    private final List<ActivityBean> mActivities = new ArrayList<>();
    private OnionRecycleAdapter<ActivityBean> mAdapter;
    /**
     * Set by showCourse and null until the first load succeeds; while it is null, forwardCourse
     * does nothing, so the two buttons do nothing.
     */
    private CoursesBean mCourse;
    private String mCourseId;
    /**
     * Course type from the intent, handed to the presenter, where MULTI_LIVE selects the
     * merged-course request.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_course_detail);
        mCourseId = getIntent().getStringExtra("courseId");
        mType = getIntent().getStringExtra("type");
        String name = getIntent().getStringExtra("courseName");
        // When the extra is missing, the index defaults to -1, so the screen takes the live branch
        // below.
        int index = getIntent().getIntExtra("courseIndex", -1);
        initTitleText(name == null ? "" : name);
        // courseIndex picks the cover picture; -1 marks a live course
        TextView cover = findViewById(R.id.common_course_index_tv);
        if (index < 0) cover.setText(R.string.common_live_course);
        else cover.setBackgroundResource(CommonUtils.getNetCourseRandomImg(index)[1]);
        View edit = findViewById(R.id.common_course_edit_tv);
        edit.setTag("edit");
        // Both buttons share forwardCourse; the tags set just before each listener are the only
        // thing that tells them apart.
        edit.setOnClickListener(this::forwardCourse);
        View addActivity = findViewById(R.id.common_course_add_activity_tv);
        addActivity.setTag("addActivity");
        addActivity.setOnClickListener(this::forwardCourse);
        RecyclerView list = findViewById(R.id.common_course_activity_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OnionRecycleAdapter<ActivityBean>(R.layout.common_course_activity_item, mActivities) {
            @Override
            protected void convert(BaseViewHolder helper, ActivityBean item) {
                String label = TYPE_NAMES.get(item.getType());
                helper.setText(R.id.common_activity_type_tv, label == null ? "" : label);
                // The row title falls back to the activity's name when its title is null or empty,
                // and to an empty string when both are missing.
                helper.setText(R.id.common_activity_title_tv, TextUtils.isEmpty(item.getTitle()) ? (item.getName() == null ? "" : item.getName()) : item.getTitle());
            }
        };
        // position indexes mActivities directly, which holds because the adapter was built on that
        // same list.
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> forwardActivity(view, mActivities.get(position)));
        list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in the screens that the buttons and rows
        // open.
        getPresenter().getCourseDetail(mCourseId, mType);
    }

    private void forwardCourse(View v) {
        if (mCourse != null) BaseApplication.getInstance().getAppSettingOption().onViewClick(this, v, mCourse);
    }

    /** The app reads the row's tag: the course for homework, the course name for a message board. */
    void forwardActivity(View row, ActivityBean item) {
        // The row's tag is replaced on every tap, so the app always sees the value for the current
        // course and activity type.
        row.setTag("LEAVEMESSAGE".equals(item.getType()) ? mCourse.getName() : mCourse);
        // Resource activities are given bean type 120 before they are passed on; other types go
        // through unchanged.
        if ("RESOURCE".equals(item.getType())) item.setBeanType(120);
        BaseApplication.getInstance().getAppSettingOption().onViewClick(this, row, item);
    }

    public void showCourse(CoursesBean course) {
        // A null result leaves the screen and mCourse as they were.
        if (course == null) return;
        mCourse = course;
        // The loaded course's name replaces the title that came from the intent.
        initTitleText(course.getName());
        ((TextView) findViewById(R.id.common_course_time_tv)).setText(CourseMainActivity.courseTime(course));
        ((TextView) findViewById(R.id.common_course_location_tv)).setText(course.getLocation() == null ? "" : course.getLocation());
        ((TextView) findViewById(R.id.common_course_teacher_tv)).setText(course.getMainTeacherName() == null ? "" : course.getMainTeacherName());
        mActivities.clear();
        if (course.getActivities() != null) mActivities.addAll(course.getActivities());
        mAdapter.notifyDataSetChanged();
        // The empty hint shows when the course has no activities, including when getActivities
        // returns null.
        findViewById(R.id.common_empty_tv).setVisibility(mActivities.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
