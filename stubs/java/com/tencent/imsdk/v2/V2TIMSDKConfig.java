// Stand-in for Tencent IM v2's V2TIMSDKConfig (IM service host, not reachable here; see TimHub).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
