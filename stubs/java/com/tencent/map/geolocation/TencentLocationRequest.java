// Stand-in for Tencent location's TencentLocationRequest.
package com.tencent.map.geolocation;

/**
 * The manager here ignores all these settings, which the real SDK uses to pick its fix.
 */
public class TencentLocationRequest {
    long interval;
    int requestLevel;
    boolean allowGps, indoor;

    public static TencentLocationRequest create() { return new TencentLocationRequest(); }

    public TencentLocationRequest setInterval(long ms) { interval = ms; return this; }

    public TencentLocationRequest setRequestLevel(int level) { requestLevel = level; return this; }

    public TencentLocationRequest setAllowGPS(boolean allow) { allowGps = allow; return this; }

    public TencentLocationRequest setIndoorLocationMode(boolean indoor) { this.indoor = indoor; return this; }
}
