// Stand-in for Tencent IM v2's V2TIMManager (IM service host, not reachable here): the app's one
// IM client. It logs a user in to the in-memory service (TimHub), holds the listeners the service
// calls, and answers every callback on the main thread, as the SDK does.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1, V2TIM_STATUS_LOGINING = 2, V2TIM_STATUS_LOGOUT = 3;
    public static final String GROUP_TYPE_WORK = "Work", GROUP_TYPE_PUBLIC = "Public", GROUP_TYPE_MEETING = "Meeting";
    static final int ERR_NOT_LOGGED_IN = 6014, ERR_INVALID_PARAMETERS = 6017, ERR_NO_PERMISSION = 10007;
    static final V2TIMManager INSTANCE = new V2TIMManager();

    final List<V2TIMGroupListener> groupListeners = new ArrayList<>();
    final List<V2TIMAdvancedMsgListener> msgListeners = new ArrayList<>();
    final List<V2TIMConversationListener> conversationListeners = new ArrayList<>();
    private Handler main; // made on first use: the backend replacement also drives the service where no main looper runs
    private final V2TIMMessageManager messageManager = new V2TIMMessageManager(this);
    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager(this);
    private final V2TIMGroupManager groupManager = new V2TIMGroupManager(this);
    volatile String loginUser;

    public static V2TIMManager getInstance() { return INSTANCE; }

    public static V2TIMMessageManager getMessageManager() { return INSTANCE.messageManager; }

    public static V2TIMConversationManager getConversationManager() { return INSTANCE.conversationManager; }

    public static V2TIMGroupManager getGroupManager() { return INSTANCE.groupManager; }

    void post(Runnable r) {
        if (main == null) main = new Handler(Looper.getMainLooper());
        main.post(r);
    }

    TimHub hub() { return TimHub.get(); }

    /** True when a user is logged in; otherwise reports "not logged in" to the callback. */
    boolean loggedIn(Object callback) {
        if (loginUser != null) return true;
        fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
        return false;
    }

    void fail(Object callback, int code, String desc) {
        if (callback instanceof V2TIMCallback) post(() -> ((V2TIMCallback) callback).onError(code, desc));
        else if (callback instanceof V2TIMValueCallback) post(() -> ((V2TIMValueCallback<?>) callback).onError(code, desc));
    }

    void ok(V2TIMCallback callback) {
        if (callback != null) post(callback::onSuccess);
    }

    <T> void ok(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) post(() -> callback.onSuccess(value));
    }

    /**
     * Unlike the SDK, which checks the app ID and connects to the IM service, this stub ignores
     * every argument, always returns true and reports onConnectSuccess at once.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        if (listener != null) post(listener::onConnectSuccess);
        return true;
    }

    /** A user signs in with the signature the backend issued; an empty signature is refused. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        // The SDK checks the signature with the service; this stub refuses only an empty user ID
        // or signature, so any non-empty signature logs the user in.
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        hub().user(userID);
        loginUser = userID;
        ok(callback);
        conversationChanged(null);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        ok(callback);
    }

    public String getLoginUser() { return loginUser; }

    /**
     * Login finishes inside the login call here, so V2TIM_STATUS_LOGINING is never returned,
     * unlike the SDK, which reports it while a login is under way.
     */
    public int getLoginStatus() { return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT; }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (!loggedIn(callback)) return;
        V2TIMUserFullInfo me = hub().user(loginUser);
        if (info.nickName != null) me.nickName = info.nickName;
        if (info.faceUrl != null) me.faceUrl = info.faceUrl;
        ok(callback);
    }

    public void addGroupListener(V2TIMGroupListener listener) {
        if (listener != null && !groupListeners.contains(listener)) groupListeners.add(listener);
    }

    public void removeGroupListener(V2TIMGroupListener listener) { groupListeners.remove(listener); }

    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        if (!loggedIn(callback)) return;
        String id = groupID != null && !groupID.isEmpty() ? groupID : "group-" + System.nanoTime();
        if (hub().groups.containsKey(id)) { fail(callback, 10021, "group id is used"); return; }
        hub().createGroup(id, groupName, groupType, Collections.singletonList(loginUser));
        ok(callback, id);
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (!loggedIn(callback)) return;
        // Depending on the group type, the SDK can refuse a join or hold it for approval; this
        // stub adds the user at once to any existing group and ignores the message.
        if (!hub().groups.containsKey(groupID)) { fail(callback, 10010, "group does not exist"); return; }
        hub().addGroupMembers(groupID, Collections.singletonList(loginUser));
        ok(callback);
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        if (!loggedIn(callback)) return;
        hub().removeGroupMember(groupID, loginUser);
        ok(callback);
    }

    public void dismissGroup(String groupID, V2TIMCallback callback) {
        if (!loggedIn(callback)) return;
        if (!hub().groups.containsKey(groupID)) { fail(callback, 10010, "group does not exist"); return; }
        hub().dismissGroup(groupID, loginUser);
        ok(callback);
    }

    /** Tells the conversation listeners that one conversation (or, for null, none) changed and the new unread total. */
    void conversationChanged(String conversationID) {
        String me = loginUser;
        if (me == null || conversationListeners.isEmpty()) return;
        List<V2TIMConversation> changed = new ArrayList<>();
        if (conversationID != null) changed.add(hub().conversation(me, conversationID));
        long total = 0;
        for (V2TIMConversation c : hub().conversations(me)) total += c.unreadCount;
        long unread = total;
        post(() -> {
            for (V2TIMConversationListener l : new ArrayList<>(conversationListeners)) {
                if (!changed.isEmpty()) l.onConversationChanged(changed);
                l.onTotalUnreadMessageCountChanged(unread);
            }
        });
    }
}
