// Stand-in for the Hyphenate chat SDK's internal EMAMessage (only its chat-type enum is used).
package com.hyphenate.chat.adapter.message;

public class EMAMessage {
    public enum EMAChatType { SINGLE, GROUP, CHATROOM }
}
