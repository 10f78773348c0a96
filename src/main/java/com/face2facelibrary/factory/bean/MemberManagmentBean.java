package com.face2facelibrary.factory.bean;

/** A member as the member lists show it. */
public interface MemberManagmentBean {
    long getIdentification();

    String getMiniAvatar();

    String getName();

    String getRole();

    String getEmobid();
}
