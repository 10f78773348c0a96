/*
 * Shows the details of a location check-in for all members: allowed distance, position, detail,
 * date and time range. The screen always fetches its data through the presenter using the signId
 * from the intent and shows a loading view meanwhile. The presenter then calls setResultData.
 * While the task is waiting, non-PROFESSOR users get an options icon that hands the VO to the
 * presenter. Returning from request code 100 fetches the data again.
 */
package com.open.face2facemanager.business.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.common.view.ExpandableTextView;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import rx.functions.Action1;

@RequiresPresenter(LocationSignDetailPresenter.class)
public class LocationSignDetailActivity extends BaseActivity<LocationSignDetailPresenter> {

    @BindView(R.id.location_bottom_tv1)
    TextView locationBottomTv1;
    @BindView(R.id.location_bottom_tv2)
    TextView locationBottomTv2;
    @BindView(R.id.location_bottom_tv3)
    TextView locationBottomTv3;
    @BindView(R.id.location_bottom_tv4)
    ExpandableTextView locationBottomTv4;
    @BindView(R.id.location_bottom_tv5)
    TextView locationBottomTv5;
    @BindView(R.id.location_tag)
    TextView locationTag;
    /**
     * Read from the intent in onCreate; both the first fetch and every reload use it.
     */
    String signId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loaction_sign_detail);
        ButterKnife.bind(this);
        initTitleText("签到位置");
        signId = getIntent().getStringExtra("signId");
        DialogManager.getInstance().showNetLoadingView(this);
        // Unlike the group screen, there is no path that takes a ready bean from the intent.
        getPresenter().v441findSignDetailById(signId);
    }

    /**
     * A null result leaves the views unchanged.
     */
    public void setResultData(final SignDetailVo createBean) {
        if (createBean != null) {
            locationTag.setText("距签到位置" + createBean.getDistance() + "米内可签到");
            // The scope label is fixed here and is not read from the VO.
            locationBottomTv1.setText("全员");
            locationBottomTv2.setText(createBean.getPosition());
            locationBottomTv3.setText(createBean.getDetail());
            locationBottomTv4.setText(createBean.getSignDate());
            locationBottomTv5.setText(createBean.getBeginTime() + "-" + createBean.getEndTime());

            String userRole = TApplication.getInstance().getUserRole();
            // The icon needs a non-empty signId, the status "waiting" and a user role other than
            // PROFESSOR.
            if (!TextUtils.isEmpty(signId) && "waiting".equals(createBean.getTaskStatus()) && !"PROFESSOR".equals(userRole)) {
                setTitleRigthIcon(R.mipmap.icon_wall_more, new Action1<View>() {
                    @Override
                    public void call(View view) {
                        getPresenter().optionBtnClick(LocationSignDetailActivity.this, createBean);
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 100 reloads the detail, so changes made by the launched
        // screen are shown again.
        if (requestCode == 100) {
            getPresenter().v441findSignDetailById(signId);
        }
    }
}
