/*
 * Shows the outcome of creating or editing a sign task, using only the extras of the launching
 * Intent. A true result shows a success animation and fills up to four label/value rows according
 * to the sign type. A false result shows a failure icon with the error text and hides all rows.
 * The group-position type also shows a button that opens LocationGroupDetailActivity with the same
 * sign bean.
 */
package com.open.face2facemanager.business.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.common.view.ExpandableTextView;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 签到创建结果界面
 */
@RequiresPresenter(CreateSignResultPresenter.class)
public class CreateSignResultActivity extends BaseActivity<CreateSignResultPresenter> {

    /**
     * The icon is replaced by a success GIF or a failure image, depending on the result.
     */
    @BindView(R.id.success_icon)
    ImageView successIcon;      //icon
    @BindView(R.id.success_title)
    TextView successTitle;      //状态文字说明
    @BindView(R.id.success_sub_title)
    TextView successSubTitle;   //状态内容说明
    /**
     * This button is visible only for the groupPosition type.
     */
    @BindView(R.id.success_btn)
    TextView successBtn;        //成功后进入定位组操作按钮
    @BindView(R.id.success_tv_title1)
    TextView successTvTitle1;
    /**
     * ExpandableTextView; the position types lift its line limit so long place names show in full.
     */
    @BindView(R.id.success_tv_value1)
    ExpandableTextView successTvValue1;
    @BindView(R.id.success_tv_title2)
    TextView successTvTitle2;
    @BindView(R.id.success_tv_value2)
    TextView successTvValue2;
    @BindView(R.id.success_tv_title3)
    TextView successTvTitle3;
    @BindView(R.id.success_tv_value3)
    ExpandableTextView successTvValue3;
    @BindView(R.id.success_tv_title4)
    TextView successTvTitle4;
    @BindView(R.id.success_tv_value4)
    TextView successTvValue4;
    /**
     * Wraps all four label/value rows and is hidden on failure.
     */
    @BindView(R.id.success_value_layout) LinearLayout successValueLayout;

    //接口请求结果值
    public static final String KEY_CREATE_RESULT = "key_create_result";
    //请求成功后，签到的实体类
    public static final String KEY_CREATE_BEAN = "key_create_bean";
    //请求失败后，错误提示语
    public static final String KEY_CREATE_FAIL_STR = "key_create_fail_str";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_sign_result);
        ButterKnife.bind(this);
        // A placeholder title; setResultData replaces it for every sign type it recognises.
        initTitleText("签到位置");
        setResultData();
    }

    /**
     * 根据签到返回结果数据，展示数据
     */
    public void setResultData() {
        Intent intent = getIntent();
        boolean result = intent.getBooleanExtra(KEY_CREATE_RESULT, false);
        if (result) {   //成功
            // Assumes the bean extra is present whenever the result is true.
            SignDetailVo signDetailVo = (SignDetailVo) intent.getSerializableExtra(KEY_CREATE_BEAN);
            // A non-empty id marks an edit, so the title changes; otherwise the layout's own title
            // stays.
            if (!TextUtils.isEmpty(signDetailVo.getId())) {   //修改
                successTitle.setText("修改成功");
            }
            try {
                GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.success);
                successIcon.setImageDrawable(gifDrawable);
                // The GIF plays once and stops on its last frame. If loading throws IOException,
                // the icon keeps its layout image.
                gifDrawable.setLoopCount(1);    //动图只播放一次，不循环播放
            } catch (IOException e) {
                e.printStackTrace();
            }
            String signType = signDetailVo.getSignType();
            // Switching on a String throws NullPointerException if signType is null. An unknown
            // type matches no case and leaves the layout defaults.
            switch (signType) {
                // "avoid" falls through to "common", so both get the QR-code layout: only the date
                // and time rows show.
                case "avoid":  //无定位签到
                case "common":  //二维码签到
                    initTitleText("二维码签到");
                    successSubTitle.setText("可通过二维码进行签到");
                    successBtn.setVisibility(View.GONE);
                    successTvTitle1.setText("签到日期：");
                    successTvValue1.setText(signDetailVo.getSignDate());
                    successTvTitle2.setText("签到时间：");
                    // For example, begin "08:00" and end "09:00" give "08:00-09:00".
                    successTvValue2.setText(signDetailVo.getBeginTime() + "-" + signDetailVo.getEndTime());
                    successTvTitle3.setVisibility(View.GONE);
                    successTvValue3.setVisibility(View.GONE);
                    successTvTitle4.setVisibility(View.GONE);
                    successTvValue4.setVisibility(View.GONE);
                    break;
                case "position":  //定位签到
                    initTitleText("位置签到");
                    // For example, a distance of 100 gives "距定位点100米内可签到".
                    successSubTitle.setText("距定位点" + signDetailVo.getDistance() + "米内可签到");
                    successBtn.setVisibility(View.GONE);
                    successTvTitle1.setText("地址名称：");
                    successTvValue1.setText(signDetailVo.getPosition());
                    // Integer.MAX_VALUE removes the line limit so the whole place name shows.
                    successTvValue1.setMaxline(Integer.MAX_VALUE);
                    successTvTitle2.setText("详细地址：");
                    successTvValue2.setText(signDetailVo.getDetail());
                    successTvTitle3.setText("签到日期：");
                    successTvValue3.setText(signDetailVo.getSignDate());
                    successTvTitle4.setText("签到时间：");
                    successTvValue4.setText(signDetailVo.getBeginTime() + "-" + signDetailVo.getEndTime());
                    break;
                // Fills the same four rows as "position"; only the title and subtitle differ.
                case "qrcodePosition":  //二维码定位签到
                    initTitleText("二维码定位签到");
                    successSubTitle.setText("距定位点" + signDetailVo.getDistance() + "米内,扫描二维码即可签到");
                    successBtn.setVisibility(View.GONE);

                    successTvTitle1.setText("地址名称：");
                    successTvValue1.setText(signDetailVo.getPosition());
                    successTvValue1.setMaxline(Integer.MAX_VALUE);
                    successTvTitle2.setText("详细地址：");
                    successTvValue2.setText(signDetailVo.getDetail());
                    successTvTitle3.setText("签到日期：");
                    successTvValue3.setText(signDetailVo.getSignDate());
                    successTvTitle4.setText("签到时间：");
                    successTvValue4.setText(signDetailVo.getBeginTime() + "-" + signDetailVo.getEndTime());
                    break;
                case "groupPosition":  //分组定位签到
                    initTitleText("分组定位签到");
                    successSubTitle.setText("分组成员进入定点位置" + signDetailVo.getDistance() + "米内即可签到！");
                    // Only this type shows the button, which passes the whole bean on under
                    // KEY_CREATE_BEAN.
                    successBtn.setVisibility(View.VISIBLE);
                    successBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, LocationGroupDetailActivity.class);
                            intent.putExtra(KEY_CREATE_BEAN, signDetailVo);
                            startActivity(intent);
                        }
                    });
                    successTvTitle1.setText("签到日期：");
                    successTvValue1.setText(signDetailVo.getSignDate());
                    successTvTitle2.setText("签到时间：");
                    successTvValue2.setText(signDetailVo.getBeginTime() + "-" + signDetailVo.getEndTime());
                    successTvTitle3.setVisibility(View.GONE);
                    successTvValue3.setVisibility(View.GONE);
                    successTvTitle4.setVisibility(View.GONE);
                    successTvValue4.setVisibility(View.GONE);
                    break;
            }
        } else {
            String failStr = intent.getStringExtra(KEY_CREATE_FAIL_STR);
            // On failure the GIF is skipped and a static image is used.
            successIcon.setImageResource(R.mipmap.img_fail_found);
            successTitle.setText("签到创建失败");
            successSubTitle.setText(failStr);
            successBtn.setVisibility(View.GONE);
            // Hiding the wrapper hides every value row at once, whatever the sign type.
            successValueLayout.setVisibility(View.GONE);
        }
    }
}
