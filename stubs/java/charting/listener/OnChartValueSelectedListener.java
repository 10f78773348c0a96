// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.listener;

import charting.data.Entry;
import charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
