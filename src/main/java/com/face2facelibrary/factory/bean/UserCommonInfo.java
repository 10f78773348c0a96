package com.face2facelibrary.factory.bean;

/** What the common user-info row shows. */
public interface UserCommonInfo {
    String getAvatar();

    String getUserId();

    String getRole();

    String getUserName();

    String getDate();

    String getContent();
}
