/*
 * One student entry of a course name list, read-only: identification, name, small avatar URL and
 * course name.
 */
package com.open.face2facecommon.factory.course;

import java.io.Serializable;

/** A student in an elective course's name list. */
public class SelectingCourseUserItemBean implements Serializable {
    private long identification;
    private String name;
    private String miniAvatar;
    private String courseName;

    public long getIdentification() { return identification; }
    public String getName() { return name; }
    public String getMiniAvatar() { return miniAvatar; }
    public String getCourseName() { return courseName; }
}
