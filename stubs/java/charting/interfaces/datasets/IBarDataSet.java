// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.interfaces.datasets;

import charting.data.BarEntry;
import charting.utils.Fill;

public interface IBarDataSet extends IDataSet<BarEntry> {
    /** The fill of bar index, or null to use the colour. */
    Fill getFill(int index);
}
