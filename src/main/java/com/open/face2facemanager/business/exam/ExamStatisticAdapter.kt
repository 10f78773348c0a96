/*
 * Binds exam questions to list rows that show answer statistics. A SUBJECTIVE question shows up to
 * five sample answers, its hot words, and a click target that opens the full answer list. Other
 * types except SORT show an option list with a share bar, a percentage and a head count per
 * option, mark the correct options, and can add an extra "other" row. Each share is rounded
 * against submitNum from the base adapter. The two colour helpers pick a drawable and a text
 * colour by position modulo ten. Choice questions run their binding in the else branch and again
 * in the trailing if block with the same inputs, so the later pass sets the final view state.
 */
package com.open.face2facemanager.business.exam

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.face2facelibrary.adapter.OnionRecycleAdapter
import com.face2facelibrary.common.view.DividerLine
import com.face2facelibrary.common.view.flowlayout.FlowLayout
import com.face2facelibrary.common.view.flowlayout.TagAdapter
import com.face2facelibrary.common.view.flowlayout.TagFlowLayout
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder
import com.face2facelibrary.helper.SpannableHelper
import com.face2facelibrary.utils.LogUtil
import com.face2facelibrary.utils.StrUtils
import com.open.face2facecommon.factory.qa.OptionStatisticsBean
import com.open.face2facecommon.factory.qa.QuestionsBean
import com.open.face2facecommon.utils.CommonUtils
import com.open.face2facecommon.vote.QAAdapter
import com.open.face2facemanager.R
import com.open.face2facemanager.business.questionnaire.QAAllAnswerActivity

import java.math.BigDecimal

/**
 * Extends QAAdapter, which owns the view holder, the option labels in mOrders and the submitted
 * count submitNum. Only the row binding and the colour helpers are defined here, and the SORT hook
 * is left empty.
 */
class ExamStatisticAdapter(mContext:Context, data:List<QuestionsBean>) : QAAdapter(data,mContext) {
    /**
     * <p>标题: 问答解析</p>
     */
    override fun convert(holder: QAAdapter.QAViewHolder, bean: QuestionsBean) {
        // The type string picks the layout. "SORT" binds nothing. "SUBJECTIVE" uses the answer
        // layout. Any other value, including null, is treated as a choice question.
        val type = bean.type
        val bindingAdapterPosition = holder.bindingAdapterPosition
        // Binding positions start at 0, so the first row is labelled "Q1:" and the fifth is
        // labelled "Q5:".
        val number =  bindingAdapterPosition+1
        when(type){
            "SORT" -> {
            }
            "SUBJECTIVE" -> {
                // Only one question stub should be visible per row. Recycled holders may still
                // have the choice stub shown from an earlier bind, so it is hidden explicitly.
                holder.stub_cqa.visibility = View.GONE
                holder.stub_qa.visibility = View.VISIBLE
                //问题题目
                holder.qa_number_tv.setText("Q" + number + ":")
                // The "问答 " prefix puts the two-character type label at the start, and the range
                // 0, 2 with the vote text colour is passed for that span. For example, a question
                // "Why?" worth 5 gives "问答 Why?(5分)".
                var qa_title = "问答 " + bean.question + "(" + bean.score + "分)"
                val spannableStr = StrUtils.getSpannableStr(qa_title, 0, 2, mContext.resources.getColor(R.color.vote_text_color))
                holder.qa_title_tv.setText(spannableStr)
                // This is a read-only statistics view, so the delete icon and the answer input
                // from the shared holder are hidden.
                holder.qa_delete_iv.visibility = View.GONE
                holder.qa_answer_edit.visibility = View.GONE
                val answers = bean.answers
                // With null or empty answers, the answer layout and the hot-word layout are hidden.
                if (answers != null && answers.size > 0) {
                    // Slots two to five are hidden first so that a recycled row showing five
                    // answers does not keep stale slots when bound to a question with fewer. Slot
                    // one is filled whenever the list is non-empty.
                    holder.qa_answer_layout.visibility = View.VISIBLE
                    holder.qa_answer_2.visibility = View.GONE
                    holder.qa_answer_3.visibility = View.GONE
                    holder.qa_answer_4.visibility = View.GONE
                    holder.qa_answer_5.visibility = View.GONE
                    // Answer i goes to slot i+1 with a numbered prefix. For example, three answers
                    // fill slots 1 to 3 as "1.", "2." and "3.", and slots 4 and 5 stay hidden from
                    // the reset above.
                    for (i in answers.indices) {
                        if (0 == i) {
                            holder.qa_answer_1.text = "1." + answers[i]
                        } else if (1 == i) {
                            holder.qa_answer_2.text = "2." + answers[i]
                            holder.qa_answer_2.visibility = View.VISIBLE
                        } else if (2 == i) {
                            holder.qa_answer_3.text = "3." + answers[i]
                            holder.qa_answer_3.visibility = View.VISIBLE
                        } else if (3 == i) {
                            holder.qa_answer_4.text = "4." + answers[i]
                            holder.qa_answer_4.visibility = View.VISIBLE
                        } else if (4 == i) {
                            holder.qa_answer_5.text = "5." + answers[i]
                            holder.qa_answer_5.visibility = View.VISIBLE
                            // Only five slots exist, so the loop stops after the fifth answer. Any
                            // further answers are reachable only through the full-answer screen.
                            break
                        }
                    }
                    val hotWordList = bean.keywords
                    // A new listener is set on every bind, replacing the one from the recycled
                    // row. It captures this row's number, question, answers and keywords.
                    holder.qa_answer_all.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val intent = Intent(mContext,
                                QAAllAnswerActivity::class.java)
                            intent.putExtra("params1", "Q" + number + ":" + bean.question)
                            // The casts need the lists to be java.util.ArrayList at runtime, or a
                            // ClassCastException is thrown on click. The keyword cast is nullable,
                            // so a null keyword list is passed as a null extra.
                            intent.putExtra("params2", answers as ArrayList<*>)
                            intent.putExtra("params3", hotWordList as ArrayList<*>?)
                            mContext.startActivity(intent)
                        }
                    })
                    // The hot-word block is shown only when keywords exist. An empty or null list
                    // hides it, so a recycled row does not show another question's words.
                    if (hotWordList == null || hotWordList.size == 0) {
                        holder.hotWordLayout.visibility = View.GONE
                    } else {
                        // The flow layout and each tag are disabled, so the tags are only
                        // displayed and cannot be selected.
                        holder.flowLayout.isEnabled = false
                        val hotWordAdapter: TagAdapter<String> = object : TagAdapter<String>(hotWordList) {
                            override fun getView(parent: FlowLayout, position: Int, str: String?): View? {
                                val hotWordItem: TextView = LayoutInflater.from(mContext).inflate(
                                    R.layout.hot_work_item, holder.flowLayout, false) as TextView
                                // The tag background is chosen by the tag's index within the list,
                                // so the first tag of every question gets the same background.
                                val bg = CommonUtils.getTagBg(position)
                                hotWordItem.text = str
                                hotWordItem.setBackgroundResource(bg)
                                hotWordItem.isEnabled = false
                                return hotWordItem
                            }
                        }
                        holder.flowLayout.adapter = hotWordAdapter
                        holder.hotWordLayout.visibility = View.VISIBLE
                    }
                } else {
                    holder.qa_answer_layout.visibility = View.GONE
                    holder.hotWordLayout.visibility = View.GONE
                }
            }
            else -> {
                // The choice stub is shown, and the subjective and sort stubs are hidden for
                // recycled rows.
                holder.stub_qa.visibility = View.GONE
                holder.stub_sort.visibility = View.GONE
                holder.stub_cqa.visibility = View.VISIBLE
                //问题题目
                val type_str: String?
                type_str = if ("SELECT" == type) {
                    "单选 "
                } else {
                    "多选 "
                }
                holder.cqa_number_tv.setText("Q" + number + ":")
                val title_sb = StringBuffer(type_str)
                title_sb.append(bean.question).append("")
                // The limit text is appended only for a non-null size other than -1. For example,
                // a size of 2 formats R.string.max_select with 2 before the score.
                val sizeSelect = bean.mostCheckedSize
                if (sizeSelect != null && sizeSelect != -1) {
                    title_sb.append(mContext.resources.getString(R.string.max_select, sizeSelect))
                }
                title_sb.append("(" + bean.score + "分)")
                // Both "单选 " and "多选 " start with a two-character label, so the same 0 to 2 range
                // covers the type label for either kind.
                val spannableStr2 = StrUtils.getSpannableStr(title_sb.toString(), 0, 2, mContext.resources.getColor(R.color.vote_text_color))
                holder.cqa_title_tv.setText(spannableStr2)
                val cqa_divider = DividerLine(1)
                cqa_divider.setSize(1)
                cqa_divider.setColor(mContext.resources.getColor(R.color.transparent))
                // The count check stops each rebind of a recycled holder from stacking another
                // divider onto the same RecyclerView.
                if (holder.cqa_recyclerview.itemDecorationCount == 0) {
                    holder.cqa_recyclerview.addItemDecoration(cqa_divider)
                }
                holder.cqa_recyclerview.layoutManager = LinearLayoutManager(mContext)
                holder.cqa_delete_iv.visibility = View.GONE

                //选项
                val optionStatistic = bean.optionStatistics
                // Each correct answer is used directly as an index into optionStatistics. Every
                // value must therefore be in range, or the lookup throws.
                val answers = bean.correctAnswers
                if (answers != null) {
                    for (answer in answers) {
                        // The flag is written into the shared option bean itself. It persists in
                        // the data list and is read back by getIsAnswer in the option adapter
                        // below.
                        optionStatistic!![answer].setIsAnswer(1)
                    }
                }
                // A new option adapter is built on every bind. Its rows read option content, the
                // correct-answer flag and selected counts from the same beans.
                val optionAdapter: OnionRecycleAdapter<OptionStatisticsBean> = object : OnionRecycleAdapter<OptionStatisticsBean>(R.layout.option_item, optionStatistic) {
                    protected override fun convert(helper: BaseViewHolder, item: OptionStatisticsBean) {
                        super.convert(helper, item)
                        val view = helper.getView<ImageView>(R.id.cqa_select_rbtn)
                        val chbox = helper.getView<ImageView>(R.id.cqa_select_chbox)
                        val order = helper.getView<TextView>(R.id.option_item_order)
                        val option_item_tv = helper.getView<TextView>(R.id.option_item_tv)
                        val resultDesLayout = helper.getView<RelativeLayout>(R.id.option_item_result_layout)
                        val resultStatisticsTv = helper.getView<TextView>(R.id.result_option_statistics)
                        val resultProgressBar = helper.getView<ProgressBar>(R.id.result_option_progressbar)
                        // This is the option's own index inside the nested list. It picks the
                        // label from mOrders and the colour slot, so option 0 uses colour 0.
                        val position = helper.adapterPosition
                        // mOrders is indexed directly, so it must have at least as many labels as
                        // there are options.
                        order.text = mOrders[position]
                        var des = item.getOptionContent()
                        // Any non-null flag marks the option as correct. The suffix "(正确答案)" is
                        // appended, and just that part is coloured orange.
                        if (item.getIsAnswer() != null) {
                            option_item_tv.text = SpannableHelper(des + " (正确答案)").partTextViewColor("(正确答案)", Color.parseColor("#FD7E23"))
                        } else {
                            option_item_tv.text = des
                        }
                        // Both selection controls are hidden because this view shows results, not
                        // choices.
                        view.visibility = View.GONE
                        chbox.visibility = View.GONE

                        /**  显示比例  */resultDesLayout.visibility = View.VISIBLE
                        // The percentage stays 0 when nobody submitted. In that case no progress
                        // is set and the label shows a bare "0".
                        val selectedCounts = item.selectedCounts
                        var percentage = 0
                        if (submitNum != 0) {
                            // The count over the submitted total times 100 is rounded half up to a
                            // whole number. For example, 1 of 3 gives 33.33, shown as 33. 2 of 3
                            // gives 66.67, shown as 67. 1 of 8 gives 12.5, shown as 13.
                            val bd = BigDecimal(selectedCounts.toDouble() / submitNum * 100).setScale(0, BigDecimal.ROUND_HALF_UP)
                            //四舍五入,0表示保留0位小数,即保留整数
                            percentage = if (selectedCounts == 0) 0 else bd.toInt()
                            // The bar gets its colour drawable and progress only inside this
                            // branch. With submitNum at 0, a recycled bar keeps whatever it last
                            // showed.
                            setProgressColor(resultProgressBar, position, percentage)
                        }
                        // The label is the percentage followed by a tab and the head count. For
                        // example, 33 and 5 people give "33%\t5人", with "33%" tinted by the
                        // position's colour.
                        setResultStatisticeColor(resultStatisticsTv, position,
                            if (percentage == 0) percentage.toString() + "" else percentage.toString() + "%",
                            "\t" + item.selectedCounts + "人")
                    }
                }
                holder.cqa_recyclerview.adapter = optionAdapter
                // The "other" row is bound only when statistics for it exist. Its views are found
                // inside the choice stub, not in the nested list.
                val otherSelection = bean.otherSelectionStatistics
                if (otherSelection != null) {
                    LogUtil.i("QAAdapter", "QAAdapter 其他选项 otherSelection = $otherSelection")
                    val layout1 = holder.stub_cqa.findViewById<LinearLayout>(R.id.other_option_item_layout)
                    layout1.visibility = View.VISIBLE
                    val view = layout1.findViewById<ImageView>(R.id.other_option_select_btn)
                    view.visibility = View.GONE
                    val order = layout1.findViewById<TextView>(R.id.other_option_item_order)
                    val option_item_tv = layout1.findViewById<TextView>(R.id.other_option_item_tv)
                    val resultDesLayout = layout1.findViewById<RelativeLayout>(R.id.other_option_item_result_layout)
                    val resultStatisticsTv = layout1.findViewById<TextView>(R.id.other_result_option_statistics)
                    val resultProgressBar = layout1.findViewById<ProgressBar>(R.id.other_result_option_progressbar)
                    resultDesLayout.visibility = View.VISIBLE
                    // The other row takes the label after the last option. For example, with 4
                    // options it uses mOrders[4]. If there are no spare labels, the order text is
                    // left unchanged.
                    if (optionStatistic.size < mOrders.size) {
                        order.text = mOrders[optionStatistic.size]
                    }
                    option_item_tv.text = otherSelection.getOtherSelection()
                    val hotWordList = otherSelection.getKeywords()
                    if (hotWordList == null || hotWordList.size == 0) {
                        //无热词
                    } else {
                        val hotword_layout = layout1.findViewById<LinearLayout>(R.id.other_hot_word_layout)
                        // The flow layout is found by id and cast to TagFlowLayout, so that id
                        // must refer to a TagFlowLayout in the layout.
                        val flowLayout: TagFlowLayout = layout1.findViewById<View>(R.id.other_hot_word_flowlayout) as TagFlowLayout
                        flowLayout.isEnabled = false
                        val hotWordAdapter: TagAdapter<String> = object : TagAdapter<String>(hotWordList) {
                            override fun getView(parent: FlowLayout, position: Int, str: String?): View? {
                                val hotWordItem: TextView = LayoutInflater.from(mContext).inflate(
                                    R.layout.hot_work_item, flowLayout, false) as TextView
                                val bg = CommonUtils.getTagBg(position)
                                hotWordItem.text = str
                                hotWordItem.setBackgroundResource(bg)
                                hotWordItem.isEnabled = false
                                return hotWordItem
                            }
                        }
                        flowLayout.adapter = hotWordAdapter
                        hotword_layout.visibility = View.VISIBLE
                    }

                    // The same rounding as for the options applies. For example, 2 of 8
                    // submissions give 25%.
                    val selectedCounts = otherSelection.getSelectedCounts()
                    var percentage = 0
                    if (submitNum != 0) {
                        val bd = BigDecimal(selectedCounts.toDouble() / submitNum * 100).setScale(0, BigDecimal.ROUND_HALF_UP)
                        //四舍五入,0表示保留0位小数,即保留整数
                        percentage = if (selectedCounts == 0) 0 else bd.toInt()
                        // The colour slot is size + 1, not size. For example, with 4 options
                        // (slots 0 to 3) the other row uses slot 5 and skips slot 4.
                        setProgressColor(resultProgressBar, optionStatistic.size + 1, percentage)
                    }
                    setResultStatisticeColor(resultStatisticsTv, optionStatistic.size + 1,
                        if (percentage == 0) percentage.toString() + "" else percentage.toString() + "%",
                        "\t" + selectedCounts + "人")
                    // Free-text answers for the other row fill up to five numbered slots, the same
                    // way as for subjective questions. The section is shown only when there is at
                    // least one answer.
                    val answers = otherSelection.getAnswers()
                    if (answers != null && answers.size > 0) {
                        val answer_layout = layout1.findViewById<LinearLayout>(R.id.other_answer_layout)
                        val answer_all = layout1.findViewById<TextView>(R.id.other_qa_answer_all)
                        answer_layout.visibility = View.VISIBLE
                        // Answer i goes to the other row's slot i+1. The views are looked up by id
                        // on each iteration from layout1.
                        for (i in answers.indices) {
                            if (0 == i) {
                                val other_qa_answer_1 = layout1.findViewById<TextView>(R.id.other_qa_answer_1)
                                other_qa_answer_1.text = "1." + answers[i]
                            } else if (1 == i) {
                                val other_qa_answer_2 = layout1.findViewById<TextView>(R.id.other_qa_answer_2)
                                other_qa_answer_2.text = "2." + answers[i]
                                other_qa_answer_2.visibility = View.VISIBLE
                            } else if (2 == i) {
                                val other_qa_answer_3 = layout1.findViewById<TextView>(R.id.other_qa_answer_3)
                                other_qa_answer_3.text = "3." + answers[i]
                                other_qa_answer_3.visibility = View.VISIBLE
                            } else if (3 == i) {
                                val other_qa_answer_4 = layout1.findViewById<TextView>(R.id.other_qa_answer_4)
                                other_qa_answer_4.text = "4." + answers[i]
                                other_qa_answer_4.visibility = View.VISIBLE
                            } else if (4 == i) {
                                val other_qa_answer_5 = layout1.findViewById<TextView>(R.id.other_qa_answer_5)
                                other_qa_answer_5.text = "5." + answers[i]
                                other_qa_answer_5.visibility = View.VISIBLE
                                break
                            }
                        }
                        answer_all.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                            }
                        })
                    }
                }
            }
        }
        // This block covers the same set of types as the else branch above and repeats its steps.
        // Any change to one must be matched in the other, because the assignments here come last.
        if ("SUBJECTIVE" != type && "SORT" != type) {
            holder.stub_qa.visibility = View.GONE
            holder.stub_sort.visibility = View.GONE
            holder.stub_cqa.visibility = View.VISIBLE
            //问题题目
            val type_str: String?
            type_str = if ("SELECT" == type) {
                "单选 "
            } else {
                "多选 "
            }
            holder.cqa_number_tv.setText("Q" + number + ":")
            val title_sb = StringBuffer(type_str)
            title_sb.append(bean.question).append("")
            val sizeSelect = bean.mostCheckedSize
            // As in the first pass, a null size or -1 adds no limit text, so the title is just the
            // label, the question and the score.
            if (sizeSelect != null && sizeSelect != -1) {
                title_sb.append(mContext.resources.getString(R.string.max_select, sizeSelect))
            }
            title_sb.append("(" + bean.score + "分)")
            val spannableStr2 = StrUtils.getSpannableStr(title_sb.toString(), 0, 2, mContext.resources.getColor(R.color.vote_text_color))
            holder.cqa_title_tv.setText(spannableStr2)
            val cqa_divider = DividerLine(1)
            cqa_divider.setSize(1)
            cqa_divider.setColor(mContext.resources.getColor(R.color.transparent))
            // The decoration count is checked again here. It is already non-zero after the first
            // pass, so this block adds no second divider.
            if (holder.cqa_recyclerview.itemDecorationCount == 0) {
                holder.cqa_recyclerview.addItemDecoration(cqa_divider)
            }
            // A new layout manager replaces the one set in the first pass. The adapter assigned
            // below is then the one this RecyclerView uses.
            holder.cqa_recyclerview.layoutManager = LinearLayoutManager(mContext)
            holder.cqa_delete_iv.visibility = View.GONE

            //选项
            val optionStatistic = bean.optionStatistics
            val answers = bean.correctAnswers
            if (answers != null) {
                for (answer in answers) {
                    // Setting the flag again on the same beans gives the same result, because
                    // setIsAnswer(1) sets the same value each time.
                    optionStatistic!![answer].setIsAnswer(1)
                }
            }
            val optionAdapter: OnionRecycleAdapter<OptionStatisticsBean> = object : OnionRecycleAdapter<OptionStatisticsBean>(R.layout.option_item, optionStatistic) {
                protected override fun convert(helper: BaseViewHolder, item: OptionStatisticsBean) {
                    super.convert(helper, item)
                    val view = helper.getView<ImageView>(R.id.cqa_select_rbtn)
                    val chbox = helper.getView<ImageView>(R.id.cqa_select_chbox)
                    val order = helper.getView<TextView>(R.id.option_item_order)
                    val option_item_tv = helper.getView<TextView>(R.id.option_item_tv)
                    val resultDesLayout = helper.getView<RelativeLayout>(R.id.option_item_result_layout)
                    val resultStatisticsTv = helper.getView<TextView>(R.id.result_option_statistics)
                    val resultProgressBar = helper.getView<ProgressBar>(R.id.result_option_progressbar)
                    // The nested adapter's position decides the option label and the colour slot.
                    // For example, position 12 would use colour slot 2.
                    val position = helper.adapterPosition
                    order.text = mOrders[position]
                    var des = item.getOptionContent()
                    if (item.getIsAnswer() != null) {
                        option_item_tv.text = SpannableHelper(des + " (正确答案)").partTextViewColor("(正确答案)", Color.parseColor("#FD7E23"))
                    } else {
                        option_item_tv.text = des
                    }
                    view.visibility = View.GONE
                    chbox.visibility = View.GONE

                    /**  显示比例  */resultDesLayout.visibility = View.VISIBLE
                    val selectedCounts = item.selectedCounts
                    var percentage = 0
                    if (submitNum != 0) {
                        // A submitNum of 0 skips the division entirely, so there is no
                        // divide-by-zero. The label then shows "0" with no percent sign.
                        val bd = BigDecimal(selectedCounts.toDouble() / submitNum * 100).setScale(0, BigDecimal.ROUND_HALF_UP)
                        //四舍五入,0表示保留0位小数,即保留整数
                        percentage = if (selectedCounts == 0) 0 else bd.toInt()
                        setProgressColor(resultProgressBar, position, percentage)
                    }
                    setResultStatisticeColor(resultStatisticsTv, position,
                        if (percentage == 0) percentage.toString() + "" else percentage.toString() + "%",
                        "\t" + item.selectedCounts + "人")
                }
            }
            holder.cqa_recyclerview.adapter = optionAdapter
            val otherSelection = bean.otherSelectionStatistics
            if (otherSelection != null) {
                val layout1 = holder.stub_cqa.findViewById<LinearLayout>(R.id.other_option_item_layout)
                layout1.visibility = View.VISIBLE
                val view = layout1.findViewById<ImageView>(R.id.other_option_select_btn)
                view.visibility = View.GONE
                val order = layout1.findViewById<TextView>(R.id.other_option_item_order)
                val option_item_tv = layout1.findViewById<TextView>(R.id.other_option_item_tv)
                val resultDesLayout = layout1.findViewById<RelativeLayout>(R.id.other_option_item_result_layout)
                val resultStatisticsTv = layout1.findViewById<TextView>(R.id.other_result_option_statistics)
                val resultProgressBar = layout1.findViewById<ProgressBar>(R.id.other_result_option_progressbar)
                resultDesLayout.visibility = View.VISIBLE
                // The guard keeps the lookup within mOrders. For example, with 26 labels and 26
                // options, the order text is not set.
                if (optionStatistic.size < mOrders.size) {
                    order.text = mOrders[optionStatistic.size]
                }
                option_item_tv.text = otherSelection.getOtherSelection()
                val hotWordList = otherSelection.getKeywords()
                if (hotWordList == null || hotWordList.size == 0) {
                    //无热词
                } else {
                    val hotword_layout = layout1.findViewById<LinearLayout>(R.id.other_hot_word_layout)
                    val flowLayout: TagFlowLayout = layout1.findViewById<View>(R.id.other_hot_word_flowlayout) as TagFlowLayout
                    flowLayout.isEnabled = false
                    val hotWordAdapter: TagAdapter<String> = object : TagAdapter<String>(hotWordList) {
                        override fun getView(parent: FlowLayout, position: Int, str: String?): View? {
                            val hotWordItem: TextView = LayoutInflater.from(mContext).inflate(
                                R.layout.hot_work_item, flowLayout, false) as TextView
                            val bg = CommonUtils.getTagBg(position)
                            hotWordItem.text = str
                            hotWordItem.setBackgroundResource(bg)
                            hotWordItem.isEnabled = false
                            return hotWordItem
                        }
                    }
                    flowLayout.adapter = hotWordAdapter
                    hotword_layout.visibility = View.VISIBLE
                }

                val selectedCounts = otherSelection.getSelectedCounts()
                var percentage = 0
                if (submitNum != 0) {
                    val bd = BigDecimal(selectedCounts.toDouble() / submitNum * 100).setScale(0, BigDecimal.ROUND_HALF_UP)
                    //四舍五入,0表示保留0位小数,即保留整数
                    percentage = if (selectedCounts == 0) 0 else bd.toInt()
                    // The other row's colour index is options + 1. For example, 9 options give
                    // slot 10, which wraps to colour 0 through the modulo in the helper.
                    setProgressColor(resultProgressBar, optionStatistic.size + 1, percentage)
                }
                setResultStatisticeColor(resultStatisticsTv, optionStatistic.size + 1,
                    if (percentage == 0) percentage.toString() + "" else percentage.toString() + "%",
                    "\t" + selectedCounts + "人")
                val answers = otherSelection.getAnswers()
                if (answers != null && answers.size > 0) {
                    val answer_layout = layout1.findViewById<LinearLayout>(R.id.other_answer_layout)
                    val answer_all = layout1.findViewById<TextView>(R.id.other_qa_answer_all)
                    answer_layout.visibility = View.VISIBLE
                    for (i in answers.indices) {
                        if (0 == i) {
                            val other_qa_answer_1 = layout1.findViewById<TextView>(R.id.other_qa_answer_1)
                            other_qa_answer_1.text = "1." + answers[i]
                        } else if (1 == i) {
                            val other_qa_answer_2 = layout1.findViewById<TextView>(R.id.other_qa_answer_2)
                            other_qa_answer_2.text = "2." + answers[i]
                            other_qa_answer_2.visibility = View.VISIBLE
                        } else if (2 == i) {
                            val other_qa_answer_3 = layout1.findViewById<TextView>(R.id.other_qa_answer_3)
                            other_qa_answer_3.text = "3." + answers[i]
                            other_qa_answer_3.visibility = View.VISIBLE
                        } else if (3 == i) {
                            val other_qa_answer_4 = layout1.findViewById<TextView>(R.id.other_qa_answer_4)
                            other_qa_answer_4.text = "4." + answers[i]
                            other_qa_answer_4.visibility = View.VISIBLE
                        } else if (4 == i) {
                            val other_qa_answer_5 = layout1.findViewById<TextView>(R.id.other_qa_answer_5)
                            other_qa_answer_5.text = "5." + answers[i]
                            other_qa_answer_5.visibility = View.VISIBLE
                            break
                        }
                    }
                    answer_all.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                        }
                    })
                }
            }
        }
    }

    /**
     * Sort questions are not rendered by this adapter. The hook does nothing, and convert also
     * skips "SORT".
     */
    override fun sortConvert(holder: QAAdapter.QAViewHolder, bean: QuestionsBean, position: Int) {}
    /**
     * Picks one of ten layered drawables by position modulo ten and sets the percentage as
     * progress. For example, position 13 gives remainder 3 and the red drawable.
     */
    fun setProgressColor(progressBar: ProgressBar, posistion: Int, percentage: Int) {
        var drawable: Drawable? = null
        // Non-negative positions always land in 0 to 9. A negative position gives a negative
        // remainder in Kotlin and falls to the else drawable.
        when (posistion % 10) {
            0 -> drawable = mContext!!.resources.getDrawable(R.drawable.progress_blue_layer_1)
            1 -> drawable = mContext!!.resources.getDrawable(R.drawable.progress_cyan_layer_2)
            2 -> drawable = mContext!!.resources.getDrawable(R.drawable.progress_orange_layer_3)
            3 -> drawable = mContext!!.resources.getDrawable(R.drawable.progress_red_layer_4)
            4 -> drawable = mContext!!.resources.getDrawable(R.drawable.progress_green_layer_5)
            5 -> drawable = mContext!!.resources.getDrawable(R.drawable.progress_pink_layer_6)
            6 -> drawable = mContext!!.resources.getDrawable(R.drawable.progress_orange_dark_layer_7)
            7 -> drawable = mContext!!.resources.getDrawable(R.drawable.progress_purple_layer_8)
            8 -> drawable = mContext!!.resources.getDrawable(R.drawable.progress_yellow_layer_9)
            9 -> drawable = mContext!!.resources.getDrawable(R.drawable.progress_pink_dark_layer_10)
            else -> drawable = mContext!!.resources.getDrawable(R.drawable.progress_pink_dark_layer_10)
        }
        // The drawable is replaced before the progress is set, so the new fill shows the given
        // percentage.
        progressBar.progressDrawable = drawable
        progressBar.progress = percentage
    }

    /**
     * Picks one of ten text colours by position modulo ten, using the same order as
     * setProgressColor. A bar and its label at the same position therefore match, and a negative
     * position falls to the else colour.
     */
    fun setResultStatisticeColor(tv: TextView, posistion: Int, percentage: String, num: String) {
        var color = 0
        when (posistion % 10) {
            0 -> color = mContext!!.resources.getColor(R.color.bule_tv_color)
            1 -> color = mContext!!.resources.getColor(R.color.cyan_tv_color)
            2 -> color = mContext!!.resources.getColor(R.color.orange_tv_color)
            3 -> color = mContext!!.resources.getColor(R.color.red_tv_color)
            4 -> color = mContext!!.resources.getColor(R.color.green_tv_color)
            5 -> color = mContext!!.resources.getColor(R.color.pink_tv_color)
            6 -> color = mContext!!.resources.getColor(R.color.orange_dark_tv_color)
            7 -> color = mContext!!.resources.getColor(R.color.purple_tv_color)
            8 -> color = mContext!!.resources.getColor(R.color.yellow_tv_color)
            9 -> color = mContext!!.resources.getColor(R.color.pink_dark_color)
            else -> color = mContext!!.resources.getColor(R.color.pink_dark_color)
        }
        // The percentage text is joined to the count, and only the percentage part is tinted. For
        // example, "25%" and "\t2人" become "25%\t2人" with "25%" coloured.
        tv.setText(SpannableHelper(percentage + num).partTextViewColor(percentage, color))
    }

}
