/*
 * Lists experts with name search, pull-to-refresh, adding and deleting. The presenter fetches the
 * list, and updateList gives it to both the filter's data source and the adapter. Each keystroke
 * runs NameFilter, which replaces the adapter's rows with the matches. Each row shows an avatar, a
 * formatted name, an app-status icon and a delete button. The add screen, the personal page and a
 * successful delete all lead back to a refetch.
 */
package com.open.face2facemanager.business.main

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.face2facelibrary.base.BaseActivity
import com.face2facelibrary.base.FrecoFactory
import com.face2facelibrary.common.view.CustomBottomDialog
import com.face2facelibrary.common.view.RecyclerViewDecoration
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder
import com.face2facelibrary.presenter.RequiresPresenter
import com.face2facelibrary.utils.DialogManager
import com.face2facelibrary.utils.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.open.face2facecommon.CommonSearchFilter
import com.open.face2facecommon.ExpertBean
import com.open.face2facemanager.R
import com.open.face2facemanager.business.baseandcommon.TApplication
import com.open.face2facemanager.business.member.AddNewMemberActivity
import com.open.face2facemanager.business.user.StudentPersonalPageActivity
import kotlinx.android.synthetic.main.activity_expert_list.*

@RequiresPresenter(ExpertListPresenter::class)
class ExpertListActivity : BaseActivity<ExpertListPresenter>() {
    private lateinit var mAdapter: KTAdapter
    // Used by the adapter, the text watcher and updateList, so it must exist before any of them
    // runs.
    private lateinit var nameFilter: NameFilter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expert_list)
        initTitleText("专家管理")
        // Opens the add-member screen in expert mode with request code 20; the refresh depends
        // only on the result code checked in onActivityResult.
        setTitleRightSecondIcon(R.mipmap.icon_managestudent_add) {
            val intent = Intent(this@ExpertListActivity, AddNewMemberActivity::class.java)
            intent.putExtra("addExpert", true)
            startActivityForResult(intent, 20)
        }
        // Created before the list and the search box are set up, because the adapter and the text
        // watcher both reference it.
        nameFilter = NameFilter(findViewById(R.id.noDataView), findViewById(R.id.noDataText))
        initRecycleView()
        initPtrFrameLayout()
        initEditText()
    }


    private fun initRecycleView() {
        recyclerview.layoutManager = LinearLayoutManager(mContext)
        recyclerview.addItemDecoration(RecyclerViewDecoration())
        mAdapter = KTAdapter()
        recyclerview.adapter = mAdapter
        mAdapter.setOnRecyclerViewItemClickListener { view, i ->
            val bean = mAdapter.data[i] as ExpertBean
            intent = Intent(this@ExpertListActivity, StudentPersonalPageActivity::class.java)
            intent.putExtra("userId", bean.id)
            intent.putExtra("isStartChat", true)
            intent.putExtra("params1", TApplication.getInstance().loginbean.role)
            // Passes the logged-in user's role as params1 and asks the page to start a chat;
            // request code 15 is not checked on return.
            startActivityForResult(intent, 15)
        }
    }

    private fun initPtrFrameLayout() {
        DialogManager.getInstance().showNetLoadingView(mContext)
        // Pull-to-refresh and the first load below both go through getExpertList.
        initPtrFrameLayout {
            presenter.getExpertList()
        }
        presenter.getExpertList()
    }

    private fun initEditText() {
        edQuery.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Passes the whole current text on each change; matches come back through
                // NameFilter.filterResult.
                nameFilter.filter(s)

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        })
    }

    // The full list is set as the filter's source before the adapter is filled, so later searches
    // run over the new data rather than the old list.
    fun updateList(dataList: List<ExpertBean>) {
        nameFilter.setDataSource(dataList)
        mAdapter.setAllNewData(dataList)
        // Ends the pull-to-refresh indicator, whether the fetch came from a pull or not.
        mPtrFrame.refreshComplete()
        // An empty list shows the no-data view with its message; any non-empty list hides it.
        if (dataList.isEmpty()) {
            noDataView.visibility = View.VISIBLE
            noDataText.text = "暂时没有专家"
        } else {
            noDataView.visibility = View.GONE
        }
    }

    fun deleteSuccess() {
        presenter.getExpertList()
        ToastUtils.showShort("删除成功")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result code of 21 triggers a refetch, whichever of the request codes 20 or 15
        // produced it.
        if (resultCode == 21) {
            presenter.getExpertList()
        }
    }

    // Starts with no data; rows arrive through setAllNewData and setNewData.
    internal inner class KTAdapter : BaseQuickAdapter<ExpertBean>(R.layout.item_expert_layout, null), Filterable {
        override fun convert(helper: BaseViewHolder, item: ExpertBean) {
            val ivAvatar = helper.getView<SimpleDraweeView>(R.id.iv_avatar)
            val appstatus = helper.getView<ImageView>(R.id.iv_appstatus)
            FrecoFactory.getInstance().disPlayAvatar(ivAvatar, item.miniAvatar, item.role)
            // The name text comes from nameFilter.formatByKeyword rather than being set directly.
            helper.setText(R.id.tv_clazz_member_name, nameFilter.formatByKeyword(item.name))
            // The status icon shows only when appStatus equals 1; every other value hides it.
            appstatus.visibility = if (item.appStatus == 1) View.VISIBLE else View.GONE
            helper.setOnClickListener(R.id.btn_operate) {
                val customBottomDialog = CustomBottomDialog(mContext)
                customBottomDialog.setBottomTitle("是否删除专家" + item.name+"？")
                customBottomDialog.addBottomItemView(1, "删除")
                // The dialog holds a single item, so any click on it deletes this row's expert by
                // id without checking pos, then shows the deleting view and closes the dialog.
                customBottomDialog.setOnBottomDialogClick { view1, pos ->
                    presenter.deleteExpert(item.id)
                    DialogManager.getInstance().showNetLoadingView(mContext, "正在删除...")
                    customBottomDialog.dismiss()
                }
                customBottomDialog.show()
            }
        }

        override fun getFilter(): Filter {
            return nameFilter
        }


    }

    private inner class NameFilter
    (noDataView: View, noDataText: TextView) : CommonSearchFilter<ExpertBean>(noDataView, noDataText) {

        // Case-sensitive substring match: key "Li" accepts "Li Wei" but not "li wei", an empty key
        // accepts every name, and a null bean is always rejected.
        override fun accept(keyStr: String, bean: ExpertBean?): Boolean {
            return if (bean != null) {
                bean.name.contains(keyStr)
            } else {
                false
            }
        }

        // Replaces the adapter rows with the matches only; keyWord is not used here.
        override fun filterResult(resultList: List<ExpertBean>?, keyWord: String?) {
            //显示查询内容
            mAdapter.setNewData(resultList)
        }

    }
}
