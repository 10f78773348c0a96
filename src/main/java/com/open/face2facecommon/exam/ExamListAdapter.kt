package com.open.face2facecommon.exam

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder
import com.open.face2facecommon.R
import com.open.face2facecommon.factory.qa.QuestionsBean

/**
 * An exam's questions: number, type, text, score and options with the right ones marked. In
 * ExamDetailReviewed mode a row also shows the student's answer and mark, and a tap reports the
 * question and its index to the callback.
 */
class ExamListAdapter : BaseQuickAdapter<QuestionsBean>(R.layout.common_exam_list_item, null) {

    enum class ExamModel { ExamDetail, ExamPreview, ExamDetailReviewed }

    companion object {
        val EXAM_TYPE_SELECT = "SELECT"
        val EXAM_TYPE_MULTI = "MUILTSELECT"
    }

    private var examModel = ExamModel.ExamDetail
    private var callback: ((QuestionsBean, Int) -> Unit)? = null

    init {
        setOnRecyclerViewItemClickListener { _, position ->
            if (examModel == ExamModel.ExamDetailReviewed) callback?.invoke(mData[position], position)
        }
    }

    fun setExamModel(model: ExamModel) {
        examModel = model
        notifyDataSetChanged()
    }

    fun setCallback(callback: (QuestionsBean, Int) -> Unit) {
        this.callback = callback
    }

    override fun convert(helper: BaseViewHolder, item: QuestionsBean) {
        val index = mData.indexOf(item)
        val type = when (item.type) {
            EXAM_TYPE_SELECT -> "单选"
            EXAM_TYPE_MULTI -> "多选"
            else -> "问答"
        }
        helper.setText(R.id.exam_item_title_tv, "Q${index + 1}: [$type] ${item.question ?: ""}（${formatScore(item.score)}分）")
        helper.setText(R.id.exam_item_options_tv, optionsText(item))
        helper.setVisible(R.id.exam_item_options_tv, item.selections?.isNotEmpty() == true)
        val explain = item.explain
        helper.setText(R.id.exam_item_explain_tv, "解析：" + (explain ?: ""))
        helper.setVisible(R.id.exam_item_explain_tv, examModel != ExamModel.ExamDetailReviewed && !explain.isNullOrEmpty())
        helper.setText(R.id.exam_item_answer_tv, answerText(item))
        helper.setVisible(R.id.exam_item_answer_tv, examModel == ExamModel.ExamDetailReviewed)
    }

    /** "A. text" per option, with the correct ones marked "（正确答案）". */
    fun optionsText(item: QuestionsBean): String {
        val selections = item.selections ?: return ""
        val correct = item.correctAnswers ?: emptyList<Int>()
        return selections.mapIndexed { i, s ->
            ('A' + i) + ". " + s + (if (correct.contains(i)) "（正确答案）" else "")
        }.joinToString("\n")
    }

    /** The student's answer, with right/wrong for a choice question or the mark for a text one. */
    fun answerText(item: QuestionsBean): String {
        val answers = item.answers?.joinToString("、") ?: ""
        return if (item.type == EXAM_TYPE_SELECT || item.type == EXAM_TYPE_MULTI) {
            "作答：$answers  " + if (item.judge == 1) "正确" else "错误"
        } else {
            "作答：$answers\n" + (item.mark?.let { "得分：${formatScore(it)}/${formatScore(item.score)}" } ?: "未批阅，点击打分")
        }
    }

    private fun formatScore(score: Double?): String {
        if (score == null) return "0"
        return if (score == Math.floor(score)) score.toLong().toString() else score.toString()
    }
}
