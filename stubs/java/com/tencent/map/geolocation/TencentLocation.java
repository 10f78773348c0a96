// Stand-in for Tencent location's TencentLocation.
package com.tencent.map.geolocation;

public interface TencentLocation {
    String getProvider();
    double getLatitude();
    double getLongitude();
    float getAccuracy();
    String getCity();
}
