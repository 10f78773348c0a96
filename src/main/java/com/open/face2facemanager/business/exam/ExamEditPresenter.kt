/*
 * Runs the network requests behind exam editing: loading all courses, saving an exam, loading a
 * template and loading an existing exam. onCreate registers each request under an id with
 * restartableFirst, pairing a server call with a callback that passes non-null results to
 * ExamEditActivity. Each public method builds the request body into a field and then starts the
 * matching id. The lambdas read formBody at the time they run, so the three form-based requests
 * share that one field.
 */
package com.open.face2facemanager.business.exam

import android.os.Bundle
import com.face2facelibrary.base.BaseToastNetError
import com.face2facelibrary.base.NetCallBack
import com.open.face2facecommon.CommonPresenter
import com.open.face2facecommon.course.bean.CoursesBean
import com.open.face2facecommon.exam.bean.ExamDataBean
import com.open.face2facemanager.business.baseandcommon.TApplication
import okhttp3.FormBody
import okhttp3.MultipartBody

class ExamEditPresenter : CommonPresenter<ExamEditActivity>() {
    /**
     * Shared by the save, template and detail requests; each public method sets it right before
     * calling start.
     */
    var formBody: FormBody? = null

    var body: MultipartBody? = null

    /**
     * Each id keys one restartableFirst registration and the start call that fires it, so the four
     * values must stay distinct.
     */
    var REQUEST_ALL_COURSES  = 1
    var REQUEST_CRETATE_EXAM  = 2
    var REQUEST_TEMP_EXAM =3
    var REQUEST_EXAM_DETAIL = 4

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        restartableFirst(REQUEST_ALL_COURSES, {
            TApplication.getServerAPI().getCourseAllList(body)
        }, object : NetCallBack<ExamEditActivity, List<CoursesBean>>() {
            // A null result does nothing; request errors go to BaseToastNetError instead.
            override fun callBack(v: ExamEditActivity, t: List<CoursesBean>?) {
                t?.let {
                    v.showCourseDialog(it)
                }
            }
        },BaseToastNetError())


        restartableFirst(REQUEST_CRETATE_EXAM, {
            TApplication.getServerAPI().editExam(formBody)
        }, object : NetCallBack<ExamEditActivity, ExamDataBean>() {
            override fun callBack(v: ExamEditActivity, t: ExamDataBean?) {
                t?.let {
                    v.createExamSuccess(it)
                }
            }
        },BaseToastNetError())
        restartableFirst(REQUEST_TEMP_EXAM, {
            TApplication.getServerAPI().templateExamDetail(formBody)
        }, object : NetCallBack<ExamEditActivity, ExamDataBean>() {
            override fun callBack(v: ExamEditActivity, t: ExamDataBean?) {
                t?.let {
                    v.tempExamSuccess(it)
                }
            }
        },BaseToastNetError())
        restartableFirst(REQUEST_EXAM_DETAIL, {
            TApplication.getServerAPI().getExamDetail(formBody)
        }, object : NetCallBack<ExamEditActivity, ExamDataBean>() {
            override fun callBack(v: ExamEditActivity, t: ExamDataBean?) {
                t?.let {
                    v.examDetail(it)
                }
            }
        },BaseToastNetError())
    }

    fun getAllCourses(){
        // builder comes from the base presenter; no fields are added here before building.
        this.body = builder.build()
        start(REQUEST_ALL_COURSES)
    }
    fun createExam(paperJson: String){
        val map = HashMap<String , String>()
        map.put("paper",paperJson)
        // For example, createExam with a paper JSON string sends a single signed form field
        // "paper" holding that string.
        formBody = signForm(map)
        start(REQUEST_CRETATE_EXAM)
    }
    fun tempDetail(tempId: String){
        val map = HashMap<String , String>()
        map.put("templateId",tempId)
        formBody = signForm(map)
        start(REQUEST_TEMP_EXAM)
    }
    fun getExamDetail(activityId: String){
        val map = HashMap<String , String>()
        map.put("activityId",activityId)
        formBody = signForm(map)
        start(REQUEST_EXAM_DETAIL)
    }
}
