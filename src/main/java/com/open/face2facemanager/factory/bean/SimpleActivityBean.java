/*
 * Public-field holder for an activity summary: course and activity ids, teacher and course names,
 * a title, a begin time string, user ids and two counts. Number fields read as 0 and strings as
 * null until assigned.
 */
package com.open.face2facemanager.factory.bean;

public class SimpleActivityBean {

    /**
     * courseId : 0
     * mainTeacherName : string
     * title : string
     * identification : 0
     * count : 0
     */

    public long courseId;
    public String mainTeacherName;
    public String title;
    public long identification;
    public int count;
    public String beginTime;
    public long userId;
    public long createUserId;
    public String courseName;
    public int studentCount;
}
