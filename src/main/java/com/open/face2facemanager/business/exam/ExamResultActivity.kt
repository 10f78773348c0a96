/*
 * Shows the results of one exam: a header with the exam's details, a searchable list of students
 * that a radio group switches between those who submitted and those who did not, and a menu to
 * edit, delete or share the exam. onCreate builds the views and reads the exam id, and each
 * onResume asks the presenter for the exam detail. setTopView and onSuccess are public entry
 * points that take presenter results: setTopView fills the header and asks for the user list, and
 * onSuccess reloads the lists from the presenter's two student lists. The adapter, the radio group
 * and SubmitPersonFilter all share the same displayed list, so each tab switch swaps both the
 * adapter data and the filter's source.
 */
package com.open.face2facemanager.business.exam

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.face2facelibrary.common.view.ClearEditText
import com.face2facelibrary.common.view.CustomBottomDialog
import com.face2facelibrary.factory.bean.OpenResponse
import com.face2facelibrary.factory.bean.UserBean
import com.face2facelibrary.presenter.RequiresPresenter
import com.face2facelibrary.utils.DialogManager
import com.face2facelibrary.utils.ImShareUtils
import com.google.android.material.appbar.AppBarLayout
import com.open.face2facecommon.CommonSearchFilter
import com.open.face2facecommon.exam.bean.ExamDataBean
import com.open.face2facecommon.exam.setHeadView
import com.open.face2facemanager.R
import com.open.face2facemanager.business.baseandcommon.BaseActivity
import com.open.face2facemanager.business.member.ChatGropuListActivity

import java.io.Serializable

import rx.functions.Action0
import rx.functions.Action1

@RequiresPresenter(ExamResultPresenter::class)
class ExamResultActivity : BaseActivity<ExamResultPresenter>(), View.OnClickListener {
    /**
     * Chooses which of the presenter's two student lists is shown. initListener dereferences it
     * with !!, so initView must run first.
     */
    var rg: RadioGroup? = null
    private var adapter: ExamResultAdapter? = null
    var activityId: String? = null
    /**
     * Set by setTopView; the menu actions read its status, ids and title.
     */
    var examBean: ExamDataBean? = null
    var noDataView: LinearLayout? = null
    var searchEditText: ClearEditText? = null
    var submitPersonFilter: SubmitPersonFilter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_result)
        initView()
        initTitleText("考试结果")
        initRecyclerView()
        initAdapter()
        // Must come after initAdapter, because the header is added through adapter?. and would be
        // silently skipped while the adapter is still null.
        initHeadView();
        initListener()
        // The same id is forwarded as "params1" to the topic and statistic screens and as "examId"
        // to the edit screen; onResume throws if this extra is missing.
        activityId = intent.getStringExtra("params1")
        DialogManager.getInstance().showNetLoadingView(mContext)
    }

    private fun initHeadView() {
        val inflate = LayoutInflater.from(this)
        val head_search = inflate.inflate(R.layout.item_search_user_name, null)
        searchEditText = head_search?.findViewById(R.id.search_daily_edt)
        // Every text change re-runs the name filter over the current tab's list.
        searchEditText!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                searchFilter(s);
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        adapter?.addHeaderView(head_search);
    }

    override fun onResume() {
        super.onResume()
        presenter.getExamDetail(activityId!!)
    }

    private fun initAdapter() {
        adapter = ExamResultAdapter(arrayListOf())
        var recerv = findViewById<RecyclerView>(R.id.rlv_exam_result)
        recerv.adapter = adapter
    }

    private fun initRecyclerView() {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        val recerv = findViewById<RecyclerView>(R.id.rlv_exam_result)
        recerv.layoutManager = manager
    }

    private fun initListener() {
        // Switching tabs sets isSubmit, loads the full list into the adapter and makes it the
        // filter's new source. Any other id, such as the -1 that clearCheck reports, changes no
        // data and only re-checks the empty state.
        rg!!.setOnCheckedChangeListener { radioGroup, i ->
            if (i == R.id.sg_exam_result_left_radio) {
                adapter?.isSubmit = true
                adapter?.setAllNewData(presenter.submitedStudentList)
                submitPersonFilter?.setDataSource(presenter.submitedStudentList)
            } else if (i == R.id.sg_exam_result_right_radio) {
                adapter?.isSubmit = false
                adapter?.setAllNewData(presenter.submitNotStudentList)
                submitPersonFilter?.setDataSource(presenter.submitNotStudentList)
            }
            //列表无数据
            if (adapter?.data == null || (adapter?.data != null && adapter?.data?.size == 0)) {
                noDataView?.visibility = View.VISIBLE
            } else {
                noDataView?.visibility = View.GONE
            }
        }
        (findViewById<AppBarLayout>(R.id.appBarLayout))
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
                val abs = Math.abs(offset.toFloat() * 1.0f) / appBarLayout.totalScrollRange
                // Fades the top layout as the app bar collapses; with a totalScrollRange of 300
                // and an offset of -150, abs is 0.5 and alpha is 0.5, and at -300 it reaches 0.
                // The clamps keep alpha within 0..1.
                var alpha = 1 - abs
                if (alpha < 0) alpha = 0f
                if (alpha > 1) alpha = 1f
                findViewById<LinearLayout>(R.id.topLayout).alpha = alpha
            });
        findViewById<RelativeLayout>(R.id.rl_exam_common_view_look_topic)
            .setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_exam_common_view_look_statistic)
            .setOnClickListener(this)
    }

    private fun initView() {
        noDataView = findViewById(com.face2facelibrary.R.id.no_data_view)
        // Passes the empty view and its text to the shared search base class, which calls back
        // filterResult with the matches.
        submitPersonFilter = SubmitPersonFilter(noDataView, findViewById<TextView>(R.id.tv_empty))
        rg = findViewById<View>(R.id.sg_exam_result) as RadioGroup

    }

    fun initRightIcon(serviceTime: String) {
        setTitleRigthIcon(R.mipmap.icon_log_more_sdudent, object : Action1<View> {
            override fun call(view: View?) {
                var dialog = CustomBottomDialog(mContext)
                // Edit and delete are offered only when operationStatus is 1, and edit
                // additionally only while presenter.isExamEnd reports the exam as still running.
                // Share is always offered.
                if (examBean?.operationStatus == 1) {
                    // serviceTime must parse as a Long, or toLong throws; the value is divided by
                    // 1000 before the comparison.
                    if (presenter != null && !presenter.isExamEnd(examBean, serviceTime.toLong() / 1000)) {
                        dialog.addBottomItemView(1, "编辑")
                    }
                    dialog.addBottomItemView(2, "删除")
                }
                dialog.addBottomItemView(3, "分享")
                dialog.setOnBottomDialogClick(object : CustomBottomDialog.OnBottomDialogClick {
                    override fun onItemClick(view: View?, which: Int) {
                        // The which values match the ids passed to addBottomItemView: 1 edit, 2
                        // delete, 3 share.
                        if (which == 1) {
                            var intent = Intent(mContext, ExamEditActivity::class.java)
                            intent.putExtra("examId", activityId)
                            startActivity(intent)
                        } else if (which == 2) {
                            // Deletion runs only from the callback given to the presenter's
                            // dialog, and it requires both activityId and courseId on examBean.
                            presenter.showDialog(Action0 {
                                presenter.delectExam(examBean?.activityId!!, examBean?.courseId!!)
                            })
                        } else if (which == 3) {
                            //分享
                            if (examBean != null) {
                                var imShareBean = ImShareUtils.builderShareBean("ACTIVITY", activityId, "EXAM", examBean?.title, examBean?.courseId, examBean?.courseName, "");
                                val intent = Intent(mContext, ChatGropuListActivity::class.java)
                                intent.putExtra("shareBean", imShareBean as Serializable)
                                startActivity(intent)
                            }
                        }
                        // Closes the dialog after any choice, including a share skipped because
                        // examBean is null.
                        dialog.dismiss()
                    }
                })
                dialog.show()
            }

        })
    }

    override fun onClick(v: View?) {
        var intent: Intent? = null
        if (v?.id == R.id.rl_exam_common_view_look_statistic) {
            intent = Intent(mContext, ExamStatisticActivity::class.java)
        } else if (v?.id == R.id.rl_exam_common_view_look_topic) {
            intent = Intent(mContext, ExamLookSubjectActivity::class.java)
        }
        // Both target screens receive the exam id under the same "params1" key that this screen
        // reads.
        intent?.putExtra("params1", activityId)
        startActivity(intent)
    }

    fun setTopView(response: OpenResponse<ExamDataBean>?) {
        this.examBean = response?.data
        var nowTime = response?.time
        // Throws if the response or its time is null; the time is needed to decide whether editing
        // is still offered.
        initRightIcon(nowTime!!);
        response?.let {
            it.data?.let {
                var view = findViewById<View>(R.id.ll_item_exam_common_view)
                setHeadView(view, it, false)
                var iew = findViewById<TextView>(R.id.tv_exam_common_view_look_topic)
                iew?.text = (it?.questionCount)
            }
        }
        // Requests the student list once the header data is in.
        presenter.getUserList("0")
    }

    fun onSuccess() {
        // The adapter gets the paper id before any rows are bound.
        adapter?.questionPaperId = presenter.questionPaperId
        setRadioButtonTitle(presenter.submitedStudentList?.size, presenter.submitNotStudentList?.size)
        // RadioGroup does not fire its listener when check is given the id that is already
        // checked, so clearing first makes the following check always reload the submitted list.
        rg?.clearCheck()
        // Runs the filter with the current search text before the tab reload.
        searchFilter(searchEditText?.text)
        rg?.check(R.id.sg_exam_result_left_radio)
    }

    /**
     * The left label is rewritten only when a count is given, while the right label is always
     * rewritten, e.g. "已提交5人" for 5 submitted students.
     */
    fun setRadioButtonTitle(submitedSum: Int?, submitNotSum: Int?) {
        submitedSum?.apply {
            findViewById<RadioButton>(R.id.sg_exam_result_left_radio)?.text = "已提交" + submitedSum + "人"
        }
        findViewById<RadioButton>(R.id.sg_exam_result_right_radio)?.text = "未提交" + submitNotSum + "人"
    }

    fun searchFilter(keyword: CharSequence?) {
        submitPersonFilter?.filter(keyword)
    }

    inner class SubmitPersonFilter(noDataView: View?, noDataText: TextView?) :
        CommonSearchFilter<UserBean>(noDataView, noDataText) {
        override fun accept(keyStr: String, bean: UserBean): Boolean {
            // Case-sensitive substring match on the student's name; throws on a student whose name
            // is null.
            return bean?.name!!.contains(keyStr)
        }


        /**
         * Shows the matches, toggles the empty view and relabels only the checked tab with the
         * match count, in the format "已提交(3)" when 3 submitted students match. This replaces the
         * "已提交5人" format that setRadioButtonTitle writes.
         */
        override fun filterResult(resultList: List<UserBean>, keyWord: String) {
            if (adapter != null) {
                adapter?.setNewData(resultList)
                var size = resultList.size
                if (size == 0) {
                    noDataView?.visibility = View.VISIBLE
                } else {
                    noDataView?.visibility = View.GONE
                }
                var rbResultId = rg?.checkedRadioButtonId
                if (rbResultId == findViewById<RadioButton>(R.id.sg_exam_result_right_radio)?.id) {
                    findViewById<RadioButton>(R.id.sg_exam_result_right_radio)?.text = "未提交(" + size + ")"
                } else if (rbResultId == findViewById<RadioButton>(R.id.sg_exam_result_left_radio)?.id) {
                    findViewById<RadioButton>(R.id.sg_exam_result_left_radio)?.text = "已提交(" + size + ")"
                }
            }
        }
    }
}
