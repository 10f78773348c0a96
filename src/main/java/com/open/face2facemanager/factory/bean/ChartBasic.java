/*
 * Public-field holder for a course's name, start and end strings, main teacher and two counts.
 */
package com.open.face2facemanager.factory.bean;

public class ChartBasic {
    public String courseEnd;
    public String courseName;
    public String courseStart;
    public int startCount;
    public String mainTeacherName;
    public int studentsCount;
}
