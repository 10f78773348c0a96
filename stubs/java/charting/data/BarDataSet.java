// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.data;

import charting.interfaces.datasets.IBarDataSet;
import charting.utils.Fill;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private List<Fill> mFills;

    public BarDataSet(List<BarEntry> entries, String label) { super(entries, label); }

    public void setFills(List<Fill> fills) { mFills = fills; }

    @Override public Fill getFill(int index) { return mFills == null || mFills.isEmpty() ? null : mFills.get(index % mFills.size()); }
}
