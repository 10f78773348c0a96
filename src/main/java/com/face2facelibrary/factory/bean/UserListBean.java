/*
 * Holds the login result's user fields, token, counters, IM app id and a list of UserBean entries.
 * Only name and token have setters, so either can be replaced after the bean is filled.
 */
package com.face2facelibrary.factory.bean;

import java.io.Serializable;
import java.util.List;

/** The login answer: the user, the session token and the user's classes. */
public class UserListBean implements Serializable {
    private String name;
    private String token;
    private String loginUserId;
    private long identification;
    private int clazzCount;
    private int studentCount;
    private int totalMultiLiveCourseCount;
    /**
     * An int, unlike the String IM ids on UserBean.
     */
    private int imAppId;
    /**
     * Entries are UserBean objects, not ClassEntity objects. The list is null until filled.
     */
    private List<UserBean> userClazzList;

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public long getIdentification() {
        return identification;
    }

    public int getClazzCount() {
        return clazzCount;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getTotalMultiLiveCourseCount() {
        return totalMultiLiveCourseCount;
    }

    public int getImAppId() {
        return imAppId;
    }

    public List<UserBean> getUserClazzList() {
        return userClazzList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
