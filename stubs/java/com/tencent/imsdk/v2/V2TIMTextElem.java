// Stand-in for Tencent IM v2's V2TIMTextElem (IM service host, not reachable here; see TimHub).
package com.tencent.imsdk.v2;

public class V2TIMTextElem {
    final String text;

    V2TIMTextElem(String text) { this.text = text; }

    public String getText() { return text; }
}
