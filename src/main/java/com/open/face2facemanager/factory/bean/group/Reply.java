/*
 * Holds one reply in a topic's comment thread: ids linking it to its class, topic, the comment it
 * answers and the sending user, plus content, dates, ordering values and the two UserBean objects.
 * It implements Serializable and the OrderList interface, whose getOrderList is answered from the
 * orderList field. All members are plain fields with getters and setters, and none of the ids,
 * ordering values or user objects are checked against each other.
 */
package com.open.face2facemanager.factory.bean.group;

import com.face2facelibrary.factory.bean.OrderList;
import com.face2facelibrary.factory.bean.UserBean;

import java.io.Serializable;

/**
 * 回复
 */
public class Reply implements Serializable, OrderList {
    private long clazzId;
    private String content;
    private String createDate;
    /**
     * 要回复的那条评论的日期
     */
    private String fromCommentDate;
    /**
     * 要回复的那条评论ID
     */
    private long fromCommentId;
    /**
     * Ordering value of the answered comment; it is stored separately from toCommentOrderList, and
     * nothing here keeps the two consistent.
     */
    private long fromCommentOrderList;

    /**
     * Boxed Long, so it can be null while the other ids default to 0; unboxing the getter's result
     * into a long throws NullPointerException when it is null.
     */
    private Long fromCommentParentCommentId;
    private long fromUserId;
    private long identification;
    private long orderList;
    /**
     * 要提示的人的姓名, 为空表示不是@某人的
     */
    private String remindContent;
    /**
     * 顶层评论的OrderList值
     */
    private long toCommentOrderList;
    private long topicId;

    /**
     * Both user objects stay null until set, and fromUserId is a separate field that is not read
     * from fromUser.
     */
    private UserBean toUser;                                             // 回复了那个人
    private UserBean fromUser;                                           // 谁回复的

    public UserBean getToUser() {
        return toUser;
    }

    public void setToUser(UserBean toUser) {
        this.toUser = toUser;
    }

    public UserBean getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserBean fromUser) {
        this.fromUser = fromUser;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Required by OrderList; returns the stored orderList unchanged, and setOrderList is the only
     * way this class changes it.
     */
    @Override
    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public long getFromCommentId() {
        return fromCommentId;
    }

    public void setFromCommentId(long fromCommentId) {
        this.fromCommentId = fromCommentId;
    }

    public String getFromCommentDate() {
        return fromCommentDate;
    }

    public void setFromCommentDate(String fromCommentDate) {
        this.fromCommentDate = fromCommentDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public long getFromCommentOrderList() {
        return fromCommentOrderList;
    }

    public void setFromCommentOrderList(long fromCommentOrderList) {
        this.fromCommentOrderList = fromCommentOrderList;
    }


    public Long getFromCommentParentCommentId() {
        return fromCommentParentCommentId;
    }

    public void setFromCommentParentCommentId(Long fromCommentParentCommentId) {
        this.fromCommentParentCommentId = fromCommentParentCommentId;
    }

    public String getRemindContent() {
        return remindContent;
    }

    public void setRemindContent(String remindContent) {
        this.remindContent = remindContent;
    }


    public long getToCommentOrderList() {
        return toCommentOrderList;
    }

    public void setToCommentOrderList(long toCommentOrderList) {
        this.toCommentOrderList = toCommentOrderList;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }
}
