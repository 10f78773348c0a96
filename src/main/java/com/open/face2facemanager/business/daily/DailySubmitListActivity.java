/*
 * Hosts the unfinished and finished DailySubmitFragment tabs in a ViewPager kept in step with a
 * SegmentTabLayout, and loads their data through the presenter. onSuccess splits the returned
 * LogNameBean into the two user lists, writes their counts into the shared title array, and pushes
 * each list to its fragment. A search bar in the title sends every text change to both fragments,
 * so both tabs filter and update their counts together. A pull-to-refresh in either tab calls
 * onLoad, which records the tab type so resetRefresh stops the matching spinner.
 */
package com.open.face2facemanager.business.daily;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.common.view.TouchViewPager;
import com.face2facelibrary.common.view.tablayout.SegmentTabLayout;
import com.face2facelibrary.common.view.tablayout.listener.OnTabSelectListener;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.KeyBoardUtils;
import com.open.face2facecommon.adapter.TabPagerAdapter;
import com.open.face2facecommon.factory.log.LogNameBean;
import com.open.face2facecommon.factory.log.LogNameItemBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(DailySubmitListPresenter.class)
public class DailySubmitListActivity extends BaseActivity<DailySubmitListPresenter> implements OnTabSelectListener,
    ViewPager.OnPageChangeListener, DailySubmitFragment.OnLoadLisenter {

    private List<Fragment> mFragments;

    private String[] mTitles;
    private SegmentTabLayout mTabLayout;
    private TouchViewPager mViewPager;
    /**
     * Fragment for type 0 (unfinished); finFragment below is type 1 (finished).
     */
    private DailySubmitFragment unFragment;
    private DailySubmitFragment finFragment;

    /**
     * Start as empty lists so setTabData can compute counts even when the response lacks one side.
     */
    private List<LogNameItemBean> unfinishedUsers;
    private List<LogNameItemBean> finishedUsers;

    /**
     * Tab type of the last refresh request. It starts at 0, so the first load's result stops the
     * unfinished tab's spinner.
     */
    private int mType;
    @BindView(R.id.search_daily_cancel_tv)
    TextView searchCancel;
    @BindView(R.id.search_daily_edt)
    EditText searchEditText;
    @BindView(R.id.searchLayout)
    View searchLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_submit_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleText("学员完成情况");
        mTabLayout = (SegmentTabLayout) findViewById(R.id.daily_detail_tab);
        mViewPager = (TouchViewPager) findViewById(R.id.daily_vp);
        mViewPager.addOnPageChangeListener(this);
        mFragments = new ArrayList<>();
        finishedUsers = new ArrayList<>();
        unfinishedUsers = new ArrayList<>();
        initTabLayout();
        getPresenter().getList();
        setTitleRigthIcon(R.mipmap.icon_search_unify_black, new Action1<View>() {
            @Override
            public void call(View view) {
                searchLayout.setVisibility(View.VISIBLE);
                // Fades the search bar in from alpha 0 to 1 over 500 ms, hides the search icon,
                // and opens the keyboard on the input.
                ObjectAnimator animator = ObjectAnimator.ofFloat(searchLayout, "alpha", 0f, 1f);
                animator.setDuration(500);
                animator.start();
                rightImageView.setVisibility(View.GONE);
                searchEditText.requestFocus();
                KeyBoardUtils.openKeybord(searchEditText, DailySubmitListActivity.this);
            }
        });
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with empty input, which puts both tabs
                // back to their full lists before the bar is hidden.
                searchEditText.setText("");
                searchLayout.setVisibility(View.GONE);
                rightImageView.setVisibility(View.VISIBLE);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both fragments filter on every change and write into the same mTitles array, so
                // each tab's count reflects the current keyword.
                if (unFragment != null) {
                    unFragment.searchFilter(mTabLayout, mTitles, editable);
                }
                if (finFragment != null) {
                    finFragment.searchFilter(mTabLayout, mTitles, editable);
                }
            }
        });
    }

    /**
     * The spinner is stopped before the data is applied, and onFailed stops it as well, so a
     * refresh never stays stuck.
     */
    public void onSuccess(LogNameBean bean) {
        resetRefresh();
        setTabData(bean);
    }

    public void onFailed() {
        resetRefresh();
    }

    private void initTabLayout() {
        // Types 0 and 1 line up with the title order and with the page positions of mFragments.
        unFragment = DailySubmitFragment.onNewInstance(0);
        finFragment = DailySubmitFragment.onNewInstance(1);
        unFragment.setOnLoadLisenter(this);
        finFragment.setOnLoadLisenter(this);
        mFragments.add(unFragment);
        mFragments.add(finFragment);
        mTitles = new String[] { "未完成", "已完成"};
        TabPagerAdapter pager = new TabPagerAdapter(getSupportFragmentManager(), mTitles, mFragments);
        mViewPager.setAdapter(pager);
        mTabLayout.setTabData(mTitles);
        mTabLayout.setOnTabSelectListener(this);
    }

    private void setTabData(LogNameBean bean) {
        // When the bean or one of its lists is null, the previous list for that side is kept.
        if (bean != null && bean.getFinishedUsers() != null) {
            finishedUsers = bean.getFinishedUsers();
        }

        if (bean != null && bean.getUnfinishedUsers() != null) {
            unfinishedUsers = bean.getUnfinishedUsers();
        }
        // The count is formatted into the titles, for example 3 unfinished and 7 finished users.
        mTitles[0] = getResources().getString(R.string.unfinished, unfinishedUsers.size());
        mTitles[1] = getResources().getString(R.string.finished, finishedUsers.size());
        mTabLayout.updateTabText(mTitles);
        if (unFragment != null) {
            // The whole bean goes to both tabs. Each fragment uses it only for its remind-button
            // state, which the finished tab always hides.
            unFragment.update(unfinishedUsers, bean);
        }
        if (finFragment != null) {
            finFragment.update(finishedUsers, bean);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page swipes move the tab highlight, and onTabSelect moves the page, keeping the two in
        // step.
        mTabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }

    public void resetRefresh() {
        // Picks the tab to stop from mType, as recorded by the last onLoad.
        if (mType == DailySubmitFragment.UN_SUBMITT) {
            if (unFragment != null) {
                unFragment.resetRefresh();
            }
        } else {
            if (finFragment != null) {
                finFragment.resetRefresh();
            }
        }
    }

    @Override
    public void onLoad(int type) {
        mType = type;
        // The search text is cleared before reloading, so both tabs drop any filter and their
        // titles reset.
        searchEditText.setText("");
        getPresenter().getList();
        if (type == DailySubmitFragment.UN_SUBMITT) {
            getPresenter().getList();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Makes the bar account for the soft keyboard, using pan mode so the window shifts rather
        // than resizes. init() comes last so it applies these settings.
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mImmersionBar.init();
    }
}
