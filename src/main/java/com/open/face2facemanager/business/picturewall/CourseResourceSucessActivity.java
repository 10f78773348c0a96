package com.open.face2facemanager.business.picturewall;

import android.os.Bundle;

import com.open.face2facemanager.business.successactivity.SuccessBaseActivity;

/** Success page after something (params1, e.g. "资源") was added to the course named in params2. */
public class CourseResourceSucessActivity extends SuccessBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String what = getIntent().getStringExtra("params1");
        String course = getIntent().getStringExtra("params2");
        initTitle("添加成功");
        mSuccessContext.setText(what + "已添加到课程《" + (course == null ? "" : course) + "》");
    }
}
