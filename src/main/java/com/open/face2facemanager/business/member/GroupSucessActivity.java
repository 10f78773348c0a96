/*
 * Confirmation screen shown after a discussion group is created. It shows the title of the
 * activity bean passed in the intent and a fixed success message. Both back paths post a
 * GroupSuccessBus event before leaving.
 */
package com.open.face2facemanager.business.member;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.open.face2facecommon.factory.eventbus.GroupSuccessBus;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.successactivity.SuccessBaseActivity;

import org.greenrobot.eventbus.EventBus;

public class GroupSucessActivity extends SuccessBaseActivity {
    private ActivityBean activityBean;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setViewData reads activityBean and mTitleTv, which the two earlier
        // calls set.
        super.onCreate(savedInstanceState);
        getIntentData();
        initView();
        setViewData();
    }

    private void getIntentData() {
        // Read from the "params1" extra. setViewData dereferences it without a null check.
        activityBean = (ActivityBean) getIntent().getSerializableExtra("params1");
    }

    private void initView() {
        ViewStub mNoticeVS = (ViewStub) findViewById(R.id.notice_vs);
        // A ViewStub can be inflated only once, so initView must not run twice on the same layout.
        View view = mNoticeVS.inflate();
        mTitleTv = (TextView) view.findViewById(R.id.title_tv);
        initTitle("创建成功");
    }

    private void setViewData() {
        mTitleTv.setText(activityBean.getTitle());
        mSuccessContext.setText("讨论组创建成功！");
    }

    private void addEvent() {
    }

    @Override
    protected void defaultHanderBack() {
        // Both the default back handler and onBack post the same event with an empty string before
        // leaving.
        EventBus.getDefault().post(new GroupSuccessBus(""));
        finish();
    }

    @Override
    public void onBack() {
        EventBus.getDefault().post(new GroupSuccessBus(""));
        super.onBack();
    }

    public void onEmptyView() {

    }

    public void onFailed() {

    }

    public void onSccessd() {

    }

}
