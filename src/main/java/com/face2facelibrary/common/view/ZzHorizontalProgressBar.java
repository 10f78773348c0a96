/*
 * Paints a rounded grey track with a coloured fill over it, whose width is the progress out of a
 * fixed max of 100. setProgress clamps the value and redraws.
 */
package com.face2facelibrary.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A rounded horizontal bar filled to progress percent. */
public class ZzHorizontalProgressBar extends View {
    private final Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG), fg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress, max = 100;

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        bg.setColor(0xFFEEEEEE);
        fg.setColor(0xFF3CA0F5);
    }

    public void setProgress(int progress) {
        // Values are clamped to 0..max, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public void setProgressColor(int color) {
        fg.setColor(color);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, bg);
        // The fill width is the view width times progress over max, so a 240 px wide bar at
        // progress 25 gets a 60 px fill. The float divisor keeps the division from truncating.
        canvas.drawRoundRect(new RectF(0, 0, getWidth() * progress / (float) max, getHeight()), r, r, fg);
    }
}
