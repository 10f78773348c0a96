/*
 * Shows a preview of an exam that arrives in the intent as a serialized ExamDataBean under the key
 * createExamBean. initView creates the adapter in preview mode, adds an inflated header view and
 * attaches the adapter to the RecyclerView. onCreate then fills that header through setHeadView
 * and gives the adapter the exam's questions.
 */
package com.open.face2facemanager.business.exam

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.face2facelibrary.base.BaseActivity
import com.face2facelibrary.presenter.RequiresPresenter
import com.open.face2facecommon.exam.ExamListAdapter
import com.open.face2facecommon.exam.bean.ExamDataBean
import com.open.face2facecommon.exam.setHeadView
import com.open.face2facemanager.R

import kotlinx.android.synthetic.main.activity_exam_preview.*

@RequiresPresenter(ExamPreviewPresenter::class)
class ExamPreviewActivity : BaseActivity<ExamPreviewPresenter>() {

    // Assigned only in initView, so nothing may use it before onCreate has called initView.
    lateinit var examListAdapter: ExamListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_preview)
        initTitleText("预览试卷")
        val createExamBean = this.intent.getSerializableExtra("createExamBean") as ExamDataBean
        // initView runs here, before the next line, because it creates the examListAdapter that
        // the next line fills.
        setHeadView(initView(), createExamBean)
        examListAdapter.setNewData(createExamBean.questions)
    }


    private fun initView(): View {
        examListAdapter = ExamListAdapter()
        examListAdapter.setExamModel(ExamListAdapter.ExamModel.ExamPreview)
        val mContext = this
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.head_exam_detail_layout, null)
        examListAdapter.addHeaderView(rootView)
        examRecycleView.layoutManager = LinearLayoutManager(mContext)
        examRecycleView.adapter = examListAdapter
        return rootView
    }
}
