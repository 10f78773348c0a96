// Stand-in for Tencent IM v2's V2TIMGroupMemberInfo (IM service host, not reachable here; see TimHub).
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo {
    final String userID, nickName, faceUrl;

    V2TIMGroupMemberInfo(String userID, String nickName, String faceUrl) {
        this.userID = userID;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    public String getUserID() { return userID; }

    public String getNickName() { return nickName; }

    public String getFaceUrl() { return faceUrl; }
}
