// Stand-in for Tencent IM v2's V2TIMConversationResult (IM service host, not reachable here; see TimHub).
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationResult {
    final List<V2TIMConversation> list;
    final long nextSeq;

    V2TIMConversationResult(List<V2TIMConversation> list, long nextSeq) {
        this.list = list;
        this.nextSeq = nextSeq;
    }

    public List<V2TIMConversation> getConversationList() { return list; }

    public long getNextSeq() { return nextSeq; }

    public boolean isFinished() { return nextSeq == 0; }
}
