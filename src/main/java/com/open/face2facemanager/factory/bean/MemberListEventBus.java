/*
 * Mutable carrier for one member list: the sender sets the list before posting the object and the
 * receiver reads it back. The list reference is stored exactly as given.
 */
package com.open.face2facemanager.factory.bean;

import com.face2facelibrary.factory.bean.UserBean;

import java.util.List;

/** EventBus message carrying the sorted member list. */
public class MemberListEventBus {
    private List<UserBean> memberList;

    public List<UserBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<UserBean> memberList) {
        this.memberList = memberList;
    }
}
