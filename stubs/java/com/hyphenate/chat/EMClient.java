// Stand-in for the Hyphenate chat SDK's EMClient (chat service host, not reachable here): the
// app's one chat client, signing a user in to the in-memory service (EMHub) and answering
// callbacks on the main thread.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.List;

public class EMClient {
    static final EMClient INSTANCE = new EMClient();
    final List<EMMessageListener> messageListeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager(this);
    volatile String currentUser;

    public static EMClient getInstance() { return INSTANCE; }

    void post(Runnable r) { main.post(r); }

    public void init(Context context, EMOptions options) {}

    /** Signs in when the password matches the registered one (an unregistered user is registered). */
    public void login(String username, String password, EMCallBack callback) {
        EMHub hub = EMHub.get();
        synchronized (hub) {
            String known = hub.passwords.get(username);
            if (known != null && !known.equals(password)) {
                post(() -> callback.onError(202, "invalid password"));
                return;
            }
            hub.passwords.put(username, password);
        }
        currentUser = username;
        post(callback::onSuccess);
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        if (callback != null) post(callback::onSuccess);
    }

    public boolean isLoggedInBefore() { return currentUser != null; }

    public String getCurrentUser() { return currentUser; }

    public EMChatManager chatManager() { return chatManager; }

    public EMGroupManager groupManager() { return groupManager; }
}
