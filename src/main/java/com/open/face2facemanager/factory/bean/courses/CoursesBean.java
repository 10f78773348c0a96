/*
 * Holds one course session as a serializable bean: schedule strings, teacher, class id, an
 * ordering value and its list of activities. Apart from getters and setters, its one behavior is
 * orderActivityBean. That method reorders the activities list in place by a fixed rank per
 * activity type, using a TreeSet shared by all instances.
 */
package com.open.face2facemanager.factory.bean.courses;

import com.face2facelibrary.factory.bean.ActivityBean;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * 课次对象(包含课程活动)
 */
public class CoursesBean implements Serializable {
    private long identification;//课次唯一标识;

    public String description;// ":"",  //课次描述
    public String beginTime;// ":"",     //课次开始时间
    public String endTime;// ":"",       //课次结束时间
    public String courseDate;// ":"",    //课次时间
    public String location;// ":""        //课次地点

    private String courseTeacher;//":"", 给哪一个老师听课
    private String name;//课程名称;
    private long mainTeacherId;//":"",主讲老师id
    private LecturerBean mainTeacher;//":"",主讲老师
    private String courseTime;// ":"",    //课次时间
    private long clazzId;
    private String createDate;
    private long orderList;
    /**
     * Reordered in place by orderActivityBean; getActivities returns this same list object, so
     * callers holding it see the new order.
     */
    private List<ActivityBean> activities;

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getCourseTeacher() {
        return courseTeacher;
    }

    public void setCourseTeacher(String courseTeacher) {
        this.courseTeacher = courseTeacher;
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



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getMainTeacherId() {
        return mainTeacherId;
    }

    public void setMainTeacherId(long mainTeacherId) {
        this.mainTeacherId = mainTeacherId;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public LecturerBean getMainTeacher() {
        return mainTeacher;
    }

    public void setMainTeacher(LecturerBean mainTeacher) {
        this.mainTeacher = mainTeacher;
    }

    public List<ActivityBean> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivityBean> activities) {
        this.activities = activities;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    /**
     * Static, so one set serves every instance, and it is emptied before and after each use. The
     * comparator puts higher getLevel values first and never returns 0, so activities of the same
     * type are never collapsed as duplicates and all of them survive the round trip.
     */
    private static TreeSet<ActivityBean> order = new TreeSet<>(new Comparator<ActivityBean>() {
        @Override
        public int compare(ActivityBean lhs, ActivityBean rhs) {
            if (getLevel(rhs) < getLevel(lhs)) return -1;
            return 1;
        }
    });

    /**
     * 排序
     */
    public void orderActivityBean() {
        // A null list is left as is. Example: types QA, HOMEWORK and an unlisted type come out as
        // HOMEWORK (100), QA (96), then the unlisted one (0).
        if (activities != null) {
            order.clear();
            order.addAll(activities);
            // Clearing and refilling keeps the caller's list object instead of replacing it with a
            // new one.
            activities.clear();
            activities.addAll(order);
            order.clear();
        }
    }


    /**
     * Maps an activity type string to its rank, from HOMEWORK at 100 down to INTROSPECTION at 93.
     * Any other string keeps 0 and sorts last, and a null type makes the string switch throw
     * NullPointerException.
     */
    private static int getLevel(ActivityBean activityBean) {
        int level = 0;
        switch (activityBean.getType()) {
            case "HOMEWORK":
                level = 100;
                break;
            case "VOTE":
                level = 99;
                break;
            case "QUESTIONNAIRE":
                level = 98;
                break;
            case "DISCUSS":
                level = 97;
                break;
            case "QA":
                level = 96;
                break;
            case "PHOTOWALL":
                level = 95;
                break;
            case "EVALUATION":
                level = 94;
                break;
            case "INTROSPECTION":
                level = 93;
                break;
        }
        return level;
    }

}
