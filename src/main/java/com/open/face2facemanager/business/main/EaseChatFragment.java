/*
 * Runs a one-to-one or group chat on the Tencent IM SDK. onViewCreated turns the arguments into
 * chatType, toChatUsername and chatGroup, wires the views and the adapter, registers the
 * new-message listener and loads the history. onDestroyView removes the listener again. History,
 * new messages of this conversation and messages sent successfully all go into the shared messages
 * list on the UI thread, and the adapter draws that list. chatGroup's chatable value and the mute
 * flag decide what the state line shows and whether typing is allowed.
 */
package com.open.face2facemanager.business.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.factory.bean.ImShareGlobalEntity;
import com.face2facelibrary.factory.cache.ChatGroup;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A chat with one user (chatType 1, "userId") or a group (chatType 2, "params1" ChatGroup): shows
 * the history and new messages of the conversation and sends text and share messages over the IM
 * service.
 */
public class EaseChatFragment extends Fragment {
    /** The group's "all muted" state as last set; handed back to the screen that opened the chat. */
    public boolean mResultForbib;
    /**
     * setInputState is the only method that sets this field and mResultForbib, and it always sets
     * them to the same value.
     */
    public boolean isForbib;
    public View notice_layout;
    public TextView notice_tv;
    /**
     * The value 2 means a group chat. isGroup tests only for 2, so any other value is handled as a
     * one-to-one chat.
     */
    protected int chatType;
    /**
     * This holds the peer's IM user id in a one-to-one chat and the group id in a group chat.
     */
    protected String toChatUsername;
    protected ChatGroup chatGroup;
    /**
     * The adapter draws this list. It is changed only on the UI thread.
     */
    protected final List<V2TIMMessage> messages = new ArrayList<>();
    private OnionRecycleAdapter<V2TIMMessage> adapter;
    private RecyclerView messageList;
    private View progressLayout;
    private TextView progressText;
    private TextView stateText;
    protected EditText input;
    private View sendButton;
    /**
     * The SDK calls this for new messages of any conversation, so each one is filtered first. The
     * work is then moved to the UI thread, where the list and adapter are used.
     */
    private final V2TIMAdvancedMsgListener listener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // Once the fragment is detached, getActivity is null and the message is dropped.
            if (isThisConversation(msg) && getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    addMessage(msg);
                    markRead();
                });
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.app_chat_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, the defaults apply: chatType 1 and a null userId.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        chatType = args.getInt("chatType", 1);
        if (chatType == 2) {
            chatGroup = (ChatGroup) args.getSerializable("params1");
            // The group id comes from the group's emobid. Without a group, it falls back to
            // "userId".
            toChatUsername = chatGroup != null ? chatGroup.emobid : args.getString("userId");
        } else {
            toChatUsername = args.getString("userId");
            // A profile passes the member's user id alone: the member of the session's class.
            if (toChatUsername != null && !toChatUsername.contains(".")) {
                // For example, class 12 and user "345" give "12.345". An id that already contains
                // a dot is kept unchanged.
                toChatUsername = TApplication.getInstance().getClazzId() + "." + toChatUsername;
            }
        }
        notice_layout = view.findViewById(R.id.chat_notice_layout);
        notice_tv = view.findViewById(R.id.chat_notice_tv);
        progressLayout = view.findViewById(R.id.chat_progress_layout);
        progressText = view.findViewById(R.id.chat_progress_tv);
        stateText = view.findViewById(R.id.chat_state_tv);
        input = view.findViewById(R.id.chat_input);
        sendButton = view.findViewById(R.id.chat_send);
        messageList = view.findViewById(R.id.chat_message_list);
        messageList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OnionRecycleAdapter<>(R.layout.app_chat_message_item, messages);
        adapter.setCallBack((holder, msg) -> {
            // When the nickname is empty, the sender id is shown instead. The user's own messages
            // show "我" and are aligned to the end.
            String name = TextUtils.isEmpty(msg.getNickName()) ? msg.getSender() : msg.getNickName();
            holder.setText(R.id.chat_msg_name, msg.isSelf() ? "我" : name);
            holder.setText(R.id.chat_msg_content, textOf(msg));
            ((LinearLayout) holder.itemView).setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
        });
        messageList.setAdapter(adapter);
        sendButton.setOnClickListener(v -> {
            // The text is trimmed, so blank input sends nothing. The field is cleared at once, but
            // the message appears only when the send succeeds.
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                send(V2TIMManager.getMessageManager().createTextMessage(text));
                input.setText("");
            }
        });
        // The group's state is applied now that input and the state line exist. Calls to
        // updateGroupChatStatus that come before this point return without touching views.
        if (chatGroup != null) {
            updateGroupChatStatus(chatGroup);
        }
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener);
        loadHistory();
    }

    @Override
    public void onDestroyView() {
        // This removal pairs with the registration in onViewCreated, so a recreated view does not
        // register the listener twice.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener);
        super.onDestroyView();
    }

    private boolean isGroup() {
        return chatType == 2;
    }

    private boolean isThisConversation(V2TIMMessage msg) {
        if (isGroup()) {
            return TextUtils.equals(msg.getGroupID(), toChatUsername);
        }
        // A one-to-one message must have no group id. It matches on the sender for incoming
        // messages or on the message's user id.
        return TextUtils.isEmpty(msg.getGroupID()) && (TextUtils.equals(msg.getSender(), toChatUsername)
                || TextUtils.equals(msg.getUserID(), toChatUsername));
    }

    /** The message text; a share shows its title (or text) from the JSON it carries. */
    protected String textOf(V2TIMMessage msg) {
        if (msg.getTextElem() != null) {
            return msg.getTextElem().getText();
        }
        if (msg.getCustomElem() != null && msg.getCustomElem().getData() != null) {
            try {
                // The bytes are decoded as UTF-8, the same encoding sendCustomShareMessage uses.
                JsonElement json = JsonParser.parseString(new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    JsonObject o = json.getAsJsonObject();
                    // The keys are tried in this order, and the first primitive value wins. For
                    // example, {"content":"x","title":"T"} shows "[分享] T".
                    for (String key : new String[]{"title", "content", "name"}) {
                        if (o.has(key) && o.get(key).isJsonPrimitive()) {
                            return "[分享] " + o.get(key).getAsString();
                        }
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON: shown as a plain share
            }
            return "[分享]";
        }
        // A message with neither text nor custom data shows as empty text.
        return "";
    }

    private void loadHistory() {
        V2TIMValueCallback<List<V2TIMMessage>> callback = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    // Clearing first makes a reload replace the list instead of appending
                    // duplicates.
                    messages.clear();
                    if (list != null) {
                        messages.addAll(list);
                        // Sorting by timestamp, oldest first, puts the newest message last, where
                        // scrollToEnd goes, whatever order the SDK returned.
                        Collections.sort(messages, (a, b) -> Long.compare(a.getTimestamp(), b.getTimestamp()));
                    }
                    adapter.notifyDataSetChanged();
                    scrollToEnd();
                });
            }

            @Override
            public void onError(int code, String desc) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> showLoadProgressBar("消息加载失败：" + desc));
                }
            }
        };
        if (isGroup()) {
            // A null last message asks for the newest messages, up to 50 of them.
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(toChatUsername, 50, null, callback);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(toChatUsername, 50, null, callback);
        }
        // The conversation is marked read as soon as the history is requested, without waiting for
        // the result.
        markRead();
    }

    /** The conversation's messages count as read once they are shown. */
    private void markRead() {
        if (isGroup()) {
            // The callback is null, so the outcome of marking read is ignored.
            V2TIMManager.getMessageManager().markGroupMessageAsRead(toChatUsername, null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(toChatUsername, null);
        }
    }

    private void addMessage(V2TIMMessage msg) {
        // A message that contains already finds in the list is not added again.
        if (!messages.contains(msg)) {
            messages.add(msg);
            adapter.notifyDataSetChanged();
            scrollToEnd();
        }
    }

    private void scrollToEnd() {
        // The guard means an empty list is never scrolled to position -1.
        if (!messages.isEmpty()) {
            messageList.scrollToPosition(messages.size() - 1);
        }
    }

    protected void send(V2TIMMessage msg) {
        // Exactly one of receiver and group id is set, depending on the chat type. Priority 0 and
        // onlineUserOnly false are the remaining arguments.
        V2TIMManager.getMessageManager().sendMessage(msg, isGroup() ? null : toChatUsername, isGroup() ? toChatUsername : null,
                0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> addMessage(sent));
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // A failed send shows the SDK's description in the progress area, and the
                        // message is not added to the list.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> showLoadProgressBar("发送失败：" + desc));
                        }
                    }
                });
    }

    /** Sends a share (a course, resource, notice ...) into this chat. */
    public void sendCustomShareMessage(ImShareGlobalEntity entity) {
        // The entity is stored as UTF-8 JSON. textOf reads it back through its title, content or
        // name key.
        byte[] data = new Gson().toJson(entity).getBytes(StandardCharsets.UTF_8);
        send(V2TIMManager.getMessageManager().createCustomMessage(data));
    }

    public void onBackPressed() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void hideLoadProgressBar() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    public void showLoadProgressBar(String msg) {
        if (progressLayout != null) {
            progressText.setText(msg);
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /** A group that ended, or that the user is not in, can be read but not written to. */
    public void updateGroupChatStatus(ChatGroup group) {
        chatGroup = group;
        // The group is stored even when the views do not exist yet. The views are set only once
        // input exists and a group is given.
        if (input == null || group == null) {
            return;
        }
        // Only chatable 1 leaves the chat open. For example, 0 disables input and send and shows
        // the closed notice.
        boolean open = group.chatable == 1;
        input.setEnabled(open);
        sendButton.setEnabled(open);
        stateText.setText(open ? "" : "讨论已结束或您不在该讨论组中");
        stateText.setVisibility(open ? View.GONE : View.VISIBLE);
    }

    /** Shows whether the group is muted for its students; the manager can still write. */
    public void setInputState(boolean forbid) {
        isForbib = forbid;
        mResultForbib = forbid;
        // The mute notice is shown only while the group is open, so a closed group keeps its
        // closed notice. The text is set every time, but it is visible only when forbid is true.
        if (stateText != null && (chatGroup == null || chatGroup.chatable == 1)) {
            stateText.setText("已开启全员禁言");
            stateText.setVisibility(forbid ? View.VISIBLE : View.GONE);
        }
    }
}
