// Part of the Hyphenate chat stand-in (the chat service can't be had here): the in-memory service
// behind EMClient. It keeps users' passwords, groups with members and each user's conversations,
// and hands messages and recalls to the client's listeners when its user receives them. Its public
// methods are what the real service's REST API offers a backend: register users, create groups,
// change members, send a message as any user.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EMHub {
    private static final EMHub HUB = new EMHub();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, EMGroup> groups = new LinkedHashMap<>();
    final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private long seq;

    public static EMHub get() { return HUB; }

    public synchronized void reset() {
        passwords.clear(); groups.clear(); conversations.clear();
    }

    public synchronized void registerUser(String username, String password) { passwords.put(username, password); }

    public synchronized EMGroup createGroup(String groupId, String name, String description, String owner, Collection<String> members) {
        EMGroup g = new EMGroup(groupId, name, description, owner);
        g.members.add(owner);
        g.members.addAll(members);
        groups.put(groupId, g);
        return g;
    }

    public synchronized void addGroupMembers(String groupId, Collection<String> usernames) { group(groupId).members.addAll(usernames); }

    public synchronized void removeGroupMember(String groupId, String username) { group(groupId).members.remove(username); }

    private EMGroup group(String groupId) {
        EMGroup g = groups.get(groupId);
        if (g == null) throw new IllegalArgumentException("no group " + groupId);
        return g;
    }

    synchronized Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> m = conversations.get(user);
        if (m == null) conversations.put(user, m = new LinkedHashMap<>());
        return m;
    }

    private EMConversation conversation(String user, String id, EMConversation.EMConversationType type) {
        Map<String, EMConversation> m = conversationsOf(user);
        EMConversation c = m.get(id);
        if (c == null) m.put(id, c = new EMConversation(id, type));
        return c;
    }

    /** Sends message (its "to" and chat type set) as fromUser; each recipient keeps its own copy. */
    public synchronized void sendMessage(String fromUser, EMMessage message) {
        boolean group = message.chatType == EMMessage.ChatType.GroupChat;
        if (group && !group(message.to).members.contains(fromUser))
            throw new IllegalStateException(fromUser + " is not in group " + message.to);
        message.from = fromUser;
        message.msgId = "em-" + (++seq);
        message.msgTime = System.currentTimeMillis();
        message.status = EMMessage.Status.SUCCESS;
        message.direct = EMMessage.Direct.SEND;
        EMConversation.EMConversationType type = group ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        conversation(fromUser, message.to, type).messages.add(message);
        List<String> receivers = group ? new ArrayList<>(groups.get(message.to).members) : Collections.singletonList(message.to);
        EMClient client = EMClient.INSTANCE;
        for (String r : receivers) {
            if (r.equals(fromUser)) continue;
            EMMessage copy = message.copyFor(EMMessage.Direct.RECEIVE);
            conversation(r, group ? message.to : fromUser, type).messages.add(copy);
            if (r.equals(client.currentUser))
                client.post(() -> { for (EMMessageListener l : new ArrayList<>(client.messageListeners)) l.onMessageReceived(Collections.singletonList(copy)); });
        }
    }

    /** Removes every copy of the message; the client's user hears of it if it holds one. */
    synchronized boolean recall(String byUser, String msgId) {
        boolean found = false;
        EMClient client = EMClient.INSTANCE;
        for (Map.Entry<String, Map<String, EMConversation>> e : conversations.entrySet())
            for (EMConversation c : e.getValue().values())
                for (EMMessage m : new ArrayList<>(c.messages)) {
                    if (!m.msgId.equals(msgId)) continue;
                    if (!m.from.equals(byUser)) return false;
                    c.messages.remove(m);
                    found = true;
                    if (e.getKey().equals(client.currentUser) && !byUser.equals(client.currentUser))
                        client.post(() -> { for (EMMessageListener l : new ArrayList<>(client.messageListeners)) l.onMessageRecalled(Collections.singletonList(m)); });
                }
        return found;
    }
}
