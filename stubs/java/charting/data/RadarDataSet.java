// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.data;

import android.graphics.Color;

import charting.interfaces.datasets.IRadarDataSet;
import charting.utils.Utils;

import java.util.List;

/**
 * Unlike the library, where RadarDataSet extends LineRadarDataSet, this stub extends DataSet
 * directly, so it keeps its own fill colour, alpha and line-width fields.
 */
public class RadarDataSet extends DataSet<RadarEntry> implements IRadarDataSet {
    private int mFillColor = Color.rgb(140, 234, 255), mFillAlpha = 85;
    private float mLineWidth = Utils.convertDpToPixel(2.5f);
    private boolean mDrawFilled, mDrawHighlightCircle, mDrawHighlightIndicators = true;

    public RadarDataSet(List<RadarEntry> entries, String label) { super(entries, label); }

    public void setFillColor(int color) { mFillColor = color; }

    @Override public int getFillColor() { return mFillColor; }

    public void setFillAlpha(int alpha) { mFillAlpha = alpha; }

    @Override public int getFillAlpha() { return mFillAlpha; }

    /** In dp, between 0 and 10. */
    public void setLineWidth(float width) { mLineWidth = Utils.convertDpToPixel(Math.max(0f, Math.min(10f, width))); }

    @Override public float getLineWidth() { return mLineWidth; }

    public void setDrawFilled(boolean enabled) { mDrawFilled = enabled; }

    @Override public boolean isDrawFilledEnabled() { return mDrawFilled; }

    public void setDrawHighlightCircleEnabled(boolean enabled) { mDrawHighlightCircle = enabled; }

    public boolean isDrawHighlightCircleEnabled() { return mDrawHighlightCircle; }

    public void setDrawHighlightIndicators(boolean enabled) { mDrawHighlightIndicators = enabled; }

    public boolean isDrawHighlightIndicatorsEnabled() { return mDrawHighlightIndicators; }
}
