/*
 * Binds each abnormal-student statistic row. The item's type string picks one of three label
 * pairs, and the count and percent are appended to fixed Chinese prefixes. The numbers are
 * colored, and the circular bar is set to the percent. The branches differ only in their text and
 * prefix offsets.
 */
package com.open.face2facemanager.business.adapter

import android.widget.TextView

import com.face2facelibrary.common.view.CustomCircleProgressBar
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder
import com.face2facelibrary.utils.TextViewUtils
import com.open.face2facemanager.R
import com.open.face2facemanager.factory.bean.AbnormalStudents

/**
 * @异常学员统计条目适配器
 */
class AbnormalStudentsAdapter(data: MutableList<AbnormalStudents.AbnormalStudentsInfo>?) :
        BaseQuickAdapter<AbnormalStudents.AbnormalStudentsInfo>(R.layout.item_live_excel_abnormal_student, data) {

    override fun convert(helper: BaseViewHolder?, item: AbnormalStudents.AbnormalStudentsInfo?) {
        val tvType = helper?.getView<TextView>(R.id.tv_abnormal_student_type)
        val tvRule = helper?.getView<TextView>(R.id.tv_abnormal_student_rule)
        val cpb = helper?.getView<CustomCircleProgressBar>(R.id.cpb)
        val percent = item?.percent
        // Only "absent", "noSpeaking" and "onlineSubstandard" are handled. Any other type, or a
        // null item, leaves the row's views unchanged.
        when (item?.type) {
            "absent" -> {
                // The start offset equals the prefix length, so the colored span runs from just
                // after the colon to the end. For "缺勤学员数：" plus count 12, that is characters 6 to
                // 8. The offsets here and below must change if a prefix changes.
                tvType?.text = TextViewUtils.getColorSpannable("缺勤学员数：" + item?.count, 6, ("缺勤学员数：" + item?.count).length, R.color.audit_color)
                tvRule?.text = TextViewUtils.getColorSpannable("缺勤率：" + percent + "%", 4, ("缺勤率：" + percent + "%").length, R.color.live_duration_color)
                // percent must be non-null for these types, since the !! throws otherwise.
                cpb?.setProgress(percent!!, false)
            }
            "noSpeaking" -> {
                tvType?.text = TextViewUtils.getColorSpannable("上课未发言学员数：" + item?.count, 9, ("上课未发言学员数：" + item?.count).length, R.color.audit_color)
                tvRule?.text = TextViewUtils.getColorSpannable("未发言学员占比：" + percent + "%", 8, ("未发言学员占比：" + percent + "%").length, R.color.live_duration_color)
                cpb?.setProgress(percent!!, false)
            }
            "onlineSubstandard" -> {
                tvType?.text = TextViewUtils.getColorSpannable("在线率未达标学员数：" + item?.count, 10, ("在线率未达标学员数：" + item?.count).length, R.color.audit_color)
                tvRule?.text = TextViewUtils.getColorSpannable("在线率未达标占比：" + percent + "%", 9, ("在线率未达标占比：" + percent + "%").length, R.color.live_duration_color)
                cpb?.setProgress(percent!!, false)
            }
        }
    }
}
