/*
 * Shows the users who have already signed in a RecyclerView, with an avatar and an optional cheat
 * label on each row. When it gets no users, it shows an empty-state view instead. onCreate looks
 * up the views, builds the adapter over the `list` field and then sets `isInitComplete`. `updata`
 * does nothing until that flag is set; after that it copies the given users into `list` and
 * refreshes the adapter. Tapping a row opens a person page through SelectStudentUtil. The
 * RecyclerView is also returned to HeaderScrollHelper as this fragment's scrollable view.
 */
package com.open.face2facemanager.business.sign;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.headviewpager.HeaderScrollHelper;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.DividerItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facecommon.factory.sign.SignUser;
import com.open.face2facemanager.utils.SelectStudentUtil;

import java.util.ArrayList;
import java.util.List;

public class SignListFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    private RecyclerView mRecyclerView;
    private OnionRecycleAdapter<SignUser> adapter;
    private View ll_empty_view;
    private ImageView empty_iv;
    private TextView tv_empty;

    /**
     * The adapter is built over this exact list instance. `updata` therefore changes it in place
     * with clear and addAll and never replaces it, so the adapter sees the new rows after
     * notifyDataSetChanged.
     */
    private List<SignUser> list = new ArrayList<>();

    public static SignListFragment newInstance() {
        return new SignListFragment();
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_signlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        empty_iv = (ImageView) findViewById(R.id.empty_iv);
        empty_iv.setBackground(getResources().getDrawable(R.mipmap.noting_icon));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // Each row uses item_sign_list. `convert` runs for every bound row, so the avatar and the
        // cheat label are set again on each bind.
        adapter = new OnionRecycleAdapter<SignUser>(R.layout.item_sign_list, list) {
            @Override
            protected void convert(BaseViewHolder helper, SignUser item) {
                super.convert(helper, item);
                SimpleDraweeView iv_avatar = helper.getView(R.id.iv_avatar);
                iv_avatar.setImageURI(item.getMiniAvatar());
                // The cheat label is visible only when the flag equals exactly 1. Every other
                // value, 0 included, hides it.
                helper.setVisible(R.id.tv_cheat, item.getCheatFlag() == 1);
            }
        };
        // `listener` is a field initializer, so it already exists when onCreate runs.
        adapter.setOnRecyclerViewItemClickListener(listener);
        mRecyclerView.setAdapter(adapter);
        ll_empty_view = findViewById(R.id.ll_empty_view);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // Set last, after every view this fragment uses has been looked up. `updata` depends on
        // this flag before it touches those views.
        isInitComplete = true;
    }

    BaseQuickAdapter.OnRecyclerViewItemClickListener listener = new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The id passed is the class id and the user id joined by a dot. For example, class 12
            // and user 345 give "12.345".
            SelectStudentUtil.getInstance().toPPActivity(getActivity(), TApplication.getInstance().clazzId + "." + list.get(position).getUserId(), true);
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Stays false until onCreate finishes. Any `updata` call made before then is dropped, not
     * queued.
     */
    boolean isInitComplete;

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }


    /**
     * A null or empty list shows the empty view with its message, hides the RecyclerView and
     * returns before touching `list`. The old rows stay in the adapter but are not visible.
     */
    public void updata(List<SignUser> list) {
        if (!isInitComplete) {
            return;
        }
        if (list == null || list.isEmpty()) {
            ll_empty_view.setVisibility(View.VISIBLE);
            tv_empty.setText("还没有人签到哦!");
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        ll_empty_view.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
