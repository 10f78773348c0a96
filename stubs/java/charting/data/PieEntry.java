// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.data;

/** A slice value with its label. */
public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() { return getY(); }

    public String getLabel() { return label; }
}
