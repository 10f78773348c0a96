package com.open.face2facemanager.factory.bean;

import com.face2facelibrary.common.view.recyclerview.entity.MultiItemEntity;
import com.face2facelibrary.factory.bean.UserBean;

/** A row of the grouping list: 1 group header, 2 "not grouped" header, 3 member. */
public class AddGroupBean implements MultiItemEntity {
    private int type;
    private int parentId;
    private String groupName;
    private int groupNum;
    private String groupImgUrl;
    private UserBean userBean;
    private boolean select;
    private boolean centerItem;

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public String getGroupImgUrl() {
        return groupImgUrl;
    }

    public void setGroupImgUrl(String groupImgUrl) {
        this.groupImgUrl = groupImgUrl;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isCenterItem() {
        return centerItem;
    }

    public void setCenterItem(boolean centerItem) {
        this.centerItem = centerItem;
    }
}
