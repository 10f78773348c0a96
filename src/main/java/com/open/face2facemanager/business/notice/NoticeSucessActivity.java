/*
 * Shows the screen after a notice is published. It reads the NoticeEntity from the "params1"
 * extra, inflates the notice stub into the success layout and shows the notice's title. Both back
 * paths post a NoticeSuccessBus before leaving, and SendNoticeActivity listens for that event to
 * return its result and close.
 */
package com.open.face2facemanager.business.notice;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.open.face2facecommon.factory.eventbus.NoticeSuccessBus;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.successactivity.SuccessBaseActivity;
import com.open.face2facemanager.factory.bean.NoticeEntity;

import org.greenrobot.eventbus.EventBus;

public class NoticeSucessActivity extends SuccessBaseActivity {


    private TextView mTitleTv;
    private NoticeEntity noticeEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: setViewData dereferences both noticeEntity and mTitleTv, which the
        // two earlier calls assign.
        getIntentData();
        initView();
        setViewData();
    }

    private void getIntentData() {
        // The extra must be present, because a null entity fails in setViewData when its title is
        // read.
        noticeEntity = (NoticeEntity) getIntent().getSerializableExtra("params1");
    }

    private void initView() {
        ViewStub mContentVs = findViewById(R.id.notice_vs);
        View contentView = mContentVs.inflate();
        mTitleTv = contentView.findViewById(R.id.title_tv);
        initTitle("发布成功");

    }

    private void setViewData() {
        mTitleTv.setText(noticeEntity.getTitle());
        mSuccessContext.setText("通知发布成功！");
    }


    @Override
    protected void defaultHanderBack() {
        // This event is what makes SendNoticeActivity return the notice and finish, so it is
        // posted on both the default and the explicit back path.
        EventBus.getDefault().post(new NoticeSuccessBus(""));
        finish();
    }

    public void onSccessd() {

    }

    public void onFailed() {

    }

    public void onEmptyView() {

    }

    private void addEvent() {
    }

    @Override
    public void onBack() {
        EventBus.getDefault().post(new NoticeSuccessBus(""));
        super.onBack();
    }


}
