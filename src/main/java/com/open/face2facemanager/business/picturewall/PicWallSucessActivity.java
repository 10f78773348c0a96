/*
 * Success screen shown after a photo wall is published. It reads an ActivityBean from the
 * "params1" extra, inflates the picwall_vs stub, and fills in the bean's title and course name
 * along with a fixed success message. onCreate must read the bean and inflate the stub before
 * setViewData uses both, and the screen requires the extra to be present.
 */
package com.open.face2facemanager.business.picturewall;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.successactivity.SuccessBaseActivity;

/**
 * 照片墙发布成功界面
 */
public class PicWallSucessActivity extends SuccessBaseActivity {

    //控件
    private TextView mTitleTv;//标题
    private TextView mCoursenameTv;//课程名

    //变量
    private ActivityBean activityBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: setViewData needs both the bean and the text views from the inflated
        // stub.
        getIntentData();
        initView();
        setViewData();
    }

    private void getIntentData() {
        activityBean = (ActivityBean) getIntent().getSerializableExtra("params1");
    }


    @Override
    public void onSccessd() {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onEmptyView() {

    }

    private void initView() {
        // A ViewStub can be inflated only once, because inflating removes it from its parent, so
        // initView must run a single time per activity.
        View as = ((ViewStub) findViewById(R.id.picwall_vs)).inflate();

        mTitleTv = (TextView) as.findViewById(R.id.title_tv);//标题
        mCoursenameTv = (TextView) as.findViewById(R.id.coursename_tv);//课程名

        initTitle("发布成功");
    }

    private void addEvent() {

    }

    private void setViewData() {
        mTitleTv.setText(activityBean.getTitle());//标题
        mCoursenameTv.setText(activityBean.getCourseName());//课程名
        // mSuccessContext is inherited from SuccessBaseActivity; only this message is fixed, while
        // the title and course name come from the bean.
        mSuccessContext.setText("照片墙发布成功！");
    }
}
