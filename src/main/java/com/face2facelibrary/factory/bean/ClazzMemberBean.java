package com.face2facelibrary.factory.bean;

import java.io.Serializable;
import java.util.List;

/** The class members changed since a version: members added or changed, ids removed, and the new version. */
public class ClazzMemberBean implements Serializable {
    private long version;
    private List<UserBean> userList;
    private List<Long> deleteList;

    public long getVersion() {
        return version;
    }

    public List<UserBean> getUserList() {
        return userList;
    }

    public List<Long> getDeleteList() {
        return deleteList;
    }

}
