package com.face2facelibrary.base.im;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.utils.GroupUtils;
import com.hyphenate.chat.EMConversation;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

/** A Tencent IM conversation seen through the conversation API the screens were written for. */
public class IMConversation {
    private final V2TIMConversation timConversation;
    private String showName;

    public IMConversation(V2TIMConversation timConversation) {
        this.timConversation = timConversation;
    }

    public String conversationId() {
        return timConversation.getConversationID();
    }

    /** The conversation, with the name given by setShowName when there is one. */
    public V2TIMConversation getTimConversation() {
        return showName == null ? timConversation : new Renamed(timConversation, showName);
    }

    public void setShowName(String name) {
        showName = name;
    }

    public String getGroupId() {
        return timConversation.getGroupID();
    }

    public String getFaceUrl() {
        return timConversation.getFaceUrl();
    }

    public boolean isGroup() {
        return timConversation.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    public EMConversation.EMConversationType getType() {
        return isGroup() ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
    }

    public int getUnreadMsgCount() {
        return timConversation.getUnreadCount();
    }

    public IMMessage getLastMessage() {
        V2TIMMessage last = timConversation.getLastMessage();
        return last == null ? null : new IMMessage(last);
    }

    private static BaseApplication.AppSettingOption settings() {
        BaseApplication app = BaseApplication.getInstance();
        return app == null ? null : app.getAppSettingOption();
    }

    /** False for a group the user muted (no notifications). */
    public boolean isOpenNotify() {
        BaseApplication.AppSettingOption s = settings();
        if (!isGroup() || s == null || s.getUid() == null) return true;
        try {
            return !GroupUtils.getUnNotifyGroups(Long.parseLong(s.getUid())).contains(getGroupId());
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** True while the group is muted for members (forbidden to speak). */
    public boolean isForbib() {
        BaseApplication.AppSettingOption s = settings();
        return isGroup() && s != null && GroupUtils.isForbib(s.getUid(), s.getClassId(), getGroupId());
    }

    /** The same conversation under another name. */
    private static class Renamed extends V2TIMConversation {
        private final V2TIMConversation c;
        private final String name;

        Renamed(V2TIMConversation c, String name) {
            this.c = c;
            this.name = name;
        }

        @Override public String getConversationID() { return c.getConversationID(); }
        @Override public int getType() { return c.getType(); }
        @Override public String getUserID() { return c.getUserID(); }
        @Override public String getGroupID() { return c.getGroupID(); }
        @Override public String getShowName() { return name; }
        @Override public String getFaceUrl() { return c.getFaceUrl(); }
        @Override public int getUnreadCount() { return c.getUnreadCount(); }
        @Override public V2TIMMessage getLastMessage() { return c.getLastMessage(); }
    }
}
