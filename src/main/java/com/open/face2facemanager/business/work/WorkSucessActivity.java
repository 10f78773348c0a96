/*
 * Shows a success page after a homework is created or modified. Values passed in the intent fill a
 * layout inflated from a stub. The title and message depend on whether the homework is a peer
 * review type and on the create or modify flag. Both back routes post a WorkSuccessBus event
 * before closing.
 */
package com.open.face2facemanager.business.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.open.face2facecommon.factory.eventbus.WorkSuccessBus;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.successactivity.SuccessBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 作业创建或修改成功界面
 */
public class WorkSucessActivity extends SuccessBaseActivity {

    /**
     * Read from the params1 extra. setViewData dereferences it without a check, so whoever starts
     * this screen must supply it.
     */
    private ActivityBean activityBean;

    private TextView mTitleTv;
    private TextView mCoursenameTv;
    private TextView mBegintimeTv;
    private TextView mEndtimeTv;
    //作业评阅截止时间
    private TextView mMarkEndtimeTv;
    //2为创建，其余为修改
    private int type =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data must be read and the stub inflated before setViewData, which uses both.
        getIntentData();
        initView();
        setViewData();
    }

    private void getIntentData(){
        activityBean = (ActivityBean) getIntent().getSerializableExtra("params1");
        // A missing params2 extra gives 0, which is treated as a modification.
        type = getIntent().getIntExtra("params2", 0);
    }

    public void onSccessd() {

    }

    public void onFailed() {

    }

    public void onEmptyView() {

    }

    @Override
    protected void defaultHanderBack() {
        // Both the default back handling and onBack post the same event, so listeners are notified
        // on either route.
        EventBus.getDefault().post(new WorkSuccessBus(""));
        finish();
    }

    @Override
    public void onBack() {
        EventBus.getDefault().post(new WorkSuccessBus(""));
        super.onBack();
    }

    private void initView(){
        ViewStub viewstub = (ViewStub) findViewById(R.id.homework_vs);
        // A ViewStub can be inflated only once, so initView must run a single time for each
        // activity instance.
        View view = viewstub.inflate();
        mTitleTv = (TextView) view.findViewById(R.id.title_tv);
        mCoursenameTv = (TextView) view.findViewById(R.id.coursename_tv);
        mBegintimeTv = (TextView) view.findViewById(R.id.begintime_tv);
        mEndtimeTv = (TextView) view.findViewById(R.id.endtime_tv);
        //作业评阅截止时间

        mMarkEndtimeTv = (TextView) view.findViewById(R.id.mark_endtime_tv);
    }

    private void setViewData(){
        mTitleTv.setText(activityBean.getTitle());
        mCoursenameTv.setText("课程：" + activityBean.getCourseName());
        //处理作业开始时间
        if (TextUtils.isEmpty(activityBean.getBeginTime())) {
            mBegintimeTv.setVisibility(View.GONE);
        } else {
            mBegintimeTv.setVisibility(View.VISIBLE);
            mBegintimeTv.setText("开始时间：" + activityBean.getBeginTime());
        }
        //处理作业结束时间
        String successStr = "";
        // An empty or missing end time is shown as permanent rather than as a blank date.
        if (TextUtils.isEmpty(activityBean.getEndTime())) {
            mEndtimeTv.setText("作业提交截止时间：永久");
        } else {
            mEndtimeTv.setText("作业提交截止时间：" + activityBean.getEndTime());
        }
        //作业评阅截止时间
        if ("REVIEWHOMEWORK".equals(activityBean.getType())) {
            if(type==2){
                initTitle("创建成功");
                successStr="学员互评作业发布成功！";
            }else{
                initTitle("修改成功");
                successStr="学员互评作业修改成功！";
            }
            mMarkEndtimeTv.setVisibility(View.VISIBLE);
            mMarkEndtimeTv.setText("评阅截止时间：" + activityBean.getReviewHomeWorkEndTime());
        } else {
            if(type==2 ){
                initTitle("创建成功");
                successStr="作业发布成功！";
            }else{
                initTitle("修改成功");
                successStr="作业修改成功！";
            }
        }
        // mSuccessContext belongs to the base class and receives the message chosen above.
        mSuccessContext.setText(successStr);
    }
    private void addEvent(){

    }
}
