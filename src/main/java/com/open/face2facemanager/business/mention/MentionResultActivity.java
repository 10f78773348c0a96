/*
 * Shows the chosen person's name and picture from intent extras, animates the rating rows in, and
 * sends one of the result codes A to D for that person's id through MentionResultPresenter. While
 * a rating request runs, a loading dialog is shown and the four rating rows are disabled. The
 * presenter then calls showMention on success, which opens MentionBodyActivity and finishes, or
 * mentionFail on error, which re-enables the rows. Other buttons open the history, go back, or
 * restart MentionActivity with the forwarded index.
 */
package com.open.face2facemanager.business.mention;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.utils.AnimUtils;
import com.open.face2facemanager.utils.transition.EasyTransition;

@RequiresPresenter(MentionResultPresenter.class)
public class MentionResultActivity extends BaseActivity<MentionResultPresenter> {

    @BindView(R.id.mention_name)
    TextView mentionName;
    @BindView(R.id.personal_iamge)
    SimpleDraweeView personalIamge;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_verynice)
    LinearLayout llVerynice;
    @BindView(R.id.ll_nice)
    LinearLayout llNice;
    @BindView(R.id.ll_soso)
    LinearLayout llSoso;
    @BindView(R.id.ll_duty)
    LinearLayout llDuty;
    @BindView(R.id.iv_again)
    ImageView ivAgain;
    /**
     * Taken from the params1 extra; showMention passes it on as params2.
     */
    String nikeName;
    /**
     * Taken from the params4 extra, with 0 when it is absent, and sent as userId in every
     * saveCall.
     */
    long identify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mention_result);
        ButterKnife.bind( this);
        nikeName = getIntent().getStringExtra("params1");
        String url = getIntent().getStringExtra("params3");
        // A name of seven or more characters gets 23sp. A shorter, empty or missing name gets
        // 38sp; a 3-character name, for example, is drawn at 38sp.
        if (!TextUtils.isEmpty(nikeName) && nikeName.length() >=7) {
            mentionName.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);
        }else {
            mentionName.setTextSize(TypedValue.COMPLEX_UNIT_SP,38);
        }
        mentionName.setText(nikeName);
        identify = getIntent().getLongExtra("params4",0);
        // A non-empty params3 URL takes priority. Otherwise the params2 drawable resource id is
        // used, which falls back to 0.
        if (TextUtils.isEmpty(url)) {
            int resourceId = getIntent().getIntExtra("params2", 0);
            personalIamge.setImageResource(resourceId);
        }else {
            personalIamge.setImageURI(url);
        }
        Animation reluse = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
        llBottom.startAnimation(reluse);
        // The enter transition lasts 800 ms on a fresh start and 0 when the state is restored, so
        // a recreated screen does not replay it.
        EasyTransition.enter(this, savedInstanceState == null ? 800 : 0, new DecelerateInterpolator(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the transition ends, the four rating rows and the again button get
                // kickBackAnim, with the first argument rising from 150 to 800 down the screen.
                AnimUtils.kickBackAnim(150, llVerynice, "y");
                AnimUtils.kickBackAnim(200, llNice, "y");
                AnimUtils.kickBackAnim(600, llSoso, "y");
                AnimUtils.kickBackAnim(700, llDuty, "y");

                AnimUtils.kickBackAnim(800, ivAgain, "y");
            }
        });
    }

    @OnClick({R.id.right_tv, R.id.iv_back, R.id.ll_verynice, R.id.ll_nice, R.id.ll_soso, R.id.ll_duty, R.id.iv_again})
    public void onClickEvent(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.right_tv:
                startActivity(new Intent(this, MentionHistoryActivity.class));
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            // Restarts MentionActivity with params1 true and the same index, then finishes so this
            // result screen is not left behind it.
            case R.id.iv_again:
                intent = new Intent(this, MentionActivity.class);
                intent.putExtra("params1", true);
                intent.putExtra("index", getIntent().getIntExtra("index", 0));
                startActivity(intent);
                finish();
                break;
            // Each rating row shows the loading dialog, disables all four rows and sends its
            // letter: ll_verynice sends A, ll_nice B, ll_soso C and ll_duty D.
            case R.id.ll_duty:
                DialogManager.getInstance().showNetLoadingView(mContext, "正在评价...");
                canotClick();
                getPresenter().saveCall("D", identify);
                break;
            case R.id.ll_nice:
                DialogManager.getInstance().showNetLoadingView(mContext, "正在评价...");
                canotClick();
                getPresenter().saveCall("B", identify);
                break;
            case R.id.ll_soso:
                DialogManager.getInstance().showNetLoadingView(mContext, "正在评价...");
                canotClick();
                getPresenter().saveCall("C", identify);
                break;
            case R.id.ll_verynice:
                DialogManager.getInstance().showNetLoadingView(mContext, "正在评价...");
                canotClick();
                getPresenter().saveCall("A", identify);
                break;
        }
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // finish is called after super.onBackPressed.
        super.onBackPressed();
        finish();
    }

    private void showAnim(View view, int time) {
    }

    /**
     * Disables only the four rating rows, to block a second rating while one is in flight; back,
     * history and again stay clickable.
     */
    private void canotClick() {
        llVerynice.setEnabled(false);
        llNice.setEnabled(false);
        llSoso.setEnabled(false);
        llDuty.setEnabled(false);
    }

    private void canClick() {
        llVerynice.setEnabled(true);
        llNice.setEnabled(true);
        llSoso.setEnabled(true);
        llDuty.setEnabled(true);
    }

    /**
     * The presenter calls this on success with the letter it sent. It re-enables the rows,
     * forwards the letter, the name and the index, and finishes this screen.
     */
    public void showMention(String result) {
        canClick();
        Intent intent = new Intent(this, MentionBodyActivity.class);
        intent.putExtra("params1", result);
        intent.putExtra("params2", nikeName);
        intent.putExtra("index", getIntent().getIntExtra("index", 0));
        startActivity(intent);
        finish();
    }

    /**
     * Called on request failure so the user can choose a rating again.
     */
    public void mentionFail() {
        canClick();
    }

}
