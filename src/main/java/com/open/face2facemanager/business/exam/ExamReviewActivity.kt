/*
 * Screen for grading one student's exam. onCreate reads the student and an exam id from the
 * intent, builds the views, listeners and list adapter, then asks the presenter to load the exam.
 * When the presenter calls onSuccess, the header and tab labels are filled and the left tab is
 * checked, which makes the radio listener feed the subjective list into the adapter. An adapter
 * callback records the chosen item on the presenter and opens the keyboard, whose listener shows
 * the score bar. The top-right button sends the marks, and submitSuccess closes the screen once
 * the user confirms.
 */
package com.open.face2facemanager.business.exam

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.face2facelibrary.common.view.CustomDialog
import com.face2facelibrary.common.view.NoWatchEditText
import com.face2facelibrary.factory.bean.UserBean
import com.face2facelibrary.presenter.RequiresPresenter
import com.face2facelibrary.utils.KeyBoardUtils
import com.immersionbar.ImmersionBar
import com.open.face2facecommon.exam.ExamListAdapter
import com.open.face2facecommon.exam.bean.ExamDataBean
import com.open.face2facemanager.R
import com.open.face2facemanager.business.baseandcommon.BaseActivity

@RequiresPresenter(ExamReviewPresenter::class)
class ExamReviewActivity : BaseActivity<ExamReviewPresenter>() {

    var rl_top: RelativeLayout? = null
    var rg: RadioGroup? = null
    var userBean: UserBean? = null
    var adapter: ExamListAdapter ?= null
    var noDataView: LinearLayout ? = null
    var tv_empty: TextView?=null
    var footerView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam_review)
        // The intent must carry a UserBean under "params1"; the non-null cast throws otherwise.
        userBean = intent.getSerializableExtra("params1") as UserBean
        initView()
        // Must follow initView, because it dereferences rg with !!, and rg is only assigned there.
        initListener()
        initFooterView()
        initAdapter()
        // Loading starts last so the adapter already exists when onSuccess checks a tab and the
        // listener calls setNewData. "params2" must be present or the !! throws.
        getPresenter()!!.getStudentExam(intent.getStringExtra("params2")!!, userBean?.id.toString())
    }


    fun initFooterView(){
        footerView = layoutInflater.inflate(R.layout.item_exam_review_footerview, null)
        footerView?.findViewById<TextView>(R.id.tv_submitData)?.setOnClickListener {
        }

    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard when the screen loses focus so it does not stay open over
        // another screen.
        KeyBoardUtils.closeKeybord(this)
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        rl_top = findViewById(R.id.act_list_title_layout)

        noDataView = findViewById(com.face2facelibrary.R.id.no_data_view)
        tv_empty = findViewById(R.id.tv_empty)
        mImmersionBar.titleBar(rl_top).init()

        // Returning true consumes every touch on the score bar so it does not reach views behind
        // it; closing the keyboard also makes the keyboard listener hide this bar.
        findViewById<ConstraintLayout>(R.id.ll_exam_review_score).setOnTouchListener { _, _ ->
            KeyBoardUtils.closeKeybord(
                    findViewById<NoWatchEditText>(
                            R.id.etExamReviewSubmit
                    ), mContext
            )
            true
        }

        findViewById<TextView>(R.id.tv_exam_review_submit_score).setOnClickListener {
            var score=findViewById<NoWatchEditText>(R.id.etExamReviewSubmit)?.text?.trim().toString()
            // An empty or blank entry is submitted as the score "0".
            if(TextUtils.isEmpty(score)){
                presenter.submitClickBean("0")
            }else{
                presenter.submitClickBean(score)

            }
            // Redraws every row after the presenter has received the score, then closes the
            // keyboard, which hides the score bar.
            adapter?.notifyDataSetChanged()
            KeyBoardUtils.closeKeybord(findViewById<NoWatchEditText>(R.id.etExamReviewSubmit), mContext)
        }


        findViewById<TextView>(R.id.tvTopRight).setOnClickListener {
            getPresenter()!!.submitDataToServer(userBean?.id.toString())
        }

        rg = findViewById(R.id.sg_exam_review)
    }


    /**
     * 初始化头部
     */
    fun initTopView(totalScore: Double) {
        findViewById<TextView>(R.id.tv_exam_review_title).text = "批阅" + userBean?.name + "的试卷"
        findViewById<TextView>(R.id.tv_exam_review_grade_sum).text = totalScore.toString()

        // subjectiveList must already be set by the presenter when this runs, or the !! throws.
        // With at least one subjective question the button reads "提交" and the back arrow goes
        // through the presenter's dialog; otherwise the arrow finishes the screen directly.
        var subjectiveList=presenter.subjectiveList
        if(subjectiveList!!.size>0){
            findViewById<TextView>(R.id.tvTopRight).text = "提交"
            findViewById<ImageView>(R.id.toggle_iv).setOnClickListener {
                presenter.showDialog {
                    finish()
                }
            }

        }else{
            findViewById<ImageView>(R.id.toggle_iv).setOnClickListener {
                finish()
            }
        }
    }

    /**
     * 初始化列表
     */
    private fun initAdapter() {
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.rlv_exam_review).layoutManager = layoutManager
        adapter = ExamListAdapter()

        // Acts as a toggle: if the keyboard is showing it is closed and the stored item is left
        // unchanged; otherwise the keyboard opens and the tapped bean and its position are stored
        // on the presenter for the next score submission.
        adapter?.setCallback { bean, integer ->

            if(KeyBoardUtils.isKeyboardShown(findViewById<NoWatchEditText>(R.id.etExamReviewSubmit))){
                KeyBoardUtils.closeKeybord(findViewById<NoWatchEditText>(R.id.etExamReviewSubmit), mContext)
            }else{
                KeyBoardUtils.openKeybord(findViewById<NoWatchEditText>(R.id.etExamReviewSubmit), mContext)
                getPresenter().clickBean = bean
                getPresenter().clickPosition = integer
            }
        }
        // Puts the adapter into its reviewed-detail mode before it is attached to the list.
        adapter?.setExamModel(ExamListAdapter.ExamModel.ExamDetailReviewed)
        findViewById<RecyclerView>(R.id.rlv_exam_review).adapter = adapter
    }

    /**
     * 初始化监听器
     */
    private fun initListener() {
        // The left tab is labelled subjective and the right objective. The hint row with correct
        // and wrong counts appears only on the objective tab when it has data. An empty or null
        // list shows the no-data view with a tab-specific message.
        rg!!.setOnCheckedChangeListener { _, checkedId ->

            when (checkedId) {
                R.id.sg_exam_review_left_radio -> {
                    findViewById<LinearLayout>(R.id.llExamReViewHint).visibility = View.GONE

                    if (getPresenter().subjectiveList!=null && presenter.subjectiveList?.size != 0) {
                        noDataView?.visibility = View.GONE
                        adapter?.setNewData(presenter.subjectiveList)

                    } else {
                        noDataView?.visibility = View.VISIBLE
                        tv_empty?.text="没有主观题数据哦"
                    }
                }

                R.id.sg_exam_review_right_radio -> {

                    if (getPresenter().objectiveList!=null && presenter.objectiveList?.size != 0) {
                        noDataView?.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.llExamReViewHint).visibility = View.VISIBLE
                        // The presenter fills the correct and wrong hint texts before the
                        // objective list is shown.
                        presenter.showHint(
                                findViewById<TextView>(R.id.tvExamReViewHintCorrect),
                                findViewById<TextView>(R.id.tvExamReViewHintError)
                        )

                        adapter?.setNewData(presenter.objectiveList)

                    } else {
                        noDataView?.visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.llExamReViewHint).visibility = View.GONE
                        tv_empty?.text="没有客观题数据哦"
                    }

                }
            }
        }
    }

    /**
     * 状态栏设置
     */
    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.navigationBarWithKitkatEnable(false)
        // Resize mode shrinks the layout when the keyboard opens, so the score bar stays above it.
        mImmersionBar.keyboardEnable(true)
        mImmersionBar.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The score bar is visible exactly while the keyboard is up, and its field takes focus so
        // typed digits go into it.
        mImmersionBar.setOnKeyboardListener { isPopup, keyboardHeight ->
            if(isPopup){
                findViewById<ConstraintLayout>(R.id.ll_exam_review_score).visibility=View.VISIBLE
                findViewById<NoWatchEditText>(R.id.etExamReviewSubmit).requestFocus()
            }else{
                findViewById<ConstraintLayout>(R.id.ll_exam_review_score).visibility=View.GONE
            }

        }
        mImmersionBar.init()
    }


    fun onSuccess(it: ExamDataBean?) {
        initRadioGroupMsg()
        // totalScore must be non-null; the !! throws if the bean or its total is missing.
        initTopView(it?.totalScore!!)
        // Checking the left tab fires the change listener, so subjective questions show first.
        // RadioGroup ignores a check of the id that is already checked, so a repeat call does not
        // refill the list.
        rg?.check(R.id.sg_exam_review_left_radio)
    }

    private fun initRadioGroupMsg() {
        findViewById<RadioButton>(R.id.sg_exam_review_right_radio).text = "客观题"
        findViewById<RadioButton>(R.id.sg_exam_review_left_radio).text = "主观题"

        // marked == 0 means the student has no grade yet, so the grade reads "暂无"; otherwise the
        // overall score and its hint label are shown.
        if (userBean?.marked == 0) {
            findViewById<TextView>(R.id.tv_exam_review_grade).text = "暂无"
        } else {
            findViewById<TextView>(R.id.tv_exam_review_grade).text =
                    userBean?.overallScore.toString()
            findViewById<TextView>(R.id.tv_exam_review_grade_hint).visibility = View.VISIBLE
        }
    }

    fun submitSuccess() {
        val dialog = CustomDialog(mContext)
        dialog.dismiss()
        dialog.setTitle("提示")
        dialog.setModel(1)
        dialog.setMessage("批阅提交成功")
        // The only button closes the screen and then dismisses the dialog.
        dialog.setRightBtnListener("确定", object : CustomDialog.DialogListener {
            override fun doClickButton(button: Button, customDialog: CustomDialog) {
                finish()
                customDialog.dismiss()
            }
        })
        dialog.show()
    }

    override fun isBlackFontStatusEnabled(): Boolean {
        return false
    }

    override fun isFitSystemEnabled(): Boolean {
        return false
    }
}
