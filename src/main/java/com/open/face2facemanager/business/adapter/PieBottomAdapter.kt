/*
 * Fills the legend under a pie chart. Each row shows the item's name beside a tag whose background
 * comes from PieChartUtil.PIE_RES.
 */
package com.open.face2facemanager.business.adapter

import android.view.View
import android.widget.TextView

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder
import com.open.face2facemanager.R
import com.open.face2facemanager.factory.bean.ChartPieBean
import com.open.face2facemanager.view.PieChartUtil

class PieBottomAdapter(data: MutableList<ChartPieBean>?) :
        BaseQuickAdapter<ChartPieBean>(R.layout.item_pie_bttom_layout, data) {

    override fun convert(helper: BaseViewHolder?, item: ChartPieBean?) {
        val tag = helper?.getView<View>(R.id.leftTag)
        val text = helper?.getView<TextView>(R.id.text)

        // The row's adapter position indexes PIE_RES, so legend row n uses entry n. The array
        // needs at least as many entries as there are items.
        tag?.setBackgroundResource(PieChartUtil.PIE_RES[helper!!.adapterPosition])
        text?.text = item?.name
    }
}
