// Stand-in for the Hyphenate chat SDK's EMChatManager (chat service host, not reachable here; see EMHub).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;

    EMChatManager(EMClient client) { this.client = client; }

    /** The current user's conversation with a user or group, or null when there is none. */
    public EMConversation getConversation(String id) {
        return client.currentUser == null ? null : EMHub.get().conversationsOf(client.currentUser).get(id);
    }

    public Map<String, EMConversation> getAllConversations() {
        return client.currentUser == null ? new HashMap<>() : new HashMap<>(EMHub.get().conversationsOf(client.currentUser));
    }

    public int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : getAllConversations().values()) n += c.getUnreadMsgCount();
        return n;
    }

    public void sendMessage(EMMessage message) {
        // This runs synchronously, and a failure only marks the message FAIL, whereas the SDK
        // sends in the background.
        if (client.currentUser == null) { message.status = EMMessage.Status.FAIL; return; }
        try {
            EMHub.get().sendMessage(client.currentUser, message);
        } catch (RuntimeException e) {
            message.status = EMMessage.Status.FAIL;
        }
    }

    /** Only the sender can recall a message. */
    public void recallMessage(EMMessage message) throws HyphenateException {
        if (client.currentUser == null || !EMHub.get().recall(client.currentUser, message.msgId))
            throw new HyphenateException(503, "cannot recall this message");
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        // The deleteMessages flag is ignored, so the messages always go with the conversation,
        // whereas the SDK keeps them when it is false.
        return client.currentUser != null && EMHub.get().conversationsOf(client.currentUser).remove(id) != null;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!client.messageListeners.contains(listener)) client.messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) { client.messageListeners.remove(listener); }
}
