/*
 * Read-only class averages of manual grade changes, each a double: the overall manual average, the
 * average of additions and the average of reductions.
 */
package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;

/** Manual grade additions and reductions (class averages). */
public class SituationGradeSet implements Serializable {
    private double avgManuallyOperateGrade;
    private double avgAddManuallyOperateGrade;
    private double avgReduceManuallyOperateGrade;

    public double getAvgManuallyOperateGrade() { return avgManuallyOperateGrade; }
    public double getAvgAddManuallyOperateGrade() { return avgAddManuallyOperateGrade; }
    public double getAvgReduceManuallyOperateGrade() { return avgReduceManuallyOperateGrade; }
}
