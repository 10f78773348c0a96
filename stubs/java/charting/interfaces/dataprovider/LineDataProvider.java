// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.interfaces.dataprovider;

import charting.components.YAxis;
import charting.data.LineData;
import charting.utils.Transformer;

/** What a line renderer needs from its chart. */
public interface LineDataProvider {
    LineData getLineData();

    Transformer getTransformer(YAxis.AxisDependency axis);

    int getMaxVisibleCount();
}
