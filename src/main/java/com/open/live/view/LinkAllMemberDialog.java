/*
 * Right-docked dialog with two swipeable tabs listing the session's students and managers. The
 * constructor builds both page objects, which own their list adapters, before wiring the
 * ViewPager, because the pager adapter asks them for views when pages are instantiated. showDialog
 * pushes fresh lists into both pages and then shows the dialog. The refresh methods act only while
 * the dialog is visible, re-rendering all rows or one user's row.
 */
package com.open.live.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.face2facelibrary.common.view.tablayout.SlidingTabLayout;
import com.open.live.R;
import com.open.live.base.LivingCenterController;
import com.open.live.base.model.LivingUserInfo;

import java.util.List;

public class LinkAllMemberDialog extends Dialog {
    private Context context;
    private SlidingTabLayout slidingTabLayout;
    /**
     * Tab labels; their count also sets the number of pager pages, so tabs and pages stay in step.
     */
    private final String[] mTitles = {"学员", "管理者"};
    private LivingCenterController mCenterController;
    private LivingAllStudentView allStudentView;//全体学员
    private LivingAllManagerView allManagerView;//全体管理者

    public LinkAllMemberDialog(Context context, LivingCenterController controller, int currentScreenWidth) {
        super(context, R.style.CustomDialog);
        this.context = context;
        setContentView(R.layout.layout_all_member);
        this.mCenterController = controller;
        // Window tweaks come after setContentView: the dialog is docked right, slides with the
        // living dialog animation, fills the full height and takes its content's width.
        Window mWindow = getWindow();
        WindowManager.LayoutParams mLayoutParams = mWindow.getAttributes();
        mLayoutParams.gravity = Gravity.RIGHT;
        mWindow.setWindowAnimations(R.style.livingDialogAnimation);
        mWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(true);

        slidingTabLayout = findViewById(R.id.livingTab);
        ViewPager vpMain = findViewById(R.id.fragmentPagerVp);
        LinearLayout livingRootLayout = findViewById(R.id.livingRootLayout);
        // 0 means no width override, leaving the layout's own width.
        if (currentScreenWidth != 0) {
            livingRootLayout.getLayoutParams().width = currentScreenWidth;
        }
        allStudentView = new LivingAllStudentView(context, mCenterController);
        allManagerView = new LivingAllManagerView(context, mCenterController);

        AllMemberAdapter myPagerAdapter = new AllMemberAdapter();
        vpMain.setAdapter(myPagerAdapter);

        slidingTabLayout.setViewPager(vpMain, mTitles);
        slidingTabLayout.setTextsize(16);

    }

    /**
     * Lists are handed over before show(), so the first frame already has data; calling again
     * while visible just replaces the lists.
     */
    public void showDialog(List<LivingUserInfo> allStudentList, List<LivingUserInfo> allManagerList) {
        if (allStudentView != null) {
            allStudentView.setAllStudentData(allStudentList);
        }
        if (allManagerView != null) {
            allManagerView.setAllManagerData( allManagerList);
        }
        if (!isShowing()) {
            show();
        }
    }

    public void refreshWaitAndOnlineList() {
        if (isShowing()) {
            if (allStudentView != null) {
                allStudentView.updateSourceData();
            }
            if (allManagerView != null) {
                allManagerView.updateSourceData();
            }
        }
    }

    /**
     * userInfo must be non-null. Role "STUDENT" updates the student page; any other role,
     * including null, goes to the manager page.
     */
    public void refreshWaitAndOnlineList(LivingUserInfo userInfo) {
        if (isShowing()) {
            if ("STUDENT".equals(userInfo.getRole())) {
                if (allStudentView != null) {
                    allStudentView.updateSourceData(userInfo);
                }
            } else {
                if (allManagerView != null) {
                    allManagerView.updateSourceData(userInfo);
                }
            }
        }
    }

    private class AllMemberAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Position 0 is the student page and any other position is the manager page. The view
         * itself is returned as the page key, which isViewFromObject matches by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View inflaterView;
            if (position == 0) {
                inflaterView = allStudentView.createView();
            } else {
                inflaterView = allManagerView.createView();
            }
            container.addView(inflaterView);
            return inflaterView;
        }
    }
}
