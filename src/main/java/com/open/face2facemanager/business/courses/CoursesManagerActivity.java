/*
 * Keeps the courses in a list owned here and shared with CoursesAdapter; showCourses replaces its
 * contents and refreshes. Adding opens CreateCoursesActivity for a result, and deleting asks for
 * confirmation before the presenter removes the course and calls deleted. Both paths mark this
 * screen's result as RESULT_OK and load the list again.
 */
package com.open.face2facemanager.business.courses;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.presenter.RequiresPresenter;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.adapter.CoursesAdapter;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The class's courses: add one, delete one (swipe, then confirm). Returns RESULT_OK when the
 * courses changed, so the caller reloads them.
 */
@RequiresPresenter(CoursesManagerPresenter.class)
public class CoursesManagerActivity extends BaseActivity<CoursesManagerPresenter> {
    private static final int REQUEST_CREATE = 1;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled, never
     * replaced.
     */
    private final List<CoursesBean> courses = new ArrayList<>();
    private CoursesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_courses_manager);
        initTitle("课程管理");
        setTitleRightText("添加", v -> startActivityForResult(new Intent(mContext, CreateCoursesActivity.class), REQUEST_CREATE));
        RecyclerView list = findViewById(R.id.rv_courses_manager);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CoursesAdapter(courses);
        // Swiping a course hands it here; nothing is deleted until the dialog's delete button is
        // pressed.
        adapter.setDeletItem((view, course) -> new AlertDialog.Builder(this)
                .setMessage("删除课程“" + course.getName() + "”？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (d, w) -> getPresenter().deleteCourse(course.getIdentification()))
                .show());
        list.setAdapter(adapter);
        getPresenter().getCourses();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The create screen's result code is not checked, so any return from it reloads the list
        // and reports a change.
        if (requestCode == REQUEST_CREATE) {
            setResult(RESULT_OK);
            getPresenter().getCourses();
        }
    }

    public void showCourses(List<CoursesBean> data) {
        // Cleared first so a reload never duplicates rows; null data leaves the list empty.
        courses.clear();
        if (data != null) {
            courses.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    public void deleted() {
        showToast("删除成功");
        // The result is only recorded here; the caller receives it when this screen closes.
        setResult(RESULT_OK);
        getPresenter().getCourses();
    }
}
