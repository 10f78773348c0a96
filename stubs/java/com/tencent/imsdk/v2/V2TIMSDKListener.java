// Stand-in for Tencent IM v2's V2TIMSDKListener (IM service host, not reachable here; see TimHub).
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnectSuccess() {}
    public void onKickedOffline() {}
    public void onUserSigExpired() {}
}
