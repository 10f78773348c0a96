package com.open.face2facecommon.sign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.open.face2facecommon.R;
import com.open.face2facecommon.factory.sign.SignUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the signed / unsigned student lists of a running sign task: the list, its empty text and
 * a name filter that also updates the tab title's count. A row tap opens the student.
 */
abstract class SignUserListView extends LinearLayout {
    protected final SignInfoOperListener mListener;
    /** 1: the teacher may sign students in or out from the list. */
    protected final int mMode;
    private final List<SignUser> mAll = new ArrayList<>();
    private final List<SignUser> mShown = new ArrayList<>();
    private final OnionRecycleAdapter<SignUser> mAdapter;
    private final TextView mEmptyTv;
    private String mKeyword = "";

    SignUserListView(Context context, SignInfoOperListener listener, int mode) {
        super(context);
        mListener = listener;
        mMode = mode;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.common_sign_user_list, this, true);
        mEmptyTv = findViewById(R.id.common_empty_tv);
        mEmptyTv.setText(emptyText());
        RecyclerView list = findViewById(R.id.common_sign_user_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new OnionRecycleAdapter<SignUser>(R.layout.common_sign_user_item, mShown) {
            @Override
            protected void convert(BaseViewHolder helper, SignUser item) {
                helper.setText(R.id.common_sign_user_name_tv, item.getName() == null ? "" : item.getName());
                bindActions(helper, item);
            }
        };
        mAdapter.setOnRecyclerViewItemClickListener((view, position) -> mListener.signListItemClick(mShown.get(position)));
        list.setAdapter(mAdapter);
        show();
    }

    protected abstract String emptyText();

    protected abstract String tabLabel();

    protected abstract void bindActions(BaseViewHolder helper, SignUser item);

    public void updata(List<SignUser> users) {
        mAll.clear();
        if (users != null) mAll.addAll(users);
        show();
    }

    /** Keeps the students whose name contains the keyword; the tab shows how many are left. */
    public void filter(CharSequence keyword, TextView tabTitle) {
        mKeyword = keyword == null ? "" : keyword.toString().trim();
        show();
        if (tabTitle != null) tabTitle.setText(tabLabel() + "(" + mShown.size() + ")");
    }

    private void show() {
        mShown.clear();
        for (SignUser u : mAll) {
            if (mKeyword.isEmpty() || (u.getName() != null && u.getName().contains(mKeyword))) mShown.add(u);
        }
        mAdapter.notifyDataSetChanged();
        mEmptyTv.setVisibility(mShown.isEmpty() ? View.VISIBLE : View.GONE);
    }

}
