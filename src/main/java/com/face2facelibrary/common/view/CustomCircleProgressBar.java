/*
 * Draws a grey ring, a blue arc that starts at the top and sweeps progress percent of the circle,
 * and the number with a percent sign in the middle. setProgress either jumps straight to the value
 * or animates up to it. Any running animation is cancelled first, so only one animator writes
 * progress at a time.
 */
package com.face2facelibrary.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A circular progress ring with the percentage in its middle. */
public class CustomCircleProgressBar extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG), arc = new Paint(Paint.ANTI_ALIAS_FLAG), text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private ValueAnimator animator;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4 * d);
        ring.setColor(0xFFEEEEEE);
        arc.set(ring);
        arc.setColor(0xFF3CA0F5);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(12 * d);
    }

    public void setProgress(int progress, boolean animate) {
        // Clamped to 0..100 before use, whether or not the change is animated.
        final int target = Math.max(0, Math.min(100, progress));
        if (animator != null) {
            // Cancelling the earlier animator stops its late frames from overwriting the new
            // value.
            animator.cancel();
            animator = null;
        }
        if (!animate) {
            this.progress = target;
            invalidate();
            return;
        }
        // The animation always starts at 0, not at the current value. Going from 80 to 90
        // therefore replays 0 through 90 with the default ValueAnimator duration.
        ValueAnimator a = ValueAnimator.ofInt(0, target);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the animated integer and redraws.
                CustomCircleProgressBar.this.progress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator = a;
        a.start();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = ring.getStrokeWidth();
        RectF box = new RectF(s, s, getWidth() - s, getHeight() - s);
        canvas.drawArc(box, 0, 360, false, ring);
        canvas.drawArc(box, -90, 360f * progress / 100, false, arc);
        // drawText places the baseline at y. Shifting it down by a third of the text size centers
        // the digits roughly on the vertical middle.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f + text.getTextSize() / 3, text);
    }
}
