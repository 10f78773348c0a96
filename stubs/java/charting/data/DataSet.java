// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.data;

import android.graphics.Color;

import charting.components.YAxis;
import charting.formatter.ValueFormatter;
import charting.interfaces.datasets.IDataSet;
import charting.utils.MPPointF;
import charting.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Entries with the colours and value-label settings shared by every kind of data set. */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected final List<T> mEntries;
    protected final String mLabel;
    protected List<Integer> mColors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    protected List<Integer> mValueColors = new ArrayList<>(Collections.singletonList(Color.BLACK));
    protected ValueFormatter mValueFormatter;
    protected float mValueTextSize = Utils.convertDpToPixel(17f);
    protected boolean mDrawValues = true, mDrawIcons = true, mVisible = true, mHighlightEnabled = true;
    protected MPPointF mIconsOffset = new MPPointF();

    public DataSet(List<T> entries, String label) {
        mEntries = entries == null ? new ArrayList<>() : entries;
        mLabel = label;
    }

    @Override public int getEntryCount() { return mEntries.size(); }

    /**
     * Out-of-range indexes give null in this stub, unlike MPAndroidChart, which throws from the
     * list.
     */
    @Override public T getEntryForIndex(int index) { return index >= 0 && index < mEntries.size() ? mEntries.get(index) : null; }

    /**
     * The dependency is always LEFT here; in MPAndroidChart, LEFT is only the default and
     * setAxisDependency changes it.
     */
    @Override public YAxis.AxisDependency getAxisDependency() { return YAxis.AxisDependency.LEFT; }

    @Override public int getColor(int index) { return mColors.get(index % mColors.size()); }

    public void setColor(int color) { mColors = new ArrayList<>(Collections.singletonList(color)); }

    /**
     * A null or empty list keeps the current colours, while MPAndroidChart stores the given list
     * as it is.
     */
    public void setColors(List<Integer> colors) { mColors = colors == null || colors.isEmpty() ? mColors : colors; }

    @Override public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) mValueFormatter = new ValueFormatter() {};
        return mValueFormatter;
    }

    @Override public void setValueFormatter(ValueFormatter f) { mValueFormatter = f; }

    @Override public int getValueTextColor(int index) { return mValueColors.get(index % mValueColors.size()); }

    @Override public void setValueTextColor(int color) { mValueColors = new ArrayList<>(Collections.singletonList(color)); }

    @Override public void setValueTextColors(List<Integer> colors) { if (colors != null && !colors.isEmpty()) mValueColors = colors; }

    @Override public float getValueTextSize() { return mValueTextSize; }

    /** In dp. */
    @Override public void setValueTextSize(float size) { mValueTextSize = Utils.convertDpToPixel(size); }

    @Override public boolean isVisible() { return mVisible; }

    @Override public boolean isDrawValuesEnabled() { return mDrawValues; }

    @Override public void setDrawValues(boolean enabled) { mDrawValues = enabled; }

    @Override public boolean isDrawIconsEnabled() { return mDrawIcons; }

    public void setDrawIcons(boolean enabled) { mDrawIcons = enabled; }

    @Override public MPPointF getIconsOffset() { return mIconsOffset; }

    @Override public boolean isHighlightEnabled() { return mHighlightEnabled; }

    @Override public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }
}
