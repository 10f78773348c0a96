/*
 * Shows a success screen after a vote or a questionnaire is created, with its course, deadline and
 * QR code, and can save an image of part of that screen. The calling screen passes the
 * QAResultBean as params1 and the kind as params2: 1 means a vote and any other value means a
 * questionnaire. onCreate fills the header and a GIF that plays once. initSucess then fills the
 * rootView area with the title, course, class name and, for questionnaires, the same deadline
 * text.
 */
package com.open.face2facemanager.business.vote;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.ImageUtils;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class SucessCreateVoteActivity extends BaseActivity {
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView ivToggle;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.add_vote_sucess)
    TextView addVoteSucess;
    @BindView(R.id.iv_icon)
    SimpleDraweeView ivIcon;
    @BindView(R.id.btn_save_pic)
    TextView btnSavePic;
    @BindView(R.id.add_vote_time)
    TextView add_vote_time;

    QAResultBean qaResultBean;
    int fromType;

    View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sucess_create_vote);
        ButterKnife.bind(this);
        //fromType 1代表投票创建 0代表调研问卷创建
        fromType = getIntent().getIntExtra("params2", -1);
        qaResultBean = (QAResultBean) getIntent().getSerializableExtra("params1");
        if (fromType == 1) {
            tvTitle.setText("投票");
            addVoteSucess.setText(getString(R.string.add_vote_sucess, qaResultBean.getCourseName()));
            add_vote_time.setVisibility(View.GONE);
        } else {
            tvTitle.setText("问卷");
            addVoteSucess.setText(getString(R.string.add_naire_sucess, qaResultBean.getCourseName()));
            add_vote_time.setVisibility(View.VISIBLE);
            // An empty end time is shown as "永久" (permanent).
            if (EmptyUtil.isEmpty(qaResultBean.getEndTime())) {
                add_vote_time.setText("截止时间：" + "永久");
            } else
                add_vote_time.setText("截止时间：" + qaResultBean.getEndTime());
        }
        ImageView success = (ImageView) findViewById(R.id.success);
        try {
            // Plays the success GIF only once; a failed load is only logged.
            GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.success);
            success.setImageDrawable(gifFromResource);
            gifFromResource.setLoopCount(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageUtils.displayImage(this, ivIcon, qaResultBean.getQrcodeUrl());
        initSucess();
    }

    private void initSucess() {
        rootView = findViewById(R.id.rootView);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
        tvTitle.setText("标题:" + qaResultBean.getTitle());
        TextView tvCourse = (TextView) rootView.findViewById(R.id.tv_course_name);
        tvCourse.setText("课程:" + qaResultBean.getCourseName());
        TextView tvRank = (TextView) rootView.findViewById(R.id.tv_rank_name);
        // The class name comes from the ClassEntity stored in preferences.
        tvRank.setText("班级:" + PreferencesHelper.getInstance().getBean(ClassEntity.class).name);
        if (fromType != 1)
            ((TextView) rootView.findViewById(R.id.report_submit_time)).setText(add_vote_time.getText().toString());
        SimpleDraweeView ivIcon = (SimpleDraweeView) findViewById(2131297490);
        ImageUtils.displayImage(this, ivIcon, qaResultBean.getQrcodeUrl());
    }

    @OnClick({com.open.live.R.id.toggle_iv, R.id.btn_save_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.open.live.R.id.toggle_iv:
                finish();
                break;
            case R.id.btn_save_pic:
                // Saving is given rootView, so it covers the area filled by initSucess.
                ImageUtils.saveScreenView(this, rootView);
                break;
        }
    }

    boolean bitmapSuccess = false;

    /**
     * Sets bitmapSuccess when a bitmap result arrives; a failure leaves it false.
     */
    BaseBitmapDataSubscriber listener = new BaseBitmapDataSubscriber() {
        @Override
        protected void onNewResultImpl(Bitmap bitmap) {

            bitmapSuccess = true;
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

        }

    };

}
