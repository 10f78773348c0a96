/*
 * Shows comments, likes and answers in one list, switched by tabs. select marks the tab, empties
 * the list and asks MessagePresenter to load that kind. The presenter calls back showReplies or
 * showAnswers, which turn the results into Row values and update the list and the empty hint.
 * currentKind holds the last selected kind, so a late result for a tab the user has already left
 * is dropped.
 */
package com.open.face2facemanager.business.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.factory.bean.QAMessage;
import com.open.face2facemanager.factory.bean.group.Reply;

import java.util.ArrayList;
import java.util.List;

/** Message centre from the side menu: comments, likes and answers addressed to the user, by tab. */
@RequiresPresenter(MessagePresenter.class)
public class MessageActivity extends BaseActivity<MessagePresenter> {
    /** One shown row: who, what, when. */
    static class Row {
        final String name;
        final String content;
        final String date;

        Row(String name, String content, String date) {
            this.name = name;
            this.content = content;
            this.date = date;
        }
    }

    private final List<Row> rows = new ArrayList<>();
    private OnionRecycleAdapter<Row> adapter;
    private TextView[] tabs;
    private TextView emptyView;
    /**
     * Request id of the selected tab; each incoming result is checked against it.
     */
    private int currentKind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_message);
        initTitle("消息");
        emptyView = findViewById(R.id.tv_message_empty);
        RecyclerView list = findViewById(R.id.rv_message);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OnionRecycleAdapter<>(R.layout.app_message_item, rows);
        adapter.setCallBack((holder, row) -> {
            holder.setText(R.id.tv_message_name, row.name);
            holder.setText(R.id.tv_message_content, row.content);
            holder.setText(R.id.tv_message_date, row.date);
        });
        list.setAdapter(adapter);
        tabs = new TextView[]{findViewById(R.id.tab_message_comment), findViewById(R.id.tab_message_like), findViewById(R.id.tab_message_answer)};
        // Parallel to tabs: tab i loads kinds[i].
        int[] kinds = {MessagePresenter.REQUEST_COMMENTS, MessagePresenter.REQUEST_LIKES, MessagePresenter.REQUEST_ANSWERS};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> select(index, kinds[index]));
        }
        // Opens on the comments tab.
        select(0, MessagePresenter.REQUEST_COMMENTS);
    }

    private void select(int index, int kind) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        currentKind = kind;
        // Cleared before loading, so the old tab's rows never show under the new tab while the
        // request runs.
        rows.clear();
        adapter.notifyDataSetChanged();
        getPresenter().load(kind);
    }

    private static String nameOf(UserBean user) {
        // A missing sender shows as an empty name.
        return user == null ? "" : user.getName();
    }

    public void showReplies(List<Reply> replies, boolean likes) {
        // Replies serve both comments and likes, and the flag picks which tab must be current: a
        // likes result that arrives while comments is selected is ignored.
        if (currentKind != (likes ? MessagePresenter.REQUEST_LIKES : MessagePresenter.REQUEST_COMMENTS)) {
            return;
        }
        rows.clear();
        if (replies != null) {
            for (Reply r : replies) {
                // Likes show a fixed prefix plus the reminder text, empty when null; comments show
                // the reply content as is.
                String text = likes ? "赞了你：" + (r.getRemindContent() == null ? "" : r.getRemindContent()) : r.getContent();
                rows.add(new Row(nameOf(r.getFromUser()), text, r.getCreateDate()));
            }
        }
        showRows();
    }

    public void showAnswers(List<QAMessage> answers) {
        if (currentKind != MessagePresenter.REQUEST_ANSWERS) {
            return;
        }
        rows.clear();
        if (answers != null) {
            for (QAMessage m : answers) {
                rows.add(new Row(nameOf(m.getAnswerUser()), m.getAnswerContent(), m.getAnswerDate()));
            }
        }
        showRows();
    }

    private void showRows() {
        adapter.notifyDataSetChanged();
        // The empty hint is set only when a result arrives, including a null list.
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
