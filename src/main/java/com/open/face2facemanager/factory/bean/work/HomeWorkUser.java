/*
 * Plain data holder for one homework submitter's display details: name, full and small avatar,
 * identification, submission time and an attachment flag, each read and written through a paired
 * getter and setter. Unlike the other beans in these packages it does not implement Serializable,
 * so writing it with Java serialization throws NotSerializableException.
 */
package com.open.face2facemanager.factory.bean.work;

public class HomeWorkUser {
    /**
     * Kept as a raw int; this class gives it no meaning beyond the stored number.
     */
    private int attachmentFlag;
    private String avatar;
    private int identification;
    private String miniAvatar;
    private String name;
    /**
     * Stored as the text it was set with; no date parsing happens here.
     */
    private String submitTime;

    public void setAttachmentFlag(int attachmentFlag) {
        this.attachmentFlag = attachmentFlag;
    }

    public int getAttachmentFlag() {
        return attachmentFlag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public int getIdentification() {
        return identification;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }
}
