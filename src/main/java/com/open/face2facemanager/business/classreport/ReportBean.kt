/*
 * Wraps the payload of one report section for a multi-type list and works out the section's item
 * type from the payload's runtime class. The constants CLASS_REPORT_0 to CLASS_REPORT_10 hold the
 * values 1 to 11, which are the same numbers ClassReportPresenter uses as slot keys in its
 * beanMap. getItemType tests the payload against each bean class in turn and returns the constant
 * of the first class that matches.
 */
package com.open.face2facemanager.business.classreport

import com.face2facelibrary.common.view.recyclerview.entity.MultiItemEntity
import com.open.face2facemanager.business.classreport.bean.ClassGlobalInfoData
import com.open.face2facemanager.business.classreport.bean.ClassOverviewData
import com.open.face2facemanager.business.classreport.bean.ClazzSatisfactionData
import com.open.face2facemanager.business.classreport.bean.CourseStationData
import com.open.face2facemanager.business.classreport.bean.LearningConditionData

class ReportBean : MultiItemEntity {
    companion object {
        const val CLASS_REPORT_0 = 1
        const val CLASS_REPORT_1 = 2
        const val CLASS_REPORT_2 = 3
        const val CLASS_REPORT_3 = 4
        const val CLASS_REPORT_4 = 5
        const val CLASS_REPORT_5 = 6
        const val CLASS_REPORT_6 = 7
        const val CLASS_REPORT_7 = 8
        const val CLASS_REPORT_8 = 9
        const val CLASS_REPORT_9 = 10
        const val CLASS_REPORT_10 = 11
    }

    var data: Any? = null
    /**
     * The payload; callers cast it to the type its item type stands for.
     */
    val dataBean: Any?
        get() = data

    override fun getItemType(): Int {
        // The checks run in a fixed order and the first match wins; any List payload, such as the
        // homework list, maps to CLASS_REPORT_9, whose value is 10.
        if (data is ClassOverviewData.Overview) {
            return CLASS_REPORT_0
        } else if (data is ClazzSatisfactionData.ClazzSatisfaction) {
            return CLASS_REPORT_1
        } else if (data is LearningConditionData.SyntheticalAuthenticate) {
            return CLASS_REPORT_2
        } else if (data is ClassGlobalInfoData) {
            return CLASS_REPORT_3
        } else if (data is LearningConditionData.StudentLearningCondition.StudentQualifiedDataVO) {
            return CLASS_REPORT_4
        } else if (data is LearningConditionData.StudentLearningCondition.StudentResultDetailsVO) {
            return CLASS_REPORT_5
        } else if (data is CourseStationData.LiveInfo) {
            return CLASS_REPORT_6
        } else if (data is CourseStationData.OnlineCourseInfo) {
            return CLASS_REPORT_7
        } else if (data is CourseStationData.ClazzAttendance) {
            return CLASS_REPORT_8
        } else if (data is List<*>) {
            return CLASS_REPORT_9
        } else if (data is ClassOverviewData.Liveness) {
            return CLASS_REPORT_10
        }
        // A null payload, or any class not listed above, gives 0, which matches none of the
        // constants.
        return 0
    }


}
