/*
 * Shows the QR code of a location sign task and its details (scope, position, address, date, time
 * range, class and allowed distance), loaded by signId through the presenter. Every detail is
 * written twice: once into the visible views and once into viewLayout, which the download button
 * saves as an image. An options icon for editing appears only for a task still "waiting" when the
 * user is not "PROFESSOR". Request code 100 coming back reloads the data.
 */
package com.open.face2facemanager.business.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.base.FrecoFactory;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.PreferencesHelper;

import rx.functions.Action1;

@RequiresPresenter(LocationErCodeDetailPresenter.class)
public class LocationErCodeDetailActivity extends BaseActivity<LocationErCodeDetailPresenter> {

    @BindView(R.id.location_ercode)
    SimpleDraweeView locationErcode;
    @BindView(R.id.location_download)
    TextView locationDownload;
    @BindView(R.id.location_tag)
    TextView locationTag;
    @BindView(R.id.location_bottom_tv1)
    TextView locationBottomTv1;
    @BindView(R.id.location_bottom_tv2)
    TextView locationBottomTv2;
    @BindView(R.id.location_bottom_tv3)
    TextView locationBottomTv3;
    @BindView(R.id.location_bottom_tv4)
    TextView locationBottomTv4;
    @BindView(R.id.location_bottom_tv5)
    TextView locationBottomTv5;
    @BindView(R.id.location_bottom_tv6)
    TextView locationBottomTv6;
    @BindView(R.id.viewErcode)
    SimpleDraweeView viewErcode;
    @BindView(R.id.viewTv1)
    TextView viewTv1;
    @BindView(R.id.viewTv2)
    TextView viewTv2;
    @BindView(R.id.viewTv3)
    TextView viewTv3;
    @BindView(R.id.viewTv4)
    TextView viewTv4;
    @BindView(R.id.viewTv5)
    TextView viewTv5;
    @BindView(R.id.viewTv6)
    TextView viewTv6;
    @BindView(R.id.viewTag)
    TextView viewTag;
    @BindView(R.id.viewLayout)
    LinearLayout viewLayout;

    /**
     * Taken from the "signId" extra; when it is empty the options icon is never offered.
     */
    String signId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loaction_ercode_detail);
        ButterKnife.bind(this);
        initTitleText("二维码位置签到");
        signId = getIntent().getStringExtra("signId");

        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().v441findSignDetailById(signId);
    }

    /**
     * A null result changes nothing. A missing class name is filled in from the class entity
     * stored in preferences before any view is written.
     */
    public void setResultData(final SignDetailVo signDetailVo) {
        if (signDetailVo != null) {
            if (signDetailVo.getClassName() == null) {
                ClassEntity entity = PreferencesHelper.getInstance().getBean(ClassEntity.class);
                signDetailVo.setClassName(entity.name);
            }
            setErViewScreenLayout(signDetailVo);
            FrecoFactory.getInstance().disPlay(locationErcode, signDetailVo.getUrl());
            locationDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves viewLayout, the separately filled copy, rather than the on-screen
                    // views.
                    ImageUtils.saveScreenView(LocationErCodeDetailActivity.this,viewLayout);
                }
            });
            // Scope is always shown as "全员" (all members).
            locationBottomTv1.setText("全员");
            locationBottomTv2.setText(signDetailVo.getPosition());
            locationBottomTv3.setText(signDetailVo.getDetail());
            locationBottomTv4.setText(signDetailVo.getSignDate());
            locationBottomTv5.setText(signDetailVo.getBeginTime()+"-"+signDetailVo.getEndTime());
            locationBottomTv6.setText(signDetailVo.getClassName());
            locationTag.setText("(距签到位置" + signDetailVo.getDistance() + "米内可签到)");
            String userRole = TApplication.getInstance().getUserRole();
            //只有未来课程并且不是教授才有修改权限
            if (!TextUtils.isEmpty(signId) && "waiting".equals(signDetailVo.getTaskStatus()) && !"PROFESSOR".equals(userRole)) {
                setTitleRigthIcon(R.mipmap.icon_wall_more, new Action1<View>() {
                    @Override
                    public void call(View view) {
                        getPresenter().optionBtnClick(LocationErCodeDetailActivity.this, signDetailVo);
                    }
                });
            }
        }
    }

    /**
     * Fills the layout that the download button captures, with the same values as the visible
     * views.
     */
    private void setErViewScreenLayout(SignDetailVo signDetailVo) {
        if (signDetailVo.getClassName() == null) {
            ClassEntity entity = PreferencesHelper.getInstance().getBean(ClassEntity.class);
            signDetailVo.setClassName(entity.name);
        }
        FrecoFactory.getInstance().disPlay(viewErcode, signDetailVo.getUrl());
        viewTv1.setText("全员");
        viewTv2.setText(signDetailVo.getPosition());
        viewTv3.setText(signDetailVo.getDetail());
        viewTv4.setText(signDetailVo.getSignDate());
        viewTv5.setText(signDetailVo.getBeginTime()+"-"+signDetailVo.getEndTime());
        viewTv6.setText(signDetailVo.getClassName());
        viewTag.setText("(距签到位置" + signDetailVo.getDistance() + "米内可签到)");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return with request code 100 re-fetches the detail, whatever the result code, so edits
        // made in the opened screen show up here.
        if (requestCode == 100) {
            getPresenter().v441findSignDetailById(signId);
        }
    }

}
