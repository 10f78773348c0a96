/*
 * Lets the user place a picture under a centred crop frame and then cut out the framed part.
 * onLayout fits the picture once so it covers the frame. Touch moves translate the shared matrix,
 * onDraw darkens everything outside the frame, and getCropBitmap maps the frame back through the
 * inverted matrix into bitmap pixels. The placed flag keeps later layout passes from undoing the
 * user's drag until the frame size changes.
 */
package com.face2facelibrary.common.view.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a picture under a fixed crop frame (rectangle or circle); the picture is dragged to place
 * it, and getCropBitmap cuts out what lies inside the frame.
 */
public class CropImageView extends ImageView {
    public enum Style {RECTANGLE, CIRCLE}

    private Style style = Style.RECTANGLE;
    private int focusWidth = 250, focusHeight = 250;
    private final Matrix matrix = new Matrix();
    private final Paint mask = new Paint(), border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;
    /**
     * Set after the first fit and cleared by the frame size setters, so the next layout fits the
     * picture again.
     */
    private boolean placed;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mask.setColor(0xAA000000);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(2);
    }

    public void setFocusStyle(Style style) {
        this.style = style;
        invalidate();
    }

    public void setFocusWidth(int w) {
        focusWidth = w;
        placed = false;
        requestLayout();
    }

    public void setFocusHeight(int h) {
        focusHeight = h;
        placed = false;
        requestLayout();
    }

    public RectF getFocusRect() {
        // The frame is capped to the view's size and centred in it.
        float w = Math.min(focusWidth, getWidth()), h = Math.min(focusHeight, getHeight());
        return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    private Bitmap bitmap() {
        return getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) getDrawable()).getBitmap() : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Bitmap b = bitmap();
        if (b == null || placed || getWidth() == 0) return;
        RectF f = getFocusRect();
        // The larger ratio makes the picture cover the frame in both directions: a 1000x500 bitmap
        // under a 250x250 frame gets max(0.25, 0.5) = 0.5, so 500x250, and is then shifted so its
        // centre meets the frame's centre.
        float scale = Math.max(f.width() / b.getWidth(), f.height() / b.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(f.centerX() - b.getWidth() * scale / 2, f.centerY() - b.getHeight() * scale / 2);
        setImageMatrix(matrix);
        placed = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // Only moves translate the picture; the delta is taken from the previous event, which
            // down and up also record, so each gesture starts from its own touch point.
            matrix.postTranslate(e.getX() - lastX, e.getY() - lastY);
            setImageMatrix(matrix);
        }
        lastX = e.getX();
        lastY = e.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF f = getFocusRect();
        Path p = new Path();
        p.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The frame is wound opposite to the outer rectangle, so under the default non-zero fill
        // rule it is cut out of the mask and stays undimmed.
        if (style == Style.CIRCLE) p.addCircle(f.centerX(), f.centerY(), Math.min(f.width(), f.height()) / 2, Path.Direction.CCW);
        else p.addRect(f, Path.Direction.CCW);
        canvas.drawPath(p, mask);
        if (style == Style.CIRCLE) canvas.drawCircle(f.centerX(), f.centerY(), Math.min(f.width(), f.height()) / 2, border);
        else canvas.drawRect(f, border);
    }

    /** The part of the picture inside the frame, scaled to expectWidth x expectHeight (or to the frame's ratio). */
    public Bitmap getCropBitmap(int expectWidth, int expectHeight, boolean keepFrameRatio) {
        Bitmap b = bitmap();
        if (b == null) return null;
        Matrix inverse = new Matrix();
        // The inverse maps view coordinates back to bitmap pixels, so mapping the frame through it
        // gives the source rectangle.
        matrix.invert(inverse);
        RectF src = getFocusRect();
        inverse.mapRect(src);
        // The source rectangle is clipped to the bitmap; a frame lying wholly off the picture
        // leaves no width or height, and null is returned.
        int x = (int) Math.max(0, src.left), y = (int) Math.max(0, src.top);
        int w = (int) Math.min(b.getWidth(), src.right) - x, h = (int) Math.min(b.getHeight(), src.bottom) - y;
        if (w <= 0 || h <= 0) return null;
        Bitmap cut = Bitmap.createBitmap(b, x, y, w, h);
        // With keepFrameRatio the height follows the cut's own ratio; width 400 and a 300x150 cut
        // give height 200.
        if (keepFrameRatio) expectHeight = (int) (expectWidth * (float) h / w);
        return Bitmap.createScaledBitmap(cut, expectWidth, expectHeight, true);
    }
}
