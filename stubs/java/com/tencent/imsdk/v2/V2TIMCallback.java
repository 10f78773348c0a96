// Stand-in for Tencent IM v2's V2TIMCallback (IM service host, not reachable here; see TimHub).
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();
    void onError(int code, String desc);
}
