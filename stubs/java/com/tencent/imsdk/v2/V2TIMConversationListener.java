// Stand-in for Tencent IM v2's V2TIMConversationListener (IM service host, not reachable here; see TimHub).
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {
    public void onNewConversation(List<V2TIMConversation> conversationList) {}
    public void onConversationChanged(List<V2TIMConversation> conversationList) {}
    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {}
}
