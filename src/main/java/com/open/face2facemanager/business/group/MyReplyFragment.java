/*
 * Shows the user's replies in a paged list. The fragment owns the list that both the adapter and
 * the OpenLoadMoreDefault wrap, and it hands that helper to the presenter. The presenter's
 * getSpeakList is called for the first page, on load-more, and after a pull-to-refresh reset.
 * Results come back through updateList, which redraws the rows. The rows have no click handling.
 */
package com.open.face2facemanager.business.group;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.factory.bean.group.Reply;

import java.util.ArrayList;

/** "My replies" tab: the comments the user wrote on posts, newest first, paged. */
@RequiresPresenter(MyReplyPresenter.class)
public class MyReplyFragment extends BaseFragment<MyReplyPresenter> {
    private final ArrayList<Reply> list = new ArrayList<>();
    private OnionRecycleAdapter<Reply> adapter;

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_myspeaklist;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView recyclerView = getView().findViewById(R.id.rv_group);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OnionRecycleAdapter<>(R.layout.app_my_reply_item, list);
        adapter.setCallBack((holder, reply) -> {
            // The prefix appears only when the reply was addressed to a user. For example,
            // addressee A with content "好" shows "回复 A：好".
            String to = reply.getToUser() == null ? "" : "回复 " + reply.getToUser().getName() + "：";
            holder.setText(R.id.tv_reply_content, to + reply.getContent());
            // A null remind content is shown as empty text.
            holder.setText(R.id.tv_reply_source, reply.getRemindContent() == null ? "" : reply.getRemindContent());
            holder.setText(R.id.tv_reply_date, reply.getCreateDate());
        });
        OpenLoadMoreDefault<Reply> loadMoreDefault = new OpenLoadMoreDefault<>(getActivity(), list);
        loadMoreDefault.setLoadMoreHandler(container -> getPresenter().getSpeakList());
        // This is set before the first getSpeakList below, so the presenter already has it.
        getPresenter().loadMoreDefault = loadMoreDefault;
        adapter.setLoadMoreContainer(loadMoreDefault);
        recyclerView.setAdapter(adapter);
        initPtrFrameLayout(s -> {
            getPresenter().loadMoreDefault.refresh();
            getPresenter().getSpeakList();
        });
        getPresenter().getSpeakList();
    }

    public void updateList() {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // The rows are redrawn even when there is no refresh frame to stop.
        adapter.notifyDataSetChanged();
    }
}
