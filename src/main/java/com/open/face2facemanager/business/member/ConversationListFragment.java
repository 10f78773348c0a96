/*
 * Shows the instant-messaging conversation list and reacts to its rows. It adds a "not logged in"
 * banner whose relink button logs in again. Clicks open a one-to-one or group chat by the stripped
 * conversation id, and swipe buttons delete a conversation or toggle muting. Muting goes out
 * through OnForbibListener. A V2TIM group listener registered in setUpView() keeps group names
 * current until onDestroy() removes it. Every delete path ends by calling refresh() and pushing
 * getUnReadCount() to MainActivity's badge.
 */
package com.open.face2facemanager.business.member;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garmelix.F2fEaseHelper;
import com.face2facelibrary.base.im.IMConversation;
import com.face2facelibrary.base.im.TimImUtils;
import com.face2facelibrary.common.view.IProgressDialog;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.ToastUtils;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.util.NetUtils;
import com.open.face2facecommon.im.easechat.InviteMessgeDao;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.ease.ChatActivity;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;

import easeui.model.EaseAtMessageHelper;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Action3;

public class ConversationListFragment extends EaseConversationListFragment {

    /**
     * The banner inflated in initView(); refresh() dereferences it, so initView() must run before
     * any refresh().
     */
    protected RelativeLayout rl_noteerror;
    /**
     * Held so onDestroy() can unregister the very listener instance that initListener() added.
     */
    private V2TIMGroupListener mGroupListener;


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i("ConversationFragment", "onHiddenChanged = " + hidden);
    }


    @Override
    protected void initView() {
        super.initView();
        View errorView = View.inflate(getActivity(), R.layout.em_chat_neterror_item, null);
        rl_noteerror = (RelativeLayout) errorView.findViewById(R.id.rl_noteerror);
        // The banner is added to the container the base class provides, so its show/hide state is
        // driven only by refresh().
        errorItemContainer.addView(errorView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the login state each time the fragment returns to the foreground, so the
        // banner reflects logins done elsewhere.
        refresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        if (F2fEaseHelper.getInstance().isLoggedIn()) {
            rl_noteerror.setVisibility(View.GONE);
        } else {
            rl_noteerror.setVisibility(View.VISIBLE);
            // The click listener is re-set on each refresh while logged out; the latest listener
            // replaces the earlier one.
            rl_noteerror.findViewById(R.id.iv_relink).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network a toast is shown and no login is attempted, so no progress
                    // dialog is left hanging.
                    if (!NetUtils.hasNetwork(getActivity())) {
                        ToastUtils.show(getContext(), "网络连接错误，请稍后重试");
                        return;
                    } else
                        loginEMIM();
                }
            });
        }
    }


    @Override
    protected void setUpView() {
        super.setUpView();
        // Long-pressing a row opens the menu built in onCreateContextMenu().
        registerForContextMenu(conversationListView);
        initListener();

        // Row clicks receive whether the user was @-mentioned and whether @all was used. Both
        // flags are forwarded to the group chat screen only.
        conversationAdapter.setOnItemClickAction3(new Action3<Boolean, Boolean, IMConversation>() {
            @Override
            public void call(Boolean isAtMe, Boolean isAtAll, IMConversation emConversation) {
                // conversationId 为 V2TIMConversation 的 id：群聊以 "group_" 开头，单聊以 "c2c_" 开头
                String username = emConversation.conversationId();
                if (!TextUtils.isEmpty(username)) {
                    // The prefix is removed before use: "c2c_1001" becomes "1001" (4 characters
                    // dropped) and "group_abc" becomes "abc" (6 dropped).
                    if (username.startsWith("c2c_")) {
                        username = username.substring(4);
                    } else if (username.startsWith("group_")) {
                        username = username.substring(6);
                    }
                }
                // Compared after stripping, so a one-to-one conversation with the logged-in user's
                // own id is refused with a toast.
                if (username.equals(TimImUtils.INSTANCE.getLoginUserId())) {
                    Toast.makeText(getActivity(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (emConversation.isGroup()) {
                    // A group row opens chat only when its type also reports GroupChat; otherwise
                    // the click does nothing.
                    if (emConversation.getType() == EMConversation.EMConversationType.GroupChat) {
                        LogUtil.i("conversationAdapter", "username = " + username);
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        // chatType 2 means group and 1 means one-to-one; params5 and params6 carry
                        // the @-me and @all flags.
                        intent.putExtra("chatType", 2);
                        intent.putExtra("userId", username);
                        intent.putExtra("params5", isAtMe.booleanValue());
                        intent.putExtra("params6", isAtAll);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("chatType", 1);
                    intent.putExtra("userId", username);
                    startActivity(intent);
                }
            }
        });

        conversationAdapter.setDeleteConversationAction2(new Action2<View, IMConversation>() {
            @Override
            public void call(View deleteButton, IMConversation imConversation) {
                // The delete reports success as a Boolean. The list and badge are refreshed only
                // on true.
                TimImUtils.INSTANCE.deleteConversation(imConversation.conversationId(), new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            ToastUtils.showShort("已经删除此会话");
                            //更新内存缓存,删除缓存数据
                            refresh();
                            //更新角标
                            if (getActivity() != null)
                                ((MainActivity) getActivity()).updateUnreadLabel(getUnReadCount());
                        } else {
                            ToastUtils.showShort("删除失败");
                        }
                    }
                });
            }
        });

        //设置禁言回调
        conversationAdapter.setForbidCallBackConversationAction2(new Action3<View, IMConversation, Boolean>() {
            @Override
            public void call(View ll_forbib, IMConversation imConversation, Boolean isForbiding) {
                // Muting needs a confirmation dialog, while unmuting is sent at once. Either way
                // the group ID goes to the listener as "true" or "false", and nothing is sent if
                // no listener is set.
                if (!isForbiding) {
                    DialogManager.showCustomDialog(getActivity(), "提示", TApplication.getInstance().getResources().getString(R.string.forbib_hint_dialog), "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (forbibListener != null)
                                forbibListener.onForbibListener("true", imConversation.getTimConversation().getGroupID());
                            dialog.dismiss();
                        }
                    });
                } else {
                    if (forbibListener != null)
                        forbibListener.onForbibListener("false", imConversation.getTimConversation().getGroupID());
                }
            }
        });
    }

    private void initListener() {
        // Only group renames are handled. The first name-change entry updates the first
        // conversation with the same group ID, and both loops then stop.
        mGroupListener = new V2TIMGroupListener() {
            @Override
            public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
                super.onGroupInfoChanged(groupID, changeInfos);
                for (V2TIMGroupChangeInfo info : changeInfos) {
                    if (info.getType() == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME) {
                        for (IMConversation conversation : conversationList) {
                            if (TextUtils.equals(groupID, conversation.getGroupId())) {
                                conversation.setShowName(info.getValue());
                                if (getActivity() != null) {
                                    // The callback may arrive off the main thread, so the adapter
                                    // is notified through runOnUiThread.
                                    getActivity().runOnUiThread(() -> conversationAdapter.notifyDataSetChanged());
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        };

        TimImUtils.INSTANCE.addGroupListener(mGroupListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and nulling keeps the SDK from calling into a destroyed fragment, and
        // makes a repeated onDestroy a no-op.
        if (mGroupListener != null) {
            TimImUtils.INSTANCE.removeGroupListener(mGroupListener);
            mGroupListener = null;
        }
    }


    @Override
    protected void onConnectionDisconnected() {
        super.onConnectionDisconnected();
    }

    public void loginEMIM() {
        final IProgressDialog progressDialog = new IProgressDialog(getContext());
        progressDialog.setMessage("连接中...");
        progressDialog.show();
        // The user name and signature saved at the last login are reused, so a relink needs no
        // input from the user.
        String username = PreferencesHelper.getInstance().getImLoginUsername();
        String password = PreferencesHelper.getInstance().getImSig();
        String imageUrl = TApplication.getInstance().getTimUserFaceURL(null);
        //登陆
        TimImUtils.INSTANCE.loginTim(username, password, imageUrl, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The fragment may have detached while the login ran; then nothing is touched.
                if (getActivity() == null)
                    return;
                if (!getActivity().isFinishing() && progressDialog.isShowing())
                    progressDialog.dismiss();
                ToastUtils.show(getContext(), "连接成功");
                refresh();
            }

            @Override
            public void onError(int code, String desc) {
                if (getActivity() == null)
                    return;
                // On failure the dialog is dismissed on the UI thread and no message is shown; the
                // banner stays visible.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        if (getActivity() != null && !getActivity().isFinishing() && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        getActivity().getMenuInflater().inflate(R.menu.em_delete_message, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_message) {
        }
        // The row is found by the long-pressed list position in conversationList, so that list
        // must stay in the same order as the displayed rows.
        final V2TIMConversation tobeDeleteCons = conversationList.get(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position).getTimConversation();
        // A row with no SDK conversation behind it is left as is, but the menu event is still
        // consumed.
        if (tobeDeleteCons == null) {
            return true;
        }
        deleteConversation(tobeDeleteCons);
        return true;
    }

    public void updateList() {
        conversationAdapter.notifyDataSetChanged();
    }

    /**
     * Set by the host; the mute callbacks skip the call while it is null.
     */
    OnForbibListener forbibListener;

    public void setOnForbibListener(OnForbibListener listener) {
        this.forbibListener = listener;
    }

    public interface OnForbibListener {
        public void onForbibListener(String banned, String imIds);
    }

    /**
     * 根据环信groupId删除conversation
     * */
    public void deleteConversationByGroupId(String imId) {
        // Finds the first conversation whose group ID equals imId and deletes only that one; with
        // no match nothing happens.
        if (conversationList != null) {
            for (IMConversation conversation : conversationList) {
                if (TextUtils.equals(imId,conversation.getGroupId())) {
                    deleteConversation(conversation.getTimConversation());
                    break;
                }
            }
        }
    }

    private void deleteConversation(V2TIMConversation tobeDeleteCons) {
        // For group conversations the @-me marker is removed before the delete request, so no
        // mention badge remains for the deleted group.
        if(tobeDeleteCons.getType() == V2TIMConversation.V2TIM_GROUP){
            // if delete group, do not forget remove the mention tag
            EaseAtMessageHelper.get().removeAtMeGroup(tobeDeleteCons.getConversationID());
        }
        try {
            TimImUtils.INSTANCE.deleteConversation(tobeDeleteCons.getConversationID(), new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    // Unlike the swipe delete, this callback ignores the Boolean result. Saved
                    // invite messages for the ID are removed and the list and badge are refreshed
                    // even when the delete failed.
                    InviteMessgeDao dao = new InviteMessgeDao(getActivity());
                    dao.deleteMessage(tobeDeleteCons.getConversationID());
                    // The refresh and badge update run once the delete callback arrives.
                    refresh();
                    if (getActivity() != null)
                        ((MainActivity) getActivity()).updateUnreadLabel(getUnReadCount());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshConversationByGroupId(String discussEmgroupid) {
        if (conversationList != null && conversationAdapter != null) {
            // Only the first row with a matching group ID is redrawn; with no match, or before the
            // list or adapter exists, nothing happens.
            for (int i = 0; i < conversationList.size(); i++) {
                if (TextUtils.equals(discussEmgroupid, conversationList.get(i).getGroupId())) {
                    conversationAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }
}
