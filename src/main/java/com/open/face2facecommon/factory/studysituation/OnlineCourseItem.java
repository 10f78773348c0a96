package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;

/** The online-course part of a study situation. */
public class OnlineCourseItem implements Serializable {
    public int minRequiredCourseLearnTime;
    public int minOptionalCourseLearnTime;
    public double onlineCourseGrade;
}
