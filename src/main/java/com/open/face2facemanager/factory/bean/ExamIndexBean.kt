package com.open.face2facemanager.factory.bean

/**
 * 注释：考试列表数据
 */
data class ExamIndexBean (val  id:String,
                          val  identification: String,//识别码
                          val  paperId:String, //试卷id
                          val  taskCount:Int,
                          val  title:String) : java.io.Serializable
