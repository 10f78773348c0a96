/*
 * Shows each assessment item of the class-wide report as a row with its name, a horizontal
 * progress bar set to its grade, and the grade followed by a percent sign. The bar colour is
 * chosen from eight colours by the row's position in the adapter.
 */
package com.open.face2facemanager.business.classreport

import android.graphics.Color
import android.widget.TextView

import com.face2facelibrary.common.view.ZzHorizontalProgressBar
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder
import com.open.face2facemanager.R
import com.open.face2facemanager.business.classreport.bean.ClassGlobalInfoData

class ReportActivityAdapter : BaseQuickAdapter<ClassGlobalInfoData.ClassAssessmentCarryOut> {
    constructor(data: List<ClassGlobalInfoData.ClassAssessmentCarryOut>) : super(R.layout.item_class_report_activity, data)

    override fun convert(
        helper: BaseViewHolder?,
        item: ClassGlobalInfoData.ClassAssessmentCarryOut
    ) {
        val childName_ = helper?.getView<TextView>(R.id.excel_activity_child_name)
        val progressBar_ = helper?.getView<ZzHorizontalProgressBar>(R.id.progressBar)
        val percent_ = helper?.getView<TextView>(R.id.excel_activity_child_progress)
        childName_?.text = item.itemName
        // The same itemGrade drives both the bar and the percent text, so the two always show one
        // value.
        progressBar_?.progress = item.itemGrade
        percent_?.text = "${item.itemGrade}%"
        // The position modulo 8 picks the colour, so the colours repeat every eight rows; e.g.
        // position 13 gives 13 % 8 = 5, the same colour as position 5. Positions 2, 6 and 7 share
        // one colour.
        when (helper!!.absoluteAdapterPosition % 8) {
            0 -> progressBar_?.setProgressColor(Color.parseColor("#FDBC14"))
            1 -> progressBar_?.setProgressColor(Color.parseColor("#59C0FB"))
            2 -> progressBar_?.setProgressColor(Color.parseColor("#ACA4CC"))
            3 -> progressBar_?.setProgressColor(Color.parseColor("#AAA3C6"))
            4 -> progressBar_?.setProgressColor(Color.parseColor("#98D8FC"))
            5 -> progressBar_?.setProgressColor(Color.parseColor("#97DBFB"))
            6 -> progressBar_?.setProgressColor(Color.parseColor("#ACA4CC"))
            7 -> progressBar_?.setProgressColor(Color.parseColor("#ACA4CC"))
        }
    }
}
