/*
 * Loads the questionnaire or exam result detail for one activity and routes it to the statistics
 * screen. getExamDetail signs a form holding the activity id, stores it in formBody and starts
 * request 3, whose factory reads formBody only when it runs, so the field must be set before
 * start. On success the loading view is dismissed and ExamUtils decides between packaging the
 * result for display and showing a dialog keyed by the bean's type. On failure the base class
 * reports the error and the loading view is dismissed.
 */
package com.open.face2facemanager.business.exam

import android.os.Bundle
import com.face2facelibrary.base.NetCallBack
import com.face2facelibrary.base.BaseToastNetError
import com.face2facelibrary.factory.bean.OpenResponse
import com.face2facelibrary.utils.DialogManager
import com.open.face2facecommon.factory.qa.QAResultBean
import com.open.face2facemanager.business.baseandcommon.BasePresenter
import com.open.face2facemanager.business.baseandcommon.TApplication
import okhttp3.FormBody
import rx.Observable
import rx.functions.Func0

class ExamStatisticPresenter : BasePresenter<ExamStatisticActivity>() {
    val REQUEST_QA_RESULT = 3
    /**
     * Shared between getExamDetail and the request factory; it stays null until the first
     * getExamDetail call.
     */
    var formBody: FormBody?=null
    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        restartableFirst(REQUEST_QA_RESULT, Func0<Observable<OpenResponse<QAResultBean>>> {
            TApplication.getServerAPI().getquestionnaireDetail(formBody)
        }, object : NetCallBack<ExamStatisticActivity, QAResultBean>() {
            override fun callBack(v: ExamStatisticActivity, bean: QAResultBean?) {
                DialogManager.getInstance().dismissNetLoadingView()
                // A null bean only dismisses the loading view and leaves the screen unchanged.
                if (bean != null) {
                    if (!ExamUtils().checkOtherType(bean)) {
                        val packagResult = ExamUtils().getPackagResult(bean)
                        v.onSuccessed(packagResult)
                    } else {
                        v.showUpDialog(bean.type)
                    }
                }
            }
        }, object : BaseToastNetError<ExamStatisticActivity>() {
            override fun call(v: ExamStatisticActivity, throwable: Throwable) {
                super.call(v, throwable)
                DialogManager.getInstance().dismissNetLoadingView()
            }
        })
    }

    fun getExamDetail(activityId :String){
        val form = HashMap<String, String>()
        form["activityId"] = activityId
        formBody = signForm(form)
        start(REQUEST_QA_RESULT)
    }
}
