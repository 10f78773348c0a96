// Stand-in for Tencent LBS search's Poi: a named place.
package com.tencent.lbssearch.httpresponse;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Poi {
    public String id, title, address;
    public LatLng latLng;
}
