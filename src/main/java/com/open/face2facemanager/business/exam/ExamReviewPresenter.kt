/*
 * Loads one student's submitted exam for marking, splits its questions into objective and
 * subjective lists, records the marks a reviewer gives, and posts those marks back. Two requests
 * are registered in onCreate under REQUEST_STUDENT_EXAM and REQUEST_REVIEW_EXAM. getStudentExam
 * and submitDataToServer each build the shared formBody and then call start. The fetch callback
 * stores examBean, which submitDataToServer later reads to build its payload. While marking, the
 * view sets clickBean and clickPosition before calling submitClickBean, which writes the mark into
 * that subjective question.
 */
package com.open.face2facemanager.business.exam

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.activeandroid.util.Log
import com.face2facelibrary.base.BaseToastNetError
import com.face2facelibrary.base.NetCallBack
import com.face2facelibrary.common.view.CustomDialog
import com.face2facelibrary.factory.bean.OpenResponse
import com.face2facelibrary.utils.DialogManager
import com.face2facelibrary.utils.ToastUtils
import com.google.gson.Gson
import com.open.face2facecommon.exam.bean.ExamDataBean
import com.open.face2facecommon.exam.bean.ExamSubmitBean
import com.open.face2facecommon.factory.qa.QuestionsBean
import com.open.face2facemanager.business.baseandcommon.BasePresenter
import com.open.face2facemanager.business.baseandcommon.TApplication
import okhttp3.FormBody
import rx.Observable
import rx.functions.Action0
import rx.functions.Func0
import java.util.ArrayList
import java.util.HashMap

class ExamReviewPresenter : BasePresenter<ExamReviewActivity>() {

    /**
     * Request ids passed to restartableFirst in onCreate and to start; each id selects which
     * registered request runs.
     */
    val REQUEST_STUDENT_EXAM = 1
    val REQUEST_REVIEW_EXAM = 2

    /**
     * Shared by both requests: each factory reads it when it runs, so it must be assigned before
     * the matching start call.
     */
    var formBody: FormBody? = null
    var body: FormBody? = null
    /**
     * Set only by the fetch callback; submitDataToServer reads its questions and questionPaperId.
     */
    var examBean: ExamDataBean? = null

    //客观题
    val objectiveList: MutableList<QuestionsBean> = ArrayList()

    //主观题（简答题）
    var subjectiveList: MutableList<QuestionsBean>? = ArrayList()

    /**
     * Must be paired with clickPosition; submitClickBean writes clickBean back at that index of
     * subjectiveList.
     */
    var clickBean: QuestionsBean? = null // 点击题目Bean
    var clickPosition: Int? = null //点击条目的position

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        restartableFirst(
            REQUEST_STUDENT_EXAM,
            object : Func0<Observable<OpenResponse<ExamDataBean>>> {
                override fun call(): Observable<OpenResponse<ExamDataBean>> {
                    // Reads formBody at call time, so it gets the body that getStudentExam built
                    // just before start.
                    return TApplication.getServerAPI().reviewStudentExam(formBody)
                }
            },
            object : NetCallBack<ExamReviewActivity, ExamDataBean>() {
                override fun callBack(v: ExamReviewActivity, bean: ExamDataBean?) {
                    DialogManager.getInstance().dismissNetLoadingView()
                    examBean = bean
                    // The lists are filled before v.onSuccess, so the view sees them already
                    // split.
                    initStudentExam(bean)
                    v.onSuccess(bean)
                }
            },
            object : BaseToastNetError<ExamReviewActivity>() {
                override fun call(v: ExamReviewActivity, throwable: Throwable) {
                    super.call(v, throwable)
                    DialogManager.getInstance().dismissNetLoadingView()
                }
            }
        )

        restartableFirst(
            REQUEST_REVIEW_EXAM,
            object : Func0<Observable<OpenResponse<ExamDataBean>>> {
                override fun call(): Observable<OpenResponse<ExamDataBean>> {
                    return TApplication.getServerAPI().reviewExam(formBody)
                }
            },
            object : NetCallBack<ExamReviewActivity, ExamDataBean>() {
                override fun callBack(v: ExamReviewActivity, bean: ExamDataBean?) {
                    // A successful review submit only notifies the view; the loading view shown in
                    // submitDataToServer is not dismissed on this path.
                    v.submitSuccess()
                    Log.d("提交成功")
                }
            },
            object : BaseToastNetError<ExamReviewActivity>() {
                override fun call(v: ExamReviewActivity, throwable: Throwable) {
                    super.call(v, throwable)
                    DialogManager.getInstance().dismissNetLoadingView()
                }
            }
        )
    }

    /**
     * Expects a non-null bean with a non-null questions list, otherwise the !! throws. Types other
     * than the three listed are skipped, and questions are appended to any items already in the
     * lists.
     */
    fun initStudentExam(bean: ExamDataBean?) {
        //先遍历学生试卷 根据学生答题情况筛选 客观题、主观题
        for (QuestionsBean in bean?.questions!!) {
            when (QuestionsBean.type) {
                "SELECT", "MUILTSELECT" -> objectiveList.add(QuestionsBean)
                "SUBJECTIVE" -> subjectiveList?.add(QuestionsBean)
            }
        }
    }

    /*
     * 获取学生提交的试卷
     * @params student Id
     * @params paper Id
     * */
    fun getStudentExam(paperId: String, studentId: String) {
        DialogManager.getInstance().showNetLoadingView(view)

        val params: HashMap<String, String> = HashMap()
        params["paperId"] = paperId
        params["userId"] = studentId
        // formBody is assigned before start so the REQUEST_STUDENT_EXAM factory posts these
        // paperId and userId values.
        formBody = signForm(params)
        start(REQUEST_STUDENT_EXAM)
    }

    fun submitClickBean(mark: String) {
        clickBean?.mark = mark.toDouble()
        clickBean?.let {
            if (it.score < mark.toDouble()) {
                ToastUtils.show(view, "给予的分数超过本题得分，默认给予最高分")
                clickBean?.mark = it.score

            }
        }
        clickBean?.let {
            subjectiveList?.set(clickPosition!!, clickBean!!)
        }
    }

    fun submitDataToServer(userId: String) {

        var examSubmitBean: ExamSubmitBean = ExamSubmitBean()
        examSubmitBean.questionPaperId = examBean?.questionPaperId
        examSubmitBean.userId = userId
        var examSubmitItemBeans: MutableList<ExamSubmitBean.ExamSubmitItemBean> =
            ArrayList<ExamSubmitBean.ExamSubmitItemBean>()
        // position counts every question, objective ones too, so it is the index in the full
        // paper. For example, an unmarked SUBJECTIVE question after one SELECT produces the
        // message "第2题".
        examBean?.questions!!.let { list ->
            var position = 0
            for (index in list) {
                if ("SUBJECTIVE" == index.type) {
                    // The first unmarked subjective question stops the whole submit: a dialog is
                    // shown and nothing is sent.
                    if (index.mark == null) {
                        CustomDialog(view).apply {
                            setTitle("提示")
                            setMessage("第" + (position + 1) + "题未批阅，请批阅后再提交")
                            setModel(1)
                            setCanceledOnTouchOutside(true)
                            setRightBtnListener("确定",
                                object : CustomDialog.DialogListener {
                                    override fun doClickButton(
                                        button: Button,
                                        customDialog: CustomDialog
                                    ) {
                                        customDialog.dismiss()
                                    }
                                })
                        }.show()
                        return
                    }
                    // Only subjective questions go into the payload, each with its paper index,
                    // type and mark.
                    examSubmitItemBeans.add(
                        ExamSubmitBean.ExamSubmitItemBean(
                            position,
                            index.type,
                            index.mark
                        )
                    )
                }
                position++
            }
        }

        examSubmitBean.answers = examSubmitItemBeans

        DialogManager.getInstance().showNetLoadingView(view)
        val params: HashMap<String, String> = HashMap()
        // The whole submit bean is sent as one JSON string under a single form field.
        params["questionAnswerPaper"] = Gson().toJson(examSubmitBean)
        formBody = signForm(params)
        start(REQUEST_REVIEW_EXAM)
    }


    fun showDialog(action: Action0) {
        CustomDialog(view).apply {
            setTitle("提示")
            setMessage("批阅数据未保存提交，确定要返回吗？")
            setModel(2)
            setCanceledOnTouchOutside(true)
            setLeftBtnListener("取消", object : CustomDialog.DialogListener {
                override fun doClickButton(button: Button, customDialog: CustomDialog) {
                    customDialog.dismiss()
                }
            })
            setRightBtnListener("确定", object : CustomDialog.DialogListener {
                override fun doClickButton(button: Button, customDialog: CustomDialog) {
                    // The action runs only on confirm, before the dialog closes; cancel just
                    // dismisses.
                    action.call()
                    customDialog.dismiss()
                }
            })
        }.show()
    }

    /**
     * Counts objective questions only. judge equal to 1 is correct and any other value is wrong,
     * e.g. judges 1, 0, 1 give 2 correct and 1 wrong.
     */
    fun showHint(tvCorrect: TextView, tvError: TextView) {
        var correctCount = 0
        var errorCount = 0
        objectiveList.forEach {
            if (it != null && it.judge == 1) {
                correctCount++
            } else {
                errorCount++
            }
        }

        tvCorrect.text = "正确:" + correctCount + "题"
        tvError.text = "错误:" + errorCount + "题"
    }

}
