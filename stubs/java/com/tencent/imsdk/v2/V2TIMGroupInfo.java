// Stand-in for Tencent IM v2's V2TIMGroupInfo (IM service host, not reachable here; see TimHub).
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    String groupID, groupType = "Public", groupName, faceUrl, introduction;
    int memberCount;

    public String getGroupID() { return groupID; }

    public void setGroupID(String groupID) { this.groupID = groupID; }

    public String getGroupType() { return groupType; }

    public String getGroupName() { return groupName; }

    public void setGroupName(String groupName) { this.groupName = groupName; }

    public String getFaceUrl() { return faceUrl; }

    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }

    public String getIntroduction() { return introduction; }

    public void setIntroduction(String introduction) { this.introduction = introduction; }

    public int getMemberCount() { return memberCount; }
}
