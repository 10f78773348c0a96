// Stand-in for Tencent IM v2's V2TIMCustomElem (IM service host, not reachable here; see TimHub).
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    final byte[] data;

    V2TIMCustomElem(byte[] data) { this.data = data; }

    public byte[] getData() { return data; }
}
