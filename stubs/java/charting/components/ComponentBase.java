// Part of the stand-in for the repackaged MPAndroidChart ("charting"), in its plainest working form.
package charting.components;

import android.graphics.Color;

import charting.utils.Utils;

/** What every chart part has: on/off, text size and colour, offsets. */
public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mXOffset = Utils.convertDpToPixel(5f), mYOffset = Utils.convertDpToPixel(5f);
    protected float mTextSize = Utils.convertDpToPixel(10f);
    protected int mTextColor = Color.BLACK;

    public boolean isEnabled() { return mEnabled; }

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public float getXOffset() { return mXOffset; }

    public void setXOffset(float dp) { mXOffset = Utils.convertDpToPixel(dp); }

    public float getYOffset() { return mYOffset; }

    public void setYOffset(float dp) { mYOffset = Utils.convertDpToPixel(dp); }

    public float getTextSize() { return mTextSize; }

    /** In dp, between 6 and 24. */
    public void setTextSize(float size) { mTextSize = Utils.convertDpToPixel(Math.max(6f, Math.min(24f, size))); }

    public int getTextColor() { return mTextColor; }

    public void setTextColor(int color) { mTextColor = color; }
}
