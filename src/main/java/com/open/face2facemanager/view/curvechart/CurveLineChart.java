/*
 * Line chart that gives a CurveMarkerView first claim on touches: while a highlight is shown,
 * touches inside the marker's drawn bounds go to the marker instead of the chart's own gesture
 * handling.
 */
package com.open.face2facemanager.view.curvechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import charting.charts.LineChart;
import charting.data.LineData;
import charting.renderer.LineChartRenderer;

public class CurveLineChart extends LineChart {

    public CurveLineChart(Context context) {
        super(context);
    }

    public CurveLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurveLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        // Replaces the renderer set up by super.init with a LineChartRenderer.
        mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isShowingMarker() && getMarker() instanceof CurveMarkerView) {
            CurveMarkerView markerView = (CurveMarkerView) getMarker();
            // The hit area is the marker's size placed at its last drawing position, in view
            // pixels.
            Rect rect = new Rect((int) markerView.drawingPosX,
                    (int) markerView.drawingPosY,
                    (int) markerView.drawingPosX + markerView.getWidth(),
                    (int) markerView.drawingPosY + markerView.getHeight());
            boolean hit = rect.contains((int) event.getX(), (int) event.getY());
            if (hit) {
                // The touch is consumed here, so the chart does not also treat it as a highlight
                // or drag.
                markerView.dispatchTouchEvent(event);
                return true;
            } else {
                return super.onTouchEvent(event);
            }
        } else {
            return super.onTouchEvent(event);
        }
    }

    private boolean isShowingMarker() {
        // A marker is on screen only when one is set, markers are enabled and some value is
        // highlighted.
        return mMarker != null && isDrawMarkersEnabled() && valuesToHighlight();
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mRenderer != null && mRenderer instanceof LineChartRenderer) {
            // Releases the renderer's bitmap when the view leaves the window.
            mRenderer.releaseBitmap();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        super.drawMarkers(canvas);
    }
}
