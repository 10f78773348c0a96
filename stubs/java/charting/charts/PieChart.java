// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import charting.data.PieData;
import charting.data.PieDataSet;
import charting.data.PieEntry;
import charting.highlight.Highlight;
import charting.utils.Utils;

public class PieChart extends PieRadarChartBase<PieData> {
    private boolean mDrawHole, mDrawCenterText, mDrawEntryLabels, mUsePercentValues;
    private int mHoleColor, mTransparentCircleColor, mTransparentCircleAlpha;
    private float mTransparentCircleRadius, mCenterTextSize;
    private Paint mSlicePaint;

    public PieChart(Context context) { super(context); }

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void init() {
        super.init();
        mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDrawHole = mDrawCenterText = mDrawEntryLabels = true;
        mHoleColor = Color.WHITE;
        mTransparentCircleColor = Color.WHITE;
        mTransparentCircleAlpha = 100;
        mTransparentCircleRadius = 55f;
        mCenterTextSize = Utils.convertDpToPixel(12f);
    }

    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }

    public void setHoleColor(int color) { mHoleColor = color; }

    /** In percent of the radius. */
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadius = percent; }

    public void setTransparentCircleColor(int color) { mTransparentCircleColor = color; }

    public void setTransparentCircleAlpha(int alpha) { mTransparentCircleAlpha = alpha; }

    /** No centre text is set by the app, so there is nothing to draw there; kept for API parity. */
    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }

    public void setCenterTextSize(float sizeDp) { mCenterTextSize = Utils.convertDpToPixel(sizeDp); }

    public void setDrawEntryLabels(boolean enabled) { mDrawEntryLabels = enabled; }

    /** Values are shown as percents of the total. */
    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }

    private float total(PieDataSet set) {
        float t = 0;
        for (int i = 0; i < set.getEntryCount(); i++) t += Math.abs(set.getEntryForIndex(i).getValue());
        return t;
    }

    private float radius(PieDataSet set) {
        float r = Math.min(getWidth() - mExtraLeft - mExtraRight, getHeight() - mExtraTop - mExtraBottom) / 2f;
        if (set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE)
            r /= 1f + set.getValueLinePart1Length() + 0.1f;
        return Math.max(r - set.getSelectionShift(), 1f);
    }

    @Override
    protected void drawChart(Canvas c) {
        PieDataSet set = mData.getDataSet();
        float total = total(set), radius = radius(set), angle = mRotationAngle;
        if (total <= 0) return;
        RectF oval = new RectF(centerX() - radius, centerY() - radius, centerX() + radius, centerY() + radius);
        float[] mids = new float[set.getEntryCount()];
        // Every slice is drawn at the same radius here, highlighted or not, whereas MPAndroidChart
        // pushes a highlighted slice outward by the selection shift.
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            mSlicePaint.setColor(set.getColor(i));
            c.drawArc(oval, angle, sweep, true, mSlicePaint);
            mids[i] = angle + sweep / 2;
            angle += sweep;
        }
        if (mDrawHole) {
            mSlicePaint.setColor(mTransparentCircleColor);
            mSlicePaint.setAlpha(mTransparentCircleAlpha);
            c.drawCircle(centerX(), centerY(), radius * mTransparentCircleRadius / 100f, mSlicePaint);
            mSlicePaint.setColor(mHoleColor);
            // The hole is fixed at half the radius, while in MPAndroidChart its size is a setting
            // that defaults to 50 percent.
            c.drawCircle(centerX(), centerY(), radius * 0.5f, mSlicePaint);
        }
        mTextPaint.setTextSize(set.getValueTextSize());
        for (int i = 0; i < mids.length; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float value = mUsePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
            String label = set.getValueFormatter().getPieLabel(value, e);
            mTextPaint.setColor(set.getValueTextColor(i));
            if (set.isDrawValuesEnabled() && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                float[] a = pointAt(radius, mids[i]), b = pointAt(radius * (1 + set.getValueLinePart1Length()), mids[i]);
                boolean right = Math.cos(Math.toRadians(mids[i])) >= 0;
                float endX = b[0] + (right ? 1 : -1) * radius * set.getValueLinePart2Length();
                mSlicePaint.setColor(set.isUseValueColorForLineEnabled() ? set.getColor(i) : Color.BLACK);
                mSlicePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
                c.drawLine(a[0], a[1], b[0], b[1], mSlicePaint);
                c.drawLine(b[0], b[1], endX, b[1], mSlicePaint);
                mTextPaint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
                c.drawText(label, endX + (right ? 4 : -4), b[1] + mTextPaint.getTextSize() / 3, mTextPaint);
            } else if (set.isDrawValuesEnabled()) {
                // Inside labels sit at a fixed 0.7 of the radius; MPAndroidChart puts them midway
                // between the hole's edge and the outer edge when a hole is drawn.
                float[] p = pointAt(radius * 0.7f, mids[i]);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                c.drawText(label, p[0], p[1], mTextPaint);
            }
            if (mDrawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty()) {
                float[] p = pointAt(radius * 0.7f, mids[i]);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setColor(Color.WHITE);
                c.drawText(e.getLabel(), p[0], p[1] + mTextPaint.getTextSize(), mTextPaint);
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        PieDataSet set = mData.getDataSet();
        float total = total(set);
        if (total <= 0 || Math.hypot(x - centerX(), y - centerY()) > radius(set)) return null;
        float angle = angleOf(x, y), start = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            start += Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f;
            if (angle < start) return new Highlight(i, set.getEntryForIndex(i).getValue(), 0);
        }
        return null;
    }

    /**
     * The marker always goes to the chart's centre in this stub, unlike MPAndroidChart, which
     * places it on the highlighted slice along its middle angle.
     */
    @Override
    protected float[] getMarkerPosition(Highlight h) { return new float[]{centerX(), centerY()}; }
}
