/*
 * Extends EaseConstant with string keys used across chat code: account states for removal,
 * forbidding and forced logout, fixed ids for special conversation list items, a robot
 * message-type attribute name, broadcast action names for group destroy, remove and change and for
 * contact changes, and an empty-user action and a start-chat flag key.
 */
package com.garmelix;

import com.hyphenate.easeui.EaseConstant;

public class F2fEaseConstant extends EaseConstant {

    /**
     * IM账号被删除
     */
    public static final String ACCOUNT_REMOVED = "account_removed";

    /**
     * IM账号异常被禁止
     */
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";

    //账号被迫下线
    public final static String ACCOUNT_CONFLICT = "conflict";

    //聊天室ID
    public static final String CHAT_ROOM = "item_chatroom";
    //机器人ID
    public static final String CHAT_ROBOT = "item_robots";
    //Group ID
    public static final String GROUP_USERNAME = "item_groups";
    //申请与通知 ID
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    //刷新
    public static final String REFRESH = "refresh";

    //功能扩展属性
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    /**
     * 删除群组标识
     */
    public static final String ACTION_GROUP_DESTORY = "action_group_destory";
    public static final String ACTION_GROUP_REMOVE = "action_group_remove";
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";

    /**
     * 系统更换 有用户更换联系人
     */
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

    public static final String ACTION_USER_EMPTY = "action_user_empty";

    public static final String ISSTARTCHAT="isStartChat";
}
