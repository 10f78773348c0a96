/*
 * Holds a nested, immutable class-report snapshot: student qualification counts and named
 * completeness values on one branch, two sets of integer degree scores on the other. As data
 * classes, every level derives equality, copy and toString from its fields.
 */
package com.open.face2facemanager.business.classreport.bean

data class LearningConditionData(
    val studentLearningCondition: StudentLearningCondition,
    val syntheticalAuthenticate: SyntheticalAuthenticate
) {
    data class StudentLearningCondition(
        val studentQualifiedDataVO: StudentQualifiedDataVO,
        val studentResultDetailsVO: StudentResultDetailsVO
    ) {
        /**
         * Nothing checks that qualified plus disqualification equals studentCount.
         */
        data class StudentQualifiedDataVO(
            val clazzQualifiedAvg: Int,
            val disqualification: Int,
            val qualified: Int,
            val studentCount: Int
        )

        data class StudentResultDetailsVO(
            val studentCount: Int,
            val studentResultDistribute: List<StudentResultDistribute>
        ) {
            /**
             * The list keeps whatever order and duplicate names it was built with.
             */
            data class StudentResultDistribute(
                val completeness: Int,
                val name: String
            )
        }
    }

    data class SyntheticalAuthenticate(
        val thisPhase: ThisPhase,
        val withPhase: WithPhase
    ) {
        data class ThisPhase(
            val attendanceDegree: Int,
            val courseSatisficingDegree: Int,
            val grossScore: Int,
            val livenessDegree: Int,
            val taskCompletionDegree: Int
        )

        /**
         * Mirrors four ThisPhase degrees under other names, with no grossScore counterpart.
         */
        data class WithPhase(
            val oidAttendanceDegree: Int,
            val oidCoursesatisficingDegree: Int,
            val oidLivenessDegree: Int,
            val oidTaskCompletionDegree: Int
        )
    }
}
