// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.utils;

import android.graphics.RectF;

/** The chart's size and the content rectangle inside its offsets. */
public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth, mChartHeight;

    /**
     * Only the sizes are stored, while MPAndroidChart also re-applies the offsets here, so call
     * restrainViewPort afterwards to update the content rectangle.
     */
    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, mChartWidth - right, mChartHeight - bottom);
    }

    public RectF getContentRect() { return mContentRect; }

    public float contentLeft() { return mContentRect.left; }

    public float contentRight() { return mContentRect.right; }

    public float contentTop() { return mContentRect.top; }

    public float contentBottom() { return mContentRect.bottom; }

    public float getChartWidth() { return mChartWidth; }

    public float getChartHeight() { return mChartHeight; }

    public boolean isInBoundsLeft(float x) { return mContentRect.left <= (float) ((int) (x * 100f)) / 100f + 1; }

    public boolean isInBoundsRight(float x) { return mContentRect.right >= (float) ((int) (x * 100f)) / 100f - 1; }

    public boolean isInBoundsY(float y) {
        float r = (float) ((int) (y * 100f)) / 100f;
        return mContentRect.top <= r && mContentRect.bottom >= r;
    }
}
