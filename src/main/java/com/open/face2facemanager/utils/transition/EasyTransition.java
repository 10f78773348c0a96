/*
 * startActivity flattens each shared view into five numbers (id, left, top, width, height), puts
 * them in one integer list extra and starts the next screen with no system animation. enter,
 * called on the started screen, waits for its first layout, finds each id there and sets the view
 * to cover the caller's rectangle. One animator then eases scale and offset back to the view's
 * natural place. Both methods must agree on the five-number layout.
 */
package com.open.face2facemanager.utils.transition;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared-view screen change: the started screen's views with the same ids grow from where the
 * views sat on the calling screen into their own place.
 */
public class EasyTransition {
    private static final String EXTRA = "easy_transition_attrs";

    public static void startActivity(Intent intent, EasyTransitionOptions options) {
        ArrayList<Integer> flat = new ArrayList<>();
        for (int[] a : options.attrs) {
            for (int v : a) {
                flat.add(v);
            }
        }
        intent.putIntegerArrayListExtra(EXTRA, flat);
        options.activity.startActivity(intent);
        options.activity.overridePendingTransition(0, 0);
    }

    public static void enter(final Activity activity, final long duration, final TimeInterpolator interpolator,
                             final Animator.AnimatorListener listener) {
        final ArrayList<Integer> flat = activity.getIntent().getIntegerArrayListExtra(EXTRA);
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so this setup runs once, on the first frame
                // after layout, when sizes and screen positions are known.
                root.getViewTreeObserver().removeOnPreDrawListener(this);
                final List<View> views = new ArrayList<>();
                final List<float[]> starts = new ArrayList<>();
                // Walks the list five at a time; i + 4 < size stops before a trailing incomplete
                // group. A missing extra yields no views, but the animator and its listener still
                // run.
                for (int i = 0; flat != null && i + 4 < flat.size(); i += 5) {
                    View view = activity.findViewById(flat.get(i));
                    // Views that are not found or not yet measured are skipped, which also avoids
                    // dividing by a zero width or height.
                    if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
                        continue;
                    }
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    // Scale maps this view's size onto the old size; for example, an old width of
                    // 100 over a new width of 200 gives 0.5.
                    float sx = flat.get(i + 3) / (float) view.getWidth();
                    float sy = flat.get(i + 4) / (float) view.getHeight();
                    // Scaling pivots on the view's center, so the offset moves the new center onto
                    // the old one. For example, an old left of 10 and width of 100, with a new
                    // left of 50 and width of 200, gives 10 - 50 + (100 - 200) / 2 = -90.
                    float dx = flat.get(i + 1) - location[0] + (flat.get(i + 3) - view.getWidth()) / 2f;
                    float dy = flat.get(i + 2) - location[1] + (flat.get(i + 4) - view.getHeight()) / 2f;
                    views.add(view);
                    starts.add(new float[]{sx, sy, dx, dy});
                }
                // The value runs from 1 to 0. At 1 each view sits at its start values; at 0 its
                // scale is 1 and its offset is 0, which is its own place.
                ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
                animator.setDuration(duration);
                animator.setInterpolator(interpolator);
                animator.addUpdateListener(a -> {
                    float f = (float) a.getAnimatedValue();
                    for (int i = 0; i < views.size(); i++) {
                        float[] s = starts.get(i);
                        View v = views.get(i);
                        v.setScaleX(1 + (s[0] - 1) * f);
                        v.setScaleY(1 + (s[1] - 1) * f);
                        v.setTranslationX(s[2] * f);
                        v.setTranslationY(s[3] * f);
                    }
                });
                if (listener != null) {
                    animator.addListener(listener);
                }
                animator.start();
                return true;
            }
        });
    }
}
