// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.interfaces.datasets;

import charting.components.YAxis;
import charting.data.Entry;
import charting.formatter.ValueFormatter;
import charting.utils.MPPointF;

/**
 * This stub declares only some of the library's IDataSet methods; labels, min and max values, and
 * entry lookup by x are not declared here.
 */
public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    YAxis.AxisDependency getAxisDependency();

    int getColor(int index);

    ValueFormatter getValueFormatter();

    void setValueFormatter(ValueFormatter f);

    int getValueTextColor(int index);

    void setValueTextColor(int color);

    void setValueTextColors(java.util.List<Integer> colors);

    float getValueTextSize();

    void setValueTextSize(float size);

    boolean isVisible();

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);

    boolean isDrawIconsEnabled();

    MPPointF getIconsOffset();

    boolean isHighlightEnabled();

    void setHighlightEnabled(boolean enabled);
}
