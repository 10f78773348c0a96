// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.components;

import android.graphics.Canvas;

import charting.data.Entry;
import charting.highlight.Highlight;
import charting.utils.MPPointF;

/** A view drawn over the chart at a highlighted value. */
public interface IMarker {
    MPPointF getOffset();

    MPPointF getOffsetForDrawingAtPoint(float posX, float posY);

    void refreshContent(Entry e, Highlight highlight);

    void draw(Canvas canvas, float posX, float posY);
}
