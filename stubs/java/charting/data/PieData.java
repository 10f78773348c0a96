// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.data;

import charting.highlight.Highlight;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) { super(dataSet); }

    public PieDataSet getDataSet() { return mDataSets.get(0); }

    /** Round charts keep entries at x 0, so a highlight's x is the entry index. */
    @Override
    public Entry getEntryForHighlight(Highlight h) {
        return getDataSetByIndex(h.getDataSetIndex()) == null ? null : getDataSetByIndex(h.getDataSetIndex()).getEntryForIndex((int) h.getX());
    }
}
