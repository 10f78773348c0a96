// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) { super(x, y); }
}
