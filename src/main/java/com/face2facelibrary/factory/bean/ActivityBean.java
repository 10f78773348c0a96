/*
 * Carries one activity's data: ids of the activity, course, class and resource, texts, times, and
 * status codes kept as strings. It also holds counters, attached users, pictures and files, and
 * display flags. Most fields are read-only through getters and can be filled only by
 * deserialization or reflection. A few setters let code build or adjust an item itself. The class
 * has no equals override, so two beans with the same identification are still different objects to
 * collections.
 */
package com.face2facelibrary.factory.bean;

import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import java.io.Serializable;
import java.util.List;

/** A class activity or task (homework, discussion, resource, notice, vote ...), also used as an item to open. */
public class ActivityBean implements Serializable {
    /**
     * Set by setIdentification. It is distinct from activityId, resourceId, courseId and clazzId,
     * which are separate fields.
     */
    private long identification;
    private String type;
    private String title;
    private String name;
    private String content;
    private String courseName;
    private String linkUrl;
    private String resourceType;
    private String imId;
    /**
     * Begin and end times are stored as strings; this class never parses them.
     */
    private String beginTime;
    private String endTime;
    private String status;
    private String openMode;
    /**
     * A count held as a String, unlike the int counters below.
     */
    private String limitCount;
    private String specifyStudent;
    private String isAttend;
    private String studentActivityStatus;
    private String level;
    private String reviewHomeWorkEndTime;
    private long courseId;
    private long resourceId;
    private long clazzId;
    private long activityId;
    private String userId;
    /**
     * createUserId is a long, while userId above is a String, so comparing the two needs a
     * conversion.
     */
    private long createUserId;
    private int count;
    private int studentCount;
    private int submitCount;
    private int rebutCount;
    private int totalUserCount;
    private int operationStatus;
    /**
     * A plain int whose meaning is not fixed in this class; it is set through setBeanType.
     */
    private int beanType;
    /**
     * The list getters return these lists themselves, so a caller that changes one changes the
     * bean. Each list is null until it is filled.
     */
    private List<UserBean> userList;
    private List<ImageInfo> pictureList;
    private List<ExtfileEntity> publishhomeworkAttachmentList;
    private UserBean user;
    /**
     * Has no setter, so it stays false unless deserialization sets it.
     */
    private boolean checkDelete;
    private boolean notShowShareBtn;

    public long getIdentification() {
        return identification;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getImId() {
        return imId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStatus() {
        return status;
    }

    public String getOpenMode() {
        return openMode;
    }

    public String getLimitCount() {
        return limitCount;
    }

    public String getSpecifyStudent() {
        return specifyStudent;
    }

    public String getIsAttend() {
        return isAttend;
    }

    public String getStudentActivityStatus() {
        return studentActivityStatus;
    }

    public String getLevel() {
        return level;
    }

    public String getReviewHomeWorkEndTime() {
        return reviewHomeWorkEndTime;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public long getClazzId() {
        return clazzId;
    }

    public long getActivityId() {
        return activityId;
    }

    public String getUserId() {
        return userId;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public int getCount() {
        return count;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getSubmitCount() {
        return submitCount;
    }

    public int getRebutCount() {
        return rebutCount;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public int getOperationStatus() {
        return operationStatus;
    }

    public int getBeanType() {
        return beanType;
    }

    public List<UserBean> getUserList() {
        return userList;
    }

    public List<ImageInfo> getPictureList() {
        return pictureList;
    }

    public List<ExtfileEntity> getPublishhomeworkAttachmentList() {
        return publishhomeworkAttachmentList;
    }

    public UserBean getUser() {
        return user;
    }

    public boolean isCheckDelete() {
        return checkDelete;
    }

    public boolean isNotShowShareBtn() {
        return notShowShareBtn;
    }

    /**
     * Only some fields have setters; the rest can be filled only by deserialization or reflection.
     */
    public void setBeanType(int beanType) {
        this.beanType = beanType;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public void setNotShowShareBtn(boolean notShowShareBtn) {
        this.notShowShareBtn = notShowShareBtn;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Position of the item in the list it was picked from. */
    public int index;
    private int activityRemindFlag;
    /**
     * Has a getter but no setter, so it stays 0 unless deserialization fills it.
     */
    private int reviewHomeWorkCount;

    /** How many classmates' homework each student reviews. */
    public int getReviewHomeWorkCount() {
        return reviewHomeWorkCount;
    }

    /**
     * Only exactly 1 reads as true. 1 gives true, while 0, 2 or -1 give false.
     */
    public boolean isActivityRemindFlag() {
        return activityRemindFlag == 1;
    }

    public void setActivityRemindFlag(int activityRemindFlag) {
        this.activityRemindFlag = activityRemindFlag;
    }
}
