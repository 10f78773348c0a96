package com.open.face2facemanager.business.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.face2facelibrary.factory.cache.ChatGroup;
import com.open.face2facemanager.R;
import com.open.face2facemanager.ease.ChatActivity;

/** The app's chat page: the chat plus its title bar (the group's or the user's name, and back). */
public class ChatFragment extends EaseChatFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.toggle_iv).setOnClickListener(v -> getActivity().onBackPressed());
        showTitle();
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
        String name = chatGroup != null && !TextUtils.isEmpty(chatGroup.nikename) ? chatGroup.nikename : toChatUsername;
        title.setText(name);
    }

    @Override
    public void updateGroupChatStatus(ChatGroup group) {
        super.updateGroupChatStatus(group);
        showTitle();
    }
}
