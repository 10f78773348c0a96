package com.open.face2facemanager.business.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.base.im.IMConversation;
import com.face2facelibrary.base.im.IMMessage;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.swipeview.SwipeMenuLayout;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facecommon.im.CustomTypeHandler;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.tencent.imsdk.v2.V2TIMMessage;

import easeui.model.EaseAtMessageHelper;
import easeui.utils.EaseCommonUtils;
import easeui.utils.EaseSmileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import rx.functions.Action2;
import rx.functions.Action3;

/**
 * the adapter of conversation history list
 */
public class ConversationAdapter extends BaseQuickAdapter<IMConversation> {

    private static final String TAG = "ChatAllHistoryAdapter";
    protected Context mContext;
    private List<IMConversation> copyConversationList;
    private Map<String, ChatGroupItem> groupItemMap;
    private LocalBroadcastManager broadcastManager;
    private String userId;

    private int emptyCount;

    private Action3<Boolean, Boolean, IMConversation> callBack;
    private Action3<View, IMConversation, Boolean> forbidCallBack;
    private Action2<View, IMConversation> deleteCallBack;


    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");

    public void addGroupInfoIntoMap(List<ChatGroupItem> groupdList) {
        if (groupdList == null || groupdList.isEmpty()){
            return;
        }
        for (ChatGroupItem groupItem : groupdList) {
            if (groupItem.imId != null) {
                groupItemMap.put(groupItem.imId, groupItem);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickAction3(Action3<Boolean, Boolean, IMConversation> call) {
        callBack = call;
    }

    public void setDeleteConversationAction2(Action2<View, IMConversation> call) {
        deleteCallBack = call;
    }

    public void setForbidCallBackConversationAction2(Action3<View, IMConversation, Boolean> call) {
        forbidCallBack = call;
    }

    public ConversationAdapter(Context context, List<IMConversation> copyConversationList, int res_id) {
        super(res_id, copyConversationList);
        this.mContext = context;
        this.copyConversationList = copyConversationList;
        broadcastManager = LocalBroadcastManager.getInstance(context);
        userId = TApplication.getInstance().getUserId_2() + "";
        groupItemMap = new Hashtable<String, ChatGroupItem>();
    }

    private class ConversationFilter extends Filter {
        List<EMConversation> mOriginalValues = null;

        public ConversationFilter(List<EMConversation> mList) {
            mOriginalValues = mList;
        }

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mOriginalValues == null) {
                mOriginalValues = new ArrayList<EMConversation>();
            }
            if (prefix == null || prefix.length() == 0) {
                results.values = copyConversationList;
                results.count = copyConversationList.size();
            } else {
                String prefixString = prefix.toString();
                final int count = mOriginalValues.size();
                final ArrayList<EMConversation> newValues = new ArrayList<EMConversation>();

                for (int i = 0; i < count; i++) {
                    final EMConversation value = mOriginalValues.get(i);
                    String username = value.conversationId();
                    EMGroup group = EMClient.getInstance().groupManager().getGroup(username);
                    if (group != null) {
                        username = group.getGroupName();
                    } else {
                        EaseUserUtils.getUserInfo(username);
                    }

                    // First match against the whole ,non-splitted value
                    if (username.startsWith(prefixString)) {
                        newValues.add(value);
                    } else {
                        final String[] words = username.split(" ");
                        final int wordCount = words.length;

                        // Start at index 0, in case valueText starts with
                        // space(s)
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].startsWith(prefixString)) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

        }

    }

    @Override
    public void convert(BaseViewHolder helper, IMConversation item) {
        final IMConversation conversation = item;

        // get username or group id
        final String username = conversation.conversationId();
        String imId = conversation.getTimConversation().getShowName();


        SwipeMenuLayout swipe_layout = helper.getView(R.id.swipe_layout);
        RelativeLayout right_view = helper.getView(R.id.right_view);
        TextView right_forbid = helper.getView(R.id.right_forbid);


        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {// group message, show group avatar
            swipe_layout.setBackgroundResource(R.drawable.chat_item_white_redstorke);

            right_view.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.dip2px(mContext, 180), ViewGroup.LayoutParams.MATCH_PARENT));

            if (conversation.isOpenNotify()) {
                helper.getView(R.id.msg_no_icon).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.msg_no_icon).setVisibility(View.GONE);
            }

            EaseUserUtils.setGroupView(conversation.getGroupId(), TApplication.getInstance().getGroupImId(), helper.getView(R.id.avatar), conversation.getFaceUrl(),
                    helper.getView(R.id.name), imId);

        } else {
            swipe_layout.setBackgroundResource(R.drawable.btn_white_redstorke);

            right_view.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.dip2px(mContext, 80), ViewGroup.LayoutParams.MATCH_PARENT));

            right_forbid.setVisibility(View.GONE);

            helper.getView(R.id.msg_no_icon).setVisibility(View.GONE);

        }

        if (conversation.getType() == EMConversation.EMConversationType.Chat) {// single chat message
            TextView nameTextView = helper.getView(R.id.name);

            EaseUserUtils.setUserView(mContext, conversation.getTimConversation().getUserID(), imId, conversation.getTimConversation().getFaceUrl(), helper.getView(R.id.avatar),
                    nameTextView);

            helper.getView(R.id.mentioned).setVisibility(View.GONE);
        }


        if (conversation.getUnreadMsgCount() > 0) {
            // show unread message count
            String unreadNum = conversation.getUnreadMsgCount() > 99 ? "99+" : String.valueOf(conversation.getUnreadMsgCount());
            helper.getView(R.id.unread_msg_number).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.unread_msg_number)).setText(unreadNum);

        } else {
            helper.getView(R.id.unread_msg_number).setVisibility(View.GONE);
        }
        TextView messageTextView = helper.getView(R.id.message);
        IMMessage lastMessage = conversation.getLastMessage();
        if (lastMessage != null) {
            if (lastMessage.isRevokeMessage()) {
                // 撤回消息显示
                V2TIMMessage v2TIMMessage = lastMessage.getTimMessage();
                String revokeMsg = v2TIMMessage.isSelf() ? "我撤回了一条消息" :
                        conversation.isGroup() ? "'" + v2TIMMessage.getNickName() + "'撤回了一条消息" : "'" + imId + "'撤回了一条消息";
                messageTextView.setText(revokeMsg);
            } else {
                String msg = CustomTypeHandler.getDigestByType(lastMessage);
                if (TextUtils.isEmpty(msg)) {
                    msg = EaseCommonUtils.getMessageDigest(lastMessage, (mContext));
                }
                if (lastMessage.isAtMine() && !lastMessage.getTimMessage().isRead()) {
                    msg = "[有人@我]" + msg;
                    String str = "[有人@我]";
                    SpannableHelper helper1 = new SpannableHelper(msg).partTextViewBoldColor(str, Color.parseColor("#f26e12"));
                    messageTextView.setText(EaseSmileUtils.getSmiledText((mContext), helper1), TextView.BufferType.SPANNABLE);
                } else {
                    messageTextView.setText(EaseSmileUtils.getSmiledText((mContext), msg), TextView.BufferType.SPANNABLE);
                }
            }
            ((TextView) helper.getView(R.id.time)).setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
            if (lastMessage.direct() == EMMessage.Direct.SEND && lastMessage.status() == EMMessage.Status.FAIL) {
                helper.getView(R.id.msg_state).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.msg_state).setVisibility(View.GONE);
            }

        } else {
            messageTextView.setText("");
            helper.getView(R.id.msg_state).setVisibility(View.GONE);
        }

        boolean isForbib = conversation.isForbib();
        if (conversation.isGroup()) {
            if (isForbib) {
                messageTextView.setText(mContext.getResources().getString(R.string.group_forbib));
                messageTextView.setTextColor(TApplication.getInstance().getResources().getColor(R.color.main_color));

                right_forbid.setText(mContext.getResources().getString(R.string.unforbib));
            } else {
                messageTextView.setTextColor(TApplication.getInstance().getResources().getColor(R.color.text_9));
                right_forbid.setText(mContext.getResources().getString(R.string.forbib));
            }
            right_forbid.setVisibility(View.VISIBLE);

            final boolean finalIsForbib = isForbib;
            right_forbid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (forbidCallBack != null) {
                        SwipeMenuLayout swipe_layout = helper.getView(R.id.swipe_layout);
                        swipe_layout.smoothCloseMenu();

                        forbidCallBack.call(right_forbid, conversation, finalIsForbib);
                    }
                }
            });
        } else {
            messageTextView.setTextColor(TApplication.getInstance().getResources().getColor(R.color.text_9));
            right_forbid.setVisibility(View.GONE);
        }

        final boolean finalIsForbib1 = isForbib;
        helper.getView(R.id.content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.call(EaseAtMessageHelper.get().hasAtMeMsg(username), finalIsForbib1, conversation);
                }
            }
        });

        helper.getView(R.id.right_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteCallBack != null) {
                    SwipeMenuLayout swipe_layout = helper.getView(R.id.swipe_layout);
                    swipe_layout.smoothCloseMenu();
                    deleteCallBack.call(helper.getView(R.id.right_delete), conversation);
                }
            }
        });

    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        if (copyConversationList == null || copyConversationList.isEmpty()){
            return 0;
        }
        return copyConversationList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView unreadLabel;
        public TextView message;
        public TextView time;
        public TextView motioned;

        public SimpleDraweeView avatar;
        public View msgState;
        public RelativeLayout list_itease_layout;

        public SwipeMenuLayout swipe_layout;
        public RelativeLayout right_view;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            unreadLabel = (TextView) view.findViewById(R.id.unread_msg_number);
            message = (TextView) view.findViewById(R.id.message);
            time = (TextView) view.findViewById(R.id.time);
            avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
            msgState = view.findViewById(R.id.msg_state);
            list_itease_layout = (RelativeLayout) view.findViewById(R.id.list_itease_layout);
            motioned = (TextView) view.findViewById(R.id.mentioned);
            swipe_layout = (SwipeMenuLayout) view.findViewById(R.id.swipe_layout);
            right_view = (RelativeLayout) view.findViewById(R.id.right_view);
        }
    }

    private void sendBrodcastForUserEmpty() {
        if (broadcastManager == null) {
            return;
        }
        if (emptyCount == 0) {
            emptyCount++;
            LogUtil.i("sendBrodcastForUserEmpty", "emptyCount = " + emptyCount);
            broadcastManager.sendBroadcast(new Intent("action_user_empty"));
        }
    }
}
