// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import charting.components.YAxis;
import charting.data.RadarData;
import charting.data.RadarEntry;
import charting.highlight.Highlight;
import charting.interfaces.datasets.IRadarDataSet;
import charting.utils.Utils;

/** Spokes per entry index, rings at the y axis' label values, a polygon per data set. */
public class RadarChart extends PieRadarChartBase<RadarData> {
    private YAxis mYAxis;
    private float mWebLineWidth, mInnerWebLineWidth;
    private int mWebColor, mWebColorInner, mWebAlpha;
    private Paint mWebPaint, mDataPaint;

    public RadarChart(Context context) { super(context); }

    public RadarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void init() {
        super.init();
        mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
        mWebLineWidth = Utils.convertDpToPixel(1.5f);
        mInnerWebLineWidth = Utils.convertDpToPixel(0.75f);
        mWebColor = mWebColorInner = Color.rgb(122, 122, 122);
        mWebAlpha = 150;
        mWebPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWebPaint.setStyle(Paint.Style.STROKE);
        mDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public YAxis getYAxis() { return mYAxis; }

    /** In dp. */
    public void setWebLineWidth(float width) { mWebLineWidth = Utils.convertDpToPixel(width); }

    public void setWebLineWidthInner(float width) { mInnerWebLineWidth = Utils.convertDpToPixel(width); }

    public void setWebColor(int color) { mWebColor = color; }

    public void setWebColorInner(int color) { mWebColorInner = color; }

    public void setWebAlpha(int alpha) { mWebAlpha = alpha; }

    private int spokes() {
        int n = 0;
        for (IRadarDataSet set : mData.getDataSets()) n = Math.max(n, set.getEntryCount());
        return n;
    }

    private float radius() {
        mTextPaint.setTextSize(mXAxis.getTextSize());
        float label = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? mTextPaint.getTextSize() * 3 : 0;
        return Math.max(1f, Math.min(getWidth() - mExtraLeft - mExtraRight, getHeight() - mExtraTop - mExtraBottom) / 2f - label);
    }

    @Override
    protected void drawChart(Canvas c) {
        int n = spokes();
        if (n == 0) return;
        float[] b = mData.bounds(null);
        // Zero is always kept in the range unless a minimum was set, whereas MPAndroidChart's
        // radar chart takes the lowest data value as its lower bound.
        mYAxis.calculate(Math.min(0, b[2]), b[3]);
        float min = mYAxis.getAxisMinimum(), range = mYAxis.getAxisMaximum() - min, r = radius(), slice = 360f / n;
        mWebPaint.setColor(mWebColor);
        mWebPaint.setAlpha(mWebAlpha);
        mWebPaint.setStrokeWidth(mWebLineWidth);
        for (int i = 0; i < n; i++) {
            float[] p = pointAt(r, mRotationAngle + i * slice);
            c.drawLine(centerX(), centerY(), p[0], p[1], mWebPaint);
        }
        mWebPaint.setColor(mWebColorInner);
        mWebPaint.setAlpha(mWebAlpha);
        mWebPaint.setStrokeWidth(mInnerWebLineWidth);
        for (float v : mYAxis.labelValues()) c.drawPath(polygon(n, slice, i -> (v - min) / range * r), mWebPaint);
        // Highlighted values get no highlight marks here, while MPAndroidChart draws highlight
        // lines at them.
        for (IRadarDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            // The animation phase scales only y, before the minimum is subtracted. MPAndroidChart
            // scales the whole distance from the minimum, and its value labels follow the phase,
            // while the labels below do not.
            Path path = polygon(set.getEntryCount(), slice, i -> (set.getEntryForIndex(i).getY() * mAnimator.getPhaseY() - min) / range * r);
            if (set.isDrawFilledEnabled()) {
                mDataPaint.setStyle(Paint.Style.FILL);
                mDataPaint.setColor(set.getFillColor());
                mDataPaint.setAlpha(set.getFillAlpha());
                c.drawPath(path, mDataPaint);
            }
            if (set.getLineWidth() > 0) {
                mDataPaint.setStyle(Paint.Style.STROKE);
                mDataPaint.setColor(set.getColor(0));
                mDataPaint.setStrokeWidth(set.getLineWidth());
                c.drawPath(path, mDataPaint);
            }
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setTextSize(set.getValueTextSize());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    RadarEntry e = set.getEntryForIndex(i);
                    float[] p = pointAt((e.getY() - min) / range * r, mRotationAngle + i * slice);
                    mTextPaint.setColor(set.getValueTextColor(i));
                    c.drawText(set.getValueFormatter().getRadarLabel(e), p[0], p[1] - Utils.convertDpToPixel(5), mTextPaint);
                }
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(mXAxis.getTextSize());
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                float[] p = pointAt(r + mTextPaint.getTextSize() + mXAxis.getXOffset(), mRotationAngle + i * slice);
                c.drawText(mXAxis.getFormattedLabel(i), p[0], p[1] + mTextPaint.getTextSize() / 3 + mXAxis.getYOffset(), mTextPaint);
            }
        }
    }

    private interface Radius { float of(int index); }

    private Path polygon(int n, float slice, Radius radius) {
        Path path = new Path();
        for (int i = 0; i < n; i++) {
            float[] p = pointAt(radius.of(i), mRotationAngle + i * slice);
            if (i == 0) path.moveTo(p[0], p[1]);
            else path.lineTo(p[0], p[1]);
        }
        path.close();
        return path;
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        int n = spokes();
        if (n == 0 || Math.hypot(x - centerX(), y - centerY()) > radius()) return null;
        int index = Math.round(angleOf(x, y) / (360f / n)) % n;
        // Only the first data set is searched, while MPAndroidChart picks the data set whose value
        // at that spoke lies closest to the touch.
        IRadarDataSet set = mData.getDataSetByIndex(0);
        return index < set.getEntryCount() ? new Highlight(index, set.getEntryForIndex(index).getY(), 0) : null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        int n = Math.max(1, spokes());
        float min = mYAxis.getAxisMinimum(), range = mYAxis.getAxisMaximum() - min;
        return pointAt((h.getY() - min) / range * radius(), mRotationAngle + h.getX() * 360f / n);
    }
}
