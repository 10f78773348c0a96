/*
 * Shows an existing exam read-only: it loads the exam's details by activity id and lists its
 * questions under a header. onCreate sets up the title, list and adapter, shows a loading view and
 * asks the presenter for the detail. onSuccessed stores the bean, fills the header, hands the
 * questions to the adapter and attaches it to the list. The QR and share buttons act only once
 * data is set, so before loading they do nothing.
 */
package com.open.face2facemanager.business.exam

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.face2facelibrary.presenter.RequiresPresenter
import com.face2facelibrary.utils.DialogManager
import com.face2facelibrary.utils.ImShareUtils
import com.open.face2facecommon.exam.ExamListAdapter
import com.open.face2facecommon.exam.bean.ExamDataBean
import com.open.face2facecommon.exam.setHeadView
import com.open.face2facemanager.R
import com.open.face2facemanager.business.baseandcommon.BaseActivity
import com.open.face2facemanager.business.member.ChatGropuListActivity

@RequiresPresenter(ExamLookSubjectPresenter::class)
class ExamLookSubjectActivity : BaseActivity<ExamLookSubjectPresenter>() {
    lateinit var examListAdapter: ExamListAdapter
    /**
     * Inflated once in initAdapter and added as the adapter header; setHeadView fills it when the
     * detail arrives.
     */
    lateinit var headView: View
    var activityId:String? = null
    /**
     * Null until onSuccessed runs; both title buttons check it before acting.
     */
    var data :ExamDataBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_look_subject)
        initView()
        initRecyclerView()
        initAdapter()
        activityId = intent.getStringExtra("params1")
        DialogManager.getInstance().showNetLoadingView(this)
        // The non-null assertion throws if the "params1" extra was not supplied.
        presenter.getExamDetail(activityId!!)
    }

    private fun initAdapter() {
        examListAdapter = ExamListAdapter()
        // Puts the shared exam list adapter into detail display mode.
        examListAdapter.setExamModel(ExamListAdapter.ExamModel.ExamDetail)
        headView = LayoutInflater.from(this).inflate(R.layout.item_exam_common_view, null)
        examListAdapter.addHeaderView(headView)
    }

    private fun initView() {
        initTitle("查看考试")
        // Sends the loaded bean as "params1" and true as "params2", so CreateExamSuccessActivity
        // opens in look-only mode showing the QR code.
        setTitleRightText("二维码") {
            data?.let {
                val intent = Intent(mContext, CreateExamSuccessActivity::class.java)
                intent.putExtra("params1", it)
                intent.putExtra("params2", true)
                startActivity(intent)
            }
        }
        setTitleRightSecondIcon(R.mipmap.icon_share_black){

            data?.let {
                var title = it.title
                // Builds a share entry of type "ACTIVITY" with subtype "EXAM", the activity id,
                // title and course, which the group list screen receives as "shareBean".
                var shareEntity =
                    ImShareUtils.builderShareBean("ACTIVITY", activityId, "EXAM", title, it.courseId, it.courseName, "")
                val intent = Intent(this , ChatGropuListActivity::class.java)
                intent.putExtra("shareBean",shareEntity)
                startActivity(intent)
            }
        }
    }


    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_exam_look_subject).layoutManager = layoutManager
    }

    /**
     * Takes the loaded exam detail and updates the screen with it.
     */
    fun onSuccessed(bean: ExamDataBean) {
        data = bean
        setHeadView(headView, bean)
        examListAdapter.setNewData(bean.questions)
        // The adapter is attached only here, after its data is set, so the list stays empty until
        // the detail arrives.
        findViewById<RecyclerView>(R.id.rv_exam_look_subject).adapter = examListAdapter

    }
}
