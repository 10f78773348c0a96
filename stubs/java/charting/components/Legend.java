// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.components;

/** The chart's legend (the stand-in does not draw one). */
public class Legend extends ComponentBase {
}
