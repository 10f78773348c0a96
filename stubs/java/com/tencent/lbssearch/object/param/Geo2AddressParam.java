// Stand-in for Tencent LBS search's Geo2AddressParam: reverse-geocode a point.
package com.tencent.lbssearch.object.param;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * This stub reads only withPois; the real service also applies the POI radius and policy.
 */
public class Geo2AddressParam {
    public static class PoiOptions {
        int radius, policy;

        public PoiOptions setRadius(int radius) { this.radius = radius; return this; }

        public PoiOptions setPolicy(int policy) { this.policy = policy; return this; }
    }

    public final LatLng location;
    public boolean withPois;
    PoiOptions options;

    public Geo2AddressParam(LatLng location) { this.location = location; }

    public Geo2AddressParam getPoi(boolean withPois) { this.withPois = withPois; return this; }

    public Geo2AddressParam setPoiOptions(PoiOptions options) { this.options = options; return this; }
}
