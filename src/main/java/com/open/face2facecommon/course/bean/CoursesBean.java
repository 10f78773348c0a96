/*
 * Holds one course as the server sends it, for the course screens, the popup and the home lists.
 * Most fields are read only through getters; mainTeacher, itemType and customOrder also have
 * setters. getItemType returns itemType, which stays zero until setItemType is called and lets a
 * multi-type adapter pick the row layout.
 */
package com.open.face2facecommon.course.bean;

import com.face2facelibrary.common.view.recyclerview.entity.MultiItemEntity;
import com.face2facelibrary.factory.bean.ActivityBean;
import java.io.Serializable;
import java.util.List;

/** A course (offline, live, multi-class live or elective). */
public class CoursesBean implements Serializable, MultiItemEntity {
    private long identification;
    private String name;
    /**
     * Type code compared elsewhere: MULTI selects the date range in courseTime, LIVE and
     * MULTI_LIVE mark live courses, and MULTI_LIVE loads through the merged-course API.
     */
    private String type;
    private LecturerBean mainTeacher;
    private long mainTeacherId;
    private String mainTeacherName;
    private long orderList;
    /**
     * May be null; the detail screen treats null as no activities.
     */
    private List<ActivityBean> activities;
    /**
     * courseDate, description, location, beginTime, endTime and the two subject fields are public,
     * so code can read or set them without accessors.
     */
    public String courseDate;
    /**
     * End of a MULTI course's date range, shown after '~' by courseTime.
     */
    private String endDate;
    public String description;
    public String location;
    private String courseTime;
    private String courseTeacher;
    private String learnTime;
    private int createEva;
    private int createIntro;
    private int itemType;
    private String roomCode;
    private String assistantName;
    private String courseImageUrl;
    private int activityCount;
    private List<SelectMemeberBean> assistantUserList;
    private List<SelectClassBean> refClazzList;
    private int visitorSwitch;
    public String beginTime;
    public String endTime;
    /**
     * Room of a multi-class live course, kept apart from the course's own roomCode.
     */
    private LiveRoomAuthInfo liveRoomAuthInfo;
    private AuthUser authUser;
    /**
     * Sent to the detail screen as the cover index for courses that are not live.
     */
    private int customOrder;
    private long organizationId;
    private String liveStatus;
    private int defaultFlag;
    public String subjectTypeName;
    public String subjectType;

    public long getIdentification() { return identification; }
    public String getName() { return name; }
    public String getType() { return type; }
    public LecturerBean getMainTeacher() { return mainTeacher; }
    public void setMainTeacher(LecturerBean mainTeacher) { this.mainTeacher = mainTeacher; }
    public long getMainTeacherId() { return mainTeacherId; }
    public String getMainTeacherName() { return mainTeacherName; }
    public long getOrderList() { return orderList; }
    public List<ActivityBean> getActivities() { return activities; }
    public String getCourseDate() { return courseDate; }
    public String getEndDate() { return endDate; }
    public String getDescription() { return description; }
    public String getLocation() { return location; }
    public String getCourseTime() { return courseTime; }
    public String getCourseTeacher() { return courseTeacher; }
    public String getLearnTime() { return learnTime; }
    public int getCreateEva() { return createEva; }
    public int getCreateIntro() { return createIntro; }
    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public String getRoomCode() { return roomCode; }
    public String getAssistantName() { return assistantName; }
    public String getCourseImageUrl() { return courseImageUrl; }
    public int getActivityCount() { return activityCount; }
    public List<SelectMemeberBean> getAssistantUserList() { return assistantUserList; }
    public List<SelectClassBean> getRefClazzList() { return refClazzList; }
    public int getVisitorSwitch() { return visitorSwitch; }
    public String getBeginTime() { return beginTime; }
    public String getEndTime() { return endTime; }
    public LiveRoomAuthInfo getLiveRoomAuthInfo() { return liveRoomAuthInfo; }
    public AuthUser getAuthUser() { return authUser; }
    public int getCustomOrder() { return customOrder; }
    public void setCustomOrder(int customOrder) { this.customOrder = customOrder; }
    public long getOrganizationId() { return organizationId; }
    public String getLiveStatus() { return liveStatus; }
    public int getDefaultFlag() { return defaultFlag; }

    /** The live room a multi-class live course uses. */
    public static class LiveRoomAuthInfo implements Serializable {
        private String roomCode;

        public String getRoomCode() { return roomCode; }
    }

    /** The account (of another class) through which a merged live course is entered. */
    public static class AuthUser implements Serializable {
        private String userId;
        private String role;
        private String liveRole;

        public String getUserId() { return userId; }
        public String getRole() { return role; }
        public String getLiveRole() { return liveRole; }
    }
}
