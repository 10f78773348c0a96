package com.open.face2facemanager.factory.bean.courses

/**
 * 注释：数据统计
 */
data class ClazzLearnStatisticsVo(val avgAsyncTrainingGrade:Float,
                                  val avgGrade:String,
                                  val avgManuallyOperateGrade: String,
                                  val avgOfflineCourseGrade:String,
                                  val avgOnlineCourseGrade:String,
                                  val avgSyncTrainingGrade:Float) : java.io.Serializable
