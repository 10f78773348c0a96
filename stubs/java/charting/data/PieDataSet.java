// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.data;

import charting.utils.Utils;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private float mShift = Utils.convertDpToPixel(18f), mLinePart1 = 0.3f, mLinePart2 = 0.4f;
    private boolean mUseValueColorForLine;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> entries, String label) { super(entries, label); }

    /** How far a selected slice moves out, in dp. */
    public void setSelectionShift(float shift) { mShift = Utils.convertDpToPixel(shift); }

    public float getSelectionShift() { return mShift; }

    /** The label line's first part, as a share of the radius. */
    public void setValueLinePart1Length(float length) { mLinePart1 = length; }

    public float getValueLinePart1Length() { return mLinePart1; }

    public void setValueLinePart2Length(float length) { mLinePart2 = length; }

    public float getValueLinePart2Length() { return mLinePart2; }

    public void setUseValueColorForLine(boolean enabled) { mUseValueColorForLine = enabled; }

    public boolean isUseValueColorForLineEnabled() { return mUseValueColorForLine; }

    public void setYValuePosition(ValuePosition position) { mYValuePosition = position; }

    public ValuePosition getYValuePosition() { return mYValuePosition; }
}
