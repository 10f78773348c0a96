// Stand-in for the Tencent map SDK's MyLocationStyle: how the own-position dot looks.
package com.tencent.tencentmap.mapsdk.maps.model;

public class MyLocationStyle {
    BitmapDescriptor icon;
    int strokeColor, fillColor;

    public MyLocationStyle icon(BitmapDescriptor icon) { this.icon = icon; return this; }

    public MyLocationStyle strokeColor(int color) { strokeColor = color; return this; }

    public MyLocationStyle fillColor(int color) { fillColor = color; return this; }
}
