/*
 * Shows a success screen for a just-added course, filled from the CoursesBean passed under
 * "params1". onCreate reads the extra, inflates the ViewStub and then fills the views. That order
 * matters because setViewData needs both the bean and the inflated views. Both back paths hand the
 * same bean back as "bean" with RESULT_OK.
 */
package com.open.face2facemanager.business.courses;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.face2facelibrary.common.view.TextViewDrawable;
import com.hyphenate.util.DensityUtil;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.successactivity.SuccessBaseActivity;

public class CourseSucessActivity extends SuccessBaseActivity {
    private TextView mTitleTv;
    private TextView mTimeTv;
    private TextViewDrawable mNoteTv;
    private TextView mProgressTv;
    private CoursesBean coursesBean;
    private TextView mAddressTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
        initView();
        setViewData();
    }

    private void getIntentData() {
        // Callers must supply a CoursesBean here; setViewData dereferences it with no null check.
        coursesBean = (CoursesBean) getIntent().getSerializableExtra("params1");
    }

    private void setViewData() {
        mTitleTv.setText(coursesBean.getName());
        // Joins start date, begin time, end date and end time, giving the form "时间：<date> <time>
        // -- <date> <time>".
        mTimeTv.setText("时间：" + coursesBean.getCourseDate() + " " + coursesBean.beginTime + " -- " + coursesBean.getEndDate()+" "+coursesBean.endTime);
        Drawable drawable = getResources().getDrawable(R.mipmap.img_success_illustrate);
        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
        // would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mNoteTv.setCompoundDrawables(drawable, null, null, null);
        mNoteTv.setAliganCenter(false);
        mNoteTv.setCompoundDrawablePadding(DensityUtil.dip2px(this, 5));
        // TextUtils.isEmpty covers both null and "", so either shows the fallback "暂无说明".
        mNoteTv.setText("说明：" + (TextUtils.isEmpty(coursesBean.getDescription())?"暂无说明":coursesBean.getDescription()));
        // The bean must carry a main teacher; a null one would throw here.
        mProgressTv.setText("专家：" + coursesBean.getMainTeacher().getName());
        mAddressTv.setText("地点："+coursesBean.getLocation());
        mSuccessContext.setText("课程添加成功！");
    }

    @Override
    protected void defaultHanderBack() {
        Intent intent = new Intent();
        intent.putExtra("bean", coursesBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSccessd() {

    }

    private void addEvent() {

    }

    public void initView() {
        // A ViewStub can be inflated only once, so initView must run just once per activity.
        View inflate = ((ViewStub) findViewById(R.id.course_vs)).inflate();
        mTitleTv = (TextView) inflate.findViewById(R.id.title_tv);
        mTimeTv = (TextView) inflate.findViewById(R.id.time_tv);
        mNoteTv = (TextViewDrawable) inflate.findViewById(R.id.note_tv);
        mProgressTv = (TextView) inflate.findViewById(R.id.progress_tv);
        mAddressTv = (TextView) inflate.findViewById(R.id.address_tv);
    }


    @Override
    public void onFailed() {

    }

    @Override
    public void onBack() {
        Intent intent = new Intent();
        intent.putExtra("bean", coursesBean);
        setResult(RESULT_OK, intent);
        super.onBack();
    }

    @Override
    public void onEmptyView() {

    }

}
