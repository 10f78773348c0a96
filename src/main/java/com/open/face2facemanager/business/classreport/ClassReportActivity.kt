/*
 * Class report screen. onCreate inflates the layout, wires the views and a pull-to-refresh, and
 * builds the list adapter from the presenter's liveExcelBeanList. It then shows a loading dialog
 * and asks the presenter for data. After a result, the public methods update the screen:
 * refreshData redraws the list and ends the refresh, dataSetResult adds the share icon, and
 * setResultNull shows the empty view with a message. Pull-to-refresh repeats the same request
 * through loadData.
 */
package com.open.face2facemanager.business.classreport

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chenenyu.router.annotation.Route
import com.face2facelibrary.presenter.RequiresPresenter
import com.face2facelibrary.utils.DialogManager
import com.face2facelibrary.utils.StrUtils
import com.face2facelibrary.utils.ToastUtils
import com.face2facelibrary.utils.TongjiUtil
import com.open.face2facemanager.R
import com.open.face2facemanager.business.baseandcommon.BaseActivity

import rx.functions.Action1

/**
 * @班级报告
 */
@Route(value = ["ClassReportActivity"])
@RequiresPresenter(ClassReportPresenter::class)
class ClassReportActivity : BaseActivity<ClassReportPresenter>() {

    /**
     * 数据为空的视图
     */
    private lateinit  var noDataView: LinearLayout
    private lateinit  var recyclerView: RecyclerView
    lateinit var adapter: ClassReportAdapter

    private lateinit var tvEmptyView: TextView

    /**
     * 请求服务器 获取班级报告
     */
    private fun loadData() {
        presenter?.requestRemoteData()
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        // presenter must already be attached, since the !! throws if it is null. recyclerView must
        // be set by initView before this runs.
        adapter = ClassReportAdapter(presenter!!.liveExcelBeanList)
        recyclerView.adapter = adapter
    }

    /**
     * 初始化 view
     */
    private fun initView() {
        recyclerView = findViewById(R.id.rl_liveExcel)
        noDataView = findViewById(com.face2facelibrary.R.id.no_data_view)
        tvEmptyView = findViewById(R.id.tv_empty)

        initTitleText("班级报告")
        // Each pull-to-refresh calls loadData again, and refreshData later ends it through
        // refreshComplete.
        initPtrFrameLayout(Action1<String> { loadData() })
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        adapter.notifyDataSetChanged()
        // With zero items the empty view is not touched here, so its visibility stays as
        // setResultNull or the layout left it.
        if (adapter.itemCount > 0) {
            noDataView.visibility = View.GONE
        }
        mPtrFrame.refreshComplete()
    }

    /**
     * 数据返回后显示分享按钮
     */
    fun dataSetResult() {
        setTitleRigthIcon(R.drawable.icon_share_black, Action1<View> {
            // Clicks go through only when isFastClick(2000) returns true. Otherwise a toast asks
            // the user to slow down.
            if (StrUtils.isFastClick(2000)) {
                TongjiUtil.tongJiOnEvent(mContext, "id_Mobile_classreport_share_click")
                presenter?.share(mContext, recyclerView)
            } else {
                ToastUtils.showShort("操作太快了，歇一会儿吧")
            }
        })
    }

    /**
     * 无数据
     */
    fun setResultNull(message: String?) {
        // Hides the share icon that dataSetResult may have shown, so an empty report offers no
        // share action.
        findViewById<View>(R.id.title_rigth_iv).visibility = View.GONE
        if (TextUtils.isEmpty(message)) {
            tvEmptyView.text = "暂无数据报告"
        } else {
            tvEmptyView.text = message
        }
        noDataView.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_excel)
        // 初始化控件
        initView()
        // 初始化填充RecyclerView
        initRecyclerView()
        // 请求数据
        DialogManager.getInstance().showNetLoadingView(this)
        // initView and initRecyclerView must run before this, since refreshData and setResultNull
        // use the lateinit adapter and views.
        loadData()

        TongjiUtil.tongJiOnEvent(mContext, "id_Mobile_classreport_click")
    }

}
