package com.open.face2facemanager.factory.bean.group;

import com.face2facelibrary.factory.bean.UserBean;

import java.io.Serializable;

/** A second-level reply: from user to toUser (toUser is null for a reply to the first level). */
public class Reply2 implements Serializable {
    private long identification;
    private UserBean user;
    private long userId;
    private UserBean toUser;
    private long toUserId;
    private String content;
    private String createDate;

    public long getIdentification() {
        return identification;
    }

    public UserBean getUser() {
        return user;
    }

    public long getUserId() {
        return userId;
    }

    public UserBean getToUser() {
        return toUser;
    }

    public long getToUserId() {
        return toUserId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }
}
