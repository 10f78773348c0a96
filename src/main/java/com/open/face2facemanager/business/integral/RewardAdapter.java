/*
 * Shows a ranking list of RankingBean rows (avatar, name and formatted integral) and narrows it by
 * a piece of the name. setContactEntityList hands over the full list and an optional empty-state
 * view, and getFilter builds or refreshes a ContactFilter over that list. The filter stores the
 * typed text in keyWrold during filtering, then swaps the adapter data through setNewData when it
 * publishes, and convert later reads keyWrold to colour the match in each name.
 * setContactEntityList has to run before any filtering, because the filter searches
 * allContactEntityList.
 */
package com.open.face2facemanager.business.integral;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.utils.IntegralFormatUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

public class RewardAdapter extends BaseQuickAdapter<RankingBean> implements Filterable {

    private ContactFilter filter;

    /**
     * Full list that is never narrowed; every filter pass searches this list rather than the rows
     * currently shown.
     */
    List<RankingBean> allContactEntityList;
    private LinearLayout no_data_view;
    /**
     * Current search text, where empty means no highlight; performFiltering writes it and convert
     * reads it.
     */
    private String keyWrold = "";
    private AvatarHelper avatarHelper;

    public RewardAdapter(List<RankingBean> rankingBeans) {
        super(R.layout.item_reward_list, rankingBeans);
        avatarHelper = new AvatarHelper();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RankingBean item) {
        SimpleDraweeView headSdv = helper.getView(R.id.iv_avatar);
        avatarHelper.initAvatar(headSdv, item.getAvatar(),
                item.getIdentification() + "", TApplication.getInstance().clazzId + "",null);

        // The plain name is set first, so a recycled row never keeps an old highlight when this
        // name has no match.
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_jifen, IntegralFormatUtils.getIntegral(item.getIntegral()));

        String content = item.getName();

        if (!TextUtils.isEmpty(keyWrold)) {
            if (!TextUtils.isEmpty(content)) {
                // Only the first occurrence is coloured, and case must match exactly. Example: for
                // name "abcde" and keyword "cd", indexOf gives 2, so the span runs from 2 to 4 and
                // covers "cd".
                if (content.indexOf(keyWrold) != -1) {
                    SpannableStringBuilder style = new SpannableStringBuilder(content);
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#fe7d22")), content.indexOf(keyWrold), content.indexOf(keyWrold) + keyWrold.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    helper.setText(R.id.tv_name, style);
                }
            }

        }
    }

    public void setContactEntityList(List<RankingBean> contactEntityList, LinearLayout nofriendsview) {
        this.allContactEntityList = new ArrayList<>();
        this.allContactEntityList = contactEntityList;
        this.no_data_view = nofriendsview;
    }

    @Override
    public Filter getFilter() {
        // One filter instance is reused, and later calls point it at the latest
        // allContactEntityList so that a replaced list is the one searched.
        if (filter == null) {
            filter = new ContactFilter(allContactEntityList);
        } else {
            filter.setRankingBeanList(allContactEntityList);
        }
        return filter;
    }

    private class ContactFilter extends Filter {
        private List<RankingBean> original;

        public ContactFilter(List<RankingBean> rankingBeanList) {
            original = rankingBeanList;
        }

        public void setRankingBeanList(List<RankingBean> contactEntityList) {
            original = contactEntityList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            String prefixString = prefix.toString(); //会话框中输入的字符
            FilterResults results = new FilterResults();
            // Empty text clears the keyword and returns the full list object itself, so every row
            // shows again.
            if (prefixString == null || prefixString.length() == 0) {
                keyWrold = "";
                results.values = original;
                results.count = original.size(); //显示结果数量
            } else {
                keyWrold = prefixString;
                final List<RankingBean> newValues = new ArrayList<>();
                // Keeps rows whose non-empty name contains the text anywhere, with case-sensitive
                // matching; once any text is typed, rows with empty names drop out.
                for (RankingBean contactEntity : original) {
                    if (!TextUtils.isEmpty(contactEntity.getName()) && contactEntity.getName().contains(keyWrold)) {
                        newValues.add(contactEntity);
                    }
                }
                results.values = newValues;//值
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<RankingBean> contactEntityList = (List<RankingBean>) results.values;
            // A null or empty result still replaces the data with a new empty list, so old rows
            // vanish, and the empty-state view is shown if one was given.
            if (contactEntityList == null || contactEntityList.isEmpty()) {
                List<RankingBean> emptyContactEntityList = new ArrayList<>();
                setNewData(emptyContactEntityList);
                if (no_data_view != null) {
                    no_data_view.setVisibility(View.VISIBLE);
                }
            } else {
                setNewData(contactEntityList);
                if (no_data_view != null) {
                    no_data_view.setVisibility(View.GONE);
                }
            }
        }
    }
}
