/*
 * Holds one sign-in task, read and filled through plain accessors, with group sign-in places in
 * the nested SignGroupVo. Fields with only a getter (id, taskStatus, createUserId, url) are only
 * read here. Fields with only a setter (clazzId, dates, signGroups) are only written. The rest go
 * both ways. Both classes are Serializable, so every field type they hold, UserBean included, must
 * be serializable for Java serialization of an instance to succeed.
 */
package com.open.face2facecommon.entity;

import com.face2facelibrary.factory.bean.UserBean;
import java.io.Serializable;
import java.util.List;

/** A sign-in task as created and shown: type, date and time window, place and distance, class, groups. */
public class SignDetailVo implements Serializable {
    private String id;
    private String taskStatus;
    private String createUserId;
    private String signType;
    private String clazzId;
    private String className;
    private String signDate;
    /**
     * A list of date strings next to the single signDate. It has a setter but no getter, and
     * nothing here keeps the two consistent.
     */
    private List<String> dates;
    private String beginTime;
    private String endTime;
    private String position;
    private String detail;
    /**
     * Latitude and longitude are primitive doubles, so a task whose place was never set reads as
     * 0.0, 0.0 rather than null. A caller cannot tell an unset place from a real zero coordinate.
     */
    private double latitude;
    private double longitude;
    /**
     * An int that defaults to 0 when never set, so 0 also stands for "not given".
     */
    private int distance;
    private String url;
    /**
     * These are two separate group lists. signGroups can only be set, while signGroupVoList can be
     * set and read. Filling one leaves the other untouched, so code that reads signGroupVoList
     * will not see groups passed to setSignGroups.
     */
    private List<SignGroupVo> signGroups;
    private List<SignGroupVo> signGroupVoList;

    public String getId() { return id; }
    public String getTaskStatus() { return taskStatus; }
    public String getCreateUserId() { return createUserId; }
    public String getSignType() { return signType; }
    public void setSignType(String signType) { this.signType = signType; }
    public void setClazzId(String clazzId) { this.clazzId = clazzId; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public String getSignDate() { return signDate; }
    public void setSignDate(String signDate) { this.signDate = signDate; }
    public void setDates(List<String> dates) { this.dates = dates; }
    public String getBeginTime() { return beginTime; }
    public void setBeginTime(String beginTime) { this.beginTime = beginTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public int getDistance() { return distance; }
    public void setDistance(int distance) { this.distance = distance; }
    public String getUrl() { return url; }
    public void setSignGroups(List<SignGroupVo> signGroups) { this.signGroups = signGroups; }
    public List<SignGroupVo> getSignGroupVoList() { return signGroupVoList; }
    public void setSignGroupVoList(List<SignGroupVo> signGroupVoList) { this.signGroupVoList = signGroupVoList; }

    /** One place of a group sign-in, with the members who sign there. */
    public static class SignGroupVo implements Serializable {
        private String name;
        /**
         * Members are kept three ways: userIds (set only), userList (read only) and userListStr
         * (read and written). No code here derives one from another, so each must be filled on its
         * own.
         */
        private List<Long> userIds;
        private List<UserBean> userList;
        private String userListStr;
        private String position;
        private String detail;
        /**
         * As with the task, unset group coordinates read as 0.0 rather than null.
         */
        private double latitude;
        private double longitude;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public void setUserIds(List<Long> userIds) { this.userIds = userIds; }
        public List<UserBean> getUserList() { return userList; }
        public String getUserListStr() { return userListStr; }
        public void setUserListStr(String userListStr) { this.userListStr = userListStr; }
        public String getPosition() { return position; }
        public void setPosition(String position) { this.position = position; }
        public String getDetail() { return detail; }
        public void setDetail(String detail) { this.detail = detail; }
        public double getLatitude() { return latitude; }
        public void setLatitude(double latitude) { this.latitude = latitude; }
        public double getLongitude() { return longitude; }
        public void setLongitude(double longitude) { this.longitude = longitude; }
    }
}
