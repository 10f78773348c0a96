/*
 * Serializable holder for a notice. It stores the text, creation date, ordering and ids of the
 * organization, class, creator and picture batch, plus a list of pictures and the posting user.
 * Being Serializable lets it travel in Intent extras or Bundles. Serialization also writes
 * pictures and user, so those objects must be serializable as well, or writing fails with
 * NotSerializableException. Getters return the stored references directly, so a caller changing
 * the returned list changes the bean. Unset long fields read as 0 and unset references as null.
 */
package com.open.face2facemanager.factory.bean;

import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.factory.bean.UserBean;

import java.io.Serializable;
import java.util.List;

public class NoticeBean implements Serializable {

    private String createDate;
    /**
     * Ordering value kept as a long; nothing here interprets it.
     */
    private long orderList;
    private long pictureBatchId;
    private long organizationId;
    private long clazzId;
    private long createUserId;
    private String title;
    /**
     * May be null when no pictures were set; callers should check before iterating.
     */
    private List<ImageInfo> pictures;
    private String content;
    private long identification;
    /**
     * Nested user object; it is written along with the notice whenever the notice is serialized.
     */
    private UserBean user;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public long getPictureBatchId() {
        return pictureBatchId;
    }

    public void setPictureBatchId(long pictureBatchId) {
        this.pictureBatchId = pictureBatchId;
    }

    public List<ImageInfo> getPictures() {
        return pictures;
    }

    public void setPictures(List<ImageInfo> pictures) {
        this.pictures = pictures;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
