/*
 * Shows the QR code of a created or edited exam, either as a success screen or, in look-only mode,
 * as a plain QR view. onCreate reads an ExamDataBean from the "params1" extra, fills the title and
 * course labels, plays the success animation and loads the QR image. initSuccess fills a second
 * block inside rootView with the same title, course and QR code. The save button captures rootView
 * as a screenshot, so initSuccess must run before that click can do anything useful.
 */
package com.open.face2facemanager.business.exam

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.face2facelibrary.utils.ImageUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.open.face2facecommon.exam.bean.ExamDataBean
import com.open.face2facemanager.R
import com.open.face2facemanager.business.baseandcommon.BaseActivity
import pl.droidsonroids.gif.GifDrawable
import java.io.IOException

class CreateExamSuccessActivity : BaseActivity<CreateExamSuccessPresenter>() {
    /**
     * Assigned only in initSuccess; it is the view handed to saveScreenView and stays null until
     * then.
     */
    var rootView: View?=null
    lateinit var successData : ExamDataBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sucess_create_vote)
        // The cast to a non-null type throws if "params1" is missing or holds another type;
        // ExamLookSubjectActivity puts the bean under this key.
        successData = intent.getSerializableExtra("params1") as ExamDataBean
        // True means the caller only wants to show the QR code, as ExamLookSubjectActivity's title
        // button sends; a missing extra gives false.
        val isLookOnly = intent?.getBooleanExtra("params2",false)?:false
        if (intent.getBooleanExtra("isEdit",false)){
            findViewById<TextView>(R.id.success_tv).text = "修改成功"
        }
        // Look-only mode hides the success animation and caption and renames the header title.
        if (isLookOnly){
            findViewById<ImageView>(R.id.success_iv).visibility = View.GONE
            findViewById<TextView>(R.id.success_tv).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_headtop).findViewById<TextView>(R.id.title_tv).text = "二维码"
        }

        findViewById<TextView>(R.id.add_vote_time).text = "考试名称:"+successData.title
        findViewById<TextView>(R.id.add_vote_sucess).text = "所属课程:"+successData.courseName
        try {
            // Loading the GIF resource can throw IOException; the catch only prints the trace,
            // leaving the image empty. A loopCount of 1 plays the animation once.
            val gifDrawable = GifDrawable(resources, R.drawable.success)
            findViewById<ImageView>(R.id.success_iv).setImageDrawable(gifDrawable)
            gifDrawable.loopCount = 1
        } catch (e: IOException) {
            e.printStackTrace()
        }
        ImageUtils.displayImage(this, findViewById<SimpleDraweeView>(R.id.iv_icon), successData.qrcodeUrl)
        initSuccess()

        // This view id comes from the com.open.live resources, not this module's R.
        findViewById<View>(com.open.live.R.id.toggle_iv).setOnClickListener { finish() }

        findViewById<View>(R.id.btn_save_pic).setOnClickListener {
            //二维码截屏保存
            ImageUtils.saveScreenView(this, rootView)
        }
    }

    /**
     * Fills the part of the layout that becomes the saved picture; class and time rows are hidden,
     * so only title, course and QR code appear in it.
     */
    private fun initSuccess() {
        rootView = findViewById<View>(R.id.rootView)
        findViewById<TextView>(R.id.tv_title_name).text = "标题:"+successData.title
        findViewById<TextView>(com.open.face2facemanager.R.id.tv_course).text = "课程:"+successData.courseName
        findViewById<TextView>(com.open.face2facemanager.R.id.tv_clazz).visibility = View.GONE
        findViewById<TextView>(com.open.face2facemanager.R.id.tv_time).visibility = View.GONE
        ImageUtils.displayImage(this, findViewById<SimpleDraweeView>(R.id.iv_down), successData.qrcodeUrl)
    }
}
