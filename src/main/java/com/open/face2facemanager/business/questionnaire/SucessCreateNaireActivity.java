/*
 * Shows the QR code of a newly created questionnaire with its title and course, and lets the user
 * either save a picture of a summary layout or close the screen. The QAResultBean arrives as the
 * params1 extra and is needed from onCreate onward. The summary under rootView repeats the title
 * and course and adds the current class name from PreferencesHelper; that view is what
 * btn_save_pic saves.
 */
package com.open.face2facemanager.business.questionnaire;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.utils.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.utils.PreferencesHelper;

public class SucessCreateNaireActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.btn_save_pic)
    TextView btnSavePic;
    @BindView(R.id.tv_nairetitle)
    TextView tv_nairetitle;
    @BindView(R.id.tv_nairecourse)
    TextView tv_nairecourse;
    @BindView(R.id.iv_icon)
    SimpleDraweeView ivIcon;
    @BindView(R.id.toggle_iv)
    ImageView ivToggle;


    View rootView;
    QAResultBean qaResultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sucess_create_naire);
        ButterKnife.bind(this);
        tvTitle.setText("二维码");
        // The launching screen must put a QAResultBean under params1, because every later line
        // reads from it.
        qaResultBean = (QAResultBean) getIntent().getSerializableExtra("params1");
        ImageUtils.displayImage(this, ivIcon, qaResultBean.getQrcodeUrl());
        tv_nairetitle.setText(qaResultBean.getTitle());
        tv_nairecourse.setText(qaResultBean.getCourseName());
        initSuccess();
    }

    private void initSuccess() {
        // Kept in a field because onViewClicked saves exactly this view as the picture.
        rootView = findViewById(R.id.rootView);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("标题:" + qaResultBean.getTitle());
        ((TextView) rootView.findViewById(R.id.tv_course)).setText("课程:" + qaResultBean.getCourseName());
        ((TextView) rootView.findViewById(R.id.tv_class)).setText("班级:" + PreferencesHelper.getInstance().getBean(ClassEntity.class).name);
        SimpleDraweeView sdv_icon = (SimpleDraweeView) findViewById(R.id.sdv_icon);
        ImageUtils.displayImage(this, sdv_icon, qaResultBean.getQrcodeUrl());
    }

    @OnClick({R.id.btn_save_pic, R.id.toggle_iv})
    public void onViewClicked(View view) {
        // Saving captures rootView; the toggle icon closes the screen.
        switch (view.getId()) {
            case R.id.btn_save_pic:
                ImageUtils.saveScreenView(this,rootView);
                break;
            case R.id.toggle_iv:
                finish();
                break;
        }
    }

}
