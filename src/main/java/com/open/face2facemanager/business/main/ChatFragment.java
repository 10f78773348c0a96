package com.open.face2facemanager.business.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.ChatGroup;
import com.open.face2facecommon.im.EaseUserUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.member.MemberManagementActivity;
import com.open.face2facemanager.business.member.SearchMemberActivity;
import com.open.face2facemanager.ease.ChatActivity;

/**
 * The app's chat page: the chat plus its title bar (the group's or the user's name, and back). In
 * a group, "管理" opens the group's settings and a typed "@" the picker of the member to remind.
 */
public class ChatFragment extends EaseChatFragment {
    private static final int REQUEST_MANAGE = 1, REQUEST_AT = 2;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.toggle_iv).setOnClickListener(v -> getActivity().onBackPressed());
        showTitle();
        if (chatType == 2) {
            TextView manage = view.findViewById(R.id.right_tv);
            manage.setText("管理");
            manage.setVisibility(View.VISIBLE);
            manage.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), MemberManagementActivity.class)
                    .putExtra("currentChatGroup", chatGroup), REQUEST_MANAGE));
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (count == 1 && s.charAt(start) == '@') {
                        startActivityForResult(new Intent(getActivity(), SearchMemberActivity.class), REQUEST_AT);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        // A group already cached needs no loading first, so a pending share goes out now
        // (ChatPresenter sends it after the load only when the group was not cached).
        if (getActivity() instanceof ChatActivity && chatType == 2 && !((ChatActivity) getActivity()).noGroupCache()) {
            ((ChatActivity) getActivity()).checkSendImShareData();
        }
    }

    private void showTitle() {
        TextView title = getView() == null ? null : getView().findViewById(R.id.title_tv);
        if (title == null) {
            return;
        }
        if (chatType != 2) {
            // A private chat shows the member's name, as the conversation list does.
            EaseUserUtils.setUserView(getContext(), toChatUsername, null, null, null, title);
            return;
        }
        String name = chatGroup != null && !TextUtils.isEmpty(chatGroup.nikename) ? chatGroup.nikename : toChatUsername;
        title.setText(name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_MANAGE && resultCode == MemberManagementActivity.RESULTCODE_SCUCCEED) {
            setInputState(data.getBooleanExtra("params1", false));
            // Members may have been added or removed there: the group (and the @ picker's list) is
            // loaded again. The share the chat was opened with has gone out already.
            getActivity().getIntent().removeExtra("shareBean");
            ((ChatActivity) getActivity()).getPresenter().getGroupType(toChatUsername);
        } else if (requestCode == REQUEST_AT && resultCode == Activity.RESULT_OK) {
            // An empty "username" goes back into the chat with no one picked.
            String username = data.getStringExtra("username");
            if (!TextUtils.isEmpty(username)) {
                input.getText().insert(Math.max(input.getSelectionStart(), 0), nameOf(username) + " ");
            }
        }
    }

    /** The name of the chat's member with this IM id, else the id. */
    private String nameOf(String emobid) {
        ChatActivity chat = ChatActivity.mActivityInstance;
        if (chat != null && chat.mCurrentUserList != null) {
            for (UserBean user : chat.mCurrentUserList) {
                if (emobid.equals(user.getEmobid()) && !TextUtils.isEmpty(user.getName())) {
                    return user.getName();
                }
            }
        }
        return emobid;
    }

    @Override
    public void updateGroupChatStatus(ChatGroup group) {
        super.updateGroupChatStatus(group);
        showTitle();
    }
}
