/*
 * Holds one class report's course statistics as immutable data classes: live-session figures,
 * online required and optional course counts and rates, and per-session attendance lists. Nothing
 * here computes, checks or parses values, so rates arrive already derived and date and time fields
 * stay plain strings.
 */
package com.open.face2facemanager.business.classreport.bean

data class CourseStationData(
    val liveInfo: LiveInfo,
    val onlineCourseInfo: OnlineCourseInfo,
    val clazzAttendance: ClazzAttendance
) {
    data class LiveInfo(
        val countLive: Int,
        val attendanceRate: Float,
        val completionRate: Float,
        val onlineRate: Float
    )

    data class OnlineCourseInfo(
        val optionalCourseInfo: OptionalCourseInfo,
        val requiredCourseInfo: RequiredCourseInfo
    ) {
        /**
         * Unlike its required counterpart, it also carries optionalCourseNeedFinishedCount, so the
         * two types are not interchangeable.
         */
        data class OptionalCourseInfo(
            val optionalCourseCount: Int,
            val optionalCourseFinishedCount: Int,
            val optionalCourseFinishedRate: Float,
            val optionalCourseTime: Int,
            val optionalCourseUnfinishedCount: Int,
            val optionalCourseUnfinishedRate: Float,
            val optionalCourseNeedFinishedCount: Int
        )

        data class RequiredCourseInfo(
            val requiredCourseCount: Int,
            val requiredCourseFinishedCount: Int,
            val requiredCourseFinishedRate: Float,
            val requiredCourseTime: Int,
            val requiredCourseUnfinishedCount: Int,
            val requiredCourseUnfinishedRate: Float
        )
    }

    /**
     * Both lists are non-null, so a report with no sessions holds an empty list rather than null.
     */
    data class ClazzAttendance(
        val asynchronousCourses: List<AsynchronousCourse>,
        val synchronousCourses: List<SynchronousCourse>
    ) {
        data class AsynchronousCourse(
            val asyBeginDate: String,
            val asyEndTime: String,
            val asyId: Int,
            val asynBeginTime: String,
            val asynPercent: Float
        )

        /**
         * Rates here are Double, while every other rate in this data uses Float.
         */
        data class SynchronousCourse(
            val synBeginDate: String,
            val synBeginTime: String,
            val synEndDate: String,
            val synEndTime: String,
            val synId: Int,
            val synName: String,
            val synOnlineRate: Double,
            val synPercent: Double
        )
    }
}
