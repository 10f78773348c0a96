/*
 * Bean for one schedule entry: a type string, a file URL, a picture batch id and list, the content
 * text, a class id, a creation date, an ordering value and an identification. clazzId and
 * identification are ints while pictureBatchId and orderList are longs, so an id that exceeds the
 * int range cannot be stored in the int fields without losing its value. toString prints every
 * field, including the full picture list, for logging or debugging.
 */
package com.open.face2facemanager.factory.bean;

import com.face2facelibrary.common.view.ninegrid.ImageInfo;

import java.util.ArrayList;

public class ScheduleInfo {

    /**
     * A free-form string; nothing in this class restricts or checks which values it may hold.
     */
    private String type;
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    private long pictureBatchId;

    public ArrayList<ImageInfo> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<ImageInfo> pictures) {
        this.pictures = pictures;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    /**
     * Declared as the concrete ArrayList, so the setter accepts no other List type and the getter
     * returns the stored list itself.
     */
    private ArrayList<ImageInfo> pictures;

    private String content;
    /**
     * An int, unlike the long class ids in NoticeEntity and QAMessage; a larger id cannot be held
     * here.
     */
    private int clazzId;
    private String createDate;
    private long orderList;
    /**
     * Also an int, while pictureBatchId and orderList are longs.
     */
    private int identification;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getPictureBatchId() {
        return pictureBatchId;
    }

    public void setPictureBatchId(long pictureBatchId) {
        this.pictureBatchId = pictureBatchId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getClazzId() {
        return clazzId;
    }

    public void setClazzId(int clazzId) {
        this.clazzId = clazzId;
    }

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

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    @Override
    public String toString() {
        // Lists every field, with string values in single quotes; pictures is printed through the
        // list's own toString, so a long list makes a long string.
        return "ScheduleInfo{" +
                "type='" + type + '\'' +
                ", pictureBatchId=" + pictureBatchId +
                ", content='" + content + '\'' +
                ", clazzId=" + clazzId +
                ", createDate='" + createDate + '\'' +
                ", orderList=" + orderList +
                ", identification=" + identification +
                ", fileUrl='" + fileUrl + '\'' +
                ", pictures=" + pictures +
                '}';
    }
}
