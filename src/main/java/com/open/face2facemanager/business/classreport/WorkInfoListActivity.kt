/*
 * Shows the homework list. onCreate binds the views and builds a RecyclerView adapter that starts
 * empty. It then sets up pull-to-refresh and fires the first load through WorkInfoListPresenter.
 * The presenter answers by calling updateList, which ends the refresh, replaces the adapter's data
 * and toggles the empty-state view.
 */
package com.open.face2facemanager.business.classreport

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.face2facelibrary.base.BaseActivity
import com.face2facelibrary.common.view.RecyclerViewDecoration
import com.face2facelibrary.presenter.RequiresPresenter
import com.face2facelibrary.utils.DialogManager
import com.open.face2facecommon.factory.GradeSetBean
import com.open.face2facemanager.R
import com.open.face2facemanager.business.classreport.bean.ClassOverviewData

/**
 * 作业情况列表
 */
@RequiresPresenter(WorkInfoListPresenter::class)
class WorkInfoListActivity : BaseActivity<WorkInfoListPresenter>(){

    private val mList = mutableListOf<GradeSetBean>()

    private lateinit var rlIntegrals: RecyclerView
    private lateinit var homeWorkAdapter: HomeWorkAdapter
    private lateinit var noDataView: LinearLayout

    override fun isFitSystemEnabled(): Boolean {
        return false
    }

    override fun isBlackFontStatusEnabled(): Boolean {
        return true
    }

    /**
     * The order matters: initView must assign the lateinit views before initList configures the
     * RecyclerView, and the adapter must exist before the first request can deliver data to
     * updateList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_info_list)
        initView()
        initTitleText("作业情况")
        initList()
        initPtrFrameLayout()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        rlIntegrals = findViewById<RecyclerView>(R.id.rl_integrals) as RecyclerView
        noDataView = findViewById<LinearLayout>(com.face2facelibrary.R.id.no_data_view) as LinearLayout
    }

    /**
     * 初始化列表
     */
    private fun initList() {
        val manager = LinearLayoutManager(this)
        rlIntegrals.layoutManager = manager
        rlIntegrals.setHasFixedSize(true)
        rlIntegrals.itemAnimator = DefaultItemAnimator()
        rlIntegrals.addItemDecoration(RecyclerViewDecoration())
        // The adapter starts with an empty list; rows arrive only through updateList.
        homeWorkAdapter = HomeWorkAdapter(ArrayList())
        rlIntegrals.adapter = homeWorkAdapter
    }

    /**
     * 初始化下拉刷新
     */
    private fun initPtrFrameLayout() {
        // Pulling down re-runs the same request as the initial load.
        initPtrFrameLayout { presenter?.getGrideList() }
        // The loading dialog is shown here for the first load, not by the pull-to-refresh
        // callback.
        DialogManager.getInstance().showNetLoadingView(mContext)
        presenter?.getGrideList()
    }

    /**
     * 刷新列表
     */
    fun updateList(integralDetailBeanList: MutableList<ClassOverviewData.Homework>?) {
        // Stops the pull-to-refresh indicator whether or not any rows came back.
        mPtrFrame.refreshComplete()

        homeWorkAdapter.setAllNewData(integralDetailBeanList)
        // This is checked after the data is replaced, so the no-data view reflects the adapter's
        // current contents.
        if (homeWorkAdapter.itemCount == 0) {
            noDataView.visibility = View.VISIBLE
        } else {
            noDataView.visibility = View.GONE
        }
    }
}
