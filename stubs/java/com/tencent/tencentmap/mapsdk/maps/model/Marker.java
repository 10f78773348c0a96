// Stand-in for the Tencent map SDK's Marker: a point on the map, or pinned to a screen point.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Point;

import java.util.function.Function;

public class Marker {
    private final Function<Point, LatLng> screenToMap;
    private LatLng position;
    private Animation animation;
    private float zIndex;
    private int fixedX = -1, fixedY = -1;

    /** screenToMap turns a screen point into coordinates (the map's projection). */
    public Marker(MarkerOptions options, Function<Point, LatLng> screenToMap) {
        position = options.position;
        this.screenToMap = screenToMap;
    }

    /** A pinned marker is wherever the map shows under its screen point. */
    public LatLng getPosition() { return fixedX >= 0 ? screenToMap.apply(new Point(fixedX, fixedY)) : position; }

    /** Pins the marker to a screen point, so it stays there while the map moves. */
    public void setFixingPoint(int x, int y) { fixedX = x; fixedY = y; }

    public void setZIndex(float zIndex) { this.zIndex = zIndex; }

    public void setAnimation(Animation animation) { this.animation = animation; }

    public boolean startAnimation() {
        if (animation == null || getPosition() == null) return false;
        if (fixedX < 0) position = animation.end(position);
        return true;
    }
}
