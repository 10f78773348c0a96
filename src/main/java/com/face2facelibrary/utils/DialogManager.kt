package com.face2facelibrary.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import com.face2facelibrary.base.BrowserActivity
import com.face2facelibrary.common.view.CustomDialog
import com.face2facelibrary.common.view.IProgressDialog
import com.face2facelibrary.factory.bean.DictionaryBean
import com.face2facelibrary.factory.bean.ImShareGlobalEntity
import rx.functions.Action1
import rx.functions.Action2

/**
 * The app-wide loading spinner (one at a time) and the common confirm, pay, refuse, share and
 * pick dialogs. Every member is static for Java and also reachable through getInstance().
 */
object DialogManager {
    private var loading: IProgressDialog? = null

    @JvmStatic
    fun getInstance(): DialogManager = this

    @JvmStatic
    fun showNetLoadingView(context: Context?) = showNetLoadingView(context, "加载中...", null)

    @JvmStatic
    fun showNetLoadingView(context: Context?, msg: String?) = showNetLoadingView(context, msg, null)

    /** Shows the spinner with msg (replacing one already shown); a cancel listener makes it cancelable. */
    @JvmStatic
    fun showNetLoadingView(context: Context?, msg: String?, onCancel: DialogInterface.OnCancelListener?) {
        val activity = activityOf(context) ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        dismissNetLoadingView()
        val dialog = IProgressDialog(activity)
        dialog.setMessage(msg ?: "加载中...")
        dialog.setCancelable(onCancel != null)
        if (onCancel != null) dialog.setOnCancelListener(onCancel)
        loading = dialog
        dialog.show()
    }

    @JvmStatic
    fun dismissNetLoadingView() {
        val dialog = loading ?: return
        loading = null
        try {
            if (dialog.isShowing) dialog.dismiss()
        } catch (e: IllegalArgumentException) {
            // its window is already gone
        }
    }

    /** True while the spinner is shown. */
    @JvmStatic
    fun isNetLoadingShowing(): Boolean = loading?.isShowing == true

    @JvmStatic
    fun showNoteOnlyOneButton(context: Context, title: String?, msg: String?) = showNoteOnlyOneButton(context, title, msg, null)

    /** A note with one "知道了" button; onClose runs when it is closed either way. */
    @JvmStatic
    fun showNoteOnlyOneButton(context: Context, title: String?, msg: String?, onClose: DialogInterface.OnCancelListener?) {
        val dialog = AlertDialog.Builder(context).setTitle(title).setMessage(msg)
            .setPositiveButton("知道了") { d, _ -> d.cancel() }
            .create()
        if (onClose != null) dialog.setOnCancelListener(onClose)
        dialog.show()
    }

    @JvmStatic
    fun builderCommonDialog(context: Context, title: String?, message: String?): CustomDialog =
        CustomDialog(context).setTitle(title).setMessage(message)

    /** A question with a confirm button (left text, default "确定") that calls listener and a cancel button. */
    @JvmStatic
    fun showNormalDialog(context: Context, title: String?, msg: String?, leftBtn: String?, rightBtn: String?,
                         listener: DialogInterface.OnClickListener?): AlertDialog {
        val dialog = AlertDialog.Builder(context).setTitle(title).setMessage(msg)
            .setPositiveButton(leftBtn ?: "确定") { d, which -> if (listener != null) listener.onClick(d, which) else d.dismiss() }
            .setNegativeButton(rightBtn ?: "取消") { d, _ -> d.dismiss() }
            .create()
        dialog.show()
        return dialog
    }

    @JvmStatic
    fun showCustomDialog(context: Context, title: String?, msg: String?, leftBtn: String?, rightBtn: String?,
                         listener: DialogInterface.OnClickListener?): AlertDialog =
        showNormalDialog(context, title, msg, leftBtn, rightBtn, listener)

    /** Tells that a function needs the paid version, with whom to contact, and a button opening url. */
    @JvmStatic
    fun showPayDialog(context: Context, title: String?, contactLabel: String?, contactNumber: String?, extra1: String?,
                      extra2: String?, url: String?, linkText: String?) {
        val text = StringBuilder()
        if (!contactLabel.isNullOrEmpty()) text.append(contactLabel)
        if (!contactNumber.isNullOrEmpty()) text.append(contactNumber)
        if (!extra1.isNullOrEmpty()) text.append('\n').append(extra1)
        if (!extra2.isNullOrEmpty()) text.append('\n').append(extra2)
        val builder = AlertDialog.Builder(context).setTitle(title).setMessage(text.toString())
            .setNegativeButton("知道了") { d, _ -> d.dismiss() }
        if (!url.isNullOrEmpty()) {
            builder.setPositiveButton(if (linkText.isNullOrEmpty()) "去开通" else linkText) { d, _ ->
                context.startActivity(Intent(context, BrowserActivity::class.java)
                    .putExtra("params1", url).putExtra("params2", linkText ?: title))
                d.dismiss()
            }
        }
        builder.show()
    }

    /** Asks for the reason of a refusal (type 1: a leave, 2: a homework); a confirmed reason goes to onReason. */
    @JvmStatic
    fun showRefuseDialog(context: Context, onReason: Action1<String>, type: Int) {
        val edit = EditText(context)
        edit.hint = if (type == 2) "请输入驳回原因" else "请输入拒绝原因"
        AlertDialog.Builder(context).setTitle(if (type == 2) "驳回作业" else "拒绝请假").setView(edit)
            .setPositiveButton("确定") { d, _ -> onReason.call(edit.text.toString().trim()); d.dismiss() }
            .setNegativeButton("取消") { d, _ -> d.dismiss() }
            .show()
    }

    /** Shows the picked place; a name typed in the box renames it (the confirmed text, maybe empty, goes to onAddress). */
    @JvmStatic
    fun showSignLocationDialog(context: Context, title: String?, address: String?, onAddress: Action1<String>) {
        val edit = EditText(context)
        edit.hint = title
        AlertDialog.Builder(context).setTitle(title).setMessage(address).setView(edit)
            .setPositiveButton("确定") { d, _ -> onAddress.call(edit.text.toString().trim()); d.dismiss() }
            .setNegativeButton("取消") { d, _ -> d.dismiss() }
            .show()
    }

    @JvmStatic
    fun showUploadExtDialog(context: Context, title: String?, message: CharSequence?, leftBtn: String?, rightBtn: String?,
                            listener: DialogInterface.OnClickListener?) {
        AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(leftBtn ?: "确定") { d, which -> if (listener != null) listener.onClick(d, which) else d.dismiss() }
            .setNegativeButton(rightBtn ?: "取消") { d, _ -> d.dismiss() }
            .show()
    }

    /** Confirms sharing the entity to the chat named name. */
    @JvmStatic
    fun showImShareDialog(context: Context, name: String?, entity: ImShareGlobalEntity?, listener: DialogInterface.OnClickListener?) {
        showNormalDialog(context, "发送给：" + (name ?: ""), entity?.title ?: "", "发送", "取消", listener)
    }

    /** Pick a reason and a number of points (1 to 5); both go to onPicked. */
    @JvmStatic
    fun addMarksDialog(context: Context, reasons: List<DictionaryBean>?, onPicked: Action2<DictionaryBean, DictionaryBean>) {
        val scores = (1..5).map { DictionaryBean().apply { code = "score_$it"; value = it.toString() } }
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val reasonGroup = radioGroup(context, reasons ?: emptyList())
        val scoreGroup = radioGroup(context, scores)
        root.addView(label(context, "加分原因"))
        root.addView(reasonGroup)
        root.addView(label(context, "加分分值"))
        root.addView(scoreGroup)
        val scroll = ScrollView(context)
        scroll.addView(root)
        AlertDialog.Builder(context).setTitle("加分").setView(scroll)
            .setPositiveButton("确定") { d, _ ->
                val r = reasonGroup.checkedRadioButtonId
                val s = scoreGroup.checkedRadioButtonId
                if (r <= 0 || s <= 0) {
                    ToastUtils.show(context, "请选择加分原因和分值")
                } else {
                    onPicked.call(reasons!![r - 1], scores[s - 1])
                    d.dismiss()
                }
            }
            .setNegativeButton("取消") { d, _ -> d.dismiss() }
            .show()
    }

    /** Pick the reason for deleting a member and add a remark; both go to onPicked. */
    @JvmStatic
    fun showDeleteUserDialog(context: Context, reasons: List<DictionaryBean>, onPicked: Action2<DictionaryBean, String>) {
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val group = radioGroup(context, reasons)
        val remark = EditText(context)
        remark.hint = "备注（选填）"
        remark.inputType = InputType.TYPE_CLASS_TEXT
        root.addView(group)
        root.addView(remark)
        AlertDialog.Builder(context).setTitle("删除原因").setView(root)
            .setPositiveButton("删除") { d, _ ->
                val r = group.checkedRadioButtonId
                if (r <= 0) {
                    ToastUtils.show(context, "请选择删除原因")
                } else {
                    onPicked.call(reasons[r - 1], remark.text.toString().trim())
                    d.dismiss()
                }
            }
            .setNegativeButton("取消") { d, _ -> d.dismiss() }
            .show()
    }

    /** The activity behind a context (a dialog needs an activity's window); null when there is none. */
    private fun activityOf(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    private fun radioGroup(context: Context, items: List<DictionaryBean>): RadioGroup {
        val group = RadioGroup(context)
        items.forEachIndexed { i, item ->
            val b = RadioButton(context)
            b.id = i + 1
            b.text = item.value
            group.addView(b)
        }
        return group
    }

    private fun label(context: Context, text: String): TextView = TextView(context).apply { this.text = text }
}
