// Part of the Tencent IM v2 stand-in (the IM service can't be had here): the in-memory service
// behind V2TIMManager. It keeps users, groups with members, every message per conversation and
// each user's read position, and hands new messages, revokes, group changes and unread counts to
// the listeners of the client (V2TIMManager) when its logged-in user is a recipient. Its public
// methods are what the real service's REST API offers to a backend: create groups, change
// members, send a message as any user, push custom group data.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TimHub {
    private static final TimHub HUB = new TimHub();
    final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    final Map<String, V2TIMGroupInfo> groups = new LinkedHashMap<>();
    final Map<String, Set<String>> members = new HashMap<>();
    final List<V2TIMMessage> messages = new ArrayList<>();
    // user -> conversation id -> last seq read / last seq when the conversation was deleted
    final Map<String, Map<String, Long>> readSeq = new HashMap<>(), deletedSeq = new HashMap<>();
    private long seq;

    public static TimHub get() { return HUB; }

    /** Forgets everything (a fresh service). */
    public synchronized void reset() {
        users.clear(); groups.clear(); members.clear(); messages.clear(); readSeq.clear(); deletedSeq.clear();
    }

    synchronized V2TIMUserFullInfo user(String userID) {
        V2TIMUserFullInfo u = users.get(userID);
        if (u == null) {
            u = new V2TIMUserFullInfo();
            u.userID = userID;
            users.put(userID, u);
        }
        return u;
    }

    public synchronized void createGroup(String groupID, String groupName, String groupType, Collection<String> memberIDs) {
        V2TIMGroupInfo g = new V2TIMGroupInfo();
        g.groupID = groupID;
        g.groupName = groupName;
        if (groupType != null) g.groupType = groupType;
        groups.put(groupID, g);
        members.put(groupID, new LinkedHashSet<>(memberIDs));
        g.memberCount = memberIDs.size();
    }

    /** Imports a user account with its nickname (the REST API's account import). */
    public synchronized void importUser(String userID, String nickName) {
        if (nickName != null) user(userID).nickName = nickName;
    }

    /** Makes the group exist with exactly these members (created, or members added and removed). */
    public synchronized void syncGroup(String groupID, String groupName, Collection<String> memberIDs) {
        if (!groups.containsKey(groupID)) {
            createGroup(groupID, groupName, V2TIMManager.GROUP_TYPE_PUBLIC, memberIDs);
            return;
        }
        addGroupMembers(groupID, memberIDs);
        for (String id : new ArrayList<>(members.get(groupID))) if (!memberIDs.contains(id)) removeGroupMember(groupID, id);
    }

    public synchronized void addGroupMembers(String groupID, Collection<String> userIDs) {
        Set<String> set = members.get(groupID);
        if (set == null) throw new IllegalArgumentException("no group " + groupID);
        List<V2TIMGroupMemberInfo> added = new ArrayList<>();
        for (String id : userIDs) if (set.add(id)) added.add(memberInfo(id));
        groups.get(groupID).memberCount = set.size();
        if (!added.isEmpty()) toGroupListeners(groupID, l -> l.onMemberEnter(groupID, added));
    }

    public synchronized void removeGroupMember(String groupID, String userID) {
        Set<String> set = members.get(groupID);
        if (set == null || !set.contains(userID)) return;
        V2TIMGroupMemberInfo info = memberInfo(userID);
        // Every removal is reported as onMemberLeave, and it also reaches the removed user because
        // it is sent before the removal. The IM SDK reports a member removed by someone else
        // through onMemberKicked instead.
        toGroupListeners(groupID, l -> l.onMemberLeave(groupID, info));
        set.remove(userID);
        groups.get(groupID).memberCount = set.size();
    }

    synchronized void dismissGroup(String groupID, String opUser) {
        V2TIMGroupMemberInfo op = memberInfo(opUser);
        toGroupListeners(groupID, l -> l.onGroupDismissed(groupID, op));
        groups.remove(groupID);
        members.remove(groupID);
    }

    public synchronized void sendGroupCustomData(String groupID, byte[] data) {
        toGroupListeners(groupID, l -> l.onReceiveRESTCustomData(groupID, data));
    }

    synchronized void changeGroupInfo(V2TIMGroupInfo info) {
        V2TIMGroupInfo g = groups.get(info.groupID);
        if (g == null) throw new IllegalArgumentException("no group " + info.groupID);
        List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
        if (info.groupName != null && !info.groupName.equals(g.groupName)) {
            g.groupName = info.groupName;
            changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME, g.groupName));
        }
        if (info.introduction != null && !info.introduction.equals(g.introduction)) {
            g.introduction = info.introduction;
            changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION, g.introduction));
        }
        if (info.faceUrl != null && !info.faceUrl.equals(g.faceUrl)) {
            g.faceUrl = info.faceUrl;
            changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL, g.faceUrl));
        }
        if (!changes.isEmpty()) toGroupListeners(info.groupID, l -> l.onGroupInfoChanged(info.groupID, changes));
    }

    private V2TIMGroupMemberInfo memberInfo(String userID) {
        V2TIMUserFullInfo u = user(userID);
        return new V2TIMGroupMemberInfo(userID, u.nickName, u.faceUrl);
    }

    private interface GroupCall { void call(V2TIMGroupListener l); }

    private void toGroupListeners(String groupID, GroupCall call) {
        V2TIMManager c = V2TIMManager.INSTANCE;
        Set<String> set = members.get(groupID);
        if (c.loginUser == null || set == null || !set.contains(c.loginUser)) return;
        c.post(() -> { for (V2TIMGroupListener l : new ArrayList<>(c.groupListeners)) call.call(l); });
    }

    /**
     * Sends a message as fromUser to a user (receiver) or a group (groupID); this is also how a
     * backend or test speaks for the other side of a chat.
     */
    public synchronized V2TIMMessage sendMessage(String fromUser, String receiver, String groupID, V2TIMMessage msg) {
        if (groupID != null) {
            Set<String> set = members.get(groupID);
            if (set == null) throw new IllegalArgumentException("no group " + groupID);
            if (!set.contains(fromUser)) throw new IllegalStateException(fromUser + " is not in group " + groupID);
        }
        V2TIMUserFullInfo u = user(fromUser);
        msg.sender = fromUser;
        msg.nickName = u.nickName;
        msg.faceUrl = u.faceUrl;
        msg.receiver = groupID == null ? receiver : null;
        msg.groupID = groupID;
        msg.seq = ++seq;
        msg.msgID = "msg-" + msg.seq;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        messages.add(msg);
        V2TIMManager c = V2TIMManager.INSTANCE;
        if (c.loginUser != null && !c.loginUser.equals(fromUser) && involves(c.loginUser, msg)) {
            V2TIMMessage view = msg.viewFor(c.loginUser, false);
            c.post(() -> {
                for (V2TIMAdvancedMsgListener l : new ArrayList<>(c.msgListeners)) l.onRecvNewMessage(view);
            });
            c.conversationChanged(conversationID(c.loginUser, msg));
        }
        return msg;
    }

    synchronized boolean revoke(String byUser, String msgID) {
        for (V2TIMMessage m : messages) {
            if (!m.msgID.equals(msgID)) continue;
            if (!m.sender.equals(byUser)) return false;
            // No time limit applies here, whereas the IM service by default refuses to revoke
            // messages older than two minutes.
            m.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
            V2TIMManager c = V2TIMManager.INSTANCE;
            if (c.loginUser != null && !c.loginUser.equals(byUser) && involves(c.loginUser, m)) {
                c.post(() -> { for (V2TIMAdvancedMsgListener l : new ArrayList<>(c.msgListeners)) l.onRecvMessageRevoked(msgID); });
                c.conversationChanged(conversationID(c.loginUser, m));
            }
            return true;
        }
        return false;
    }

    boolean involves(String user, V2TIMMessage m) {
        if (m.groupID != null) {
            Set<String> set = members.get(m.groupID);
            return set != null && set.contains(user);
        }
        return user.equals(m.sender) || user.equals(m.receiver);
    }

    static String conversationID(String viewer, V2TIMMessage m) {
        return m.groupID != null ? "group_" + m.groupID : "c2c_" + (m.sender.equals(viewer) ? m.receiver : m.sender);
    }

    private long mark(Map<String, Map<String, Long>> marks, String user, String convID) {
        Map<String, Long> m = marks.get(user);
        Long v = m == null ? null : m.get(convID);
        return v == null ? 0 : v;
    }

    private void setMark(Map<String, Map<String, Long>> marks, String user, String convID, long value) {
        Map<String, Long> m = marks.get(user);
        if (m == null) marks.put(user, m = new HashMap<>());
        m.put(convID, value);
    }

    /** The messages of one conversation as viewer sees them, oldest first (revoked ones included). */
    public synchronized List<V2TIMMessage> history(String viewer, String convID) {
        long read = mark(readSeq, viewer, convID), deleted = mark(deletedSeq, viewer, convID);
        List<V2TIMMessage> out = new ArrayList<>();
        for (V2TIMMessage m : messages)
            if (m.seq > deleted && involves(viewer, m) && conversationID(viewer, m).equals(convID))
                out.add(m.viewFor(viewer, m.seq <= read));
        return out;
    }

    synchronized void markRead(String viewer, String convID) {
        setMark(readSeq, viewer, convID, seq);
    }

    synchronized void delete(String viewer, String convID) {
        setMark(deletedSeq, viewer, convID, seq);
        setMark(readSeq, viewer, convID, seq);
    }

    synchronized V2TIMConversation conversation(String viewer, String convID) {
        V2TIMConversation c = new V2TIMConversation();
        c.conversationID = convID;
        if (convID.startsWith("group_")) {
            c.type = V2TIMConversation.V2TIM_GROUP;
            c.groupID = convID.substring(6);
            V2TIMGroupInfo g = groups.get(c.groupID);
            c.showName = g != null ? g.groupName : c.groupID;
            c.faceUrl = g != null ? g.faceUrl : null;
        } else {
            c.type = V2TIMConversation.V2TIM_C2C;
            c.userID = convID.startsWith("c2c_") ? convID.substring(4) : convID;
            V2TIMUserFullInfo u = user(c.userID);
            c.showName = u.nickName != null ? u.nickName : c.userID;
            c.faceUrl = u.faceUrl;
        }
        for (V2TIMMessage m : history(viewer, convID)) {
            if (!m.read) c.unreadCount++;
            c.lastMessage = m;
        }
        return c;
    }

    /** The viewer's conversations with at least one message, the latest first. */
    synchronized List<V2TIMConversation> conversations(String viewer) {
        Set<String> ids = new LinkedHashSet<>();
        List<V2TIMMessage> newestFirst = new ArrayList<>(messages);
        Collections.reverse(newestFirst);
        for (V2TIMMessage m : newestFirst) {
            if (!involves(viewer, m)) continue;
            String id = conversationID(viewer, m);
            if (m.seq > mark(deletedSeq, viewer, id)) ids.add(id);
        }
        List<V2TIMConversation> out = new ArrayList<>();
        for (String id : ids) out.add(conversation(viewer, id));
        return out;
    }

    synchronized List<V2TIMGroupInfo> joinedGroups(String viewer) {
        List<V2TIMGroupInfo> out = new ArrayList<>();
        for (V2TIMGroupInfo g : groups.values()) if (members.get(g.groupID).contains(viewer)) out.add(g);
        return out;
    }

    synchronized List<V2TIMGroupMemberInfo> groupMembers(String groupID) {
        List<V2TIMGroupMemberInfo> out = new ArrayList<>();
        Set<String> set = members.get(groupID);
        if (set != null) for (String id : set) out.add(memberInfo(id));
        return out;
    }
}
