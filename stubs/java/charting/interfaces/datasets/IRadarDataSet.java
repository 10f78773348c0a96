// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.interfaces.datasets;

import charting.data.RadarEntry;

public interface IRadarDataSet extends IDataSet<RadarEntry> {
    int getFillColor();

    int getFillAlpha();

    float getLineWidth();

    boolean isDrawFilledEnabled();
}
