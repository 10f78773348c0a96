/*
 * Fills an exam header from an ExamDataBean, inflating the header layout into the given container
 * first when its views are not there yet. Each text field falls back to a fixed text when the bean
 * value is null, and scores are shown without a trailing ".0".
 */
package com.open.face2facecommon.exam

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.open.face2facecommon.R
import com.open.face2facecommon.exam.bean.ExamDataBean

/**
 * Fills an exam's header (title, course, end time, question count, total score and, when
 * showDescription, the description). A container without the header views gets them inflated.
 */
fun setHeadView(view: View, bean: ExamDataBean, showDescription: Boolean = true) {
    // Inflation happens only when the title view is missing and the view can hold children.
    // Because the layout is attached to the view, a second call finds the title and does not
    // inflate a second copy.
    if (view.findViewById<View>(R.id.common_exam_head_title) == null && view is ViewGroup) {
        LayoutInflater.from(view.context).inflate(R.layout.common_exam_head, view, true)
    }
    view.findViewById<TextView>(R.id.common_exam_head_title)?.text = bean.title ?: ""
    view.findViewById<TextView>(R.id.common_exam_head_course)?.text = "课程：" + (bean.courseName ?: "")
    view.findViewById<TextView>(R.id.common_exam_head_time)?.text =
        if (bean.endAt.isNullOrEmpty()) "截止时间：不限" else "截止时间：" + bean.endAt
    view.findViewById<TextView>(R.id.common_exam_head_count)?.text = "共" + (bean.questionCount ?: "0") + "题"
    view.findViewById<TextView>(R.id.common_exam_head_score)?.text = "总分：" + formatScore(bean.totalScore)
    view.findViewById<TextView>(R.id.common_exam_head_desc)?.let {
        val desc = bean.description
        it.text = desc ?: ""
        // The description is hidden when showDescription is false or the text is null or empty.
        it.visibility = if (showDescription && !desc.isNullOrEmpty()) View.VISIBLE else View.GONE
    }
}

/**
 * A whole score drops its fraction, and any other score prints as a double: 5.0 gives "5", 4.5
 * gives "4.5".
 */
private fun formatScore(score: Double): String =
    if (score == Math.floor(score)) score.toLong().toString() else score.toString()
