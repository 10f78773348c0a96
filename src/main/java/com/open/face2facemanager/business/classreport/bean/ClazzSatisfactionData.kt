/*
 * An immutable wrapper holds one ClazzSatisfaction record of four Int scores, with data-class
 * equality and copy.
 */
package com.open.face2facemanager.business.classreport.bean

data class ClazzSatisfactionData(
    val clazzSatisfaction: ClazzSatisfaction
){
    data class ClazzSatisfaction(
        val entiretySatisfaction: Int,
        val designSatisfaction: Int,
        val reapSatisfaction: Int,
        val serviceSatisfaction: Int
        )
}
