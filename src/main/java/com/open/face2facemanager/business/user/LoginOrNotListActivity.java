/*
 * Shows a class's students in two tabs, not logged in and logged in, with a pull-to-refresh list,
 * a delete action on each row and a banner that sends reminder SMS. onCreate builds the views,
 * asks the presenter for the remaining reminder count, then clicks the not-logged-in tab in code;
 * the first click on a tab builds its adapter and requests its list. The presenter answers through
 * setViewData, setRemindTimes and deleteSucess. The field isLogin is shared state that picks the
 * tab for clicks, refreshes, empty texts and reloads. A delete goes through DeleteUserHelper and
 * ends in deleteSucess, which drops the member from the local cache and reloads the current tab.
 */
package com.open.face2facemanager.business.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.CustomBottomDialog;
import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.common.view.RecyclerViewDecoration;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.helpers.DeleteUserHelper;
import com.open.face2facemanager.utils.AvatarHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(LoginOrNotPresenter.class)
public class LoginOrNotListActivity extends BaseActivity<LoginOrNotPresenter> implements View.OnClickListener {
    //全班人员名单
    List<UserBean> nameList = new ArrayList<>();
    private TextView mEmptyTV;
    private TextView mUnsubmitTv;
    private TextView mSubmitTv;
    private RecyclerView mWorksubmitRv;
    private LinearLayout mNoDataView;
    private OnionRecycleAdapter unSubmitAdapter = null;
    private OnionRecycleAdapter submitAdapter = null;
    private AvatarHelper avatarHelper;
    private CustomDialog mDialog;
    /**
     * Identification of the student picked in a delete sheet, kept as text. deleteSucess parses it
     * with Long.parseLong, so it must hold a numeric id before any delete completes.
     */
    private String clazzMemberId;
    /**
     * Picks the tab: empty means not logged in and "logined" means logged in. It is sent as the
     * list filter and handed back with the answer, which updates that tab's adapter and label.
     */
    private String isLogin = "";
    /**
     * Reminder SMS left today, as last reported by the presenter. It starts at 0, so a tap on the
     * banner before the first answer arrives shows the limit toast instead of sending.
     */
    private int remindTimes;
    private RelativeLayout messageTipsRl;
    private TextView messageTipsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginornot_list);
        initView();
    }

    private void initView() {
        avatarHelper = new AvatarHelper();
        mEmptyTV = (TextView) findViewById(R.id.tv_empty);
        mUnsubmitTv = (TextView) findViewById(R.id.unsubmit_tv);
        messageTipsRl = (RelativeLayout) findViewById(R.id.message_tips_rl);
        messageTipsTv = (TextView) findViewById(R.id.message_tips_tv);
        mUnsubmitTv.setOnClickListener(this);
        mSubmitTv = (TextView) findViewById(R.id.submit_tv);
        mSubmitTv.setOnClickListener(this);
        messageTipsRl.setOnClickListener(this);

        initTitle("学员登录");
        mWorksubmitRv = (RecyclerView) findViewById(R.id.worksubmit_rv);
        mNoDataView = (LinearLayout) findViewById(com.face2facelibrary.R.id.no_data_view);

        initRecycleView();
        // The click in code runs the same path as a user tap: isLogin becomes empty, the tab's
        // adapter is built and its first list request starts.
        mUnsubmitTv.performClick();

        initDeleteDialog();
    }

    private void initDeleteDialog() {
        mDialog = new CustomDialog(LoginOrNotListActivity.this, 0);
        mDialog.setTitle("提示");
        mDialog.setMessage("您将会删除此用户的所有数据");
        mDialog.setLeftBtnColor(getResources().getColor(R.color.main_color));
        mDialog.setRightBtnColor(getResources().getColor(R.color.text_6));
        mDialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                if (null != LoginOrNotListActivity.this && !isFinishing()) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog.setRightBtnListener("删除", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                if (null != LoginOrNotListActivity.this && !isFinishing()) {
                    mDialog.dismiss();
                }
                // The delete starts even when the activity is finishing; only the dismiss is
                // guarded. It uses whatever clazzMemberId was last set by a delete sheet.
                new DeleteUserHelper().doDeleteUser(mContext, clazzMemberId, new Action1() {
                    @Override
                    public void call(Object o) {
                        deleteSucess();
                    }
                });
            }
        });
    }

    private void showDeleteDialog() {
        if (!isFinishing()) {
            mDialog.show();
        }
    }

    private void initRecycleView() {
        // Asks for the remaining reminder count up front. The answer reaches setRemindTimes with
        // isAllSetting false, so no toast is shown for it.
        getPresenter().getRemainLoginRemindTimes();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mWorksubmitRv.setLayoutManager(layoutManager);
        mWorksubmitRv.setHasFixedSize(true);
        mWorksubmitRv.setItemAnimator(new DefaultItemAnimator());
        mWorksubmitRv.addItemDecoration(new RecyclerViewDecoration());
        // A pull reloads whichever tab isLogin names at the time of the pull, not the tab that was
        // showing at setup.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getList(isLogin);
            }
        });

    }

    /**
     * Fills the adapter of the tab the list was asked for (isLogin), which may no longer be the
     * tab showing. A null list is treated as empty.
     */
    public void setViewData(List<UserBean> nameList, String isLogin) {
        if (null == nameList) {
            nameList = new ArrayList<UserBean>();
        }
        mPtrFrame.refreshComplete();
        mNoDataView.setVisibility(View.GONE);
        // Assumes onClick has already built the tab's adapter. Every list request is started only
        // after it exists.
        OnionRecycleAdapter adapter = TextUtils.isEmpty(isLogin) ? unSubmitAdapter : submitAdapter;
        adapter.setNewData(nameList);
        // Only the answered tab's count is updated, so the other label keeps its last count.
        if (TextUtils.isEmpty(isLogin)){
            mUnsubmitTv.setText("未登录(" + nameList.size() + ")");
        }else {
            mSubmitTv.setText("已登录(" + nameList.size() + ")");
        }
        // The empty view is shown only if the answered tab is still the one attached to the
        // RecyclerView. An answer for a hidden tab only updates that tab's adapter and label.
        if (nameList.isEmpty() && adapter == mWorksubmitRv.getAdapter()) {
            onEmptyView();
        }
    }

    /**
     * Ends any running pull-to-refresh and shows the no-data panel. The text is chosen by the
     * current tab: an empty isLogin gives the not-logged-in text, and any other value gives the
     * logged-in one.
     */
    public void onEmptyView() {
        mPtrFrame.refreshComplete();
        mNoDataView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(isLogin)){
            mEmptyTV.setText("没有未登录学员");
        }else {
            mEmptyTV.setText("还没有已登录学员");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unsubmit_tv:
                // The reminder banner applies only to students who have not logged in, so it shows
                // on this tab and hides on the other.
                messageTipsRl.setVisibility(View.VISIBLE);
                isLogin = "";
                mUnsubmitTv.setSelected(true);
                mSubmitTv.setSelected(false);
                // The first visit builds the adapter, which also starts the first load. Later
                // visits reuse the cached rows and reload only when those rows are empty.
                if (null == unSubmitAdapter) {
                    initUnSubmintAdapter();
                } else {
                    showNoDataView(unSubmitAdapter.getData());
                }
                // The adapter is attached after the branch, so setViewData can tell the visible
                // tab by comparing adapters.
                mWorksubmitRv.setAdapter(unSubmitAdapter);
                break;
            case R.id.submit_tv:
                messageTipsRl.setVisibility(View.GONE);
                isLogin = "logined";
                mUnsubmitTv.setSelected(false);
                mSubmitTv.setSelected(true);
                if (null == submitAdapter) {
                    initSubmitAdapter();
                } else {
                    showNoDataView(submitAdapter.getData());
                }
                mWorksubmitRv.setAdapter(submitAdapter);
                break;
            case R.id.message_tips_rl:
                // There are three outcomes. An organization without VIP gets the pay dialog. A VIP
                // with no reminders left gets a toast. Otherwise the presenter sends the reminder,
                // and its answer refreshes the count through setRemindTimes with true.
                if (!TApplication.getInstance().getIsVip()) {
                    DialogManager.showPayDialog(LoginOrNotListActivity.this, getResources().getString(R.string.vip_function_hint), getResources().getString(R.string.vip_contacts_1), getResources().getString(R.string.vip_contacts_number_1), "", "", "https://m.app.example/" + getResources().getString(R.string.vip_dredge_func_url, Long.valueOf(TApplication.getInstance().getOrganizationId()), "monitorSMS"), getResources().getString(R.string.vip_function_dredge));
                } else {
                    if (remindTimes == 0) {
                        showToast("今日提醒次数超限，不能发送短信咯");
                    } else {
                        getPresenter().remindUserLogingAPP();
                    }
                }
                break;
        }
    }

    private void initUnSubmintAdapter() {
        // Each row shows the name, the avatar and a visible operate button. The button opens a
        // bottom sheet with a single delete item.
        unSubmitAdapter = new OnionRecycleAdapter<UserBean>(R.layout.item_homeworkunsubmit,
                nameList) {
            @Override
            protected void convert(BaseViewHolder helper, final UserBean item) {
                super.convert(helper, item);
                SimpleDraweeView avatar = (SimpleDraweeView)helper.getView(R.id.avatar);
                helper.setText(R.id.unsubmit_name_tv, item.getName());
                avatarHelper.initAvatar(avatar, item.getMiniAvatar(), "" + item.getIdentification(), "" + TApplication.getInstance().clazzId, item.getRole());
                helper.getView(R.id.btn_operate).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_operate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CustomBottomDialog customBottomDialog = new CustomBottomDialog(mContext);
                        customBottomDialog.setBottomTitle("删除学员" + item.getName());
                        customBottomDialog.addBottomItemView(1, "删除");
                        customBottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // The id is stored in the field because deleteSucess later reads
                                // it to clear the local cache.
                                clazzMemberId = "" + item.getIdentification();
                                new DeleteUserHelper().doDeleteUser(mContext, clazzMemberId, new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        deleteSucess();
                                    }
                                });
                                customBottomDialog.dismiss();
                            }
                        });
                        customBottomDialog.show();
                    }
                });
            }
        };
        // A loading view is shown before the list request for the tab that onClick has just set in
        // isLogin.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getList(isLogin);
    }

    /**
     * Called on a return to a tab. An empty cached list shows the no-data panel and asks the
     * server again, so a tab that came back with 0 students is reloaded on each visit. A non-empty
     * list just hides the panel.
     */
    private void showNoDataView(List<UserBean> data) {
        if (EmptyUtil.isEmpty(data)) {
            mNoDataView.setVisibility(View.VISIBLE);
            DialogManager.getInstance().showNetLoadingView(mContext);
            getPresenter().getList(isLogin);
        } else {
            mNoDataView.setVisibility(View.GONE);
        }
    }

    private void initSubmitAdapter() {
        // Works like the other tab's adapter, but uses the logged-in row layout and hides the
        // report button and the arrow. Its operate button keeps whatever visibility the layout
        // gives it.
        submitAdapter = new OnionRecycleAdapter<UserBean>(R.layout.item_homeworkhassubmit,
                nameList) {
            @Override
            protected void convert(BaseViewHolder helper, final UserBean item) {
                super.convert(helper, item);
                SimpleDraweeView avatar = (SimpleDraweeView)helper.getView(R.id.avatar);
                helper.setText(R.id.submit_name_tv, item.getName());
                avatarHelper.initAvatar(avatar, item.getMiniAvatar(), "" + item.getIdentification(), "" + TApplication.getInstance().clazzId, item.getRole());
                helper.getView(R.id.look_report_btn).setVisibility(View.GONE);
                helper.getView(R.id.item_chat_arrow_right).setVisibility(View.GONE);
                helper.getView(R.id.btn_operate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CustomBottomDialog customBottomDialog = new CustomBottomDialog(mContext);
                        customBottomDialog.setBottomTitle("删除" + item.getName() + "?");
                        customBottomDialog.addBottomItemView(1, "删除");
                        customBottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {
                            @Override
                            public void onItemClick(View view, int position) {
                                clazzMemberId = "" + item.getIdentification();
                                new DeleteUserHelper().doDeleteUser(mContext, clazzMemberId, new Action1() {
                                    @Override
                                    public void call(Object o) {
                                        deleteSucess();
                                    }
                                });
                                customBottomDialog.dismiss();
                            }
                        });
                        customBottomDialog.show();
                    }
                });
            }
        };
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getList(isLogin);
    }

    public void setRemindTimes(int times, boolean isAllSetting) {
        remindTimes = times;
        // A count of 0 recolours the banner with msg_bg. A later non-zero count does not change
        // the colour back here.
        if (times == 0) {
            messageTipsRl.setBackgroundColor(getResources().getColor(R.color.msg_bg));
        }
        messageTipsTv.setText("短信提醒登录(剩余" + remindTimes + "次)");
        // isAllSetting is true only for the answer to a sent reminder, so the confirmation toast
        // does not appear for the first count query.
        if (isAllSetting) {
            showToast("已给未登录学员发送提醒短信");
        }
    }

    /**
     * Ends every delete path. It removes the member from the local class cache by parsing
     * clazzMemberId, so "1024" becomes 1024L. It then hides the loading view and reloads the tab
     * named by isLogin.
     */
    public void deleteSucess() {
        DBManager.deleteClazzMember(Long.parseLong(clazzMemberId), TApplication.getInstance().clazzId);
        DialogManager.getInstance().dismissNetLoadingView();
        getPresenter().getList(isLogin);
    }
}
