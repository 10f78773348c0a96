// Stand-in for Tencent IM v2's V2TIMValueCallback (IM service host, not reachable here; see TimHub).
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);
    void onError(int code, String desc);
}
