/*
 * Serializable question record that also serves as ContentCommonBean, so shared content views can
 * read its title, text, images, date and author. Plain fields are reached through getters and
 * setters. The author's display details are not stored here; they are read from the nested
 * UserBean on each call.
 */
package com.open.face2facemanager.factory.bean.question;

import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.factory.bean.ContentCommonBean;
import com.face2facelibrary.factory.bean.UserBean;

import java.io.Serializable;
import java.util.List;

public class QuestionBean implements ContentCommonBean, Serializable {

    private long orderList;
    private long activityId;
    private String userId;
    private long courseId;
    private long clazzId;
    private String title;
    private String content;
    private String createDate;

    /**
     * Public as well as wrapped by getAnswerCount and setAnswerCount, so direct writes and setter
     * writes change the same value.
     */
    public long answerCount;
    private long identification;
    private List<ImageInfo> pictureList;
    /**
     * Source of the name, role and avatar getters below; it must be set before any of them is
     * called.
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

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    /**
     * Returned as a String, unlike the numeric course, class and activity ids.
     */
    @Override
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Returns the same list as getPictureList, not a copy, so changes made through either getter
     * show in both.
     */
    @Override
    public List<ImageInfo> getImageList() {
        return pictureList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads through user, so a null user makes this throw NullPointerException rather than return
     * null.
     */
    @Override
    public String getUserName() {
        return user.getName();
    }

    @Override
    public String getRole() {
        return user.getRole();
    }

    /**
     * Same value as getCreateDate, exposed under the interface's name.
     */
    @Override
    public String getDate() {
        return createDate;
    }

    /**
     * Gives the small avatar from the user, not a full-size one.
     */
    @Override
    public String getAvatar() {
        return user.getMiniAvatar();
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(long answerCount) {
        this.answerCount = answerCount;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }


    public List<ImageInfo> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<ImageInfo> pictureList) {
        this.pictureList = pictureList;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }


}
