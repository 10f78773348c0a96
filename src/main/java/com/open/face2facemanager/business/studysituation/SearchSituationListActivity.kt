/*
 * Shows a searchable list of study-situation entries and narrows it by name as the user types. The
 * list arrives as a sticky EventBus event, which builds a SituationSortAdapter and hands the same
 * list to the inner SearchListFilter as its data source. Each edit of the search box runs the
 * filter. Its accept hook matches names, and its filterResult hook pushes the matches back into
 * the adapter. The filter must exist before registration, because a sticky event can be delivered
 * during register itself.
 */
package com.open.face2facemanager.business.studysituation

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.face2facelibrary.base.BaseActivity
import com.face2facelibrary.utils.KeyBoardUtils
import com.open.face2facecommon.CommonSearchFilter
import com.open.face2facecommon.factory.studysituation.SituationItemBean
import com.open.face2facemanager.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchSituationListActivity : BaseActivity<SearchSituationListPresenter>() {

    /**
     * Stays null until the first list arrives, so any filter results produced before then are
     * dropped by the safe call in filterResult.
     */
    private var searchCourseAdapter: SituationSortAdapter? = null

    lateinit var mNoDataView: View

    lateinit var mNoDataText: TextView

    lateinit var recyclerView: RecyclerView
    private lateinit var searchFilter: SearchListFilter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_course)
        initView()
        initListener()
        searchFilter = SearchListFilter(mNoDataView, mNoDataText)
        // Registering last matters: EventBus delivers a pending sticky event during register, and
        // getData would otherwise reach the uninitialized searchFilter.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        KeyBoardUtils.closeKeybord(this)
        super.onPause()
    }

    /**
     * Unregisters so that later posts no longer reach this destroyed activity.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initView() {
        mNoDataView = findViewById(com.face2facelibrary.R.id.no_data_view)
        mNoDataText = findViewById(R.id.tv_empty)
        recyclerView = findViewById(R.id.recyclerView)
    }

    private fun initData(courseList: List<SituationItemBean>) {
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.isSmoothScrollbarEnabled = true
        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setHasFixedSize(true)
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.setItemAnimator(DefaultItemAnimator())
        searchFilter.setDataSource(courseList)
        searchCourseAdapter = SituationSortAdapter(this, courseList)
        searchCourseAdapter?.setSearchFilter(searchFilter)
        // An empty list gets a separately inflated, full-size view with an empty-list message,
        // which is passed to the adapter as its empty view.
        if (courseList.isEmpty()) {
            val v = LayoutInflater.from(mContext).inflate(R.layout.no_data_view, null)
            val mNoDataView = v.findViewById<LinearLayout>(com.face2facelibrary.R.id.no_data_view)
            mNoDataView.visibility = View.VISIBLE
            v.visibility = View.VISIBLE
            val mNoDataText = mNoDataView.findViewById<TextView>(R.id.tv_empty)
            mNoDataText.text = "人员列表是空~"
            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            v.layoutParams = lp
            searchCourseAdapter?.setEmptyView(true, v)
        }
        recyclerView.setAdapter(searchCourseAdapter)
        // The listener returns true, so touches on the activity's own no-data view are consumed
        // rather than passed to the views beneath it.
        mNoDataView.setOnTouchListener { v, event -> true }

    }

    /**
     * Because the subscription is sticky and runs on the main thread, the latest posted list is
     * received even if it was posted before this activity registered; each delivery rebuilds the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getData(mCourseList: List<SituationItemBean>) {
        initData(mCourseList)
    }

    private fun initListener() {
        findViewById<View>(R.id.cancelBtn)?.setOnClickListener {
            KeyBoardUtils.closeKeybord(this)
            finish()

        }
        findViewById<EditText>(R.id.searchEditText).apply {
            hint = "搜索姓名"
            // Every change to the text reruns the filter with the full current query.
            addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // 过滤数据
                    searchFilter.filter(s)
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }
    }

    inner class SearchListFilter(noDataView: View, noDataText: TextView) :
        CommonSearchFilter<SituationItemBean>(noDataView, noDataText) {
        override fun accept(keyStr: String, bean: SituationItemBean): Boolean {
            // Case-sensitive substring match on the name; an empty query matches every entry,
            // since contains with an empty string is true.
            return bean.name.contains(keyStr)
        }

        override fun filterResult(resultList: List<SituationItemBean>, keyWord: String) {
            searchCourseAdapter?.setNewData(resultList)
        }


    }
}
