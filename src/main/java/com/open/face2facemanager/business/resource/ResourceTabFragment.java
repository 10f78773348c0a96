/*
 * Shows the resource screen's top bar and a segmented tab bar over a pager. The pager always holds
 * a resource tab, plus a net course tab when the learning rules set a minimum time. Tabs are not
 * built with the view: the fragment waits until it is prepared and shown for the first time, asks
 * ResourceTabPresenter for the net course learning statistics, and builds the tabs from the reply.
 * Later, checkTabAndRefresh can grow the bar to two tabs. removeTab, reachable through
 * MethodProvider for the fragment's lifetime, shrinks it back to one.
 */
package com.open.face2facemanager.business.resource;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.face2facelibrary.base.MethodProvider;
import com.face2facelibrary.common.view.TouchViewPager;
import com.face2facelibrary.common.view.tablayout.SegmentTabLayout;
import com.face2facelibrary.common.view.tablayout.listener.OnTabSelectListener;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.immersionbar.ImmersionBar;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.resource.NetCourseFragment;
import com.open.face2facecommon.resource.NetCourseProvideInterface;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.studysituation.LearnRulesActivity;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.open.live.R;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ResourceTabPresenter.class)
public class ResourceTabFragment extends BaseFragment<ResourceTabPresenter> implements OnTabSelectListener, ViewPager.OnPageChangeListener , NetCourseProvideInterface {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private final AvatarHelper avatarHelper = new AvatarHelper();
    String[] mTitles;
    private String mParam1;
    private String mParam2;
    /**
     * 显示当前用户头像
     **/
    private SimpleDraweeView mToggleIv;

    private SegmentTabLayout segmentTabLayout;
    private TouchViewPager mViewPager;
    private ImageView mNewPoint;


    private TextView ruleSetting;
    private RelativeLayout top_layout;
    private ResourceFragment resourceFragment;
    private NetCourseFragment netCourseFragment;
    private String userRole;
    /**
     * Counts the pager adapters created so far; each MyPagerAdapter takes the next value so its
     * item ids get a range of their own.
     */
    private int adapterGeneration;

    /**
     * @param param1 Parameter 1.
     * @return A new instance of fragment ResourceTabFragment.
     */
    public static ResourceTabFragment newInstance(String param1) {
        ResourceTabFragment fragment = new ResourceTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ResourceTabFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The role is read once here; "PROFESSOR" hides the rule setting entry and skips net
        // course refreshes.
        userRole = TApplication.getInstance().getUserRole();
        // Registers this fragment under "removeTab" so MethodProvider can reach it; onDestroy
        // removes the entry again.
        MethodProvider.INSTANCE.putMethodProvider("removeTab",this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Loads only the first time the fragment is shown after onActivityCreated has set the
        // inherited mIsPrepared flag. loadNetCourseStatus clears mIsFirstLoad, so later show
        // events do nothing.
        if(!hidden&&mIsFirstLoad&&mIsPrepared){
            loadNetCourseStatus();
        }

    }

    private void loadNetCourseStatus() {
        mIsFirstLoad=false;
        DialogManager.getInstance().showNetLoadingView(getActivity());
        getPresenter().getNetCourseLearnStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the avatar on every resume so a changed stored user appears. With no stored user
        // the image is left as it was.
        UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (userBean != null) {
            avatarHelper.initAvatarNoClick(mContext, mToggleIv, userBean.getMiniAvatar(), userBean.getRole());
        }
    }

    /**
     * 视图初始化完成之后（用于更新UI）
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * 系统初始化完毕之后
     * */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the fragment ready for the first load that onHiddenChanged waits for.
        mIsPrepared=true;
        initImmersionBar();
    }

    private void initView(View view) {

        mToggleIv = (SimpleDraweeView) view.findViewById(R.id.toggle_iv);
        mNewPoint = (ImageView) view.findViewById(com.open.face2facemanager.R.id.new_point);
        top_layout = view.findViewById(com.open.face2facemanager.R.id.top_layout);
        mViewPager = (TouchViewPager) view.findViewById(com.open.face2facemanager.R.id.vp);
        mViewPager.addOnPageChangeListener(this);
        segmentTabLayout = (SegmentTabLayout) view.findViewById(com.open.face2facemanager.R.id.resource_commontablayout);


        // The cast requires the host to be MainActivity; the avatar toggles that activity's menu.
        mToggleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).toggle();
            }
        });
        ruleSetting = (TextView) findViewById(com.open.face2facemanager.R.id.ruleSetting);
        ruleSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LearnRulesActivity.class);
                startActivity(intent);

            }
        });
        if ("PROFESSOR".equals(userRole)) {
            ruleSetting.setVisibility(View.GONE);
        }
    }


    public void initData(StudyStatisticsBean studyStatisticsBean) {
        // Receives the presenter's statistics reply; a null reply gives a single tab.
        initTabLayout(studyStatisticsBean);
    }

    private void initTabLayout(StudyStatisticsBean bean) {
        // Rebuilds the whole tab set on each call, creating new fragments every time with the
        // resource tab always first.
        List<Fragment> mFragments = new ArrayList<>();
        resourceFragment = ResourceFragment.newInstance("");
        mFragments.add(resourceFragment);
        Resources resources = getResources();
        segmentTabLayout.setIndicatorColor(resources.getColor(com.open.face2facemanager.R.color.transparent));
        segmentTabLayout.setBarStrokeColor(resources.getColor(com.open.face2facemanager.R.color.transparent));
        segmentTabLayout.setTextSelectColor(resources.getColor(com.open.face2facemanager.R.color.text_3));
        segmentTabLayout.setTextsize(18f);
        String[] titles = new String[]{"课件资源"};
        // a second tab is shown only when the net course has a required learning time
        if (bean != null&&(bean.getMinRequiredCourseLearnTime()>0||bean.getMinOptionalCourseLearnTime()>0)) {
            // For example, a required time of 0 and an optional time of 30 still gives two tabs,
            // while both at 0 leaves one. The two-tab style uses the main colour at text size 15.
            // The single tab keeps a transparent indicator at size 18.
            titles = new String[]{"课件资源", "网络课程"};
            netCourseFragment = NetCourseFragment.newInstance(bean);
            mFragments.add(netCourseFragment);

            segmentTabLayout.setIndicatorColor(resources.getColor(com.open.face2facemanager.R.color.main_color));
            segmentTabLayout.setTextSelectColor(resources.getColor(com.open.face2facemanager.R.color.white));
            segmentTabLayout.setBarStrokeColor(resources.getColor(com.open.face2facemanager.R.color.main_color));
            segmentTabLayout.setTextUnselectColor(resources.getColor(com.open.face2facemanager.R.color.main_color));
            segmentTabLayout.setTextsize(15f);
        }

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments, titles);

        mViewPager.setAdapter(myPagerAdapter);

        segmentTabLayout.setTabData(titles);
        segmentTabLayout.setOnTabSelectListener(this);

        // The pager is removed from the sliding menu's ignored views before being added back,
        // because this method runs again each time the tabs are rebuilt.
        if (mViewPager != null) {
            ((MainActivity) getActivity()).getSlidingMenu().removeIgnoredView(mViewPager);
        }
        ((MainActivity) getActivity()).getSlidingMenu().addIgnoredView(mViewPager);
    }

    @Override
    public void onTabSelect(int position) {
        // Tab taps move the pager, and onPageSelected does the reverse for swipes, keeping both in
        // step.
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
        segmentTabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void checkTabAndRefresh() {
        if("PROFESSOR".equals(userRole)){
            return;
        }
        getPresenter().checkNetCourseAndRefresh();
    }


    public void checkCurrentTab(StudyStatisticsBean bean) {
        // Only grows the bar from one tab to two. Two tabs already, a null bean or zero minimum
        // times leave it unchanged; going back to one tab happens through removeTab.
        if(segmentTabLayout.getTabCount()==1&&bean!=null&&
                (bean.getMinRequiredCourseLearnTime()>0||bean.getMinOptionalCourseLearnTime()>0)){
            initTabLayout(bean);
        }

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;
        private String[] mTitles;
        private final long mIdBase;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
            super(fm);
            this.mFragments = fragmentList;
            this.mTitles = titles;
            // For example, the first adapter gets base 1 << 32 = 4294967296, so its items have ids
            // 4294967296 and 4294967297, and the second adapter starts at 8589934592.
            // FragmentPagerAdapter tags fragments by item id, so fresh ids keep it from reusing
            // fragments held over from an earlier tab set.
            this.mIdBase = ((long) ++adapterGeneration) << 32;
        }

        @Override
        public long getItemId(int position) {
            return mIdBase + position;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    public void setRedPotinVisiblity(int visibility){
        mNewPoint.setVisibility(visibility);
    }

    @Override
    public void loadData() {
        // Unlike loadNetCourseStatus, this shows no loading view and leaves mIsFirstLoad
        // untouched.
        getPresenter().getNetCourseLearnStatus();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Fits the top layout to the status bar and switches the status bar to dark text.
        mImmersionBar.titleBar(top_layout).init();
        ImmersionBar.with(this).statusBarDarkFont(true,  0.2f).init();
    }

    @Override
    public void removeTab() {
        // A null bean always yields the single resource tab.
        initTabLayout(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MethodProvider.INSTANCE.removeMethod("removeTab");
    }

    @Override
    protected int createViewByLayoutId() {
        return com.open.face2facemanager.R.layout.fragment_resource_tab;
    }
}
