/*
 * Carries one submitted homework: ids, author fields, text and dates. It also holds review results
 * such as grade, score level and rebut state, plus images, keywords and attachments. All fields
 * are private with getters only, so values come from deserialization or reflection. Its getters
 * share the names of ContentCommonBean's methods, but the class does not declare that interface.
 */
package com.face2facelibrary.factory.bean;

import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import java.io.Serializable;
import java.util.List;

/** A submitted homework with its review state. */
public class HomeworkBean implements Serializable {
    private long identification;
    private long activityId;
    private long courseId;
    private String userId;
    private String avatar;
    private String role;
    private String userName;
    private String title;
    private String content;
    private String createDate;
    private String date;
    private String rebutReason;
    private String evaluateId;
    private String scoreLevel;
    private String scoreStatus;
    /**
     * The grade is a double, while scoreLevel and scoreStatus are Strings.
     */
    private double homeworkGrade;
    private int rebutStatus;
    /**
     * A stored count, not derived from the size of attachmentList, so the two can differ.
     */
    private int attachmentCount;
    private int commentCount;
    /**
     * Two separate image lists are kept. Each getter returns its own list, which may be null.
     */
    private List<ImageInfo> imageList;
    private List<ImageInfo> pictureList;
    private List<String> keywords;
    private List<ExtfileEntity> attachmentList;
    /**
     * The nested user sits beside the flat userId, userName, avatar and role fields, and nothing
     * here keeps them in step.
     */
    private UserBean user;

    public long getIdentification() {
        return identification;
    }

    public long getActivityId() {
        return activityId;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRole() {
        return role;
    }

    public String getUserName() {
        return userName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDate() {
        return date;
    }

    public String getRebutReason() {
        return rebutReason;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public String getScoreLevel() {
        return scoreLevel;
    }

    public String getScoreStatus() {
        return scoreStatus;
    }

    public double getHomeworkGrade() {
        return homeworkGrade;
    }

    public int getRebutStatus() {
        return rebutStatus;
    }

    public int getAttachmentCount() {
        return attachmentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<ImageInfo> getImageList() {
        return imageList;
    }

    public List<ImageInfo> getPictureList() {
        return pictureList;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public List<ExtfileEntity> getAttachmentList() {
        return attachmentList;
    }

    public UserBean getUser() {
        return user;
    }

}
