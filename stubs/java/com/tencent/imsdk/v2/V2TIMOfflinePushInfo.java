// Stand-in for Tencent IM v2's V2TIMOfflinePushInfo (IM service host, not reachable here; see TimHub).
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
