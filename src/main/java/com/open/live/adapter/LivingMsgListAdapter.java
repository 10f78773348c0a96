/*
 * Renders live-session chat, system, entry and notice messages in a multi-type list and keeps the
 * list from growing without bound. The constructor ties view types 0 to 5 to layouts, and convert
 * picks the text-building branch from the holder's view type, colouring the sender prefix or
 * putting a role icon in front of it. appendMsg adds one message at the end and, once the count
 * passes maxMsgCount + limit, first drops the oldest items down to maxMsgCount. appendMsgList puts
 * a batch in front of the existing items and redraws the whole list.
 */
package com.open.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.face2facelibrary.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.utils.DateUtil;
import com.open.live.R;
import com.open.live.base.model.LivingMsgBean;
import com.open.live.view.AlignImageSpan;

import java.util.List;

public class LivingMsgListAdapter extends BaseMultiItemQuickAdapter<LivingMsgBean> {
    /**
     * 消息最大保留数
     */
    public static final int MSG_MAX_COUNT = 500;
    /**
     * Number of items left after a batch trim; appendMsg removes down to this count.
     */
    private int maxMsgCount = MSG_MAX_COUNT;//最大数目

    /**
     * Trimming starts only above maxMsgCount + limit (500 + 300 = 800), so old messages are
     * removed in one batch of about 300 rather than one per new message.
     */
    private int limit = 300;//允许多出300消息，滚动批量删除
    public LivingMsgListAdapter(Context mContext) {
        super(null);
        this.mContext=mContext;
        // Each type registered here has a matching case in convert; the number decides both the
        // layout and which views convert fills.
        addItemType(0, R.layout.item_livingmsg_list);
        addItemType(3, R.layout.item_livingmsg_icon);
        addItemType(1, R.layout.item_livingmsg_system);
        addItemType(2, R.layout.item_livingmsg_systemleficon);
        addItemType(4, R.layout.item_livingmsg_enter);
        addItemType(5, R.layout.item_livingmsg_notice);
    }


    @Override
    protected void convert(BaseViewHolder helper, LivingMsgBean item) {
        switch (helper.getItemViewType()) {
            case 0: {
                TextView msg_content = helper.getView(R.id.tv_msg_content);
                // Gives a prefix like "name (hh:mm:ss) ：" in front of the message body.
                String msgtimeStr = " (" + DateUtil.getHhMmSs(item.getMsgTime()) + ") ";
                String colon = "：";
                String context = item.getContext();
                String nameTitle = item.getFromName() + msgtimeStr + colon;
                SpannableHelper spannableHelperTitle = new SpannableHelper(nameTitle + context);
                // Only the name, time and colon prefix gets the highlight colour; the body after
                // it keeps the layout's colour.
                spannableHelperTitle.partTextViewColor(nameTitle, Color.parseColor("#F5A623"));
                msg_content.setText(spannableHelperTitle);
                break;
            }
            case 4: {
                TextView msg_content = helper.getView(R.id.tv_msg_content);
                String context = item.getContext();
                // Name and text are joined with no separator, so the entry text must carry its own
                // leading spacing.
                msg_content.setText(item.getFromName() + context);
                break;
            }
            case 3: {
                TextView msg_content_icon = helper.getView(R.id.tv_msg_content_icon);
                Drawable drawable = null;
                String listRole = item.getRole();
                // A role other than these three leaves drawable null and keeps whatever text
                // colour and background the recycled view already had.
                if ("Broadcaster".equals(listRole)) {
                    drawable = mContext.getResources().getDrawable(R.mipmap.img_direct_upright_headmaster);
                    msg_content_icon.setTextColor(Color.parseColor("#FD7E23"));
                    msg_content_icon.setBackgroundResource(R.drawable.living_messgae_bg);
                } else if ("Assistant".equals(listRole)) {
                    drawable = mContext.getResources().getDrawable(R.mipmap.img_direct_upright_assistant);
                    msg_content_icon.setTextColor(Color.parseColor("#FD7E23"));
                    msg_content_icon.setBackgroundResource(R.drawable.living_messgae_bg);
                } else if ("Audience".equals(listRole)) {
                    drawable = mContext.getResources().getDrawable(R.mipmap.img_direct_tourist);
                    msg_content_icon.setTextColor(Color.WHITE);
                    msg_content_icon.setBackgroundResource(R.drawable.living_around_black_bg);
                }
                String msgtimeStr = " (" + DateUtil.getHhMmSs(item.getMsgTime()) + ") ";
                String colon = "：";
                // the leading "1" is replaced by the role icon
                String nameTitle = "1" + item.getFromName() + msgtimeStr + colon;
                SpannableString spannableStringBuilder = new SpannableString(nameTitle + item.getContext());
                // With no role icon the placeholder "1" stays in the text as a visible character.
                if (drawable != null) {
                    // ImageSpan draws within the drawable's bounds, so without setBounds the icon
                    // would have zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    AlignImageSpan alignImageSpan = new AlignImageSpan(drawable);
                    // The span covers index 0 to 1, which is exactly the placeholder character.
                    spannableStringBuilder.setSpan(alignImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                msg_content_icon.setText(spannableStringBuilder);
                break;
            }
            case 1: {
                TextView msg_content_system = helper.getView(R.id.tv_msg_content_system);
                msg_content_system.setText(item.getContext());
                break;
            }
            case 2: {
                TextView msg_content_systemicon = helper.getView(R.id.tv_msg_content_systemicon);
                msg_content_systemicon.setText(item.getContext());
                break;
            }
            case 5: {
                TextView msg_content_notice = helper.getView(R.id.living_notice);
                String context = item.getContext();
                // The "公告：" label is coloured and the notice text follows it.
                SpannableHelper spannableHelperNotice = new SpannableHelper("公告：" + context);
                spannableHelperNotice.partTextViewColor("公告：", Color.parseColor("#EFB256"));
                msg_content_notice.setText(spannableHelperNotice);
                break;
            }
        }
    }

    /**
     * @param livingMsgBean 消息
     */
    public void appendMsg(LivingMsgBean livingMsgBean) {
        // A null message is ignored and the list is left untouched.
        if (livingMsgBean != null) {
            boolean isNotify = false;
            // Example: with 801 items, 801 > 800, so 301 are removed and 500 remain before the new
            // message makes 501; at exactly 800 nothing is removed.
            if (getItemCount() > maxMsgCount + limit) {//是否需要批量删除
                int needDeleteCount = getItemCount() - maxMsgCount;//批量删除的个数
                if (needDeleteCount <= 0) {
                    return;
                }
                // Items are taken from the front of mData, the oldest messages, directly on the
                // backing list with no per-item notification.
                for (int i = 0; i < needDeleteCount; i++) {
                    if (!mData.isEmpty()) {
                        mData.remove(0);//批量删除
                    }
                }
                isNotify = true;
            }
            // Both branches place the new message after the existing items; the branch only
            // chooses which add overload is called after a trim.
            if (isNotify) {
                add(livingMsgBean);
            } else {
                add(getItemCount(), livingMsgBean);
            }
        }

    }


    public void appendMsgList(List<LivingMsgBean> livingMsgBeans) {
        // The batch goes before the current items, as older history, and is not trimmed here, so
        // the list can exceed the limit until the next appendMsg trims it.
        mData.addAll(0,livingMsgBeans);
        notifyDataSetChanged();
    }

}
