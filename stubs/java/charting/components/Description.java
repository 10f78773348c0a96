// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.components;

/** The chart's description (the stand-in does not draw one). */
public class Description extends ComponentBase {
}
