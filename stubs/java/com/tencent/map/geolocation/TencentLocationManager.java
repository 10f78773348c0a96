// Stand-in for Tencent location's TencentLocationManager (location host, not reachable here):
// reports the position a setting gives: setPosition(...) or the system properties
// "location.latitude", "location.longitude", "location.city" (default: Tiananmen, Beijing).
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TencentLocationManager {
    public static final int COORDINATE_TYPE_WGS84 = 0, COORDINATE_TYPE_GCJ02 = 1;
    private static final TencentLocationManager INSTANCE = new TencentLocationManager();
    private static Double latitude, longitude;
    private static String city;
    private int coordinateType = COORDINATE_TYPE_WGS84;
    private TencentLocationListener pending;

    public static TencentLocationManager getInstance(Context context) { return INSTANCE; }

    public static void setPosition(double lat, double lng, String cityName) {
        latitude = lat;
        longitude = lng;
        city = cityName;
    }

    /**
     * The type is stored but never applied, so positions come back unconverted, whereas the real
     * SDK returns GCJ-02 coordinates when that type is set.
     */
    public void setCoordinateType(int type) { coordinateType = type; }

    public TencentLocation getLastKnownLocation() {
        final double lat = latitude != null ? latitude : Double.parseDouble(System.getProperty("location.latitude", "39.908823"));
        final double lng = longitude != null ? longitude : Double.parseDouble(System.getProperty("location.longitude", "116.39747"));
        final String c = city != null ? city : System.getProperty("location.city", "北京市");
        return new TencentLocation() {
            public String getProvider() { return "gps"; }
            public double getLatitude() { return lat; }
            public double getLongitude() { return lng; }
            // Provider and accuracy are fixed here; the real SDK reports those of the actual fix.
            public float getAccuracy() { return 10f; }
            public String getCity() { return c; }
        };
    }

    /** Answers once, on the given looper; 0 means no error. */
    public int requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        pending = listener;
        new Handler(looper).post(() -> {
            if (pending == listener) listener.onLocationChanged(getLastKnownLocation(), 0, "ok");
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        if (pending == listener) pending = null;
    }
}
