// Stand-in for Tencent LBS search's AdInfo: the area a point lies in.
package com.tencent.lbssearch.httpresponse;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class AdInfo {
    public String city;
    public LatLng latLng;
}
