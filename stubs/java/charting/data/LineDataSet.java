// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import charting.interfaces.datasets.ILineDataSet;
import charting.utils.Utils;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mMode = Mode.LINEAR;
    private float mLineWidth = Utils.convertDpToPixel(2.5f), mCircleRadius = Utils.convertDpToPixel(8f),
            mCircleHoleRadius = Utils.convertDpToPixel(4f);
    private int mCircleHoleColor = Color.WHITE;
    private boolean mDrawCircles = true, mDrawFilled, mDrawHorizontalHighlight = true;
    private Drawable mFillDrawable;
    private int[] mCircleMipmaps;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public void setMode(Mode mode) { mMode = mode; }

    @Override public Mode getMode() { return mMode; }

    /** In dp, between 0.2 and 10. */
    public void setLineWidth(float width) { mLineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, width))); }

    @Override public float getLineWidth() { return mLineWidth; }

    /** In dp. */
    public void setCircleRadius(float radius) { mCircleRadius = Utils.convertDpToPixel(Math.max(1f, radius)); }

    /**
     * Radii below 1 dp are raised to 1 (and hole radii below 0.5 to 0.5) in this stub, whereas
     * MPAndroidChart keeps the old value and only logs an error.
     */
    @Override public float getCircleRadius() { return mCircleRadius; }

    /** In dp. */
    public void setCircleHoleRadius(float radius) { mCircleHoleRadius = Utils.convertDpToPixel(Math.max(0.5f, radius)); }

    public float getCircleHoleRadius() { return mCircleHoleRadius; }

    @Override public int getCircleHoleColor() { return mCircleHoleColor; }

    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }

    @Override public boolean isDrawCirclesEnabled() { return mDrawCircles; }

    public void setDrawFilled(boolean enabled) { mDrawFilled = enabled; }

    @Override public boolean isDrawFilledEnabled() { return mDrawFilled; }

    public void setFillDrawable(Drawable drawable) { mFillDrawable = drawable; }

    @Override public Drawable getFillDrawable() { return mFillDrawable; }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { mDrawHorizontalHighlight = enabled; }

    public boolean isHorizontalHighlightIndicatorEnabled() { return mDrawHorizontalHighlight; }

    /** Circle images: index 0 and 1 are picked per entry by a renderer. */
    public void setCircleMipmaps(int first, int second) { mCircleMipmaps = new int[]{first, second}; }

    @Override public int[] getCircleMipmaps() { return mCircleMipmaps; }
}
