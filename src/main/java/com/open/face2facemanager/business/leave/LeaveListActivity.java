/*
 * Lists leave requests in three tabs: awaiting review, refused and approved. init styles the tab
 * strip and asks the presenter for all lists. The presenter answers through onSucceedForAllList,
 * which rebuilds the fragments, or through onFailed, which shows a toast. refuse and agree run the
 * review dialogs and call the presenter, and onSucceed then reloads everything. setItemLeaveBean
 * remembers the row opened in the detail screen, so that onActivityResult reloads only when that
 * row's status has changed, and mCurrentPosition keeps the selected tab across reloads.
 */
package com.open.face2facemanager.business.leave;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.common.view.imagepicker.view.ViewPagerFixed;
import com.face2facelibrary.common.view.tablayout.SlidingTabLayout;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.factory.leave.LeaveAllListBean;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(LeaveListPresenter.class)
public class LeaveListActivity extends BaseActivity<LeaveListPresenter> {

    @BindView(R.id.leave_list_tab)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.leave_viewpager)
    ViewPagerFixed viewPager;


    private String TAG = "LeaveListActivity";
    /**
     * Index of the selected tab, updated by the page listener and restored after each rebuild.
     */
    private int mCurrentPosition;
    /**
     * The row last handed over through setItemLeaveBean, which is compared with the result from
     * the detail screen.
     */
    private LeaveBean mItemLeaveBean;
    /**
     * Kept so that the previous listener can be removed before each rebuild.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        initTitleText("请假列表");
        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        slidingTabLayout.setStartInterpolator(new AccelerateInterpolator());
        slidingTabLayout.setEndInterpolator(new DecelerateInterpolator(2));
        slidingTabLayout.setTextsize(16);
        slidingTabLayout.setMinScale(0.9f);
        slidingTabLayout.setMaxLength(8);
        // 请假列表
        getPresenter().getLeaveAllList();
    }

    private void initFragments(LeaveAllListBean leaveAllListBean) {
        // Each count appears in its tab title with a cap: 120 becomes "99+", while 99 stays "99"
        // and 5 stays "5".
        int checkingCount = leaveAllListBean.getCheckingCount();
        int failureCount = leaveAllListBean.getFailureCount();
        int successCount = leaveAllListBean.getSuccessCount();
        String checkingTitle = checkingCount > 99 ? "99+" : checkingCount + "";
        String failureTitle = failureCount > 99 ? "99+" : failureCount + "";
        String successTitle = successCount > 99 ? "99+" : successCount + "";
        List<LeaveBean> checkingList = leaveAllListBean.getCheckingList();
        List<LeaveBean> failureList = leaveAllListBean.getFailureList();
        List<LeaveBean> successList = leaveAllListBean.getSuccessList();
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        // The first argument is the tab index (0 awaiting review, 1 refused, 2 approved), and the
        // titles follow the same order.
        LeaveListFragment checkingFragment = LeaveListFragment.getInstance(0, checkingList);
        LeaveListFragment failureFragment = LeaveListFragment.getInstance(1, failureList);
        LeaveListFragment successFragment = LeaveListFragment.getInstance(2, successList);
        fragmentArrayList.add(checkingFragment);
        fragmentArrayList.add(failureFragment);
        fragmentArrayList.add(successFragment);
        String[] titles = new String[]{getResources().getString(R.string.leave_audit_text, checkingTitle),
                getResources().getString(R.string.leave_failed_text, failureTitle),
                getResources().getString(R.string.leave_agree_text, successTitle),};
        slidingTabLayout.setViewPager(viewPager, titles, this, fragmentArrayList);
        // Without this removal, every reload would add one more listener to the same pager.
        if (mPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.i("onPageSelected = " + position);
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);
        // Returns to the tab that was open before the reload; for example, tab 2 stays selected if
        // the approved list was showing.
        viewPager.setCurrentItem(mCurrentPosition);
    }

    /**
     * Presenter callback carrying all three lists; the tabs are built only here, so the screen
     * stays empty until the first load succeeds.
     */
    public void onSucceedForAllList(LeaveAllListBean leaveAllListBean) {
        initFragments(leaveAllListBean);
    }

    /**
     * Called after a single request has been updated; the whole set is fetched again so that
     * counts and lists stay consistent.
     */
    public void onSucceed(LeaveBean leaveBean) {
        LogUtil.i(TAG, "onSucceed = " + leaveBean.toString());
        // 刷新列表
        getPresenter().getLeaveAllList();
    }

    public void onFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Same refuse flow as on the detail screen: an empty reason sends nothing, and otherwise an
     * event is logged and the id and reason go to the presenter.
     */
    public void refuse(final LeaveBean leaveBean) {
        DialogManager.showRefuseDialog(this, new Action1<String>() {
            @Override
            public void call(String s) {
                if (!TextUtils.isEmpty(s)) {
                    TongjiUtil.tongJiOnEvent(TApplication.getInstance().getApplicationContext(), "id_leaveList_audite_refuse_click");
                    getPresenter().refuseLeave(String.valueOf(leaveBean.getIdentification()), s);
                }
            }
        }, 1);
    }

    /**
     * Confirmation dialog in which only the right button acts, logging an event and approving the
     * request by its id.
     */
    public void agree(final LeaveBean leaveBean) {
        CustomDialog customDialog = new CustomDialog(mContext,
                0);
        customDialog.setTitle("通过申请后将不可撤销，确定要通过申请吗？");
        customDialog.setRightBtnColor(getResources().getColor(R.color.main_color));
        customDialog.setLeftBtnColor(getResources().getColor(R.color.text_6));

        customDialog.setRightBtnListener("确定",
                new CustomDialog.DialogListener() {
                    @Override
                    public void doClickButton(Button btn, CustomDialog customDialog) {
                        TongjiUtil.tongJiOnEvent(TApplication.getInstance().getApplicationContext(), "id_leaveList_audite_pass_click");
                        getPresenter().agreeLeave(String.valueOf(leaveBean.getIdentification()));
                    }


                });
        customDialog.show();
    }

    public void setItemLeaveBean(LeaveBean item) {
        mItemLeaveBean = item;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("LeaveListActivity onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // Result code 301 carries the detail screen's LeaveBean under "params1"; other codes, a
        // missing intent or no remembered row change nothing.
        if (301 == resultCode) {
            if (data != null) {
                LeaveBean leaveBean1 = (LeaveBean) data.getSerializableExtra("params1");
                if (leaveBean1 != null && mItemLeaveBean != null) {
                    // Reloads only when the status differs, for example a row that was "CHECKING"
                    // and came back with another status; an unchanged status skips the request.
                    if (!leaveBean1.getAskForLeaveStatus().equals(mItemLeaveBean.getAskForLeaveStatus())) {
                        // 刷新列表
                        getPresenter().getLeaveAllList();
                    }
                }
            }
        }
    }
}
