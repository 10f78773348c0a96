// Stand-in for Tencent IM v2's V2TIMConversation (IM service host, not reachable here; see TimHub):
// one user's view of a chat, with its unread count. Ids are "c2c_<userID>" and "group_<groupID>".
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1, V2TIM_GROUP = 2;

    String conversationID, userID, groupID, showName, faceUrl;
    int type, unreadCount;
    V2TIMMessage lastMessage;

    public String getConversationID() { return conversationID; }

    public int getType() { return type; }

    public String getUserID() { return userID; }

    public String getGroupID() { return groupID; }

    public String getShowName() { return showName; }

    public String getFaceUrl() { return faceUrl; }

    public int getUnreadCount() { return unreadCount; }

    public V2TIMMessage getLastMessage() { return lastMessage; }
}
