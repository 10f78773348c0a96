// Stand-in for the Tencent map SDK's marker Animation.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.animation.Interpolator;

public abstract class Animation {
    long duration;
    Interpolator interpolator;

    public void setDuration(long duration) { this.duration = duration; }

    public void setInterpolator(Interpolator interpolator) { this.interpolator = interpolator; }

    /** Where the marker is at the end of the animation. */
    abstract LatLng end(LatLng from);
}
