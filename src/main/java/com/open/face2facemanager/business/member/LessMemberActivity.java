/*
 * Shows the members already in an activity group and lets the user remove them one at a time. The
 * member list and the activity id come from the intent. Tapping a row's remove control records
 * that user in mCurrentUser and opens a confirm dialog. Confirming asks the presenter to delete
 * the user. On success, onSucceed drops the user from both lists, refreshes the adapter and sets
 * mFlag. Leaving through back() returns RESULT_OK if at least one removal succeeded and
 * RESULT_CANCELED otherwise. A search box filters the list as the user types.
 */
package com.open.face2facemanager.business.member;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.common.view.RecyclerViewDecoration;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.subgroup.CommonContactStickyAdapter;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(MoreOrLessMemberPresenter.class)
public class LessMemberActivity extends SelectStudentActivity<MoreOrLessMemberPresenter> {
    /**
     * Confirm dialog built in initDialog. Its left button runs the removal and its right button
     * cancels.
     */
    protected CustomDialog mDialog;
    protected CommonContactStickyAdapter<UserBean> mContactStickyAdapter;
    private List<UserBean> mAlreadyMembers;
    /**
     * Stays -1 until the first successful removal, after which it is 1. back() turns this into the
     * activity result.
     */
    private int mFlag = -1;
    /**
     * Defaults to 0 when the intent has no "params3" extra.
     */
    private long mActivityId;
    /**
     * The member chosen most recently. Both activityDeleteUser and onSucceed read it, so a later
     * tap replaces the target of any pending confirmation.
     */
    private UserBean mCurrentUser;


    @Override
    protected void onCreate(Bundle saveInstanceState) {
        // The intent data is read before super.onCreate, so mAlreadyMembers is set before the base
        // class's onCreate runs.
        getIntentData();
        super.onCreate(saveInstanceState);
    }

    private void getIntentData() {
        mAlreadyMembers = (List<UserBean>) getIntent().getSerializableExtra("params2");
        // A missing extra becomes an empty list, so the adapter setup and the size checks later
        // always get a non-null list.
        if (mAlreadyMembers == null) {
            mAlreadyMembers = new ArrayList<>();
        }

        mActivityId = getIntent().getLongExtra("params3", 0);
    }

    @Override
    protected void initView() {

        ivToggle.setImageResource(R.mipmap.icon_back_allclass);
        tvTitle.setText(getResources().getString(R.string.member_subtract));
        tvRight.setVisibility(View.GONE);
        ivToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        mAvatarHelper = new AvatarHelper();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecyclerViewDecoration());
        (mContactStickyAdapter = new CommonContactStickyAdapter<UserBean>(mAlreadyMembers, R.layout.less_selectstudent_item) {
            @Override
            protected void convert(BaseViewHolder helper, final UserBean item) {
                SimpleDraweeView mAvatarSdv = (SimpleDraweeView) helper.getView(R.id.less_member_icon);
                TextView mNameTv = (TextView) helper.getView(R.id.less_member_name);
                TextView mLessIv = (TextView) helper.getView(R.id.less_iv);
                mNameTv.setText(item.getName());
                mAvatarHelper.initAvatar(mAvatarSdv, item.getMiniAvatar(), item.getIdentification() + "", TApplication.getInstance().clazzId + "", item.getRole());
                mLessIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The user is recorded before the dialog opens so that the confirm action
                        // knows whom to remove.
                        mCurrentUser = item;
                        DialogManager.showNormalDialog(LessMemberActivity.this, "温馨提示", getResources().getString(R.string.remove_group_hint), getResources().getString(R.string.jump_ok), getResources().getString(R.string.permission_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs the removal request first and then closes the system
                                // dialog. The outcome arrives later through onSucceed or onFailed.
                                activityDeleteUser();
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }

        }).setItemClick(new Action1<UserBean>() {
            @Override
            public void call(UserBean userBean) {
            }
        });
        mContactStickyAdapter.setAction(new CommonContactStickyAdapter.FilterListener() {
            @Override
            public void onFilter(List list) {
                // 这里可以拿到过滤后的数据
            }
        });

        mContactStickyAdapter.setContactEntityList(mAlreadyMembers, mNoDataView);
        mRecyclerView.setAdapter(mContactStickyAdapter);
        mEdQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reruns the adapter's filter on the whole query text.
                mContactStickyAdapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        setClazzMemberData();
        initDialog();
    }

    @Override
    protected void setClazzMemberData() {
        // Resets the adapter to the full member list and then checks whether the empty state
        // should show.
        mContactStickyAdapter.setNewData(mAlreadyMembers);
        mContactStickyAdapter.setContactEntityList(mAlreadyMembers, mNoDataView);
        checkData();
    }

    private void initDialog() {
        mDialog = new CustomDialog(mContext, 0);
        mDialog.setMessage(getResources().getString(R.string.remove_group_hint));
        mDialog.setLeftBtnColor(mContext.getResources().getColor(R.color.text_6));
        mDialog.setRightBtnColor(mContext.getResources().getColor(R.color.main_color));
        mDialog.setLeftBtnListener(getResources().getString(R.string.jump_ok), new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog customDialog) {
                activityDeleteUser();
            }
        });
        mDialog.setRightBtnListener(getResources().getString(R.string.permission_cancel), new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog customDialog) {
                mDialog.dismiss();
            }
        });
    }

    private void showDialog() {
        // The isFinishing guard stops the dialog from being shown or dismissed on a window that is
        // going away.
        if (!isFinishing() && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void dismissDialog() {
        if (!isFinishing() && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void activityDeleteUser() {
        // The activity id is sent as a string. mCurrentUser must already be set by a row tap.
        getPresenter().activityDeleteUser(mActivityId + "", mCurrentUser.getIdentification());
    }

    public void onSucceed() {
        mFlag = 1;
        dismissDialog();
        ToastUtils.show(this, getResources().getString(R.string.remove_group_success));
        // The adapter's list and mAlreadyMembers are both cleaned, since they may or may not be
        // the same object. If they are, the second remove finds nothing, and List.remove on a
        // missing element just returns false. Matching uses UserBean.equals.
        List<UserBean> data = mContactStickyAdapter.getData();

        if (data != null && data.size() > 0 && mCurrentUser != null) {
            data.remove(mCurrentUser);
        }
        if (mAlreadyMembers != null && mAlreadyMembers.size() > 0 && mCurrentUser != null) {
            mAlreadyMembers.remove(mCurrentUser);
        }
        // After the refresh, checkData switches to the no-data view once the last member is gone.
        mContactStickyAdapter.notifyDataSetChanged();
        checkData();
    }

    public void onFailed() {
        dismissDialog();
    }

    private void back() {
        // For example, if two removals succeeded and one failed, mFlag is 1 and the caller gets
        // RESULT_OK. If nothing was removed, the caller gets RESULT_CANCELED.
        if (mFlag != -1) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key's key-up event with no repeat goes to back() and returns false without
        // reaching super. So the default back handling, which acts on key-up, never runs. Key-down
        // events still reach super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_UP:
                    if (event.getRepeatCount() == 0) {
                        back();
                        return false;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void checkData() {
        // This only switches to the empty state. It never makes the lists visible again when data
        // is present.
        if (mAlreadyMembers == null || mAlreadyMembers.size() == 0) {
            mHorizontalRecycler.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }
}
