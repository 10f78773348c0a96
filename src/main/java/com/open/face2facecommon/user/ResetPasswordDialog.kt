/*
 * Shows a dialog where the user types a new password twice, can switch each field between masked
 * and plain text, and submits. Views are looked up in onCreateView, and listeners are attached in
 * onActivityCreated, which runs after the lateinit fields are set. On confirm, the input passes
 * ordered checks, and the first failure shows a toast and stops. On success the form is locked and
 * the password goes to the callback from setAction. The caller unlocks the form with resetStatus,
 * and the callback is dropped in onDestroy.
 */
package com.open.face2facecommon.user

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.face2facelibrary.utils.KeyBoardUtils
import com.face2facelibrary.utils.StrUtils
import com.face2facelibrary.utils.ToastUtils
import com.open.face2facecommon.R
import rx.functions.Action1

class ResetPasswordDialog: DialogFragment() {
    private lateinit var password: EditText
    private lateinit var passwordSet: CheckBox
    private lateinit var rePassword: EditText
    private lateinit var rePasswordSet: CheckBox
    private lateinit var confirm: TextView

    /**
     * Receives the validated password. If it was never set, confirm only locks the form and
     * nothing else happens.
     */
    private var action: Action1<String>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isCancelable = false
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false);
        return dialog
    }
    override fun getTheme(): Int {
        return R.style.CustomProgressDialog_2
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated without a parent, so layout params from the container are not
        // applied to the root.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_dialog_resetpassword, null)
        password = view.findViewById(R.id.password)
        passwordSet = view.findViewById(R.id.passwordSet)

        rePassword = view.findViewById(R.id.rePassword)
        rePasswordSet = view.findViewById(R.id.rePasswordSet)

        confirm = view.findViewById(R.id.confirm)

        return view
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Checked shows the text as plain, and unchecked masks it again. The two fields toggle
        // independently.
        passwordSet.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton?, state: Boolean) {
                if(state){
                    password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                }else{
                    password.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
        })
        rePasswordSet.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton?, state: Boolean) {
            if(state){
                rePassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }else{
                rePassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            }
        })
        confirm.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The keyboard is hidden before validation so that the toast or the loading state
                // stays visible.
                KeyBoardUtils.closeKeybord(password, context)
                KeyBoardUtils.closeKeybord(rePassword, context)
                val psw = password.text.toString()
                val rePsw = rePassword.text.toString()
                // Checks run in a fixed order. The first field is checked for empty before the
                // confirmation field, so two empty fields report only the first.
                if(TextUtils.isEmpty(psw)){
                    ToastUtils.showShort("密码为空")
                    return
                }

                if(TextUtils.isEmpty(rePsw)){
                    ToastUtils.showShort("确认密码为空")
                    return
                }


                // The length is checked before StrUtils.isPassword so short input gets its own
                // message. For example, "abc" (length 3) stops here and never reaches the rule
                // check.
                if(psw.length < 8){
                    ToastUtils.showShort("密码长度必须大于等于8位")
                    return
                }
                if(!StrUtils.isPassword(psw)){
                    ToastUtils.showShort("8-18位，包含数字和大小写字母")
                    return
                }
                // The comparison is exact and case-sensitive, so "Abcdefg1" and "abcdefg1" are
                // rejected.
                if(psw != rePsw){
                    ToastUtils.showShort("密码和确认密码不相同")
                    return
                }
                // The form is locked before the callback so repeated taps can't submit twice while
                // the caller works.
                setStatusLoading()
                action?.call(psw)
            }
        })
    }

    fun setAction(action: Action1<String>){
        this.action = action
    }
    private fun setStatusLoading(){
        password.isEnabled = false
        rePassword.isEnabled = false
        passwordSet.isEnabled = false
        rePasswordSet.isEnabled = false
        confirm.isEnabled = false
        confirm.text = "正在修改..."
    }
    /**
     * This must be called only after onCreateView. Before that, the lateinit views are unset and
     * accessing them throws.
     */
    fun resetStatus(){
        password.isEnabled = true
        rePassword.isEnabled = true
        passwordSet.isEnabled = true
        rePasswordSet.isEnabled = true
        confirm.isEnabled = true
        confirm.text = "确认"
    }
    override fun onDestroy() {
        super.onDestroy()
        // Clearing the callback drops the reference to the caller once the fragment is destroyed.
        action = null
    }
}
