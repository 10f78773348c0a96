/*
 * Shows the students of a daily log task in two lists, unfinished and finished, and lets the user
 * send a reminder to the unfinished ones. One RecyclerView is shared, and the two tab views swap
 * which of two adapters it shows. onCreate wires the views, selects the unfinished tab and asks
 * the presenter for the list, and pull-to-refresh asks again. setDataList stores the returned
 * LogNameBean, which then drives the tab counts, both adapters and the state of the remind bar.
 * submintSuccess and onFailed handle the ends of the remind and load paths.
 */
package com.open.face2facemanager.business.daily

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.face2facelibrary.adapter.OnionRecycleAdapter
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder
import com.face2facelibrary.common.view.recyclerview.DividerItemDecoration
import com.face2facelibrary.presenter.RequiresPresenter
import com.face2facelibrary.utils.DialogManager
import com.face2facelibrary.utils.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.open.face2facecommon.factory.log.LogNameBean
import com.open.face2facecommon.factory.log.LogNameItemBean
import com.open.face2facemanager.R
import com.open.face2facemanager.business.baseandcommon.BaseActivity
import com.open.face2facemanager.business.baseandcommon.TApplication
import com.open.face2facemanager.utils.AvatarHelper

import kotlinx.android.synthetic.main.activity_dailysubmitlist.*

/**
 * 查看未完成，已完成列表
 */
@RequiresPresenter(DailySubmitNamePresenter::class)
class DailySubmitNameListActivity : BaseActivity<DailySubmitNamePresenter>(), View.OnClickListener{

    var submitAdapter: OnionRecycleAdapter<LogNameItemBean>? = null
    var unSubmitAdapter: OnionRecycleAdapter<LogNameItemBean>? = null
    // Null until setDataList runs, so controlRemindButton does nothing and the remind check in
    // onClick compares against null before the first load.
    var logNameBean: LogNameBean? = null
    var avatarHelper: AvatarHelper = AvatarHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dailysubmitlist)
        initTitleText("学员完成情况")
        run {
            daily_recycleview?.layoutManager = LinearLayoutManager(this)
            daily_recycleview?.addItemDecoration(DividerItemDecoration(mContext, 1))
            // logNameBean is still null here, so both adapters start with a null list; their real
            // rows arrive through setAllNewData in setDataList.
            unSubmitAdapter = initAdapter()
            submitAdapter = initAdapter()
            unfinish_tv.setOnClickListener(this)
            finish_tv.setOnClickListener(this)
            remind_layout.setOnClickListener(this)
            initPtrFrameLayout {
                presenter.getList()
            }
        }
        // Runs the unfinished branch of onClick so that tab starts selected with unSubmitAdapter
        // attached.
        unfinish_tv.performClick()
        DialogManager.getInstance().showNetLoadingView(mContext)
        presenter.getList()
    }

    companion object {
        @JvmStatic
        fun startAction(context: Activity): Intent {
            return Intent(context, DailySubmitNameListActivity::class.java)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.unfinish_tv -> {
                unfinish_tv.isSelected = true
                finish_tv.isSelected = false
                controlRemindButton(logNameBean)
                // Clears the current adapter before attaching the one for the chosen tab.
                daily_recycleview.adapter = null
                daily_recycleview.adapter = unSubmitAdapter
                unFinishListIsNoData()
            }
            R.id.finish_tv -> {
                unfinish_tv.isSelected = false
                finish_tv.isSelected = true
                bottom_layout.visibility = View.GONE
                daily_recycleview.adapter = null
                daily_recycleview.adapter = submitAdapter
                finishListIsNoData()
            }
            R.id.remind_layout -> {
                // The reminder is blocked only when the task status is exactly "END"; a null
                // logNameBean also passes this check.
                if ("END" != logNameBean?.taskStatus) {
                    DialogManager.getInstance().showNetLoadingView(mContext)
                    presenter.submitRemind()
                } else {
                    ToastUtils.showShort("日志任务已结束，请先修改截止日期")
                }
            }
        }
    }

    // Hides the refreshable list frame when the finished adapter has no rows, and shows it
    // otherwise.
    private fun finishListIsNoData() {
        mPtrFrame.visibility = View.VISIBLE
        if (submitAdapter?.data!!.isEmpty()){
            mPtrFrame?.visibility = View.GONE
        }else {
            mPtrFrame?.visibility = View.VISIBLE
        }
    }

    private fun unFinishListIsNoData() {
        mPtrFrame.visibility = View.VISIBLE
        if (unSubmitAdapter?.data!!.isEmpty()){
            mPtrFrame?.visibility = View.GONE
        }else {
            mPtrFrame?.visibility = View.VISIBLE
        }
    }

    // Both lists use this same row binding: an avatar built from the user and the current class
    // id, the name, and the submitted and required counts, e.g. "2/5" for 2 of 5 logs.
    private fun initAdapter(): OnionRecycleAdapter<LogNameItemBean> {
        return object : OnionRecycleAdapter<LogNameItemBean>(R.layout.item_dailysubmit, logNameBean?.finishedUsers) {
            override fun convert(holder: BaseViewHolder, item: LogNameItemBean) {
                super.convert(holder, item)

                val avatar = holder.getView<SimpleDraweeView>(R.id.avatar)
                avatarHelper.initAvatar(avatar, item.miniAvatar, item.userId.toString(),
                        "" + TApplication.getInstance().clazzId, null)
                holder.setText(R.id.name_tv, item.name)
                holder.setText(R.id.dailycount_tv,"提交日志个数／要求个数：${item.finishedCount}/${item.requiredCount}")
            }
        }
    }

    // Ends the refresh indicator and stores the bean. It then fills both adapters and updates the
    // tab labels and the remind bar.
    fun setDataList(logNameBean: LogNameBean) {
        mPtrFrame.refreshComplete()
        this.logNameBean = logNameBean
        // Null lists are swapped for empty ones, so the size, isEmpty and adapter calls below and
        // in controlRemindButton can read them.
        if (logNameBean.unfinishedUsers == null) {
            logNameBean.unfinishedUsers = ArrayList()
        }
        if (logNameBean.finishedUsers == null) {
            logNameBean.finishedUsers = ArrayList()
        }
        // With 3 unfinished and 7 finished users the tabs read "未完成(3)" and "已完成(7)".
        unfinish_tv.text = "未完成(" + logNameBean.unfinishedUsers.size + ")"
        finish_tv.text = "已完成(" + logNameBean.finishedUsers.size + ")"

        unSubmitAdapter?.setAllNewData(logNameBean.unfinishedUsers)
        submitAdapter?.setAllNewData(logNameBean.finishedUsers)

        // The empty view is shown when either list is empty.
        if (logNameBean.unfinishedUsers.isEmpty() || logNameBean.finishedUsers.isEmpty()) {
            no_data_view?.visibility = View.VISIBLE
        }
        finishListIsNoData()
        unFinishListIsNoData()
        controlRemindButton(logNameBean)
    }

    // Only stops the refresh animation, so the lists keep their previous data.
    override fun onFailed() {
        mPtrFrame.refreshComplete()
    }

    private fun controlRemindButton(logNameBean: LogNameBean?) {
        if (logNameBean == null) {
            return
        }
        // The bar is shown only when the role is not "PROFESSOR", the unfinished tab is selected,
        // and the unfinished list has users. For example, a "PROFESSOR" role always hides it.
        if (!(TApplication.getInstance().userRole == "PROFESSOR" || !unfinish_tv.isSelected || logNameBean.unfinishedUsers.isEmpty())) {
            bottom_layout.visibility = View.VISIBLE
            // Any remaining reminder count makes the button green and clickable; zero or less
            // switches it to the disabled state.
            if (logNameBean.remainRemindTimes > 0) {
                remind_layout.setBackgroundResource(R.drawable.shap_green)
                top_tv.text = "一键提醒未完成学员"
                bottom_tv.visibility = View.GONE
                remind_layout.isEnabled = true
            } else {
                NotSubmit()
            }
        }else{
            bottom_layout.visibility = View.GONE
        }
    }

    // Puts the button in its gray, disabled "already sent" state with the once-a-day note below
    // it.
    private fun NotSubmit() {
        remind_layout.setBackgroundResource(R.drawable.shap_gray)
        top_tv.text = "已发送到未完成学员"
        bottom_tv.visibility = View.VISIBLE
        bottom_tv.text = "每天只能发送一次"
        remind_layout.isEnabled = false
    }

    // Setting remainRemindTimes to 0 keeps the button disabled when a tab switch calls
    // controlRemindButton again on the same bean.
    fun submintSuccess() {
        logNameBean?.remainRemindTimes = 0
        NotSubmit()

    }
}
