// Stand-in for Tencent IM v2's V2TIMMessage (IM service host, not reachable here; see TimHub).
// A stored message as one user sees it: isSelf and isRead depend on who looks.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1, V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_MSG_STATUS_SENDING = 1, V2TIM_MSG_STATUS_SEND_SUCC = 2,
            V2TIM_MSG_STATUS_SEND_FAIL = 3, V2TIM_MSG_STATUS_LOCAL_REVOKED = 6;

    String msgID, sender, nickName, faceUrl, receiver, groupID, userID;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    long seq, timestamp;
    int status = V2TIM_MSG_STATUS_SENDING;
    boolean self, read;

    /** The copy that viewer sees. */
    V2TIMMessage viewFor(String viewer, boolean read) {
        V2TIMMessage m = new V2TIMMessage();
        m.msgID = msgID; m.sender = sender; m.nickName = nickName; m.faceUrl = faceUrl;
        m.receiver = receiver; m.groupID = groupID; m.textElem = textElem; m.customElem = customElem;
        m.seq = seq; m.timestamp = timestamp; m.status = status;
        m.self = sender.equals(viewer);
        m.userID = groupID != null ? null : m.self ? receiver : sender;
        m.read = m.self || read;
        return m;
    }

    public String getMsgID() { return msgID; }

    public String getSender() { return sender; }

    public String getNickName() { return nickName; }

    public String getFaceUrl() { return faceUrl; }

    /** The other user of a one-to-one message; null in a group. */
    public String getUserID() { return userID; }

    public String getGroupID() { return groupID; }

    public boolean isSelf() { return self; }

    public boolean isRead() { return read; }

    /** Seconds. */
    public long getTimestamp() { return timestamp; }

    public int getStatus() { return status; }

    public int getElemType() { return textElem != null ? V2TIM_ELEM_TYPE_TEXT : V2TIM_ELEM_TYPE_CUSTOM; }

    public V2TIMTextElem getTextElem() { return textElem; }

    public V2TIMCustomElem getCustomElem() { return customElem; }
}
