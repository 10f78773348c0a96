// Stand-in for the Hyphenate chat SDK's EMGroupManager (chat service host, not reachable here; see EMHub).
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private final EMClient client;

    EMGroupManager(EMClient client) { this.client = client; }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        if (client.currentUser == null) throw new HyphenateException(201, "not logged in");
        List<EMGroup> out = new ArrayList<>();
        synchronized (EMHub.get()) {
            for (EMGroup g : EMHub.get().groups.values()) if (g.members.contains(client.currentUser)) out.add(g);
        }
        return out;
    }

    public void asyncGetJoinedGroupsFromServer(EMValueCallBack<List<EMGroup>> callback) {
        // The lookup runs on the calling thread and the callback is posted to the main thread,
        // whereas the SDK does both in the background.
        try {
            List<EMGroup> groups = getJoinedGroupsFromServer();
            client.post(() -> callback.onSuccess(groups));
        } catch (HyphenateException e) {
            client.post(() -> callback.onError(e.getErrorCode(), e.getMessage()));
        }
    }

    /** A group the current user is in, or null. */
    public EMGroup getGroup(String groupId) {
        EMGroup g = EMHub.get().groups.get(groupId);
        return g != null && g.members.contains(client.currentUser) ? g : null;
    }
}
