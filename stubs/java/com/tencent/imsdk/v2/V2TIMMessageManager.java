// Stand-in for Tencent IM v2's V2TIMMessageManager (IM service host, not reachable here; see TimHub).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMMessageManager {
    private final V2TIMManager client;

    V2TIMMessageManager(V2TIMManager client) { this.client = client; }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !client.msgListeners.contains(listener)) client.msgListeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) { client.msgListeners.remove(listener); }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.textElem = new V2TIMTextElem(text);
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage m = new V2TIMMessage();
        m.customElem = new V2TIMCustomElem(data);
        return m;
    }

    /** Sends to a user (receiver) or a group (groupID); returns the message id. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        // The SDK acts on priority, onlineUserOnly and offlinePushInfo, for instance not storing
        // or delivering an online-only message to users who are offline; this stub ignores all
        // three.
        if (!client.loggedIn(callback)) return null;
        boolean toGroup = groupID != null && !groupID.isEmpty();
        if (!toGroup && (receiver == null || receiver.isEmpty())) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            client.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no receiver");
            return null;
        }
        try {
            client.hub().sendMessage(client.loginUser, toGroup ? null : receiver, toGroup ? groupID : null, message);
        } catch (RuntimeException e) {
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            client.fail(callback, V2TIMManager.ERR_NO_PERMISSION, e.getMessage());
            return null;
        }
        message.self = true;
        message.read = true;
        message.userID = toGroup ? null : receiver;
        // Progress is reported once, as 100, just before success, while the SDK reports upload
        // progress as a media message is sent.
        if (callback != null) client.post(() -> callback.onProgress(100));
        client.ok(callback, message);
        client.conversationChanged(toGroup ? "group_" + groupID : "c2c_" + receiver);
        return message.msgID;
    }

    /** Only the sender can revoke; the other side hears of it through onRecvMessageRevoked. */
    public void revokeMessage(V2TIMMessage message, V2TIMCallback callback) {
        if (!client.loggedIn(callback)) return;
        if (message.msgID == null || !client.hub().revoke(client.loginUser, message.msgID)) {
            client.fail(callback, V2TIMManager.ERR_NO_PERMISSION, "not the sender of this message");
            return;
        }
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
        client.ok(callback);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) { markRead("c2c_" + userID, callback); }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) { markRead("group_" + groupID, callback); }

    private void markRead(String conversationID, V2TIMCallback callback) {
        if (!client.loggedIn(callback)) return;
        client.hub().markRead(client.loginUser, conversationID);
        client.ok(callback);
        client.conversationChanged(conversationID);
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, callback);
    }

    // Newest first, older than lastMsg when given, at most count.
    private void history(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (!client.loggedIn(callback)) return;
        List<V2TIMMessage> all = client.hub().history(client.loginUser, conversationID);
        Collections.reverse(all);
        List<V2TIMMessage> page = new ArrayList<>();
        for (V2TIMMessage m : all)
            if ((lastMsg == null || m.seq < lastMsg.seq) && page.size() < count) page.add(m);
        client.ok(callback, page);
    }
}
