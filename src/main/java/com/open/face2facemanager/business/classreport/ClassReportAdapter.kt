/*
 * Binds the sections of a class report into one multi-type RecyclerView list, one section per
 * ReportBean. Each item's itemType selects both the layout registered in init and the type that
 * its dataBean is cast to in convert. Each branch then fills plain text and colour-highlighted
 * labels itself, and hands the chart drawing to the pie, bar, radar and curve-line helpers. One
 * CurveLineChartUtils instance is kept for the whole adapter and reused for every line chart. The
 * score-distribution section also opens an explanatory dialog when it is tapped.
 */
package com.open.face2facemanager.business.classreport

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import charting.charts.BarChart
import charting.charts.LineChart
import charting.charts.PieChart
import charting.charts.RadarChart
import charting.data.PieEntry

import com.face2facelibrary.common.view.CustomCircleProgressBar
import com.face2facelibrary.common.view.CustomDialog
import com.face2facelibrary.common.view.RecyclerViewDecoration
import com.face2facelibrary.common.view.ZzHorizontalProgressBar
import com.face2facelibrary.common.view.recyclerview.BaseMultiItemQuickAdapter
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder
import com.face2facelibrary.helper.SpannableHelper
import com.open.face2facecommon.format2Decimal
import com.open.face2facemanager.R
import com.open.face2facemanager.business.classreport.bean.ClassGlobalInfoData
import com.open.face2facemanager.business.classreport.bean.ClassOverviewData
import com.open.face2facemanager.business.classreport.bean.ClazzSatisfactionData
import com.open.face2facemanager.business.classreport.bean.CourseStationData
import com.open.face2facemanager.business.classreport.bean.LearningConditionData
import com.open.face2facemanager.view.BarChartUtil
import com.open.face2facemanager.view.PieChartUtil
import com.open.face2facemanager.view.RadarChartUtil
import com.open.face2facemanager.view.curvechart.CurveLineChartUtils

/**
 * Each ReportBean carries an itemType from 1 to 11 and a dataBean, and the pairing between them is
 * fixed. For example, an item of type 5 must carry a StudentQualifiedDataVO or null.
 */
class ClassReportAdapter(list: List<ReportBean>) : BaseMultiItemQuickAdapter<ReportBean>(list) {
    /**
     * This single instance draws both line charts of every type 9 row, so any state it keeps is
     * shared across all bindings.
     */
    private val lineChartUtil: CurveLineChartUtils = CurveLineChartUtils()
    init {
        // These type numbers must match the itemType values set on the ReportBean list, because
        // convert branches on the same numbers.
        addItemType(1, R.layout.item_report_basic)
        addItemType(2, R.layout.item_report_type1)
        addItemType(3, R.layout.item_report_type2)
        addItemType(4, R.layout.item_report_type3)
        addItemType(5, R.layout.item_report_type4)
        addItemType(6, R.layout.item_report_type5)
        addItemType(7, R.layout.item_report_type6)
        addItemType(8, R.layout.item_report_type7)
        addItemType(9, R.layout.item_report_type8)
        addItemType(10, R.layout.item_report_type9)
        addItemType(11, R.layout.item_report_type10)
    }
    /**
     * This runs each time a row is bound or rebound to a recycled holder, so a branch fills only
     * the views of its own layout. When dataBean is null, most branches leave those views
     * untouched.
     */
    public override fun convert(helper: BaseViewHolder, item: ReportBean) {
        when (item.itemType) {
            1 -> {   //班级基础信息
                val basicTitle: TextView = helper.getView(R.id.basicTitle)
                val basicNum: TextView = helper.getView(R.id.basicNum)
                val basicStartTime: TextView = helper.getView(R.id.basicStartTime)
                val basicEndTime: TextView = helper.getView(R.id.basicEndTime)
                val basicLogin: TextView = helper.getView(R.id.basicLogin)
                val basicTotal: TextView = helper.getView(R.id.basicTotal)
                // The `as T?` cast lets null through, but it throws ClassCastException if dataBean
                // is a non-null object of a different type.
                val bean = item.dataBean as ClassOverviewData.Overview?
                if (bean != null) {
                    basicTitle.text = bean.clazzName
                    basicNum.text = "班级人数：" + bean.countStudent
                    // When beginDate is null, the placeholder "暂无" is shown after the label
                    // instead of the text "null".
                    basicStartTime.text = "开始日期：" + (if(bean.beginDate==null) "暂无" else bean.beginDate)
                    basicEndTime.text = "结束日期：" + (if(bean.endDate==null) "暂无" else bean.endDate)
                    // The rate is appended as it is, followed by a percent sign. For example, a
                    // loginRate of 85 shows "学员登录率：85%".
                    basicLogin.text = "学员登录率：" + bean.loginRate + "%"
                    basicTotal.text = "项目进度：" + bean.projectProgress + "%"
                }
            }
            2 -> {   //学员满意度
                val data = item.dataBean as ClazzSatisfactionData.ClazzSatisfaction?
                val subTitle: TextView = helper.getView(R.id.subTitle)
                val progressBar: ZzHorizontalProgressBar = helper.getView(R.id.progressBar)
                val progressBar1: CustomCircleProgressBar = helper.getView(R.id.progressBar1)
                val progressBar2: CustomCircleProgressBar = helper.getView(R.id.progressBar2)
                val progressBar3: CustomCircleProgressBar = helper.getView(R.id.progressBar3)
                if (data != null) {
                    // The text to highlight is rebuilt from the same value and unit that were
                    // appended here. For example, 92 gives the full text "整体满意度：92%" and the part
                    // "92%", so the two strings must change together.
                    val spannable = SpannableHelper("整体满意度：" + data.entiretySatisfaction + "%")
                    spannable.partTextViewColor(
                            data.entiretySatisfaction.toString() + "%",
                            Color.parseColor("#E66432")
                    )
                    subTitle.text = spannable
                    // The horizontal bar takes only the value, while the three circle bars are
                    // also passed false as a second argument.
                    progressBar.setProgress(data.entiretySatisfaction)
                    progressBar1.setProgress(data.designSatisfaction, false)
                    progressBar2.setProgress(data.serviceSatisfaction, false)
                    progressBar3.setProgress(data.reapSatisfaction, false)
                }
            }
            3 -> {  //学员综合认证
                val radarChart: RadarChart = helper.getView(R.id.radarChart)
                val bean = item.dataBean as LearningConditionData.SyntheticalAuthenticate?
                if (bean != null) {
                    // The radar chart is drawn entirely by RadarChartUtil and only when data is
                    // present.
                    RadarChartUtil.setRadarClassData(radarChart, bean)
                }
            }
            4 -> {   //年度重点工作参与情况
                val bean = item.dataBean as ClassGlobalInfoData?
                val classGrade: TextView = helper.getView(R.id.classGrade)
                val classGrade1: TextView = helper.getView(R.id.classGrade1)
                val classGrade2: TextView = helper.getView(R.id.classGrade2)
                val classGrade3: TextView = helper.getView(R.id.classGrade3)
                val recyclerView: RecyclerView = helper.getView(R.id.recyclerView)
                // Two separate checks let the score summary and the activity list be filled
                // independently. Either part may be missing without blocking the other.
                if (bean != null) {
                    if (bean.clazzStudentIntegratedData != null) {
                        val grade = bean.clazzStudentIntegratedData!!
                        // The highlighted part is the average score with its "分" suffix, and it
                        // must match the appended text exactly.
                        val spannable = SpannableHelper("班级平均总成绩：" + grade.averageScores + "分")
                        spannable.partTextViewColor(
                                grade.averageScores.toString() + "分",
                                Color.parseColor("#BF5A00")
                        )
                        classGrade.text = spannable
                        classGrade1.text = grade.synechronousScores.toString()
                        classGrade2.text = grade.asynchronousScores.toString()
                        classGrade3.text = grade.adjustScores.toString()
                    }
                }
                if (bean != null) {
                    if (bean.classAssessmentCarryOut != null) {
                        // A new layout manager and a new ReportActivityAdapter are created on
                        // every bind. The nested list therefore always reflects the current bean.
                        recyclerView.layoutManager = LinearLayoutManager(mContext)
                        val adapter = ReportActivityAdapter(bean.classAssessmentCarryOut!!)
                        recyclerView.adapter = adapter
                    }
                }
            }
            5 -> {   //班级合格率情况
                val bean = item.dataBean as LearningConditionData.StudentLearningCondition.StudentQualifiedDataVO?
                val classPassing: TextView = helper.getView(R.id.classPassing)
                val pieChart: PieChart = helper.getView(R.id.pieChart)
                if (bean != null) {
                    val spannable = SpannableHelper("合格率：" + bean.clazzQualifiedAvg + "%")
                    spannable.partTextViewColor(
                            bean.clazzQualifiedAvg.toString() + "%",
                            Color.parseColor("#BF5A00")
                    )
                    classPassing.text = spannable
                    // The entries are added in a fixed order: failed first, then passed. Each
                    // label is the word followed by its count. For example, 3 failed and 27 passed
                    // give the values 3f and 27f, labelled "不合格3" and "合格27".
                    val list: MutableList<PieEntry> = ArrayList()
                    list.add(
                            PieEntry(
                                    bean.disqualification.toFloat(),
                                    "不合格" + bean.disqualification
                            )
                    )
                    list.add(
                            PieEntry(
                                    bean.qualified.toFloat(),
                                    "合格" + bean.qualified
                            )
                    )
                    // TYPE_LEARNING tells PieChartUtil which styling to use for this pass-rate
                    // chart.
                    PieChartUtil.setPieChart(pieChart, list, PieChartUtil.PieType.TYPE_LEARNING)
                }
            }
            6 -> {  //学习成绩区间分布
                val title: View = helper.getView(R.id.title)
                val titleIcon: View = helper.getView(R.id.titleIcon)
                val bean = item.dataBean as LearningConditionData.StudentLearningCondition.StudentResultDetailsVO?
                val barChart: BarChart = helper.getView(R.id.barChart)
                // Unlike the other branches, bean is passed here without a null check. Any
                // handling of a missing distribution is left to setClassBarChartData.
                BarChartUtil.setClassBarChartData(barChart, bean)
                // The title and its icon both open the same hint. Setting the listeners on each
                // bind replaces the ones left by an earlier binding of the holder.
                title.setOnClickListener { v: View -> showHintDialog() }
                titleIcon.setOnClickListener { showHintDialog() }
            }
            7 -> {   //直播情况
                val subTitle: TextView = helper.getView(R.id.subTitle)
                val progressBar1: CustomCircleProgressBar = helper.getView(R.id.progressBar1)
                val progressBar2: CustomCircleProgressBar = helper.getView(R.id.progressBar2)
                val progressBar3: CustomCircleProgressBar = helper.getView(R.id.progressBar3)
                val bean = item.dataBean as CourseStationData.LiveInfo?
                if (bean != null) {
                    val spannable = SpannableHelper("直播课程数：" + bean.countLive)
                    spannable.partTextViewColor(
                            bean.countLive.toString(),
                            Color.parseColor("#E66432")
                    )
                    subTitle.text = spannable
                    // The circle bars take integer progress, so each rate is converted with toInt
                    // before it is set.
                    progressBar1.setProgress(bean.attendanceRate.toInt(), false)
                    progressBar2.setProgress(bean.completionRate.toInt(), false)
                    progressBar3.setProgress(bean.onlineRate.toInt(), false)
                }
            }
            8 -> {
                val bean = item.dataBean as CourseStationData.OnlineCourseInfo?
                val needLayout: View = helper.getView(R.id.needLayout)
                val title1: TextView = helper.getView(R.id.title1)
                val title2: TextView = helper.getView(R.id.title2)
                val pieChart: PieChart = helper.getView(R.id.pieChart)
                val selectLayout: View = helper.getView(R.id.selectLayout)
                val title3: TextView = helper.getView(R.id.title3)
                val title4: TextView = helper.getView(R.id.title4)
                val title5: TextView = helper.getView(R.id.title5)
                val pieChart1: PieChart = helper.getView(R.id.pieChart1)
                if (bean != null) {
                    if (bean.requiredCourseInfo != null) {
                        // VISIBLE is set explicitly because a recycled holder may still have this
                        // block hidden from an earlier item with no required courses.
                        needLayout.visibility = View.VISIBLE
                        val required = bean.requiredCourseInfo!!
                        var spannable = SpannableHelper("必修课：" + required.requiredCourseCount + "门")
                        spannable.partTextViewColor(
                                required.requiredCourseCount.toString() + "门",
                                Color.parseColor("#FFFD7E23")
                        )
                        title1.text = spannable
                        // The variable is reused for the second label. Its highlighted part is the
                        // bare hour requirement, because no unit is appended to it.
                        spannable = SpannableHelper("学时要求：" + required.requiredCourseTime)
                        spannable.partTextViewColor(
                                required.requiredCourseTime.toString(),
                                Color.parseColor("#FFFD7E23")
                        )
                        title2.text = spannable
                        val list: MutableList<PieEntry> = ArrayList()
                        // The pie slices use the raw rates as values, unfinished first and then
                        // finished. Each label is the rate passed through format2Decimal with a
                        // percent sign added.
                        list.add(
                                PieEntry(
                                        required.requiredCourseUnfinishedRate,
                                        format2Decimal(required.requiredCourseUnfinishedRate) + "%"
                                )
                        )
                        list.add(
                                PieEntry(
                                        required.requiredCourseFinishedRate,
                                        format2Decimal(required.requiredCourseFinishedRate) + "%"
                                )
                        )
                        // The required-course chart and the elective chart use different PieType
                        // values, so each is styled by its own type.
                        PieChartUtil.setPieChart(pieChart, list, PieChartUtil.PieType.TYPE_NEED)
                    } else {
                        needLayout.visibility = View.GONE
                    }
                    // This block mirrors the required-course block and is shown or hidden
                    // independently of it. An item can show either block, both, or neither.
                    if (bean.optionalCourseInfo != null) {
                        selectLayout.visibility = View.VISIBLE
                        val select = bean.optionalCourseInfo!!
                        var spannable = SpannableHelper("选修课：" + select.optionalCourseCount + "门")
                        spannable.partTextViewColor(
                                select.optionalCourseCount.toString() + "门",
                                Color.parseColor("#FFFD7E23")
                        )
                        title3.text = spannable
                        // The minimum number of elective courses that must be finished is
                        // highlighted with the same "门" unit used in its text.
                        spannable = SpannableHelper("最低选修：" + select.optionalCourseNeedFinishedCount + "门")
                        spannable.partTextViewColor(
                                select.optionalCourseNeedFinishedCount.toString() + "门",
                                Color.parseColor("#FFFD7E23")
                        )
                        title4.text = spannable
                        spannable = SpannableHelper("学时要求：" + select.optionalCourseTime)
                        spannable.partTextViewColor(
                                select.optionalCourseTime.toString(),
                                Color.parseColor("#FFFD7E23")
                        )
                        title5.text = spannable
                        val list: MutableList<PieEntry> = ArrayList()
                        list.add(
                                PieEntry(
                                        select.optionalCourseUnfinishedRate,
                                        format2Decimal(select.optionalCourseUnfinishedRate) + "%"
                                )
                        )
                        list.add(
                                PieEntry(
                                        select.optionalCourseFinishedRate,
                                        format2Decimal(select.optionalCourseFinishedRate) + "%"
                                )
                        )
                        // The elective chart is drawn into pieChart1, so it does not overwrite the
                        // required-course chart in the same row.
                        PieChartUtil.setPieChart(pieChart1, list, PieChartUtil.PieType.TYPE_SELECT)
                    } else {
                        selectLayout.visibility = View.GONE
                    }
                }
            }
            9 -> {   //学习情况
                val bean = item.dataBean as CourseStationData.ClazzAttendance?
                val synLayout: View = helper.getView(R.id.synLayout)
                val linechart: LineChart = helper.getView(R.id.linechart)
                val asyLayout: View = helper.getView(R.id.asyLayout)
                val linechart1: LineChart = helper.getView(R.id.linechart1)
                if (bean != null) {
                    // The synchronous and asynchronous charts are each shown only when their
                    // course data exists. Each sets its layout visibility in both branches because
                    // the holder is reused.
                    if (bean.synchronousCourses != null) {
                        synLayout.visibility = View.VISIBLE
                        // The shared lineChartUtil draws the synchronous data with the flag false.
                        // The asynchronous call below passes true for its own chart.
                        lineChartUtil.setClassReportChart(
                                mContext, linechart,
                                bean.synchronousCourses, false
                        )
                    } else {
                        synLayout.visibility = View.GONE
                    }
                    if (bean.asynchronousCourses != null) {
                        asyLayout.visibility = View.VISIBLE
                        lineChartUtil.setClassReportChart(
                                mContext, linechart1,
                                bean.asynchronousCourses, true
                        )
                    } else {
                        asyLayout.visibility = View.GONE
                    }
                }
            }
            10 -> {   //作业情况
                // Because of generic erasure, this cast checks only that dataBean is a List. A
                // list holding other element types would fail only later, when HomeWorkAdapter
                // reads its items.
                val bean = item.dataBean as List<ClassOverviewData.Homework>?
                val more: View = helper.getView(R.id.more)
                val recyclerView: RecyclerView = helper.getView(R.id.recyclerView)
                if (bean != null) {
                    recyclerView.layoutManager = LinearLayoutManager(mContext)
                    // addItemDecoration adds to whatever decorations are already there. Without
                    // the count check, each rebind of a recycled holder would stack one more
                    // divider.
                    if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(RecyclerViewDecoration())
                    // A fresh HomeWorkAdapter is attached on each bind, so the list always
                    // reflects the current items.
                    val adapter = HomeWorkAdapter(bean)
                    recyclerView.adapter = adapter
                    // The "more" view opens WorkInfoListActivity with no extras, and it uses the
                    // adapter's context to start it.
                    more.setOnClickListener { v: View ->
                        val intent = Intent(mContext, WorkInfoListActivity::class.java)
                        mContext.startActivity(intent)
                    }
                }
            }
            11 -> {   //班级活跃情况
                val bean = item.dataBean as ClassOverviewData.Liveness?
                val postCount: TextView = helper.getView(R.id.postCount)
                val discussCount: TextView = helper.getView(R.id.discussCount)
                val picCount: TextView = helper.getView(R.id.picCount)
                if (bean != null) {
                    // The three activity counts are shown as plain numbers with no labels or
                    // units. The captions come from the layout.
                    postCount.text = bean.article.toString()
                    discussCount.text = bean.discuss.toString()
                    picCount.text = bean.photo.toString()
                }
            }
        }
    }

    /**
     * A new dialog is built on every tap of the score-distribution title or its icon. Its message
     * explains the bar labels of the type 6 chart: 10 covers scores 0–10, 20 covers 11–20, and so
     * on.
     */
    private fun showHintDialog() {
        val customDialog = CustomDialog(
            mContext
        )
        // The mode is set to 1 before the title, message and button are configured.
        customDialog.setModel(1)
        customDialog.setTitle("提示")
        customDialog.setMessage("10表示0-10的分数段统计，20表示11-20的分数段统计，其他数据以此类推。")
        // The right button is passed a null listener, so tapping it does no more than the dialog's
        // default handling.
        customDialog.setRightBtnListener("知道啦", null)
        customDialog.show()
    }



}
