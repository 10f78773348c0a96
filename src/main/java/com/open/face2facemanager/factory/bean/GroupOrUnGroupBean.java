package com.open.face2facemanager.factory.bean;

import com.face2facelibrary.factory.bean.UserBean;

import java.util.List;

/** A sign-in group with its students; an empty id stands for the students in no group. */
public class GroupOrUnGroupBean {
    private String id;
    private String name;
    private String logo;
    private List<UserBean> users;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public List<UserBean> getUsers() {
        return users;
    }
}
