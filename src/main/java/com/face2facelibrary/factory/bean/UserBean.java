/*
 * Carries one user's profile, counters, exam result, classes and statistics, plus the session
 * token and IM fields for the logged-in user. It implements MemberManagmentBean through
 * getIdentification, getMiniAvatar, getName, getRole and getEmobid, so it can be used wherever
 * that interface is expected. Most fields are private and read-only. Setters exist only for token,
 * name, phone, both avatars and resetPassword.
 */
package com.face2facelibrary.factory.bean;

import java.io.Serializable;
import java.util.List;

/** A user or class member, with the login session (token, IM credentials) when it is the user. */
public class UserBean implements Serializable, MemberManagmentBean {
    /**
     * Returned by both getIdentification and getId, and used as the fallback in getEmobid.
     */
    private long identification;
    private String name;
    private String role;
    private String miniAvatar;
    private String avatar;
    /**
     * Has a setter, so the session token can be replaced on an existing bean.
     */
    private String token;
    private String phone;
    private String bindPhone;
    private String username;
    /**
     * Has no setter; like every other non-transient field, it is part of the bean's serialized
     * form.
     */
    private String userPassword;
    private String sex;
    private String workPlace;
    private String learningStage;
    private String subject;
    private String createDate;
    private String groupName;
    private String submitTime;
    private String loginUserId;
    private long integral;
    private String rank;
    private int appStatus;
    private int status;
    private int resetPassword;
    private int marked;
    private double overallScore;
    /** 1 passed the exam, anything else failed; null while unmarked */
    private Integer pass;
    /**
     * These counters read 0 when never set, so an absent value looks the same as a real zero.
     */
    private int clazzCount;
    private int studentCount;
    private int clazzMangerCount;
    private int activityCount;
    private int totalMultiLiveCourseCount;
    private int live;
    /**
     * Returned as is by getClazzs, and null until it is set.
     */
    private List<ClassEntity> clazzs;
    private UserStatisticsBean userStatistics;

    public long getIdentification() {
        return identification;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getMiniAvatar() {
        return miniAvatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getBindPhone() {
        return bindPhone;
    }

    public String getUsername() {
        return username;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getSex() {
        return sex;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public String getLearningStage() {
        return learningStage;
    }

    public String getSubject() {
        return subject;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public long getIntegral() {
        return integral;
    }

    public String getRank() {
        return rank;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getStatus() {
        return status;
    }

    public int getResetPassword() {
        return resetPassword;
    }

    public int getMarked() {
        return marked;
    }

    /**
     * Returns the boxed value, so unboxing it into an int while it is null throws
     * NullPointerException.
     */
    public Integer getPass() {
        return pass;
    }

    public double getOverallScore() {
        return overallScore;
    }

    public int getClazzCount() {
        return clazzCount;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getClazzMangerCount() {
        return clazzMangerCount;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public int getTotalMultiLiveCourseCount() {
        return totalMultiLiveCourseCount;
    }

    public int getLive() {
        return live;
    }

    public List<ClassEntity> getClazzs() {
        return clazzs;
    }

    public UserStatisticsBean getUserStatistics() {
        return userStatistics;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }

    /**
     * Among the int fields, only resetPassword has a setter.
     */
    public void setResetPassword(int resetPassword) {
        this.resetPassword = resetPassword;
    }

    /** IM login of this user (set on the logged-in user). */
    public String imId;
    /**
     * Public, and set by no method here, like imId.
     */
    public String imSig;
    /** The member id when the bean stands for a class member. */
    public long memberid;

    /** The user's IM name (the IM id when known, else the user id). */
    @Override
    public String getEmobid() {
        // Example: imId "u7" gives "u7". imId null or "" with identification 42 gives "42".
        return imId != null && !imId.isEmpty() ? imId : String.valueOf(identification);
    }

    /** The same as getIdentification(). */
    public long getId() {
        return identification;
    }
}
