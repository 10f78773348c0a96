// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.data;

import charting.highlight.Highlight;

import charting.interfaces.datasets.IRadarDataSet;

import java.util.List;

public class RadarData extends ChartData<IRadarDataSet> {
    public RadarData(List<IRadarDataSet> dataSets) { super(dataSets); }

    /** Round charts keep entries at x 0, so a highlight's x is the entry index. */
    @Override
    public Entry getEntryForHighlight(Highlight h) {
        return getDataSetByIndex(h.getDataSetIndex()) == null ? null : getDataSetByIndex(h.getDataSetIndex()).getEntryForIndex((int) h.getX());
    }
}
