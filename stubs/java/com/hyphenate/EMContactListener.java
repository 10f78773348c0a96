// Stand-in for the Hyphenate chat SDK's EMContactListener (contacts are not kept by the stand-in).
package com.hyphenate;

public interface EMContactListener {
    void onContactAdded(String username);
    void onContactDeleted(String username);
    void onContactInvited(String username, String reason);
    void onFriendRequestAccepted(String username);
    void onFriendRequestDeclined(String username);
}
