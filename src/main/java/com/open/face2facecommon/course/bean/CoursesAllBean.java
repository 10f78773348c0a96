package com.open.face2facecommon.course.bean;

import java.io.Serializable;

/** Course totals of the home card. */
public class CoursesAllBean implements Serializable {
    private int courseCount;

    public int getCourseCount() { return courseCount; }
}
