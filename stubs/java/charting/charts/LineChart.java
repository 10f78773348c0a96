// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import charting.data.LineData;
import charting.interfaces.dataprovider.LineDataProvider;
import charting.renderer.LineChartRenderer;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    protected LineChartRenderer mRenderer;

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void init() {
        super.init();
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
    }

    public void setRenderer(LineChartRenderer renderer) { mRenderer = renderer; }

    @Override
    public LineData getLineData() { return mData; }

    @Override
    protected void drawData(Canvas c) {
        mRenderer.drawData(c);
        if (valuesToHighlight()) mRenderer.drawHighlighted(c, mIndicesToHighlight);
        mRenderer.drawExtras(c);
        mRenderer.drawValues(c);
    }
}
