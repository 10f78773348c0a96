package com.open.face2facemanager.factory.bean;

import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.bean.UserListBean;

import java.util.List;

/** Sticky EventBus payload handed from login to the class chooser. */
public class EventBusData {
    private List<ClassEntity> classEntities;
    private List<UserBean> userBeanList;
    private UserListBean userBeans;

    public List<ClassEntity> getClassEntities() {
        return classEntities;
    }

    public void setClassEntities(List<ClassEntity> classEntities) {
        this.classEntities = classEntities;
    }

    public List<UserBean> getUserBeanList() {
        return userBeanList;
    }

    public void setUserBeanList(List<UserBean> userBeanList) {
        this.userBeanList = userBeanList;
    }

    public UserListBean getUserBeans() {
        return userBeans;
    }

    public void setUserBeans(UserListBean userBeans) {
        this.userBeans = userBeans;
    }
}
