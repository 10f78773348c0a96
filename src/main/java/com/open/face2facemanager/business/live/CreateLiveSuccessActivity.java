/*
 * Shows a success page after a live course is created or edited, filling a stub layout with title,
 * time, speaker and description text taken from intent extras. On either back path, the course
 * object from the extras is returned to the caller with RESULT_OK.
 */
package com.open.face2facemanager.business.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.successactivity.SuccessBaseActivity;

public class CreateLiveSuccessActivity extends SuccessBaseActivity {
    private String title;
    private String tabBarTitle;
    private TextView mTitleTv;
    private String time;
    private TextView mTimeTv;
    private String speaker;
    private TextView mSpeakerTv;
    private String des;
    private CoursesBean coursesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because initView needs tabBarTitle, and the views are found before
        // setViewData writes to them.
        getIntentData();
        initView();
        setViewData();
    }

    private void getIntentData() {
        title = getIntent().getStringExtra("params5");
        tabBarTitle = getIntent().getStringExtra("params6");
        time = getIntent().getStringExtra("params2");
        speaker = getIntent().getStringExtra("params3");
        des = getIntent().getStringExtra("params4");
        coursesBean = (CoursesBean) getIntent().getSerializableExtra("params1");
    }

    private void initView() {

        ViewStub vs = (ViewStub) findViewById(R.id.live_vs);
        // inflate replaces the stub in the hierarchy, so initView can run only once per activity
        // instance.
        View inflateView = vs.inflate();

        mTitleTv = (TextView) inflateView.findViewById(R.id.title_tv);
        mTimeTv = (TextView) inflateView.findViewById(R.id.time_tv);
        // The speaker text goes into the view with id progress_tv.
        mSpeakerTv = (TextView) inflateView.findViewById(R.id.progress_tv);
        initTitle(tabBarTitle);

    }

    private void setViewData() {
        mTitleTv.setText(title);
        mTimeTv.setText(time);
        mSpeakerTv.setText(speaker);
        // mSuccessContext is inherited from SuccessBaseActivity and shows the description.
        mSuccessContext.setText(des);
    }

    @Override
    public void onBack() {
        // Both back paths set the same bean result; this one then defers to the base back
        // handling, while defaultHanderBack finishes directly.
        Intent intent = new Intent();
        intent.putExtra("bean", coursesBean);
        setResult(RESULT_OK, intent);
        super.onBack();
    }

    @Override
    protected void defaultHanderBack() {
        Intent intent = new Intent();
        intent.putExtra("bean", coursesBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
