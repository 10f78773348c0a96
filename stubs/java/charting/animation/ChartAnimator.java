// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.animation;

/** The share of the data shown along x and y (1 = all; no animation is run). */
public class ChartAnimator {
    protected float mPhaseX = 1f, mPhaseY = 1f;

    public float getPhaseX() { return mPhaseX; }

    public float getPhaseY() { return mPhaseY; }
}
