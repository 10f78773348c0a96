/*
 * Loads the detail of one exam from the server API and passes it to ExamLookSubjectActivity.
 * getExamDetail stores a signed form in formBody and starts request REQUEST_EXAM_RESULT. That
 * request's factory is registered in onCreate and reads the field. The success and error callbacks
 * both dismiss the network loading view.
 */
package com.open.face2facemanager.business.exam

import android.os.Bundle

import com.face2facelibrary.base.BaseToastNetError
import com.face2facelibrary.base.NetCallBack
import com.face2facelibrary.utils.DialogManager
import com.open.face2facecommon.exam.bean.ExamDataBean
import com.open.face2facemanager.business.baseandcommon.BasePresenter
import com.open.face2facemanager.business.baseandcommon.TApplication

import okhttp3.FormBody

class ExamLookSubjectPresenter : BasePresenter<ExamLookSubjectActivity>() {

    val REQUEST_EXAM_RESULT = 1

    /**
     * Written by getExamDetail and read by the request factory when the request runs, so each run
     * uses the latest activityId.
     */
    var formBody: FormBody? = null

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        restartableFirst(REQUEST_EXAM_RESULT, {
            TApplication.getServerAPI().getExamDetail(formBody)
        }, object : NetCallBack<ExamLookSubjectActivity, ExamDataBean>() {
            override fun callBack(v: ExamLookSubjectActivity, response: ExamDataBean?) {
                DialogManager.getInstance().dismissNetLoadingView()
                v.onSuccessed(response!!)
            }
        }, object : BaseToastNetError<ExamLookSubjectActivity>() {
            override fun call(v: ExamLookSubjectActivity, throwable: Throwable) {
                super.call(v, throwable)
                DialogManager.getInstance().dismissNetLoadingView()
            }
        })
    }

    fun getExamDetail(activityId: String) {
        val params = HashMap<String, String>()
        params.put("activityId", activityId)
        // This must be assigned before start, because the factory registered in onCreate builds
        // the call from this field.
        formBody = signForm(params)
        start(REQUEST_EXAM_RESULT)
    }

}
