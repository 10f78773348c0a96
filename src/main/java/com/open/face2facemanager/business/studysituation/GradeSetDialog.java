/*
 * Dialog that switches between an add page and a reduce page, each a GradeDialogFragment in a
 * ViewPager kept in step with a two-segment tab bar. setGrade must come before showing, because it
 * supplies the student's current total and the callback. On submit, the dialog reads the current
 * page's reason and score, checks that both exist, and on the reduce page also checks that the
 * score doesn't exceed the total. It then passes the tab index, reason and score to the callback.
 */
package com.open.face2facemanager.business.studysituation;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.face2facelibrary.common.view.tablayout.SegmentTabLayout;
import com.face2facelibrary.common.view.tablayout.listener.OnTabSelectListener;
import com.face2facelibrary.factory.bean.DictionaryBean;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facemanager.R;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action3;

/**
 * 成绩Dialog多个Fragment的切换界面（viewPager+FragmentViewPagerAdapter）
 */

public class GradeSetDialog extends DialogFragment implements OnTabSelectListener, ViewPager.OnPageChangeListener {
    private SegmentTabLayout mSegmentTabLayout;
    //加减分的界面切换
    private ViewPager mViewPager;
    /**
     * Null until setGrade is called. onActivityCreated treats null as a dialog without setup and
     * closes it.
     */
    private Action3<Integer, DictionaryBean, DictionaryBean> commitAction;
    private ImageView mBtnDialogCancle;
    private TextView mBtnDialogSubmit;
    /**
     * Upper bound for a reduction. The int score is widened to double when compared against it.
     */
    private double countGrade;

    @Override
    public int getTheme() {
        return R.style.MyDialog2;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back cancels the dialog, but a touch outside it doesn't, so a half-filled selection
        // isn't lost by a stray tap.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_grade_parent, null);
        mBtnDialogCancle = (ImageView) inflate.findViewById(R.id.btn_dialog_cancle);
        mSegmentTabLayout = (SegmentTabLayout) inflate.findViewById(R.id.segmentTabLayout);
        mViewPager = (ViewPager) inflate.findViewById(R.id.viewPager);
        // The pager gets a fixed height of half the screen height plus the pixel value ScreenUtils
        // returns for 30dp, so the pages have room for the grids.
        mViewPager.getLayoutParams().height = (ScreenUtils.getScreenHeight(getContext()) / 2) + ScreenUtils.dip2px(getContext(), 30.0F);

        mBtnDialogSubmit = (TextView) inflate.findViewById(R.id.btn_dialog_submit);

        return inflate;
    }

    /**
     * Must be called before the dialog is shown. commitAction receives (tab index, reason, score),
     * where 0 means add and 1 means reduce.
     */
    public void setGrade(double totalGrade, Action3<Integer, DictionaryBean, DictionaryBean> commitAction) {
        this.countGrade = totalGrade;
        this.commitAction = commitAction;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The total and callback come only from setGrade, so a dialog the system recreates (on
        // rotation, for example) has neither and is closed; the user opens it again.
        if (commitAction == null) {
            dismiss();
            return;
        }
        mBtnDialogCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        Resources resources = getActivity().getResources();
        // Main color for the indicator, stroke and unselected text, with white text on the
        // selected segment.
        mSegmentTabLayout.setIndicatorColor(resources.getColor(R.color.main_color));
        mSegmentTabLayout.setTextSelectColor(resources.getColor(R.color.white));
        mSegmentTabLayout.setBarStrokeColor(resources.getColor(R.color.main_color));
        mSegmentTabLayout.setTextUnselectColor(resources.getColor(R.color.main_color));
        mSegmentTabLayout.setTextsize(15.0F);

        final String[] mTitles = {"加分", "减分"};

        //加减分的界面切换 Start
        List<Fragment> list = new ArrayList<>();
        // These references are the same instances handed to the adapter. Submit reads the
        // selections from the page the adapter currently holds.
        final GradeDialogFragment addFragment = new GradeDialogFragment();
        list.add(addFragment);
        final GradeDialogFragment lessFragment = new GradeDialogFragment();
        // List order has to match mTitles and the currentItem checks below: index 0 is add
        // (default type) and index 1 is reduce.
        lessFragment.setType(1);
        list.add(lessFragment);
        // The child fragment manager nests the pages inside this dialog's own fragment lifecycle.
        final FragmentsPagerAdapter fragmentsPagerAdapter = new FragmentsPagerAdapter(getChildFragmentManager(), list, mTitles);
        mViewPager.setAdapter(fragmentsPagerAdapter);
        mSegmentTabLayout.setTabData(mTitles);
        //加减分的界面切换 End

        mSegmentTabLayout.setOnTabSelectListener(this);
        // Together with onTabSelect and onPageSelected, this keeps tab and page in sync both ways:
        // a tap moves the pager, and a swipe moves the tab.
        mViewPager.addOnPageChangeListener(this);

        mBtnDialogSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int currentItem = mViewPager.getCurrentItem();
                // The cast holds because both pages are GradeDialogFragment instances.
                GradeDialogFragment shown = (GradeDialogFragment) fragmentsPagerAdapter.instantiateItem(mViewPager, currentItem);
                DictionaryBean reson;
                DictionaryBean glade;
                // Both branches make the same calls. Which list the reason comes from depends on
                // the page's own type.
                if (currentItem == 0) {
                    //加分
                    reson = shown.getSelectReson();
                    glade = shown.getSelectGlade();

                } else {
                    //减分
                    reson = shown.getSelectReson();
                    glade = shown.getSelectGlade();

                }
                // The reason is checked before the score, so when both are missing only the reason
                // prompt appears.
                if (reson == null) {
                    ToastUtils.showShort("请选择原因");
                    return;
                }
                if (glade == null) {
                    ToastUtils.showShort("请选择分数");
                    return;
                }
                // Presets give 1, 3 or 5. Typed text goes through the same parse, and text that
                // isn't an integer makes parseInt throw NumberFormatException.
                int value = Integer.parseInt(glade.getValue());

                if (currentItem == 1) {
                    // Only reductions are bounded. For example, with countGrade 4.0, a value of 5
                    // is rejected and 3 passes. Additions have no upper limit here.
                    if (value > countGrade) {
                        ToastUtils.showShort("减分值不能超过学员成绩");
                        return;
                    }
                }
                // Submitting doesn't dismiss the dialog. In this class only the cancel button or
                // back closes it.
                commitAction.call(currentItem, reson, glade);
            }
        });
    }

    @Override
    public void onTabSelect(int position) {
        // Moving the pager also fires onPageSelected, which sets the same tab again.
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mSegmentTabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the pre-built fragment list rather than creating pages on demand, so getItem always
     * returns the same two instances that were built in onActivityCreated.
     */
    private class FragmentsPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments;
        private String[] mTitles;

        public FragmentsPagerAdapter(FragmentManager child, List<Fragment> fragments, String[] mTitles) {
            super(child);
            this.mFragments = fragments;
            this.mTitles = mTitles;

        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
