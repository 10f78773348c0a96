/*
 * Lists the users who have not signed yet. Each row has an avatar and a button that lets the
 * manager sign for that user after a confirmation dialog. The button click reads the row's
 * SignUser from the button's tag into `currentSignBean` and then opens the dialog. The dialog
 * listener casts the host activity to SigningInfoActivity and calls its `signFinish` with that
 * user's id. List updates, the empty state and row taps work as in the signed list, with a
 * different layout, image and message.
 */
package com.open.face2facemanager.business.sign;

import android.content.DialogInterface;
import android.os.Bundle;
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
import com.face2facelibrary.utils.DialogManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facecommon.factory.sign.SignUser;
import com.open.face2facemanager.utils.SelectStudentUtil;

import java.util.ArrayList;
import java.util.List;

public class UnSignListFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    private RecyclerView mRecyclerView;
    private OnionRecycleAdapter<SignUser> adapter;
    private View ll_empty_view;
    private ImageView empty_iv;
    private TextView tv_empty;

    private List<SignUser> list = new ArrayList<>();

    public static UnSignListFragment newInstance() {
        return new UnSignListFragment();
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_signlist;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        empty_iv = (ImageView) findViewById(R.id.empty_iv);
        // Uses a different empty-state image from the signed list, because here an empty list
        // means everyone has signed.
        empty_iv.setBackground(getResources().getDrawable(R.mipmap.img_sign_success));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter = new OnionRecycleAdapter<SignUser>(R.layout.item_unsign_list, list) {
            @Override
            protected void convert(BaseViewHolder helper, SignUser item) {
                super.convert(helper, item);
                SimpleDraweeView iv_avatar = helper.getView(R.id.iv_avatar);
                iv_avatar.setImageURI(item.getMiniAvatar());
                // The same click listener is shared by every row's button. Only the tag tells the
                // listener which user was tapped.
                View btn_sign = helper.getView(R.id.btn_sign);
                btn_sign.setOnClickListener(onClickListener);
                // The tag is set again on every bind because row views are recycled. Without this,
                // a reused button would still carry an earlier item.
                btn_sign.setTag(item);
            }
        };
        adapter.setOnRecyclerViewItemClickListener(listener);
        mRecyclerView.setAdapter(adapter);
        ll_empty_view = findViewById(R.id.ll_empty_view);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        isInitComplete = true;
    }

    /**
     * Shared between the button listener, which sets it, and the dialog listener, which reads it.
     * It keeps the last tapped user until another button is tapped.
     */
    SignUser currentSignBean;
    BaseQuickAdapter.OnRecyclerViewItemClickListener listener = new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            SelectStudentUtil.getInstance().toPPActivity(getActivity(), TApplication.getInstance().clazzId + "." + list.get(position).getUserId(), true);
        }
    };
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            currentSignBean = (SignUser) v.getTag();
            // `dialogListener` is passed to DialogManager, and DialogManager decides which dialog
            // buttons call it.
            DialogManager.showNormalDialog(getActivity(), "提示", "是否确认该学员已到，并替他签到?",
                    "签到", "取消", dialogListener);
        }
    };

    DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface v, int which) {
            // If no button has been tapped yet, nothing is sent and the dialog is not dismissed.
            if (currentSignBean != null) {
                // This fragment requires a SigningInfoActivity host. Any other activity makes this
                // cast throw.
                SigningInfoActivity activity = (SigningInfoActivity) getActivity();
                // Converts the numeric user id to text, for example 345 becomes "345".
                activity.signFinish(String.valueOf(currentSignBean.getUserId()));
                v.dismiss();
            }
        }
    };

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    boolean isInitComplete;

    /**
     * Works like the signed list's `updata`. Before init the call is ignored. A null or empty list
     * shows "everyone signed" and leaves the old rows hidden. Otherwise the rows are copied into
     * the adapter's list in place.
     */
    public void updata(List<SignUser> list) {
        if (!isInitComplete) {
            return;
        }
        if (list == null || list.isEmpty()) {
            ll_empty_view.setVisibility(View.VISIBLE);
            tv_empty.setText("所有人都已签到!");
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
