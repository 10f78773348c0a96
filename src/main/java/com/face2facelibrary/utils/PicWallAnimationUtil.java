/*
 * Slides the picture-wall viewer's bars and panels in and out with 250 ms view animations. Opening
 * makes a view visible and animates its offsets back to 0 and its alpha to 1. Closing moves the
 * view off its edge by its own height or width while fading it, then sets it GONE when the
 * animation ends.
 */
package com.face2facelibrary.utils;

import android.view.View;

/** The slide animations of the picture-wall viewer's bars and panels. */
public final class PicWallAnimationUtil {
    private static final long DURATION = 250;

    private PicWallAnimationUtil() {
    }

    private static void slideIn(View v, boolean vertical) {
        if (v == null) return;
        // The view must be visible before animating, or the slide and fade would not be drawn.
        v.setVisibility(View.VISIBLE);
        v.animate().translationX(0).translationY(0).alpha(1f).setDuration(DURATION).withEndAction(null).start();
    }

    private static void slideOut(final View v, float dx, float dy) {
        if (v == null) return;
        v.animate().translationX(dx).translationY(dy).alpha(0f).setDuration(DURATION)
                .withEndAction(() -> v.setVisibility(View.GONE)).start();
    }

    public static void bottomOpen(View bottom) {
        slideIn(bottom, true);
    }

    public static void bottomClose(View bottom) {
        // The view must be non-null, because its height is read before slideOut's null check.
        slideOut(bottom, 0, bottom.getHeight());
    }

    /** Shows the description panel over the bottom bar. */
    public static void bottomDescOpen(View bottom, View desc) {
        slideIn(bottom, true);
        slideIn(desc, true);
    }

    public static void bottomDescClose(View bottom, View desc) {
        // Each view slides down by its own height, so the taller one travels farther.
        slideOut(desc, 0, desc.getHeight());
        slideOut(bottom, 0, bottom.getHeight());
    }

    /** Shows the like panel at the right edge. */
    public static void rightLikeOpen(View panel, View likes) {
        slideIn(panel, false);
        slideIn(likes, false);
    }

    public static void rightLikeClose(View panel, View likes) {
        // Both slide right by their own widths, which takes each fully past the right edge.
        slideOut(likes, likes.getWidth(), 0);
        slideOut(panel, panel.getWidth(), 0);
    }

    public static void topOpen(View top) {
        slideIn(top, true);
    }

    /** Hides the top bar and the panel under it. */
    public static void topClose(View top, View below) {
        slideOut(top, 0, -top.getHeight());
        // The panel below moves by the top bar's height rather than its own, so both travel the
        // same distance together.
        slideOut(below, 0, -top.getHeight());
    }
}
