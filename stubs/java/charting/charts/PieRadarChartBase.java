// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import charting.data.ChartData;
import charting.data.Entry;
import charting.interfaces.datasets.IDataSet;

/** A round chart: values go round from the rotation angle (degrees, clockwise from 3 o'clock). */
public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected float mRotationAngle = 270f;
    protected boolean mRotateEnabled = true;

    public PieRadarChartBase(Context context) { super(context); }

    public PieRadarChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setRotationAngle(float angle) { mRotationAngle = angle % 360; }

    /** The stand-in does not rotate by touch; kept for API parity. */
    public void setRotationEnabled(boolean enabled) { mRotateEnabled = enabled; }

    protected float centerX() { return (mExtraLeft + getWidth() - mExtraRight) / 2f; }

    protected float centerY() { return (mExtraTop + getHeight() - mExtraBottom) / 2f; }

    /** The angle of a touch point, measured like the rotation angle, minus the rotation. */
    protected float angleOf(float x, float y) {
        double a = Math.toDegrees(Math.atan2(y - centerY(), x - centerX()));
        return (float) (((a - mRotationAngle) % 360 + 720) % 360);
    }

    protected float[] pointAt(float radius, float angle) {
        double r = Math.toRadians(angle);
        return new float[]{centerX() + radius * (float) Math.cos(r), centerY() + radius * (float) Math.sin(r)};
    }
}
