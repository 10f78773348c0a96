/*
 * A time span whose public value is the initial duration times factor, cut down to a long. For
 * example, 1000 ms with factor 1.5 gives 1500, and setValue(300) then gives 450.
 */
package com.open.live.base.model;

public class Duration implements Cloneable {
    public long value;

    private long mInitialDuration;
    private float factor = 1.0f;

    public Duration(long value) {
        this.mInitialDuration = value;
        this.value = value;
    }

    public void setValue(long value) {
        mInitialDuration = value;
        this.value = (long) (value * factor);
    }

    public void setFactor(float factor) {
        if (this.factor != factor) {
            this.factor = factor;
            this.value = (long) (mInitialDuration * factor);
        }
    }
}
