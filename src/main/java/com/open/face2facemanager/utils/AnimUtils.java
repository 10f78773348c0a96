package com.open.face2facemanager.utils;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;

/** Small "kick back" animations: a view springs into place from below, or drops away. */
public class AnimUtils {
    private static final int DEFAULT_DISTANCE = 300;

    public static void kickBackAnim(int delayMs, View view, String property) {
        kickBackAnim(delayMs, view, property, DEFAULT_DISTANCE);
    }

    /** Moves the view by distance along property ("x" or "y") and lets it spring back after delayMs. */
    public static void kickBackAnim(int delayMs, View view, String property, int distance) {
        String prop = "x".equals(property) ? "translationX" : "y".equals(property) ? "translationY" : property;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, prop, distance, 0f);
        animator.setStartDelay(delayMs);
        animator.setDuration(500);
        animator.setInterpolator(new OvershootInterpolator());
        animator.start();
    }

    /** After delayMs the view drops down out of sight. */
    public static void closekickBackAnim(Handler handler, int delayMs, final View view) {
        handler.postDelayed(() -> {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0f, DEFAULT_DISTANCE);
            animator.setDuration(200);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.start();
        }, delayMs);
    }
}
