// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import charting.components.AxisBase;
import charting.components.XAxis;
import charting.components.YAxis;
import charting.data.ChartData;
import charting.data.Entry;
import charting.highlight.Highlight;
import charting.interfaces.datasets.IDataSet;
import charting.utils.Transformer;
import charting.utils.Utils;

/** A chart with an x axis and left/right y axes: grid, axis lines and labels, then its data. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft, mAxisRight;
    protected Transformer mLeftAxisTransformer, mRightAxisTransformer;
    protected int mMaxVisibleCount;
    protected boolean mDoubleTapToZoom, mDragEnabled, mScaleEnabled, mPinchZoom, mDrawGridBackground, mDrawBorders;
    private Paint mLinePaint;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mMaxVisibleCount = 100;
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public int getMaxVisibleCount() { return mMaxVisibleCount; }

    /** Values are drawn only while the data has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) { mMaxVisibleCount = count; }

    /** The stand-in neither zooms nor drags; these are kept for API parity. */
    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoom = enabled; }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    /**
     * Both flags are stored but drawChart never reads them, so no grid background or border is
     * painted, unlike MPAndroidChart.
     */
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    public void setDrawBorders(boolean enabled) { mDrawBorders = enabled; }

    /** Extra x room on each side of the data (half a bar for bar charts). */
    protected float xSpace() { return 0f; }

    @Override
    protected void drawChart(Canvas c) {
        float[] xb = mData.bounds(null);
        mXAxis.calculate(xb[0] - xSpace(), xb[1] + xSpace());
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            float[] b = mData.bounds(axis.getAxisDependency());
            float min = Math.min(0, b[2]), max = b[3] + Math.abs(b[3] - min) * 0.1f;
            axis.calculate(min, max);
        }
        mTextPaint.setTextSize(mXAxis.getTextSize());
        float textH = mTextPaint.getFontMetrics().descent - mTextPaint.getFontMetrics().ascent;
        float left = mExtraLeft + labelWidth(mAxisLeft), right = mExtraRight + Math.max(labelWidth(mAxisRight), Utils.convertDpToPixel(10));
        float top = mExtraTop + Utils.convertDpToPixel(15), bottom = mExtraBottom + Utils.convertDpToPixel(5);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) top += textH + mXAxis.getYOffset();
            else bottom += textH + mXAxis.getYOffset();
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum(),
                mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.getAxisMinimum(), mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum(),
                mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum(), mAxisRight.getAxisMinimum());
        drawYAxis(c, mAxisLeft);
        drawYAxis(c, mAxisRight);
        drawXAxis(c, textH);
        drawData(c);
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART)
            return Utils.convertDpToPixel(10);
        mTextPaint.setTextSize(axis.getTextSize());
        float w = 0;
        for (float v : axis.labelValues()) w = Math.max(w, mTextPaint.measureText(axis.getFormattedLabel(v)));
        return w + axis.getXOffset() * 2;
    }

    private void drawYAxis(Canvas c, YAxis axis) {
        if (!axis.isEnabled()) return;
        boolean leftSide = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float lineX = leftSide ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        Transformer t = getTransformer(axis.getAxisDependency());
        mTextPaint.setTextSize(axis.getTextSize());
        mTextPaint.setColor(axis.getTextColor());
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        mTextPaint.setTextAlign(leftSide == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : axis.labelValues()) {
            float[] p = {0, v};
            t.pointValuesToPixel(p);
            if (axis.isDrawGridLinesEnabled()) {
                mLinePaint.setColor(axis.getGridColor());
                c.drawLine(mViewPortHandler.contentLeft(), p[1], mViewPortHandler.contentRight(), p[1], mLinePaint);
            }
            if (axis.isDrawLabelsEnabled())
                c.drawText(axis.getFormattedLabel(v), lineX + (leftSide == outside ? -axis.getXOffset() : axis.getXOffset()),
                        p[1] + mTextPaint.getTextSize() / 3, mTextPaint);
        }
        mLinePaint.setColor(axis.getAxisLineColor());
        c.drawLine(lineX, mViewPortHandler.contentTop(), lineX, mViewPortHandler.contentBottom(), mLinePaint);
    }

    private void drawXAxis(Canvas c, float textH) {
        if (!mXAxis.isEnabled()) return;
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float lineY = top ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        mTextPaint.setTextSize(mXAxis.getTextSize());
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (float v : mXAxis.labelValues()) {
            float[] p = {v, 0};
            mLeftAxisTransformer.pointValuesToPixel(p);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mLinePaint.setColor(mXAxis.getGridColor());
                c.drawLine(p[0], mViewPortHandler.contentTop(), p[0], mViewPortHandler.contentBottom(), mLinePaint);
            }
            if (mXAxis.isDrawLabelsEnabled())
                c.drawText(mXAxis.getFormattedLabel(v), p[0],
                        top ? lineY - mXAxis.getYOffset() : lineY + mXAxis.getYOffset() + textH * 0.8f, mTextPaint);
        }
        mLinePaint.setColor(mXAxis.getAxisLineColor());
        c.drawLine(mViewPortHandler.contentLeft(), lineY, mViewPortHandler.contentRight(), lineY, mLinePaint);
    }

    protected abstract void drawData(Canvas c);

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled()) continue;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float[] p = {e.getX(), e.getY()};
                getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
                float d = (float) Math.hypot(p[0] - x, (p[1] - y) / 4);
                if (d < bestDist) {
                    bestDist = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return bestDist <= Utils.convertDpToPixel(40) ? best : null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight h) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        float[] p = {h.getX(), h.getY() * mAnimator.getPhaseY()};
        getTransformer(set == null ? YAxis.AxisDependency.LEFT : set.getAxisDependency()).pointValuesToPixel(p);
        return p;
    }
}
