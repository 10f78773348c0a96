// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.formatter;

import charting.components.AxisBase;
import charting.data.BarEntry;
import charting.data.Entry;
import charting.data.PieEntry;
import charting.data.RadarEntry;

import java.text.DecimalFormat;

/** Turns values into label text; each kind of label falls back to getFormattedValue. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) { return new DecimalFormat("#,##0.0").format(value); }

    public String getAxisLabel(float value, AxisBase axis) { return getFormattedValue(value); }

    public String getPointLabel(Entry entry) { return getFormattedValue(entry.getY()); }

    public String getBarLabel(BarEntry entry) { return getFormattedValue(entry.getY()); }

    public String getPieLabel(float value, PieEntry entry) { return getFormattedValue(value); }

    public String getRadarLabel(RadarEntry entry) { return getFormattedValue(entry.getY()); }
}
