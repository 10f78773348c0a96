/*
 * Binds each UserBean into one row of the exam result list: name and avatar always, and when
 * isSubmit is true a grade, a pass label and a review button, which are hidden when it is false.
 * The item's marked value picks between an unreviewed row and a reviewed one with score and
 * verdict. Each review button gets a listener holding that row's bean, which starts
 * ExamReviewActivity with the bean and the adapter's questionPaperId.
 */
package com.open.face2facemanager.business.exam

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder
import com.face2facelibrary.factory.bean.UserBean
import com.facebook.drawee.view.SimpleDraweeView
import com.open.face2facemanager.R

import java.io.Serializable

class ExamResultAdapter(data: MutableList<UserBean>?) : BaseQuickAdapter<UserBean>(R.layout.item_exam_result, data) {
    /**
     * convert unwraps this with !!, so it must not be null while rows bind; true shows the grading
     * columns, false hides them.
     */
    var isSubmit: Boolean? = true
    /**
     * The click listener reads this at click time, not at bind time, so a value set after binding
     * still reaches ExamReviewActivity.
     */
    var questionPaperId  :String?=null

    override fun convert(helper: BaseViewHolder?, item: UserBean?) {
        val view = helper?.getView<TextView>(R.id.tv_item_exam_result_name)
        val grade = helper?.getView<TextView>(R.id.tv_item_exam_result_grade)
        val tvPass = helper?.getView<TextView>(R.id.tv_item_exam_result_pass)
        val tvReview = helper?.getView<TextView>(R.id.tv_item_exam_result_resview)

        val simpleIcon = helper?.getView<SimpleDraweeView>(R.id.simple_icon)
        view?.setText(item?.getName())
        simpleIcon?.setImageURI(item?.getAvatar())

        // Both branches set visibility explicitly because RecyclerView reuses row views, so a row
        // must not keep the visibility from an earlier binding.
        if (isSubmit!!) {
            grade?.visibility  = View.VISIBLE
            tvReview?.visibility = View.VISIBLE
            tvPass?.visibility = View.VISIBLE

            // A new listener is set on every binding, so a reused row opens the review for the
            // item it shows now.
            tvReview?.setOnClickListener(ReViewOnclickListener(item))
                // Marked 0 means not yet reviewed: the grade shows a placeholder and the pass text
                // is cleared. A null item takes the else branch.
                if (item != null && item.getMarked() == 0) {
                tvReview?.setText("去批阅")
                    tvReview?.setTextColor(Color.parseColor("#FD7D23"))
                    grade?.setText("--")
                    tvPass?.setText("")
            } else {
                tvReview?.setText("已批阅")
                tvReview?.setBackgroundResource(R.drawable.btn_orange_bg)
                tvReview?.setTextColor(Color.parseColor("#51607C"))
                tvReview?.setBackgroundResource(R.color.white)
                grade?.setText(item?.getOverallScore().toString())
                // Cleared first so that a null pass value leaves no verdict from an earlier
                // binding.
                tvPass?.setText("")
                item?.let {
                    // A null pass leaves tvPass empty. A pass of 1 shows pass; any
                    // other value shows fail.
                    it.getPass()?.let {
                        if (it.toInt() == 1) {
                            tvPass?.setText("及格")
                            tvPass?.setTextColor(Color.parseColor("#009791"))
                        } else {
                            tvPass?.setText("不及格")
                            tvPass?.setTextColor(Color.parseColor("#CC3300"))
                        }
                    }
                }

            }
        } else {
            grade?.visibility  = View.GONE
            tvReview?.visibility = View.GONE
            tvPass?.visibility = View.GONE

        }


    }

    inner class ReViewOnclickListener : View.OnClickListener {
        var bean: UserBean? = null

        constructor(item: UserBean?) {
            bean = item
        }

        override fun onClick(view: View?) {
            val intent = Intent(view?.context, ExamReviewActivity::class.java)
            // The bean is cast so that the Intent stores it as a Serializable extra, under the
            // keys params1 and params2 with the paper id.
            intent.putExtra("params1",bean as Serializable?)
            intent.putExtra("params2",questionPaperId)
            view?.context?.startActivity(intent)
        }

    }


}
