package com.open.face2facecommon.studysituation;

import java.io.Serializable;

/** Rules of the learning statistics: resource and online-course requirements and the date range. */
public class LearnStatisticsRule implements Serializable {
    public int resourceViewCount;
    public long resourceLearnTime;
    public String resourceEndTime;
    public int minRequiredCourseLearnTime;
    public int requiredCourseNeedAllDone;
    public int minOptionalCourseLearnTime;
    public int minOptionalCourseSelectCount;
    public int optionalCourseNeedAllDone;
    public String beginDate;
    public String endDate;
    public int learnTimeUnit;
}
