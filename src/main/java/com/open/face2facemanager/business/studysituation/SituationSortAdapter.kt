/*
 * Binds ranked study-situation entries to list rows and opens a student's detail screen on tap.
 * Ranks are written onto the beans themselves at construction, and again whenever setAllNewData
 * replaces the data, so convert can read a ready rank. When a search filter has been set, row
 * names are formatted through it; otherwise the plain name is shown.
 */
package com.open.face2facemanager.business.studysituation

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.face2facelibrary.adapter.OnionRecycleAdapter
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder
import com.face2facelibrary.utils.TongjiUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.open.face2facecommon.factory.studysituation.SituationItemBean
import com.open.face2facecommon.utils.CommonUtils
import com.open.face2facemanager.R
import com.open.face2facemanager.business.baseandcommon.TApplication
import com.open.face2facemanager.utils.AvatarHelper

import java.io.Serializable

class SituationSortAdapter(private val activity: Activity, list: List<SituationItemBean>) :
    OnionRecycleAdapter<SituationItemBean>(R.layout.itegral_sort_item, list) {

    /**
     * Null until setSearchFilter is called; until then, convert shows the unformatted name.
     */
    private var searchFilter: SearchSituationListActivity.SearchListFilter? = null

    init {
        handlerData(list)
    }

    /**
     * Gives equal totals the same rank and the next distinct total the next integer, touching only
     * entries whose rank is -1. For totals 95, 95, 90, 90, 80 it yields ranks 1, 1, 2, 2, 3.
     * Entries that already have a rank keep it and do not move lastScore or lastRank.
     */
    private fun handlerData(list: List<SituationItemBean>?) {
        // 数据本身已经排好序，但可能有相同的累计积分
        // 所以根据累计积分和上一个比较结果，只要相同的，并且当前排名是-1的，统一排名和上一次数据的最新排名一致
        // 如果不一致的，排名就在上一次排名的基础上加1
        if (list != null) {
            // Starts at -1.0 so the first ranked entry normally opens rank 1; a first total of
            // exactly -1.0 would instead get rank 0.
            var lastScore = -1.0
            var lastRank = 0
            val size = list.size
            for (i in 0 until size) {
                val socreBean = list[i]
                if (socreBean != null) {
                    if (socreBean.rank == -1) {
                        if (socreBean.totalGrade != lastScore) {
                            lastRank++
                        }
                        socreBean.rank = lastRank
                        lastScore = socreBean.totalGrade
                    }
                }
            }
        }
    }

    /**
     * Reranks the incoming beans before the base class stores them.
     */
    public override fun setAllNewData(data: List<SituationItemBean>?) {
        handlerData(data)
        super.setAllNewData(data)
    }

    public override fun convert(helper: BaseViewHolder, item: SituationItemBean?) {
        super.convert(helper, item)
        val ivAvatarHonour = helper.getView<ImageView>(R.id.iv_avatar_honour)
        val ivSort = helper.getView<ImageView>(R.id.iv_sort)
        val ivAvatar = helper.getView<SimpleDraweeView>(R.id.iv_avatar)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        if (searchFilter != null) tvName.text = searchFilter?.formatByKeyword(item?.name) else helper.setText(
            R.id.tv_name,
            item?.name
        )
        // A null item shows the text null here.
        helper.setText(R.id.tv_number, item?.rank.toString())
        val tv_name = helper.getView<TextView>(R.id.tv_name)
        // Ranks 1 to 3 show medal images and cap the name at 5 ems; any other rank, including
        // null, hides both images.
        when (item?.rank) {
            1 -> {
                tv_name.maxEms = 5
                ivAvatarHonour.visibility = View.VISIBLE
                ivSort.visibility = View.VISIBLE
                ivSort.setBackgroundResource(R.mipmap.img_integral_no1)
                ivAvatarHonour.setBackgroundResource(R.mipmap.img_integral_first)
            }
            2 -> {
                tv_name.maxEms = 5
                ivAvatarHonour.visibility = View.VISIBLE
                ivSort.visibility = View.VISIBLE
                ivSort.setBackgroundResource(R.mipmap.img_integral_no2)
                ivAvatarHonour.setBackgroundResource(R.mipmap.img_integral_two)
            }
            3 -> {
                tv_name.maxEms = 5
                ivAvatarHonour.visibility = View.VISIBLE
                ivSort.visibility = View.VISIBLE
                ivSort.setBackgroundResource(R.mipmap.img_integral_no3)
                ivAvatarHonour.setBackgroundResource(R.mipmap.img_integral_three)
            }
            else -> {
                ivAvatarHonour.visibility = View.GONE
                ivSort.visibility = View.GONE
            }
        }
        val avatarHelper = AvatarHelper()
        avatarHelper.initAvatar(
            ivAvatar, item?.avatar, item?.userId.toString() + "", TApplication.getInstance().clazzId
                .toString() + "", null
        )
        // The score is the total formatted by CommonUtils.floatHandler, followed by a score unit
        // suffix.
        if (item != null) {
            helper.setText(
                R.id.tv_integral,
                CommonUtils.floatHandler(item.totalGrade.toFloat()) + "分"
            )
        }
        // Each tap logs an analytics event, then starts StudentStudySituationActivity with the
        // item as the Serializable extra params1.
        helper.getView<View>(R.id.rl_root).setOnClickListener {
            TongjiUtil.tongJiOnEvent(
                TApplication.getInstance(),
                "id_classStudy_bodyStudy_click"
            )
            val intent = Intent(mContext, StudentStudySituationActivity::class.java)
            intent.putExtra("params1", item as Serializable?)
            activity.startActivity(intent)
        }
    }

    fun setSearchFilter(searchFilter: SearchSituationListActivity.SearchListFilter) {
        this.searchFilter = searchFilter
    }
}
