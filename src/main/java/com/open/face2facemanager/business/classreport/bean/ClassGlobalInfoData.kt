/*
 * Holds a class's overall report as immutable data: per-item assessment grades, aggregate student
 * score figures and a message.
 */
package com.open.face2facemanager.business.classreport.bean

data class ClassGlobalInfoData(
        val classAssessmentCarryOut: List<ClassAssessmentCarryOut>,
        val clazzStudentIntegratedData: ClazzStudentIntegratedData,
        val message: String
) {
    /**
     * One assessment item with its grade, name and type.
     */
    data class ClassAssessmentCarryOut(
            val itemGrade: Int,
            val itemName: String,
            val itemType: String
    )

    data class ClazzStudentIntegratedData(
            val adjustScores: Float,
            val asynchronousScores: Float,
            val averageScores: Float,
            val synechronousScores: Float
    )
}
