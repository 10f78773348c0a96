package com.face2facelibrary.base.im;

import com.face2facelibrary.base.BaseApplication;
import com.hyphenate.chat.EMMessage;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

/** A Tencent IM message seen through the chat-message API the screens were written for. */
public class IMMessage {
    private final V2TIMMessage timMessage;
    private final long localTime = System.currentTimeMillis();

    public IMMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public String getFrom() {
        return timMessage.getSender();
    }

    /** The group for a group message; otherwise the receiving user. */
    public String getTo() {
        if (timMessage.getGroupID() != null) return timMessage.getGroupID();
        return timMessage.isSelf() ? timMessage.getUserID() : V2TIMManager.getInstance().getLoginUser();
    }

    /** Sent time in milliseconds. */
    public long getMsgTime() {
        return timMessage.getTimestamp() * 1000;
    }

    /** When this device got the message, in milliseconds. */
    public long localTime() {
        return localTime;
    }

    public boolean isRevokeMessage() {
        return timMessage.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
    }

    /** A group text from someone else that mentions the user ("@" + name or id) or everyone. */
    public boolean isAtMine() {
        if (timMessage.getGroupID() == null || timMessage.isSelf() || timMessage.getTextElem() == null) return false;
        String text = timMessage.getTextElem().getText();
        if (text == null) return false;
        if (text.contains("@所有人") || text.contains("@all")) return true;
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me != null && text.contains("@" + me)) return true;
        BaseApplication app = BaseApplication.getInstance();
        String name = app == null || app.getAppSettingOption() == null ? null : app.getAppSettingOption().getUserName();
        return name != null && !name.isEmpty() && text.contains("@" + name);
    }

    public EMMessage.ChatType getChatType() {
        return timMessage.getGroupID() != null ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
    }

    /** Text messages are TXT; custom (share and control) messages are CMD. */
    public EMMessage.Type getType() {
        return timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ? EMMessage.Type.TXT : EMMessage.Type.CMD;
    }

    public EMMessage.Direct direct() {
        return timMessage.isSelf() ? EMMessage.Direct.SEND : EMMessage.Direct.RECEIVE;
    }

    public EMMessage.Status status() {
        switch (timMessage.getStatus()) {
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL:
                return EMMessage.Status.FAIL;
            case V2TIMMessage.V2TIM_MSG_STATUS_SENDING:
                return EMMessage.Status.INPROGRESS;
            default:
                return EMMessage.Status.SUCCESS;
        }
    }
}
