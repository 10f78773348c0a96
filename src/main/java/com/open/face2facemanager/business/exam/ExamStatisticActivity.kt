/*
 * Shows statistics for one exam in a vertical list. onCreate finds the views, sets up the
 * RecyclerView, then asks the presenter for details using the "params1" intent extra. onSuccessed
 * applies a loaded QAResultBean by setting the title and attaching the adapter. showUpDialog tells
 * the user a question type cannot be shown and closes the screen.
 */
package com.open.face2facemanager.business.exam

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.face2facelibrary.common.view.CustomDialog
import com.face2facelibrary.presenter.RequiresPresenter
import com.face2facelibrary.utils.DialogManager
import com.open.face2facecommon.factory.qa.QAResultBean
import com.open.face2facemanager.R
import com.open.face2facemanager.business.baseandcommon.BaseActivity

@RequiresPresenter(ExamStatisticPresenter::class)
class ExamStatisticActivity : BaseActivity<ExamStatisticPresenter>() {

    var tv_title: TextView? = null
    var rv: RecyclerView? = null
    var mQAResultBean: QAResultBean? = null
    var adapter: ExamStatisticAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_exam_statistic)

        initView()
        // Must follow initView, because initRecyclerView dereferences rv with !!.
        initRecyclerView()

        presenter.getExamDetail(intent.getStringExtra("params1"))
    }

    private fun initRecyclerView() {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        rv!!.layoutManager = manager
    }


    private fun initView() {
        tv_title = findViewById(R.id.tv_exam_title)
        rv = findViewById(R.id.rv_exam_statistic)

        initTitleText("考试统计")
    }

    fun onSuccessed(resultBean: QAResultBean) {
        this.mQAResultBean = resultBean
        tv_title?.text = resultBean.title
        // The adapter is built only on the first result that has questions. Later calls keep the
        // same adapter and its list and only refresh submitNum.
        if (adapter == null) {
            adapter = mQAResultBean?.questions?.toMutableList()?.let {
                ExamStatisticAdapter(mContext, it)
            }
        }
        // submitNum is updated on every call, but stays unset while adapter is still null.
        adapter?.submitNum = resultBean.submitNum
        rv?.adapter = adapter
    }

    fun showUpDialog(type: String) {

        // Maps known type codes to labels; any other code is shown as "新版".
        val typeName = if ("INTROSPECTION" == type) {
            "反思"
        } else if ("EVALUATION" == type) {
            "评价"
        } else if ("VOTE" == type) {
            "投票"
        } else if ("QUESTIONNAIRE" == type) {
            "问卷"
        } else {
            "新版"
        }

        DialogManager.builderCommonDialog(
            this,
            "提示",
            "当前版本不支持该$typeName" + "题型,请升级后查看"
        )
            .setModel(1)
            .setRightBtnListener(
                "关闭",
                object : CustomDialog.DialogListener {
                    override fun doClickButton(
                        button: Button?,
                        dialog: CustomDialog?
                    ) {
                        // Closing the dialog ends the activity, so an unsupported type always
                        // leaves the screen.
                        finish()
                    }

                }
            )
            .show()
    }
}
