/*
 * Serializable bean for one notice: ids, dates, title, content, reader counts, an operation
 * status, a picture list, the posting user and an attachment list, all behind getters and setters.
 * Java serialization of a notice also writes pictures, user and noticeFileList, so their element
 * types must be Serializable whenever those fields are non-null, or writing the object fails.
 * Nothing here sets defaults, so lists and strings are null and numbers 0 until a setter or a
 * deserializer fills them.
 */
package com.open.face2facemanager.factory.bean;

import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.factory.bean.UserBean;
import com.open.face2facecommon.vote.NoticeExtBean;

import java.io.Serializable;
import java.util.List;

public class NoticeEntity implements Serializable {

    private long pictureBatchId;
    private long clazzId;
    private String createDate;
    private long createUserId;
    private long identification;
    private String content;
    private String title;
    /**
     * Kept as text, like unReadPeopleCount, so any arithmetic needs parsing, and that parsing must
     * handle null or non-numeric values.
     */
    private String peopleCount;
    private long organizationId;
    /**
     * A long ordering value; unlike QAMessage this class does not implement OrderList, so code
     * sorting through that interface cannot take notices.
     */
    private long orderList;

    public int getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    /**
     * Declared after its accessors; a primitive that reads as 0 until set.
     */
    private int operationStatus;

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

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * notice.
     */
    public List<ImageInfo> getPictures() {
        return pictures;
    }

    public void setPictures(List<ImageInfo> pictures) {
        this.pictures = pictures;
    }

    /**
     * Stored by reference in setPictures and null until set.
     */
    private List<ImageInfo > pictures;

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * 未读通知人数
     */
    private String unReadPeopleCount;

    public String getUnReadPeopleCount() {
        return unReadPeopleCount;
    }

    public void setUnReadPeopleCount(String unReadPeopleCount) {
        this.unReadPeopleCount = unReadPeopleCount;
    }

    public String getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(String peopleCount) {
        this.peopleCount = peopleCount;
    }

    /**
     * Returns the attachment list held by this notice, not a copy; null when none was set.
     */
    public List<NoticeExtBean> getNoticeFileList() {
        return noticeFileList;
    }

    public void setNoticeFileList(List<NoticeExtBean> noticeFileList) {
        this.noticeFileList = noticeFileList;
    }

    /**
     * 附件
     */
    private List<NoticeExtBean> noticeFileList;
}
