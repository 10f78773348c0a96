// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import charting.data.BarData;
import charting.data.BarEntry;
import charting.interfaces.datasets.IBarDataSet;
import charting.utils.Fill;
import charting.utils.Utils;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow, mDrawValueAboveBar = true;
    private Paint mBarPaint;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void init() {
        super.init();
        mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDrawValueAboveBar = true;
    }

    /** A grey full-height bar behind each bar. */
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }

    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }

    @Override
    protected float xSpace() { return mData.getBarWidth() / 2f; }

    @Override
    protected void drawData(Canvas c) {
        float half = mData.getBarWidth() / 2f;
        for (IBarDataSet set : mData.getDataSets()) {
            if (!set.isVisible()) continue;
            mTextPaint.setTextSize(set.getValueTextSize());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] r = {e.getX() - half, e.getY() * mAnimator.getPhaseY(), e.getX() + half, 0};
                getTransformer(set.getAxisDependency()).pointValuesToPixel(r);
                float top = Math.min(r[1], r[3]), bottom = Math.max(r[1], r[3]);
                if (mDrawBarShadow) {
                    // This stub always paints the shadow in this grey; MPAndroidChart takes the
                    // colour from each data set's bar shadow colour, which defaults to the same
                    // grey.
                    mBarPaint.setColor(Color.rgb(215, 215, 215));
                    c.drawRect(r[0], mViewPortHandler.contentTop(), r[2], mViewPortHandler.contentBottom(), mBarPaint);
                }
                Fill fill = set.getFill(i);
                mBarPaint.setColor(set.getColor(i));
                if (fill != null) fill.fillRect(c, mBarPaint, r[0], top, r[2], bottom);
                else c.drawRect(r[0], top, r[2], bottom, mBarPaint);
                // Values are drawn whenever the set enables them; getMaxVisibleCount() is never
                // checked here.
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setColor(set.getValueTextColor(i));
                    float y = mDrawValueAboveBar ? top - Utils.convertDpToPixel(4) : top + mTextPaint.getTextSize();
                    c.drawText(set.getValueFormatter().getBarLabel(e), (r[0] + r[2]) / 2, y, mTextPaint);
                }
            }
        }
    }
}
