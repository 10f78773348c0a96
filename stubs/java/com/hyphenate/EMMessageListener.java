// Stand-in for the Hyphenate chat SDK's EMMessageListener.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
    void onMessageRecalled(List<EMMessage> messages);
}
