// Stand-in for Tencent IM v2's V2TIMGroupMemberInfoResult (IM service host, not reachable here; see TimHub).
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupMemberInfoResult {
    final List<V2TIMGroupMemberInfo> members;

    V2TIMGroupMemberInfoResult(List<V2TIMGroupMemberInfo> members) { this.members = members; }

    public List<V2TIMGroupMemberInfo> getMemberInfoList() { return members; }

    /** 0: all members are in this page. */
    public long getNextSeq() { return 0; }
}
