// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.renderer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import charting.animation.ChartAnimator;
import charting.data.Entry;
import charting.data.LineData;
import charting.data.LineDataSet;
import charting.highlight.Highlight;
import charting.interfaces.dataprovider.LineDataProvider;
import charting.interfaces.datasets.IDataSet;
import charting.interfaces.datasets.ILineDataSet;
import charting.utils.Transformer;
import charting.utils.Utils;
import charting.utils.ViewPortHandler;

import java.util.HashMap;
import java.util.List;

/** Draws a line chart's lines (straight or horizontal bezier, optionally filled), circles, values and highlight. */
public class LineChartRenderer {
    /** The index range of a data set's entries that is drawn. */
    protected class XBounds {
        public int min, max, range;

        public void set(LineDataProvider chart, ILineDataSet dataSet) {
            min = 0;
            // This always covers the whole set, while MPAndroidChart narrows min and max to the
            // entries in the visible x range.
            max = Math.max(0, dataSet.getEntryCount() - 1);
            range = (int) ((max - min) * mAnimator.getPhaseX());
        }
    }

    /** Circle images of one data set, decoded from its circle mipmaps. */
    protected class DataSetImageCache {
        private int[] ids;
        private Bitmap[] bitmaps = new Bitmap[0];

        public DataSetImageCache() {}

        /** True when the set's mipmaps changed since the last fill, so the images must be decoded again. */
        public boolean init(ILineDataSet set) {
            int[] wanted = set.getCircleMipmaps();
            boolean changed = !java.util.Arrays.equals(ids, wanted);
            ids = wanted;
            return changed;
        }

        public void fillForMipmap(ILineDataSet set, Resources res) {
            int[] wanted = set.getCircleMipmaps();
            bitmaps = new Bitmap[wanted == null ? 0 : wanted.length];
            for (int i = 0; i < bitmaps.length; i++) bitmaps[i] = BitmapFactory.decodeResource(res, wanted[i]);
        }

        public Bitmap getBitmap(int index) { return index >= 0 && index < bitmaps.length ? bitmaps[index] : null; }
    }

    protected final LineDataProvider mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final XBounds mXBounds = new XBounds();
    protected final HashMap<IDataSet, DataSetImageCache> mImageCaches = new HashMap<>();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        for (ILineDataSet set : data.getDataSets())
            if (set.isVisible() && set.getEntryCount() > 0) drawLinear(c, set);
    }

    /** The line through the set's points (a horizontal bezier in that mode), and its fill. */
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        float[] p = trans.generateTransformedValuesLine(dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);
        if (p.length < 2) return;
        Path line = new Path();
        line.moveTo(p[0], p[1]);
        // STEPPED falls through to straight segments and CUBIC_BEZIER is drawn like
        // HORIZONTAL_BEZIER, unlike MPAndroidChart, which draws each mode its own way.
        boolean bezier = dataSet.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER || dataSet.getMode() == LineDataSet.Mode.CUBIC_BEZIER;
        for (int i = 2; i + 1 < p.length; i += 2) {
            if (bezier) {
                float mid = (p[i - 2] + p[i]) / 2;
                line.cubicTo(mid, p[i - 1], mid, p[i + 1], p[i], p[i + 1]);
            } else line.lineTo(p[i], p[i + 1]);
        }
        if (dataSet.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            // The fill ends at the content bottom, while MPAndroidChart takes the fill line from
            // the set's fill formatter.
            fill.lineTo(p[p.length - 2], mViewPortHandler.contentBottom());
            fill.lineTo(p[0], mViewPortHandler.contentBottom());
            fill.close();
            Drawable d = dataSet.getFillDrawable();
            int save = c.save();
            c.clipPath(fill);
            if (d != null) {
                d.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                        (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
                d.draw(c);
            } else c.drawColor(Color.argb(85, Color.red(dataSet.getColor(0)), Color.green(dataSet.getColor(0)), Color.blue(dataSet.getColor(0))));
            c.restoreToCount(save);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setColor(dataSet.getColor(0));
        c.drawPath(line, mRenderPaint);
    }

    /** What is drawn over the lines: the circles. */
    public void drawExtras(Canvas c) { drawCircles(c); }

    /** A filled circle with a hole at each point. */
    protected void drawCircles(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() == 0) continue;
            mCirclePaintInner.setColor(set.getCircleHoleColor());
            mXBounds.set(mChart, set);
            float[] p = mChart.getTransformer(set.getAxisDependency())
                    .generateTransformedValuesLine(set, mAnimator.getPhaseX(), mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);
            for (int i = 0; i + 1 < p.length; i += 2) {
                if (!mViewPortHandler.isInBoundsRight(p[i])) break;
                if (!mViewPortHandler.isInBoundsLeft(p[i]) || !mViewPortHandler.isInBoundsY(p[i + 1])) continue;
                // Circles take the set's colours and a hole of half the radius, while
                // MPAndroidChart uses the circle colours and the set's circle hole radius.
                mRenderPaint.setColor(set.getColor(i / 2));
                c.drawCircle(p[i], p[i + 1], set.getCircleRadius(), mRenderPaint);
                c.drawCircle(p[i], p[i + 1], set.getCircleRadius() / 2, mCirclePaintInner);
            }
        }
    }

    /** The value label above each point. */
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) return;
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!shouldDrawValues(set) || set.getEntryCount() < 1) continue;
            applyValueTextStyle(set);
            mXBounds.set(mChart, set);
            float[] p = mChart.getTransformer(set.getAxisDependency())
                    .generateTransformedValuesLine(set, mAnimator.getPhaseX(), mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);
            // Without circles, MPAndroidChart lifts the label by radius × 1.75 / 2 instead.
            float lift = set.isDrawCirclesEnabled() ? set.getCircleRadius() * 1.75f : set.getCircleRadius() / 2;
            for (int j = 0; j + 1 < p.length; j += 2) {
                if (!mViewPortHandler.isInBoundsRight(p[j])) break;
                if (!mViewPortHandler.isInBoundsLeft(p[j]) || !mViewPortHandler.isInBoundsY(p[j + 1])) continue;
                Entry e = set.getEntryForIndex(mXBounds.min + j / 2);
                if (set.isDrawValuesEnabled())
                    drawValue(c, set.getValueFormatter().getPointLabel(e), p[j], p[j + 1] - lift, set.getValueTextColor(j / 2));
            }
        }
    }

    public void drawValue(Canvas c, String valueText, float x, float y, int color) {
        mValuePaint.setColor(color);
        c.drawText(valueText, x, y, mValuePaint);
    }

    /** A vertical line at each highlighted value. */
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        for (Highlight h : indices) {
            ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) continue;
            float[] p = {h.getX(), h.getY() * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
            h.setDraw(p[0], p[1]);
            // Only the vertical line is drawn, even when the set has highlighting off, while
            // MPAndroidChart checks that and can also draw the horizontal line.
            c.drawLine(p[0], mViewPortHandler.contentTop(), p[0], mViewPortHandler.contentBottom(), mHighlightPaint);
        }
    }

    protected boolean isDrawingValuesAllowed(LineDataProvider chart) {
        // MPAndroidChart multiplies the max visible count by the viewport's x scale, and zoom is
        // ignored here.
        return chart.getLineData().getEntryCount() < chart.getMaxVisibleCount();
    }

    protected boolean shouldDrawValues(IDataSet set) {
        return set.isVisible() && (set.isDrawValuesEnabled() || set.isDrawIconsEnabled());
    }

    protected void applyValueTextStyle(IDataSet set) {
        mValuePaint.setTextSize(set.getValueTextSize());
    }

    /** Frees the decoded circle images. */
    public void releaseBitmap() {
        for (DataSetImageCache cache : mImageCaches.values())
            for (Bitmap b : cache.bitmaps) if (b != null) b.recycle();
        mImageCaches.clear();
    }
}
