/*
 * Bundles class counters, a group id string and a list of TeacherTaskBean into one serializable
 * holder. Its four int counts read 0 and its string and list read null until set, and nothing here
 * computes or checks them, so a count such as topicCount need not match any list size.
 */
package com.open.face2facemanager.factory.bean.courses;

import java.io.Serializable;
import java.util.List;

public class TeacherCoursesPackBean implements Serializable {

    private int studentCount;                                                    // 当前学生数
    private int studentAppCount;                                                 // app在线总数
    private int chatCount;                                                       // 讨论总数
    private String clazzGroupImid;
    private int topicCount;                                                      // 话题总数
    /**
     * The list is kept by reference: setTeacherTask stores the caller's list and getTeacherTask
     * returns that same list, so edits on either side show in this bean.
     */
    private List<TeacherTaskBean> teacherTask;                                   // 班课内容

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getStudentAppCount() {
        return studentAppCount;
    }

    public void setStudentAppCount(int studentAppCount) {
        this.studentAppCount = studentAppCount;
    }

    public int getChatCount() {
        return chatCount;
    }

    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
    }

    public String getClazzGroupImid() {
        return clazzGroupImid;
    }

    public void setClazzGroupImid(String clazzGroupImid) {
        this.clazzGroupImid = clazzGroupImid;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public List<TeacherTaskBean> getTeacherTask() {
        return teacherTask;
    }

    public void setTeacherTask(List<TeacherTaskBean> teacherTask) {
        this.teacherTask = teacherTask;
    }
}
