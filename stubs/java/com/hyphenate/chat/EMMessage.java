// Stand-in for the Hyphenate chat SDK's EMMessage (chat service host, not reachable here; see EMHub):
// a text message with string attributes, as the sender or a receiver holds it.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Direct { SEND, RECEIVE }
    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }
    public enum ChatType { Chat, GroupChat, ChatRoom }
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    String msgId, from, to, text;
    ChatType chatType = ChatType.Chat;
    Direct direct = Direct.SEND;
    Status status = Status.CREATE;
    long msgTime;
    boolean unread;
    final Map<String, String> attributes = new HashMap<>();

    /**
     * Leaves the id, sender and time unset, unlike the SDK, which fills these in when it creates a
     * send message.
     */
    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage m = new EMMessage();
        m.text = content;
        m.to = to;
        return m;
    }

    EMMessage copyFor(Direct direct) {
        EMMessage m = new EMMessage();
        m.msgId = msgId; m.from = from; m.to = to; m.text = text; m.chatType = chatType;
        m.status = status; m.msgTime = msgTime; m.attributes.putAll(attributes);
        m.direct = direct;
        m.unread = direct == Direct.RECEIVE;
        return m;
    }

    public void setChatType(ChatType chatType) { this.chatType = chatType; }

    public ChatType getChatType() { return chatType; }

    /**
     * This is always TXT here, whatever the message; the SDK reports the type of the message body.
     */
    public Type getType() { return Type.TXT; }

    public String getText() { return text; }

    public void setAttribute(String key, String value) { attributes.put(key, value); }

    public String getStringAttribute(String key) throws HyphenateException {
        String v = attributes.get(key);
        if (v == null) throw new HyphenateException(500, "attribute " + key + " not found");
        return v;
    }

    public String getMsgId() { return msgId; }

    public String getFrom() { return from; }

    public String getTo() { return to; }

    public long getMsgTime() { return msgTime; }

    public Direct direct() { return direct; }

    public Status status() { return status; }

    public boolean isUnread() { return unread; }
}
