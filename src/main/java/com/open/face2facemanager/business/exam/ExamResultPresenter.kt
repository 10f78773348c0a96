/*
 * Runs the network work of the exam result screen through three restartable requests, each
 * registered in onCreate under one of the REQUEST_ ids. getExamDetail starts the detail request,
 * whose response stores questionPaperId and goes to the view's setTopView. getUserList needs that
 * id. A call with "0" chains into a call with "1", so the unsubmitted list and then the submitted
 * list are fetched before view.onSuccess runs. delectExam starts a delete request that toasts and
 * finishes the activity. Each request factory reads its body field when the request starts, so
 * every public method fills that field before calling start.
 */
package com.open.face2facemanager.business.exam

import android.os.Bundle
import android.widget.Button

import com.face2facelibrary.base.BaseToastNetError
import com.face2facelibrary.base.NetCallBack
import com.face2facelibrary.base.NetCompleteBack
import com.face2facelibrary.common.view.CustomDialog
import com.face2facelibrary.factory.bean.OpenResponse
import com.face2facelibrary.factory.bean.UserBean
import com.face2facelibrary.utils.DialogManager
import com.face2facelibrary.utils.ToastUtils
import com.open.face2facecommon.basecommon.HttpMethods
import com.open.face2facecommon.exam.bean.ExamDataBean
import com.open.face2facemanager.business.baseandcommon.BasePresenter
import com.open.face2facemanager.business.baseandcommon.TApplication

import java.text.SimpleDateFormat

import okhttp3.FormBody
import okhttp3.MultipartBody

import rx.Observable
import rx.functions.Action0
import rx.functions.Func0

class ExamResultPresenter : BasePresenter<ExamResultActivity>() {
    /**
     * Each id matches one restartableFirst registration in onCreate and is passed to start to run
     * that request.
     */
    var REQUEST_USER_LIST = 1
    val REQUEST_EXAM_RESULT = 2
    val REQUEST_DELECT_EXAM = 3
    var formBody: FormBody? = null
    var body: FormBody? = null
    /**
     * Records which list the pending user-list request is for. The callback branches on it because
     * both lists share one request id.
     */
    var doneNow: String? = null
    /**
     * Filled by the exam detail callback and read by getUserList, so the detail response must
     * arrive before the lists are requested.
     */
    var questionPaperId = null as String?
    var multipartBody: MultipartBody? = null
    /**
     * Filled by the user-list callback, the submitted list on the "1" step and the unsubmitted
     * list on the "0" step.
     */
    var submitedStudentList: List<UserBean> ?=null
    var submitNotStudentList: List<UserBean>?=null

    fun getExamDetail(activityId: String) {
        val map = HashMap<String, String>()
        map.put("activityId", activityId)
        formBody = signForm(map)
        start(REQUEST_EXAM_RESULT)
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // The factory reads formBody only when the request starts, so getExamDetail assigns it
        // first.
        restartableFirst(REQUEST_EXAM_RESULT,
                object : Func0<Observable<OpenResponse<ExamDataBean>>> {
                    override fun call(): Observable<OpenResponse<ExamDataBean>> {
                        return TApplication.getServerAPI().getExamDetail(formBody)
                    }
                },
                object : NetCallBack<ExamResultActivity, ExamDataBean>() {

                    override fun callBack(v: ExamResultActivity, t: ExamDataBean?) {
                    }


                    // The work is done here rather than in callBack because it needs the whole
                    // response, and the view gets all of it.
                    override fun callBackResponse(v: ExamResultActivity?, response: OpenResponse<ExamDataBean>?) {
                        super.callBackResponse(v, response)
                        questionPaperId = response?.data?.questionPaperId
                        v?.setTopView(response)
                    }
                },
                object : BaseToastNetError<ExamResultActivity>() {
                    override fun call(v: ExamResultActivity, throwable: Throwable) {
                        super.call(v, throwable)
                        DialogManager.getInstance().dismissNetLoadingView()
                    }
                }
        )


        restartableFirst(REQUEST_USER_LIST,
                object : Func0<Observable<OpenResponse<List<UserBean>>>> {
                    override fun call(): Observable<OpenResponse<List<UserBean>>> {
                        return TApplication.getServerAPI().getQuestionpaperUserList(body)
                    }
                },
                object : NetCallBack<ExamResultActivity, List<UserBean>>() {
                    override fun callBack(v: ExamResultActivity, bean: List<UserBean>?) {
                        // "0" loads the students who have not submitted, then the submitted ones are requested
                        when(doneNow){
                             "0"-> {
                                 submitNotStudentList = bean
                                 // The chain keeps the two requests in order. The "0" step stores
                                 // its list, then getUserList("1") sets doneNow to "1" and starts
                                 // the same request id again. Any other done value matches no
                                 // branch, and its result is ignored.
                                 getUserList("1")
                             }
                            "1"-> {
                                // The loading view is dismissed only on this last step, so it
                                // stays up across both requests.
                                DialogManager.getInstance().dismissNetLoadingView()
                                submitedStudentList = bean
                                view?.onSuccess()
                            }
                        }
                    }
                },
                object : BaseToastNetError<ExamResultActivity>() {
                    override fun call(v: ExamResultActivity, throwable: Throwable) {
                        DialogManager.getInstance().dismissNetLoadingView()
                        super.call(v, throwable)

                    }
                }
        )

        restartableFirst(REQUEST_DELECT_EXAM,
                object : Func0<Observable<OpenResponse<*>>> {
                    override fun call(): Observable<OpenResponse<*>> {
                        return HttpMethods.getInstance().getCommonServerAPI().deleteActiveById(multipartBody) as Observable<OpenResponse<*>>
                    }
                },
                object : NetCompleteBack<ExamResultActivity>() {
                    override fun onComplete(v: ExamResultActivity?, t: OpenResponse<*>?) {
                        // The screen is closed after the success toast.
                        ToastUtils.show(v,"删除成功")
                        v?.finish()
                    }
                },
                object : BaseToastNetError<ExamResultActivity>() {
                    override fun call(v: ExamResultActivity, throwable: Throwable) {
                        super.call(v, throwable)
                    }
                }
        )


    }


    fun getUserList(done:String) {
        // If the id is null, toString() yields the text null, which is then sent as paperId.
        val questionPaperId = questionPaperId
        val map = HashMap<String, String>()
        doneNow = done
        map.put("paperId", questionPaperId.toString())
        map.put("done", done)
        body = signForm(map)
        start(REQUEST_USER_LIST)
    }


    /**
     * A two-button confirmation dialog. Only the right button runs action, and both buttons
     * dismiss it. Cancel, or a tap outside, closes the dialog without running the action.
     */
    fun showDialog(action: Action0) {
        val customDialog = CustomDialog(view)
        customDialog.setTitle("提示")
        customDialog.setMessage("是否确定删除当前考试？")
        customDialog.setModel(2)
        customDialog.setCanceledOnTouchOutside(true)
        customDialog.setLeftBtnListener("取消", object : CustomDialog.DialogListener {
            override fun doClickButton(button: Button, customDialog: CustomDialog) {
                customDialog.dismiss()
            }

        })
        customDialog.setRightBtnListener("确定", object : CustomDialog.DialogListener {
            override fun doClickButton(button: Button, customDialog: CustomDialog) {
                action?.call()
                customDialog?.dismiss()
            }

        })
        customDialog?.show()
    }

    /**
     * Returns true only when the parsed endAt is strictly earlier than serviceTime. For example,
     * endAt parsing to 1000 with serviceTime 1001 gives true, and equal values give false. A null
     * dataBean gives false, and a null serviceTime throws at !!.
     */
    fun isExamEnd(dataBean: ExamDataBean?, serviceTime: Long?): Boolean {
        dataBean?.let {
            dataBean.endAt.let {
                // both values are timestamps in seconds
                if (date2TimeStamp(dataBean.endAt,"yyyy-MM-dd HH:mm")!! < serviceTime!!) {
                    return true
                }
            }
        }
        return false
    }


    /**
     * Parses with the given pattern in the default time zone and divides the milliseconds by 1000
     * to get seconds. On a parse failure it prints the stack trace and returns 0, so isExamEnd
     * then reports the exam as ended for any positive serviceTime.
     */
    fun date2TimeStamp(date_str: String?, format: String?): Long? {
        try {
            val sdf = SimpleDateFormat(format)
            return sdf.parse(date_str).time / 1000
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * The built body is stored for the REQUEST_DELECT_EXAM factory, which reads it when start runs
     * the request.
     */
    fun delectExam(activityId:String,courseId:String){
        val builder = getBuilder()
        builder.addFormDataPart("activityId", activityId)
        builder.addFormDataPart("courseId",courseId)
        multipartBody = builder.build()
        start(REQUEST_DELECT_EXAM)
    }


}
