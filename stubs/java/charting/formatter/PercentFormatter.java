// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.formatter;

import java.text.DecimalFormat;

/** "62.5 %" */
public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) { return format.format(value) + " %"; }
}
