/*
 * Draws a grey full circle with a green round-capped arc on top. The arc starts at the top and
 * sweeps the stored percent of 360 degrees. setPercent clamps the value and redraws.
 */
package com.face2facelibrary.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled to a percentage (the sign-in rate). */
public class ColorfulRingProgressView extends View {
    private final Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG), fg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int percent;

    public ColorfulRingProgressView(Context context) {
        this(context, null);
    }

    public ColorfulRingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 6 dp converted to pixels. The foreground paint copies the background paint
        // before its color and cap are changed.
        float w = 6 * context.getResources().getDisplayMetrics().density;
        bg.setStyle(Paint.Style.STROKE);
        bg.setStrokeWidth(w);
        bg.setColor(0xFFEEEEEE);
        fg.set(bg);
        fg.setColor(0xFF4CD964);
        fg.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setPercent(int percent) {
        // Clamped to 0..100, so 150 becomes 100 and -5 becomes 0.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public int getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = bg.getStrokeWidth();
        // Insetting by the full stroke width keeps the stroked ring inside the view bounds.
        RectF box = new RectF(s, s, getWidth() - s, getHeight() - s);
        canvas.drawArc(box, 0, 360, false, bg);
        // A start angle of -90 is the top of the circle; 25 percent sweeps 90 degrees.
        canvas.drawArc(box, -90, 360f * percent / 100, false, fg);
    }
}
