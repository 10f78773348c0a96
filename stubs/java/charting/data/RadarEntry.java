// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.data;

/** A value on one spoke of a radar chart. */
public class RadarEntry extends Entry {
    public RadarEntry(float value) { super(0f, value); }
}
