/*
 * Immutable value holders group a class report: one Overview summary, a Homework list that may be
 * empty, and one Liveness record of Int counts.
 */
package com.open.face2facemanager.business.classreport.bean

data class ClassOverviewData(
    val clazzOverview: Overview,
    val homework: List<Homework>,
    val liveness: Liveness
){
    data class Overview(
        val clazzName: String,
        val countCourse: Int,
        val countStudent: String,
        val expertNumber: Int,
        val loginRate: String,
        val projectProgress: String,
        val beginDate: String,
        val endDate: String
    )

    /**
     * Rate and count here are Strings, so callers must parse them before doing arithmetic.
     */
    data class Homework( val title: String,
                         val committedRate: String,
                         val commitCount: String)


    data class Liveness( val article: Int,
                         val discuss: Int,
                         val photo: Int)
}
