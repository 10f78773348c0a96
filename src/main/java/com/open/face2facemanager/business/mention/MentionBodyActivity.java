/*
 * Shows the graded result for one student. It reads a grade letter from params1 and a name from
 * params2, then picks the icon, caption, two title lines and optional decorative background for
 * that grade, and scales the icon in. "Again" relaunches the roll-call screen with params1 set to
 * true and the tab index passed on unchanged, which makes that screen restore the tab and spin
 * straight away, while this screen finishes.
 */
package com.open.face2facemanager.business.mention;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

public class MentionBodyActivity extends BaseActivity {

    @BindView(R.id.iv_again)
    ImageView ivAgain;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.ll_result)
    RelativeLayout llResult;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_result_tilte1)
    TextView tvResultTilte1;
    @BindView(R.id.tv_result_tilte2)
    TextView tvResultTilte2;
    @BindView(R.id.rl_result)
    RelativeLayout rlResult;
    @BindView(R.id.title_tv)
    TextView tvTitle;

    /**
     * Grade letter from params1; initView recognises only "A" to "D".
     */
    String result;
    String name;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mention_body);
        ButterKnife.bind(this);
        result = getIntent().getStringExtra("params1");
        name = getIntent().getStringExtra("params2");
        initView();
    }

    private void initView() {
        // These defaults are used when the letter matches no case: resource 0 clears the icon
        // background and every text is empty.
        int image = 0;
        String result1 = "";
        String tilte1 = "";
        String tilte2 = "";
        switch (result) {
            case "A":
                image = R.mipmap.img_icon_verynice;
                result1 = "非常好";
                tilte1 = "回答的非常好";
                tilte2 = " 此处应该有掌声～";
                // Only grades A and B get the decorative background on rlResult; C and D leave it
                // as set in the layout.
                rlResult.setBackgroundResource(R.mipmap.img_decorate);
                break;
            case "B":
                image = R.mipmap.img_icon_nice;
                result1 = "较好";
                tilte1 = "回答的还可以";
                tilte2 = " 下次继续加油哦～";
                rlResult.setBackgroundResource(R.mipmap.img_decorate);
                break;
            case "C":
                image = R.mipmap.img_icon_soso;
                result1 = "一般";
                tilte1 = "加把劲儿";
                tilte2 = " 老师知道你有潜力～";
                break;
            case "D":
                image = R.mipmap.img_icon_duty;
                result1 = "缺席";
                tilte1 = "老师和全班同学";
                tilte2 = " 呼喊你回到课堂!";
                break;
        }
        ivResult.setBackgroundResource(image);
        tvResult.setText(result1);
        tvName.setText(name);
        tvResultTilte1.setText(tilte1);
        tvResultTilte2.setText(tilte2);
        ivResult.setVisibility(View.VISIBLE);
        // The listener attached below has empty callbacks, so the animation only scales the icon
        // in.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_in);
        ivResult.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_again, R.id.right_tv})
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_again:
                Intent intent = new Intent(this, MentionActivity.class);
                // params1 = true marks the relaunch as "again"; index is passed through unchanged,
                // defaulting to tab 0.
                intent.putExtra("params1", true);
                intent.putExtra("index", getIntent().getIntExtra("index", 0));
                startActivity(intent);
                // Finishing removes this result screen, so back from the new roll-call screen does
                // not return here.
                finish();
                break;
            case R.id.right_tv:
                startActivity(new Intent(MentionBodyActivity.this, MentionHistoryActivity.class));
                break;
        }
    }
}
