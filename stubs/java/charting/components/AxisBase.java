// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.components;

import android.graphics.Color;

import charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/** An axis: its range (from the data unless set), label steps, grid and axis line. */
public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter mAxisValueFormatter;
    protected int mGridColor = Color.GRAY, mAxisLineColor = Color.GRAY, mLabelCount = 6;
    protected boolean mDrawGridLines = true, mDrawLabels = true, mForceLabels, mCustomMin, mCustomMax, mGranularityEnabled;
    protected float mGranularity = 1f, mAxisMinimum, mAxisMaximum;

    public void setValueFormatter(ValueFormatter f) { mAxisValueFormatter = f; }

    public void setGridColor(int color) { mGridColor = color; }

    public int getGridColor() { return mGridColor; }

    public int getAxisLineColor() { return mAxisLineColor; }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }

    public void setAxisLineColor(int color) { mAxisLineColor = color; }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }

    public boolean isDrawLabelsEnabled() { return mDrawLabels; }

    public void setLabelCount(int count) { setLabelCount(count, false); }

    /** force: exactly count labels, evenly from minimum to maximum. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    /** Sets the range from the data where no minimum or maximum was set. */
    public void calculate(float dataMin, float dataMax) {
        // No space is added around the data range. MPAndroidChart's y axis adds 10 percent at each
        // end by default, and it widens a zero range by 1 on both sides rather than only upward.
        if (!mCustomMin) mAxisMinimum = dataMin;
        if (!mCustomMax) mAxisMaximum = dataMax;
        if (mAxisMaximum <= mAxisMinimum) mAxisMaximum = mAxisMinimum + 1;
    }

    public float getAxisMinimum() { return mAxisMinimum; }

    public float getAxisMaximum() { return mAxisMaximum; }

    /** The values that get a label and a grid line. */
    public float[] labelValues() {
        float range = mAxisMaximum - mAxisMinimum;
        if (mForceLabels) {
            float[] v = new float[mLabelCount];
            for (int i = 0; i < mLabelCount; i++) v[i] = mAxisMinimum + range * i / (mLabelCount - 1);
            return v;
        }
        float step = range / (mLabelCount - 1);
        if (mGranularityEnabled && step < mGranularity) step = mGranularity;
        double mag = Math.pow(10, Math.floor(Math.log10(step)));
        step = (float) (Math.ceil(step / mag) * mag);
        float first = (float) (Math.ceil(mAxisMinimum / step) * step);
        int n = (int) Math.floor((mAxisMaximum - first) / step + 1e-4) + 1;
        float[] v = new float[Math.max(n, 0)];
        for (int i = 0; i < v.length; i++) v[i] = first + i * step;
        return v;
    }

    public String getFormattedLabel(float value) {
        return mAxisValueFormatter != null ? mAxisValueFormatter.getAxisLabel(value, this) : new DecimalFormat("#,##0.##").format(value);
    }
}
