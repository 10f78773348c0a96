/*
 * Shows an inflated notice panel that, when closed, shrinks and flies along a curve to the center
 * of a target view, then detaches itself from its parent. The caller first passes a listener and a
 * target view through setRoomTargerToView. hideDialog stores the target's on-screen center in a
 * shared array, builds a new animator set from the panel's current position and starts it. The
 * listener hears about taps on the notice text, about closing starting and about the panel being
 * removed; reverse then clears the transforms.
 */
package com.open.face2facemanager.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.open.face2facemanager.R;

public class PublicNoticeView extends LinearLayout {

    /**
     * 公告文字按钮
     */
    private TextView bottomText;
    /**
     * 退出按钮
     */
    private ImageView closeBtn;


    /**
     * 移除动画的坐标
     */
    private int[] mShopBagCoordinateOnScreen = new int[2];

    /**
     * Replaced on every hideDialog; init creates an empty set so the isStarted check has something
     * to query before the first close.
     */
    private AnimatorSet mAnimatorSet;
    /**
     * Destination of the exit flight; it must be set before hideDialog, which uses it without a
     * null check.
     */
    private View targerView;

    public interface PublicNoteceListener {
        //点击公告
        void onNoteTextListener();

        //关闭动画
        void onCloseViewListener();

        //控件已完全移除
        void onClosedViewListener();
    }

    private PublicNoteceListener publicNoteceListener;

    public PublicNoticeView(Context context) {
        super(context);
        init(context);
    }

    public PublicNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Built at close time because the flight offset depends on the current screen positions.
     * Example: a panel at (0,0) sized 1000x1800 and a target center at (900,100) give a panel
     * center of (500,900), cTx = 900-500-25 = 375 and cTy = 100-900-29.7 = -829.7. The quadratic
     * path then runs from (0,0) through control point (0,-414.85), heading mostly upward first
     * before curving across to the target.
     */
    private void initExitAnimation() {

        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f, 0.1f);
        scaleAnimator.setDuration(300);
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                PublicNoticeView.this.setScaleX(value);
                PublicNoticeView.this.setScaleY(value);
            }
        });

        int px1[] = new int[2];
        getLocationOnScreen(px1);
        //换算中点距离
        float cFx = (float) (px1[0] + getWidth() * 0.5);
        float cFy = (float) (px1[1] + getHeight() * 0.5);
        float cTx = (float) (mShopBagCoordinateOnScreen[0] - cFx - getWidth() * 0.05 / 2);
        float cTy = (float) (mShopBagCoordinateOnScreen[1] - cFy - getHeight() * 0.033 / 2);
        //添加路径
        Path path = new Path();
        path.moveTo(0, 0);
        path.quadTo(0, (cTy + 0) / 2, cTx, cTy);
        //估值器
        final PathMeasure pathMeasure = new PathMeasure(path, false);
        // Animates the distance travelled along the path, from 0 to its full length; getPosTan
        // turns each distance into an x,y offset that becomes the translation, and the accelerate
        // interpolator speeds the flight up toward the end.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float[] cPointCollection = new float[2];
                pathMeasure.getPosTan(value, cPointCollection, null);
                PublicNoticeView.this.setTranslationX(cPointCollection[0]);
                PublicNoticeView.this.setTranslationY(cPointCollection[1]);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup viewGroup = (ViewGroup) getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(PublicNoticeView.this);
                }
                if (publicNoteceListener != null) {
                    publicNoteceListener.onClosedViewListener();
                }
                // Leaves the detached view GONE with identity scale and translation, so a later
                // re-add starts untransformed.
                reverse();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ViewGroup viewGroup = (ViewGroup) getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(PublicNoticeView.this);
                }
                reverse();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mAnimatorSet = new AnimatorSet();
        // The 300 ms scale runs first and the 400 ms flight runs after it, so the removal
        // callbacks on the flight animator come after both.
        mAnimatorSet.playSequentially(scaleAnimator,valueAnimator);
    }

    /**
     * Repeat taps are ignored while an exit is running. The stored point is the target's top-left
     * on screen plus half its width and height, which is its center.
     */
    public void hideDialog() {
        if (mAnimatorSet.isStarted()) {
            return;
        }
        if (publicNoteceListener != null) {
            publicNoteceListener.onCloseViewListener();
        }
        targerView.getLocationOnScreen(mShopBagCoordinateOnScreen);
        mShopBagCoordinateOnScreen[0] += targerView.getWidth() / 2;
        mShopBagCoordinateOnScreen[1] += targerView.getHeight() / 2;
        initExitAnimation();
        mAnimatorSet.start();

    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.view_publicnotice_dialog, this);

        //关闭按钮
        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });

        //公告按钮
        bottomText = (TextView) findViewById(R.id.bottomText);
        // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
        // switched on again afterwards.
        bottomText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        bottomText.getPaint().setAntiAlias(true);
        bottomText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (publicNoteceListener != null) {
                    publicNoteceListener.onNoteTextListener();
                }
            }
        });
        mAnimatorSet = new AnimatorSet();
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    public void setRoomTargerToView(PublicNoteceListener publicNoteceListener, View targerView) {
        this.targerView = targerView;
        this.publicNoteceListener = publicNoteceListener;
    }

    /**
     * 恢复View
     */
    private void reverse() {
        setVisibility(GONE);
        setScaleX(1f);
        setScaleY(1f);
        setTranslationX(0f);
        setTranslationY(0f);
    }

}
