/*
 * Gathers the per-part grading details of the class study situation into one read-only object. It
 * holds the training group settings, the offline course part, the online course part, the
 * synchronous training part and the manual grade changes.
 */
package com.open.face2facecommon.factory.studysituation;

import java.io.Serializable;

/** Grading settings and details of the class study situation. */
public class ClassStudySituation implements Serializable {
    private SituationGroupSetting divisionEventSettings;
    /**
     * Typed as StudentStudySituation, so the offline part shares that class's fields, including
     * offlineCourseGrade.
     */
    private StudentStudySituation offlineCourseItemVo;
    private OnlineCourseItem onlineCourseItemVo;
    private SyncTrainingItem syncTrainingItemVo;
    private SituationGradeSet manuallyOperateGradeItemVo;

    public SituationGroupSetting getDivisionEventSettings() { return divisionEventSettings; }
    public StudentStudySituation getOfflineCourseItemVo() { return offlineCourseItemVo; }
    public OnlineCourseItem getOnlineCourseItemVo() { return onlineCourseItemVo; }
    public SyncTrainingItem getSyncTrainingItemVo() { return syncTrainingItemVo; }
    public SituationGradeSet getManuallyOperateGradeItemVo() { return manuallyOperateGradeItemVo; }
}
