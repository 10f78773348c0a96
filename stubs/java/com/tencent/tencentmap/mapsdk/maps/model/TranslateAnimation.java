// Stand-in for the Tencent map SDK's TranslateAnimation: moves a marker toward a point and,
// when the interpolator ends at 0 (a jump), back again.
package com.tencent.tencentmap.mapsdk.maps.model;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) { this.target = target; }

    @Override
    LatLng end(LatLng from) {
        float f = interpolator == null ? 1f : interpolator.getInterpolation(1f);
        return new LatLng(from.latitude + (target.latitude - from.latitude) * f,
                from.longitude + (target.longitude - from.longitude) * f);
    }
}
