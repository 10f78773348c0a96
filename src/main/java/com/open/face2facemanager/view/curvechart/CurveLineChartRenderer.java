/*
 * Draws a line chart that marks classroom activities. An entry whose data string equals the HH:MM
 * time of an activity gets a cached bitmap instead of a circle and is labelled with the activity's
 * name. The constructor indexes the activity list by that time string, and drawCircles and
 * drawValue both look entries up in this map; entries with no match get neither mark nor label.
 * drawCircles also records the height of the last bitmap it drew in circleHeight, which drawValue
 * uses to place labels that would rise above the top edge.
 */
package com.open.face2facemanager.view.curvechart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import charting.animation.ChartAnimator;
import charting.charts.LineChart;
import charting.data.Entry;
import charting.formatter.ValueFormatter;
import charting.interfaces.dataprovider.LineDataProvider;
import charting.interfaces.datasets.ILineDataSet;
import charting.renderer.LineChartRenderer;
import charting.utils.MPPointF;
import charting.utils.Transformer;
import charting.utils.Utils;
import charting.utils.ViewPortHandler;

import com.face2facelibrary.utils.DateUtil;
import com.open.face2facemanager.factory.bean.CurveChartClassRoomInfoBean;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurveLineChartRenderer extends LineChartRenderer {

    private LineChart mChart;
    private Context mContext;

    private ChartAnimator animator;

    private float[] mCirclesBuffer = new float[2];

    private int circleHeight;

    /**
     * Activities keyed by their time formatted as HH:MM. It is null when the constructor got a
     * null list, and then no marks or labels are drawn.
     */
    private Map<String, CurveChartClassRoomInfoBean.CurveChartClassRoomActivityInfo> infoHashMap;

    private void initInfoData( List<CurveChartClassRoomInfoBean.CurveChartClassRoomActivityInfo> infos) {
        if(infos != null) {
            // Sized so the entries fit under the default 0.75 load factor without rehashing: 30
            // activities give a capacity of 42.
            int capacity = (int) (infos.size() / 0.75) + 2;
            infoHashMap = new HashMap<>(capacity);
            for(CurveChartClassRoomInfoBean.CurveChartClassRoomActivityInfo info:infos) {
                // Activity times are in seconds, hence the factor of 1000. Two activities in the
                // same minute share a key, and the later one wins.
                infoHashMap.put(DateUtil.getHHMM(new Date(info.getTime() * 1000L)), info);
            }
        }
    }

    public CurveLineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler
            viewPortHandler, Context context, List<CurveChartClassRoomInfoBean.CurveChartClassRoomActivityInfo> infos) {
        super(chart, animator, viewPortHandler);
        initInfoData(infos);
        this.animator = animator;
        this.mChart = chart;
        // Sets the chart's maximum visible value count to 500, a limit that isDrawingValuesAllowed
        // checks before any labels are drawn.
        chart.setMaxVisibleValueCount(500);
        mContext = context;
        initPaint();
    }

    /**
     * Leaves the chart, context and activity map unset; only the public constructor prepares the
     * renderer for drawing.
     */
    private CurveLineChartRenderer(LineDataProvider provider, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(provider, animator, viewPortHandler);
    }

    Paint paintDrawPoint;
    private void initPaint() {
        paintDrawPoint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * renderer line
     */
    @Override
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        super.drawLinear(c, dataSet);
    }

    @Override
    protected void drawCircles(Canvas c){

        mRenderPaint.setStyle(Paint.Style.FILL);

        float phaseY = mAnimator.getPhaseY();
        mCirclesBuffer[0] = 0;
        mCirclesBuffer[1] = 0;

        List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet dataSet = dataSets.get(i);
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0)
                continue;
            mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            DataSetImageCache imageCache;
            // Each data set gets one image cache, created on its first draw and reused afterwards.
            // It is filled from the context's resources whenever init returns true.
            if(mImageCaches.containsKey(dataSet)) {
                imageCache = mImageCaches.get(dataSet);
            }else {
                imageCache = new DataSetImageCache();
                mImageCaches.put(dataSet, imageCache);
            }
            if(imageCache.init(dataSet)) {
                imageCache.fillForMipmap(dataSet, mContext.getResources());
            }
            // Inclusive upper index; a null entry stops the loop.
            int boundsRangeCount = mXBounds.range + mXBounds.min;
            for (int j = mXBounds.min; j <= boundsRangeCount; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                if (e == null) break;
                boolean drawCircle = false;
                boolean flagType = false;
                if(infoHashMap != null) {
                    // Each entry's data must be non-null, because its string form is matched
                    // against the HH:MM keys. Type connect selects bitmap 0, and any other type
                    // selects bitmap 1.
                    CurveChartClassRoomInfoBean.CurveChartClassRoomActivityInfo info = infoHashMap.get(e.getData().toString());
                    if(info != null) {
                        drawCircle = "connect".equals(info.getType());
                        flagType = true;
                    }
                }

                if(flagType) { //如果存在info
                    mCirclesBuffer[0] = e.getX();
                    mCirclesBuffer[1] = e.getY() * phaseY;
                    trans.pointValuesToPixel(mCirclesBuffer);
                    // Entries are visited in x order, so the first one past the right edge ends
                    // this data set. Entries left of the viewport or outside it vertically are
                    // skipped.
                    if (!mViewPortHandler.isInBoundsRight(mCirclesBuffer[0]))
                        break;
                    if (!mViewPortHandler.isInBoundsLeft(mCirclesBuffer[0])
                            || !mViewPortHandler.isInBoundsY(mCirclesBuffer[1]))
                        continue;
                    Bitmap circleBitmap;
                    if(drawCircle) {
                        circleBitmap = imageCache.getBitmap(0);
                    }else {
                        circleBitmap = imageCache.getBitmap(1);
                    }
                    if(circleBitmap != null) {
                        // Kept for drawValue; it stays 0 until a bitmap has been drawn, then holds
                        // the height of the last one.
                        circleHeight  = circleBitmap.getHeight();
                        // The bitmap is centred on the point: a 20 px wide bitmap at x 100 starts
                        // at x 90.
                        c.drawBitmap(circleBitmap,
                                (mCirclesBuffer[0] - circleBitmap.getWidth() / 2),
                                (mCirclesBuffer[1] - circleBitmap.getHeight() / 2), null);
                    }
                }
            }
        }
    }

    /**
     * draw values describe
     */
    @Override
    public void drawValues(Canvas c) {
        if (isDrawingValuesAllowed(mChart)) {
            List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();
            for (int i = 0; i < dataSets.size(); i++) {
                ILineDataSet dataSet = dataSets.get(i);
                if (!shouldDrawValues(dataSet) || dataSet.getEntryCount() < 1)
                    continue;
                applyValueTextStyle(dataSet);
                Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
                //一个圆点的高度。
                int circleHeightDp = (int) (dataSet.getCircleRadius() * 1.75f);
                if (!dataSet.isDrawCirclesEnabled())
                    circleHeightDp /= 2;
                mXBounds.set(mChart, dataSet);
                // Holds x, y pixel pairs for entries from mXBounds.min onward, so pair j/2 maps
                // back to entry mXBounds.min + j/2.
                float[] positions = trans.generateTransformedValuesLine(dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(),
                        mXBounds.min, mXBounds.max);
                ValueFormatter formatter = dataSet.getValueFormatter();
                // A pooled copy converted from dp to px, returned to the pool once the data set is
                // done.
                MPPointF iconsOffset = MPPointF.getInstance(dataSet.getIconsOffset());
                iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
                iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);
                for (int j = 0; j < positions.length; j += 2) {
                    float x = positions[j];
                    float y = positions[j + 1];
                    if (!mViewPortHandler.isInBoundsRight(x))
                        break;
                    if ((mViewPortHandler.isInBoundsLeft(x) && mViewPortHandler.isInBoundsY(y))) {
                        int entryIndex = j/2;
                        Entry entry = dataSet.getEntryForIndex(mXBounds.min + entryIndex);
                        if (dataSet.isDrawValuesEnabled()) {
                            // The formatted text is passed on, but the override below draws the
                            // activity name instead.
                            drawValue(c, formatter.getPointLabel(entry),
                                    x, y - circleHeightDp,
                                    dataSet.getValueTextColor(entryIndex),entry);
                        }
                        if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {
                            Drawable icon = entry.getIcon();
                            Utils.drawImage(
                                    c,
                                    icon,
                                    (int)(x + iconsOffset.x),
                                    (int)(y + iconsOffset.y),
                                    icon.getIntrinsicWidth(),
                                    icon.getIntrinsicHeight());
                        }
                    }
                }
                MPPointF.recycleInstance(iconsOffset);
            }
        }
    }

    /**
     * Draws the matching activity's name instead of valueText, and draws nothing for connect
     * activities or for entries with no activity. A label whose y is above the top edge moves down
     * to three bitmap heights from the top, for example 60 px with a 20 px bitmap.
     */
    public void drawValue(Canvas c, String valueText, float x, float y,
                          int color, Entry entry) {
        if(infoHashMap != null) {
            CurveChartClassRoomInfoBean.CurveChartClassRoomActivityInfo info = infoHashMap.get(entry.getData().toString());
            if(info != null) {
                if("connect".equals(info.getType())) {
                    return;
                }
                if(y < 0) {
                    //文字超出顶部时画到圆点下方
                    super.drawValue(c,info.getName(),x,circleHeight*3,color);
                }else {
                    //文字画在圆点的上方
                    super.drawValue(c,info.getName(),x,y,color);
                }
            }
        }
    }

}
