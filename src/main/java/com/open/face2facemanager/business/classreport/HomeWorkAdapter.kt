/*
 * Binds each homework entry of the class overview to an item_report_homework row, showing its
 * title, the number of students who submitted it and its completion rate, with the two figures
 * placed after fixed Chinese labels.
 */
package com.open.face2facemanager.business.classreport

import android.widget.TextView

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder
import com.open.face2facemanager.R
import com.open.face2facemanager.business.classreport.bean.ClassOverviewData

class HomeWorkAdapter : BaseQuickAdapter<ClassOverviewData.Homework> {

    constructor(data: List<ClassOverviewData.Homework>) : super(R.layout.item_report_homework, data) {
    }

    override fun convert(helper: BaseViewHolder, item: ClassOverviewData.Homework) {
        //刷新ui
        helper.getView<TextView>(R.id.title).setText(item.title)
        helper.getView<TextView>(R.id.finishCount).setText("完成人数：" + item.commitCount)
        helper.getView<TextView>(R.id.finishPercentage).setText("完成率：" + item.committedRate)
    }
}
