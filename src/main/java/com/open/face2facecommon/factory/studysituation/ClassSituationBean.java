/*
 * Class-wide study situation in public fields: the students' rows plus class averages for the
 * total grade, synchronous and asynchronous training, online and offline course, and manual
 * changes.
 */
package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;
import java.util.List;

/** Class-wide study situation: average grades and the students' rows. */
public class ClassSituationBean implements Serializable {
    public List<SituationItemBean> userList;
    public double avgGrade;
    public double avgSyncTrainingGrade;
    public double avgAsyncTrainingGrade;
    public double avgOnlineCourseGrade;
    public double avgOfflineCourseGrade;
    public double avgManuallyOperateGrade;
}
