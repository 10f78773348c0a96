// Stand-in for Tencent IM v2's V2TIMConversationManager (IM service host, not reachable here; see TimHub).
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationManager {
    private final V2TIMManager client;

    V2TIMConversationManager(V2TIMManager client) { this.client = client; }

    /** nextSeq is the index to start from; a result's next seq is 0 when it holds the last one. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (!client.loggedIn(callback)) return;
        List<V2TIMConversation> all = client.hub().conversations(client.loginUser);
        int from = (int) Math.min(nextSeq, all.size()), to = Math.min(all.size(), from + count);
        client.ok(callback, new V2TIMConversationResult(all.subList(from, to), to < all.size() ? to : 0));
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        if (!client.loggedIn(callback)) return;
        client.ok(callback, client.hub().conversation(client.loginUser, conversationID));
    }

    /** Hides the conversation and its messages until a new message arrives in it. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        if (!client.loggedIn(callback)) return;
        client.hub().delete(client.loginUser, conversationID);
        client.ok(callback);
        client.conversationChanged(null);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        if (!client.loggedIn(callback)) return;
        long total = 0;
        for (V2TIMConversation c : client.hub().conversations(client.loginUser)) total += c.unreadCount;
        client.ok(callback, total);
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !client.conversationListeners.contains(listener)) client.conversationListeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) { client.conversationListeners.remove(listener); }
}
