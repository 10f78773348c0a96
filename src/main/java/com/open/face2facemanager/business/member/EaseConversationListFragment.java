/*
 * Loads up to 100 IM conversations into conversationList, shows them through ConversationAdapter
 * and pushes the unread total to the MainActivity badge. onViewCreated runs initView and then
 * setUpView: the views are looked up first, then the adapter is built over conversationList, the
 * listener is registered and a first refresh is issued. The listener calls refresh on every new or
 * changed conversation until onDestroyView removes it. Group info that arrives before the adapter
 * exists waits in pendingGroups until setUpView hands it over.
 */
package com.open.face2facemanager.business.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.base.im.IMConversation;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.main.MainActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the chat tab's conversation list: loads the IM conversations into conversationList and
 * shows them through ConversationAdapter, with a container on top for the connection banner.
 */
public class EaseConversationListFragment extends Fragment {
    /**
     * Cleared and refilled in place by refresh, given to the adapter in setUpView, and summed by
     * getUnReadCount.
     */
    protected final List<IMConversation> conversationList = new ArrayList<>();
    protected ConversationAdapter conversationAdapter;
    protected RecyclerView conversationListView;
    protected FrameLayout errorItemContainer;
    /**
     * Groups received by addGroupInfoIntoMap before the adapter exists; null once handed over.
     */
    private List<ChatGroupItem> pendingGroups;
    /** A new message or a read changes a conversation: reload the list (and so the badge). */
    private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversations) {
            refresh();
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversations) {
            refresh();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.app_conversation_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setUpView();
    }

    protected void initView() {
        // Relies on getView(), so it is valid only from onViewCreated onward.
        conversationListView = getView().findViewById(R.id.conversation_list);
        errorItemContainer = getView().findViewById(R.id.fl_error_item);
    }

    protected void setUpView() {
        conversationAdapter = new ConversationAdapter(getContext(), conversationList, R.layout.app_conversation_row);
        conversationListView.setLayoutManager(new LinearLayoutManager(getContext()));
        conversationListView.setAdapter(conversationAdapter);
        // Applies group info that came before the view existed, then drops it so it is not applied
        // twice.
        if (pendingGroups != null) {
            conversationAdapter.addGroupInfoIntoMap(pendingGroups);
            pendingGroups = null;
        }
        // Added for each created view and removed in onDestroyView, so a recreated view does not
        // stack listeners.
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
        refresh();
    }

    @Override
    public void onDestroyView() {
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        super.onDestroyView();
    }

    /** Reloads the conversations, newest first as the IM service orders them, and sets the main screen's unread badge. */
    public void refresh() {
        // One page from offset 0 of at most 100; conversations beyond that are neither shown nor
        // counted in the badge.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                conversationList.clear();
                for (V2TIMConversation conversation : result.getConversationList()) {
                    conversationList.add(new IMConversation(conversation));
                }
                // refresh is public and can finish before setUpView has built the adapter; the
                // list is filled either way.
                if (conversationAdapter != null) {
                    conversationAdapter.notifyDataSetChanged();
                }
                // getActivity() is null once detached, so the instanceof check also skips the
                // badge then.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).updateUnreadLabel(getUnReadCount());
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Any load error is treated as a lost connection, and the list keeps its previous
                // contents.
                onConnectionDisconnected();
            }
        });
    }

    /**
     * Does nothing here; a subclass may override it to react to a failed load.
     */
    protected void onConnectionDisconnected() {
    }

    public int getUnReadCount() {
        // Sum of unread counts: conversations with 2, 0 and 5 unread give 7, and an empty list
        // gives 0.
        int count = 0;
        for (IMConversation conversation : conversationList) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void addGroupInfoIntoMap(List<ChatGroupItem> groups) {
        if (conversationAdapter != null) {
            conversationAdapter.addGroupInfoIntoMap(groups);
        } else {
            pendingGroups = groups;
        }
    }
}
