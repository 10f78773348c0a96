/*
 * Drives two kinds of view animation: a looping three-frame reminder drawable shared across calls,
 * and 200 ms slide-in or slide-out translations toward the bottom, top or right edge. Each slide
 * method clears any running animation on the view before starting its own, then records the
 * resulting state as a Boolean tag on the view, true after opening and false after closing, so
 * callers can read it back.
 */
package com.open.live.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.open.live.R;

public class LivingAnimationUtil {

    /**
     * Built on the first call and then reused by every later call, so all image views passed in
     * share one drawable and one play state; stopping it for one view stops it for all of them.
     */
    private static AnimationDrawable animationDrawable;

    /**
     * 设置动画播放
     *
     * @param context   上下文
     * @param imageView 播放动画的控件
     * @param show      是否显示动画
     */
    public static void startCellmindAnim(Context context, ImageView imageView, boolean show) {
        // Frames are loaded only on the first call; three frames at 400 ms each give a 1200 ms
        // cycle, which repeats because one-shot is turned off below.
        if (animationDrawable == null) {
            animationDrawable = new AnimationDrawable();
            animationDrawable.addFrame(context.getApplicationContext().getResources().getDrawable(R.mipmap.img_remind_line1), 400);
            animationDrawable.addFrame(context.getApplicationContext().getResources().getDrawable(R.mipmap.img_remind_line2), 400);
            animationDrawable.addFrame(context.getApplicationContext().getResources().getDrawable(R.mipmap.img_remind_line3), 400);
        }
        animationDrawable.setOneShot(false);
        imageView.clearAnimation();
        imageView.setImageDrawable(animationDrawable);
        // When showing, the view is made visible before playback starts; when hiding, playback
        // stops before the view turns invisible.
        if (show) {
            imageView.setVisibility(View.VISIBLE);
            animationDrawable.start();
        } else {
            animationDrawable.stop();
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 关闭底部
     *
     * @param mView
     */
    public static void toBottomClose(final View mView) {
        // Offsets are absolute pixels: a view 300 px tall slides down 300 px over 200 ms, and
        // fill-after keeps it drawn at that spot. If the view has not been laid out yet, its
        // height is 0 and nothing moves.
        TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, 0, mView.getHeight());
        mHiddenAction.setFillAfter(true);
        mHiddenAction.setDuration(200);
        mView.clearAnimation();
        mView.startAnimation(mHiddenAction);
        // The tag replaces any other tag already set on the view.
        mView.setTag(false);
    }

    /**
     * 关闭顶部
     *
     * @param mView
     */
    public static void toTopClose(final View mView) {
        // Offsets are relative to the view's own size, so the end Y of -1.0 moves it up by its
        // full height.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(200);
        // Fill-after is off, so the view would be drawn back in place when the animation ends; the
        // listener below makes it invisible at that moment instead.
        mHiddenAction.setFillAfter(false);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mView.clearAnimation();
        mView.startAnimation(mHiddenAction);
        mView.setTag(false);
    }

    /**
     * 关闭右侧
     *
     * @param mView
     */
    public static void toRightClose(final View mView) {
        // Same pattern as the bottom close on the X axis: a view 500 px wide moves 500 px right
        // and stays drawn there.
        TranslateAnimation mHiddenAction = new TranslateAnimation(0, mView.getWidth(), 0, 0);
        mHiddenAction.setFillAfter(true);
        mHiddenAction.setDuration(200);
        mView.clearAnimation();
        mView.startAnimation(mHiddenAction);
        mView.setTag(false);
    }

    /**
     * 显示底部
     *
     * @param mView
     */
    public static void toBottomOpen(View mView) {
        // Reverse of the bottom close: it starts one height below and ends at the view's own
        // position, so fill-after leaves it where layout put it.
        TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, mView.getHeight(), 0);
        mHiddenAction.setFillAfter(true);
        mHiddenAction.setDuration(200);
        mView.clearAnimation();
        mView.startAnimation(mHiddenAction);
        mView.setTag(true);
    }

    /**
     * 显示顶部
     *
     * @param mView
     */
    public static void toTopOpen(View mView) {
        // Starts one full height above and ends in place, so turning fill-after off causes no jump
        // at the end; visibility is not changed here.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setFillAfter(false);
        mHiddenAction.setDuration(200);
        mView.clearAnimation();
        mView.startAnimation(mHiddenAction);
        mView.setTag(true);
    }

    /**
     * 显示右侧
     *
     * @param mView
     */
    public static void toRightOpen(View mView) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(mView.getWidth(), 0, 0, 0);
        mHiddenAction.setFillAfter(true);
        mHiddenAction.setDuration(200);
        mView.clearAnimation();
        mView.startAnimation(mHiddenAction);
        mView.setTag(true);
    }
}
