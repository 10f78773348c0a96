// Stand-in for the Hyphenate chat SDK's EMCallBack (chat service host, not reachable here; see chat.EMHub).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();
    void onError(int code, String error);
    void onProgress(int progress, String status);
}
