/*
 * Collects a photo-wall title, a description and a course, sends them through
 * CreatePicWallPresenter, and on success opens PicWallSucessActivity with the created activity.
 * When a course is fixed by the intent there is no picker. Otherwise a dialog offers the usable
 * courses from the params1 list. publish checks the input and shows a loading view before calling
 * the presenter, and createSuccess finishes with RESULT_OK.
 */
package com.open.face2facemanager.business.picturewall;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a photo-wall activity: a title, a short description and the course (fixed by the
 * params4 course when params5 is 1, else picked from the params1 list); then shows the success page.
 */
@RequiresPresenter(CreatePicWallPresenter.class)
public class CreatePicWallActivity extends BaseActivity<CreatePicWallPresenter> {
    private EditText etTitle;
    private EditText etContent;
    private TextView tvCourse;
    private final List<CoursesBean> courses = new ArrayList<>();
    /**
     * Null until a course is fixed or picked; publish refuses to send without it.
     */
    private CoursesBean selectedCourse;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pic_wall);
        initTitle("创建照片墙");
        etTitle = findViewById(R.id.et_pic_wall_title);
        etContent = findViewById(R.id.et_pic_wall_content);
        tvCourse = findViewById(R.id.tv_pic_wall_course);
        if (getIntent().getIntExtra("params5", 0) == 1) {
            selectedCourse = (CoursesBean) getIntent().getSerializableExtra("params4");
        } else {
            // The list may hold other items; only CoursesBean entries whose defaultFlag is not 1
            // become choices.
            List<Object> list = (List<Object>) getIntent().getSerializableExtra("params1");
            if (list != null) {
                for (Object o : list) {
                    if (o instanceof CoursesBean && ((CoursesBean) o).getDefaultFlag() != 1) {
                        courses.add((CoursesBean) o);
                    }
                }
            }
            // The picker is attached only in this branch, so with a fixed course tapping does
            // nothing.
            tvCourse.setOnClickListener(v -> pickCourse());
        }
        if (selectedCourse != null) {
            tvCourse.setText(selectedCourse.getName());
        }
        setTitleRightText("发布", v -> publish());
    }

    private void pickCourse() {
        // Shows a toast instead of an empty dialog when no course can be chosen.
        if (courses.isEmpty()) {
            showToast("暂无可选课程");
            return;
        }
        String[] names = new String[courses.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = courses.get(i).getName();
        }
        // which is the tapped index into names, built in the same order as courses: tapping the
        // second name selects courses.get(1).
        new AlertDialog.Builder(this).setTitle("选择课程").setItems(names, (dialog, which) -> {
            selectedCourse = courses.get(which);
            tvCourse.setText(selectedCourse.getName());
        }).show();
    }

    private void publish() {
        // Trimmed, so a title made only of spaces counts as empty.
        String title = etTitle.getText().toString().trim();
        if (title.isEmpty()) {
            showToast("请填写照片墙标题");
            return;
        }
        if (selectedCourse == null) {
            showToast("请选择课程");
            return;
        }
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().createPicWall(title, etContent.getText().toString().trim(), selectedCourse.getIdentification());
    }

    public void createSuccess(ActivityBean activityBean) {
        // A null bean still finishes with RESULT_OK but skips the success page.
        if (activityBean != null) {
            Intent intent = new Intent(mContext, PicWallSucessActivity.class);
            intent.putExtra("params1", activityBean);
            startActivity(intent);
        }
        setResult(RESULT_OK);
        finish();
    }
}
