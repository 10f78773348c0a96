// Stand-in for Tencent IM v2's V2TIMGroupManager (IM service host, not reachable here; see TimHub).
package com.tencent.imsdk.v2;

public class V2TIMGroupManager {
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0;
    private final V2TIMManager client;

    V2TIMGroupManager(V2TIMManager client) { this.client = client; }

    public void getJoinedGroupList(V2TIMValueCallback<java.util.List<V2TIMGroupInfo>> callback) {
        if (!client.loggedIn(callback)) return;
        client.ok(callback, client.hub().joinedGroups(client.loginUser));
    }

    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        if (!client.loggedIn(callback)) return;
        client.ok(callback, new V2TIMGroupMemberInfoResult(client.hub().groupMembers(groupID)));
    }

    /** Changes the group's name, introduction or face (the fields set); members hear onGroupInfoChanged. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        if (!client.loggedIn(callback)) return;
        if (!client.hub().groups.containsKey(info.groupID)) { client.fail(callback, 10010, "group does not exist"); return; }
        client.hub().changeGroupInfo(info);
        client.ok(callback);
    }
}
