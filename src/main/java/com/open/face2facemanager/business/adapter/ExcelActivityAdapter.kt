/*
 * Binds one row of the live-score activity list. It shows the item's name, and its percent both as
 * bar progress and as an "N%" label. The bar color is chosen by the activity name.
 */
package com.open.face2facemanager.business.adapter

import android.graphics.Color
import android.widget.TextView

import com.face2facelibrary.common.view.ZzHorizontalProgressBar
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder
import com.open.face2facemanager.R
import com.open.face2facemanager.factory.bean.CurveChartActivityExcelBean

/**
 * @直播评分参与活动 adapter
 */
class ExcelActivityAdapter(data: MutableList<CurveChartActivityExcelBean.CurveChartActivityExcelInfo>?) :
        BaseQuickAdapter<CurveChartActivityExcelBean.CurveChartActivityExcelInfo>(R.layout.item_live_excel_activity_child, data) {

    override fun convert(helper: BaseViewHolder?, item: CurveChartActivityExcelBean.CurveChartActivityExcelInfo?) {

        val tvName = helper?.getView<TextView>(R.id.excel_activity_child_name)
        val progressBar = helper?.getView<ZzHorizontalProgressBar>(R.id.progressBar)
        val tvProgress = helper?.getView<TextView>(R.id.excel_activity_child_progress)

        tvName?.text = item?.name
        // The item is dereferenced with !!, so a null item throws here rather than leaving the row
        // blank.
        progressBar?.setProgress(item!!.percent)
        tvProgress?.text = "${item!!.percent}%"

        // Names are matched exactly. A name outside the eight listed keeps whatever color the bar
        // already has. Several names map to the same color value.
        when (item!!.name) {
            "签到" -> progressBar?.setProgressColor(Color.parseColor("#FDBC14"))
            "投票" -> progressBar?.setProgressColor(Color.parseColor("#AAA3C6"))
            "问卷" -> progressBar?.setProgressColor(Color.parseColor("#ACA4CC"))
            "巡课" -> progressBar?.setProgressColor(Color.parseColor("#ACA4CC"))
            "作业" -> progressBar?.setProgressColor(Color.parseColor("#ACA4CC"))
            "答题" -> progressBar?.setProgressColor(Color.parseColor("#59C0FB"))
            "反思" -> progressBar?.setProgressColor(Color.parseColor("#98D8FC"))
            "评价" -> progressBar?.setProgressColor(Color.parseColor("#97DBFB"))
        }
    }
}
