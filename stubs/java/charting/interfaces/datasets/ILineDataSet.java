// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import charting.data.Entry;
import charting.data.LineDataSet;

public interface ILineDataSet extends IDataSet<Entry> {
    LineDataSet.Mode getMode();

    float getLineWidth();

    float getCircleRadius();

    int getCircleHoleColor();

    boolean isDrawCirclesEnabled();

    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();

    /** The two mipmap ids drawn as circles (this chart library's own addition), or null. */
    int[] getCircleMipmaps();
}
