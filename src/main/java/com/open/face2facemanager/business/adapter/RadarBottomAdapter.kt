/*
 * Fills the legend under a radar chart with one text line per item.
 */
package com.open.face2facemanager.business.adapter

import android.widget.TextView

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder
import com.open.face2facemanager.R
import com.open.face2facemanager.factory.bean.RadarBottomBean

class RadarBottomAdapter(data: MutableList<RadarBottomBean>?) :
        BaseQuickAdapter<RadarBottomBean>(R.layout.item_radar_bttom_layout, data) {

    override fun convert(helper: BaseViewHolder?, item: RadarBottomBean?) {
        val text = helper?.getView<TextView>(R.id.text)
        // Title and value are joined by one space. A null item or field is printed as "null" by
        // the string template, for example "Speaking null".
        text?.text = "${item?.title} ${item?.value}"
    }
}
