// Stand-in for the Tencent map SDK's Projection: screen pixels <-> coordinates, in Web Mercator
// around the camera centre, which sits at the middle of the map view.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * Screen points here leave out map rotation and tilt, unlike the Tencent map SDK, whose camera
 * also has bearing and tilt that its projection applies.
 */
public class Projection {
    private final TencentMap map;

    Projection(TencentMap map) { this.map = map; }

    private static double worldX(double lng) { return (lng + 180) / 360; }

    private static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private double scale() { return 256 * Math.pow(2, map.getCameraPosition().zoom); }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition c = map.getCameraPosition();
        double dx = (worldX(latLng.longitude) - worldX(c.target.longitude)) * scale();
        double dy = (worldY(latLng.latitude) - worldY(c.target.latitude)) * scale();
        return new Point((int) Math.round(map.view.getWidth() / 2.0 + dx), (int) Math.round(map.view.getHeight() / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition c = map.getCameraPosition();
        double wx = worldX(c.target.longitude) + (point.x - map.view.getWidth() / 2.0) / scale();
        double wy = worldY(c.target.latitude) + (point.y - map.view.getHeight() / 2.0) / scale();
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(lat, wx * 360 - 180);
    }
}
