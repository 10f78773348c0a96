/*
 * Shows an about screen with a title, the app version from the application instance, and a dialog
 * whose message is the text of an AppBean read from preferences. onCreate sets the layout before
 * initView runs, so the views initView looks up exist. The dialog is built once in initView and
 * shown later only through showDialog, which the logo long-press handler calls when a bean was
 * loaded. The companion builds the Intent used to open this screen.
 */
package com.open.face2facemanager.business.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.face2facelibrary.common.view.CustomDialog
import com.face2facelibrary.factory.bean.AppBean
import com.face2facelibrary.presenter.RequiresPresenter
import com.face2facelibrary.utils.PreferencesUtils
import com.open.face2facemanager.R
import com.open.face2facemanager.business.baseandcommon.BaseActivity
import com.open.face2facemanager.business.baseandcommon.BasePresenter
import com.open.face2facemanager.business.baseandcommon.TApplication
import kotlin.jvm.JvmStatic

@RequiresPresenter(BasePresenter::class)
class AboutUsActivity : BaseActivity<BasePresenter<AboutUsActivity>>() {

    internal var tv_version: TextView?=null
    internal var mLogoIv: ImageView?=null


    internal var mDialog: CustomDialog?=null
    internal var mBean: AppBean?=null
    internal var mThrowable: String?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us);

        //初始化控件
        initView()

    }


    private fun initView() {
        initTitle("关于我们")

        //版本
        tv_version = findViewById<View>(R.id.tv_version) as TextView?
        val mVersionStr = "版本:V" + TApplication.getInstance().version
        tv_version?.text=mVersionStr

        //App Logo长按 弹出保存的AppBean信息
        mLogoIv?.setOnLongClickListener {
            if (mBean != null) {
                showDialog()
            }
            false
        }

        mBean = PreferencesUtils.getInstance().appBean
        // With no saved bean, mThrowable stays null and the dialog message is set to null.
        if (mBean != null) mThrowable = mBean!!.toString()
        mDialog = CustomDialog(this,0)
        mDialog?.setMessage(mThrowable)

        mDialog?.setLeftBtnColor(resources.getColor(R.color.main_color))
        mDialog?.setRightBtnColor(resources.getColor(R.color.text_6))
        mDialog?.setModel(0)
        // The left button only dismisses the dialog; the bean stays loaded, so a later long press
        // can show it again.
        mDialog?.setLeftBtnListener("thankyou", object : CustomDialog.DialogListener {
            override fun doClickButton(button: Button, dialog: CustomDialog) {
                if (mDialog != null) {
                    mDialog?.dismiss()
                }
            }
        })

    }

    private fun showDialog() {
        // Skipping show while the activity is finishing avoids showing a dialog on a window that
        // is going away.
        if (!isFinishing && mDialog != null) {
            mDialog?.show()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyDown(keyCode, event)
    }


    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onDestroy() {

        super.onDestroy()
    }


    companion object {

        /**
         * Only builds the Intent; the caller must pass it to startActivity.
         */
        @JvmStatic fun startAction(context: Activity): Intent {
            return Intent(context, AboutUsActivity::class.java)

        }
    }


}
