/*
 * Shows a class's study statistics as swipeable tabs. On creation it binds the views, wires the
 * back button and asks the presenter to fetch the statistics. The presenter then calls onSuccess
 * or onFailed. onSuccess rebuilds the fragment list and tab titles from the response and attaches
 * both to the view pager through the sliding tab layout. The views must already be bound by
 * initView before initTabLayout runs, since the tab layout and pager are used directly.
 */
package com.open.face2facemanager.business.studysituation;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.face2facelibrary.common.view.TouchViewPager;
import com.face2facelibrary.common.view.tablayout.SlidingTabLayout;
import com.face2facelibrary.common.view.tablayout.listener.OnTabSelectListener;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.open.face2facecommon.factory.studysituation.ClassStudySituation;
import com.open.face2facecommon.factory.studysituation.OnlineCourseItem;
import com.open.face2facecommon.factory.studysituation.SituationGradeSet;
import com.open.face2facecommon.factory.studysituation.SituationGroupSetting;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facecommon.factory.studysituation.SyncTrainingItem;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(StudySituationDetailPresenter.class)
public class StudySituationDetailActivity extends BaseActivity<StudySituationDetailPresenter> implements OnTabSelectListener {

    private ImageView mBackIv;
    private RelativeLayout mTitleLayout;
    private SlidingTabLayout mTabLayout;
    private TouchViewPager mViewPager;

    private String[] mTitles;
    /**
     * Holds the pages in tab order, parallel to mTitles; it is cleared at the start of each
     * rebuild so repeated successes do not stack duplicate pages.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_study_situation_detail);
        initView();

    }

    private void initView() {
        mBackIv = (ImageView) findViewById(R.id.situation_detail_back_iv);
        mTitleLayout = (RelativeLayout) findViewById(R.id.situation_detail_title_layout);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.situation_detail_tab);
        mViewPager = (TouchViewPager) findViewById(R.id.situation_detail_viewpager);

        initSystemBar();

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Triggers the network request; its result arrives later in onSuccess, or in onFailed on a
        // null body or an error.
        getPresenter().getClazzLearnStatistics();
    }

    public void onSuccess(ClassStudySituation data) {
        initTabLayout(data);
    }

    /**
     * On failure no tabs are built, so the pager stays empty.
     */
    public void onFailed() {
    }

    private void initTabLayout(ClassStudySituation data) {
        mFragments.clear();
        List<String> stringTabList = new ArrayList<>();
        SituationGroupSetting groupSetting = data.getDivisionEventSettings();
        StudentStudySituation offline = data.getOfflineCourseItemVo();
        OnlineCourseItem online = data.getOnlineCourseItemVo();
        SyncTrainingItem syncTrainingItemVo = data.getSyncTrainingItemVo();

        // The sync tab is added first, so when shown it is always the leftmost page.
        if (isShowSyncFragment(syncTrainingItemVo)) {
            stringTabList.add("同步培训");
            SyncTaskFragment syncTaskFragment = SyncTaskFragment.newInstance(syncTrainingItemVo, groupSetting);
            mFragments.add(syncTaskFragment);
        }

        // The online item is attached to the offline one only when its grade is not negative. This
        // happens before isShowAsyncFragment runs, so an attached online grade of 0 alone makes
        // the async tab visible.
        if (offline != null && online != null && online.onlineCourseGrade >= 0) {
            offline.onlineCourseItem = online;
        }

        // checkingCount turns non-positive grades into 0 before summing. For example, an offline
        // grade of -1 and an online grade of 12.5 give asyncSum 12.5.
        double offSum = offline != null ? getPresenter().checkingCount(offline.offlineCourseGrade) : 0;
        double onSum = online != null ? getPresenter().checkingCount(online.onlineCourseGrade) : 0;
        double asyncSum = offSum + onSum;

        // The async tab is added whenever the sync tab is not, so the pager always gets at least
        // one page. In that fallback, offline may be null when passed to the fragment.
        if (isShowAsyncFragment(offline, asyncSum) || !isShowSyncFragment(syncTrainingItemVo)) {
            // The summed score is formatted as text, so 12.5 becomes "12.50" and 0 becomes "0.0".
            AsyncTaskFragment asyncTaskFragment = AsyncTaskFragment.newInstance(offline, getPresenter().decimalFormatScore(asyncSum), groupSetting);
            mFragments.add(asyncTaskFragment);
            stringTabList.add("异步培训");
        }

        SituationGradeSet manuallyOperateGradeItemVo = data.getManuallyOperateGradeItemVo();
        // The grade-adjustment tab is added only when the response carries that item, and always
        // goes last.
        if (manuallyOperateGradeItemVo != null) {
            GradeSetFragment gradeSetFragment = new GradeSetFragment();
            gradeSetFragment.setGradeData(manuallyOperateGradeItemVo);
            mFragments.add(gradeSetFragment);
            stringTabList.add("成绩调整");
        }

        // Titles follow the same order in which pages were added, so index i of mTitles labels
        // mFragments.get(i).
        mTitles = stringTabList.toArray(new String[0]);

        mTabLayout.setStartInterpolator(new AccelerateInterpolator());
        mTabLayout.setEndInterpolator(new DecelerateInterpolator(2.0f));
        mTabLayout.setMinScale(0.9f);
        mTabLayout.setMaxLength(6);
        mTabLayout.setOnTabSelectListener(this);
        mTabLayout.setTextBold(1);
        // With a single page, the tab is styled like a plain title: no visible indicator, white
        // text and a larger size. With several pages, the selected tab is highlighted in the task
        // color.
        if (mFragments.size() == 1) {
            mTabLayout.setIndicatorColor(getResources().getColor(R.color.transparent));
            mTabLayout.setTextSelectColor(getResources().getColor(R.color.white));
            mTabLayout.setTextsize(18);
        } else {
            mTabLayout.setIndicatorColor(getResources().getColor(R.color.little_learning_task_color));
            mTabLayout.setTextSelectColor(getResources().getColor(R.color.little_learning_task_color));
            mTabLayout.setTextUnselectColor(getResources().getColor(R.color.white));
            mTabLayout.setTextsize(17);
        }
        // Binding happens last, after all styling and after both lists are complete.
        mTabLayout.setViewPager(mViewPager, mTitles, this, mFragments);
    }

    private boolean isShowSyncFragment(SyncTrainingItem syncTrainingItemVo) {
        // The sync tab shows when the item exists and either has a positive grade or a non-empty
        // activity list.
        return syncTrainingItemVo != null && (syncTrainingItemVo.getSyncTrainingGrade() > 0 || (syncTrainingItemVo.getItems() != null && syncTrainingItemVo.getItems().size() > 0));
    }

    private boolean isShowAsyncFragment(StudentStudySituation offlineVo, double asyncCount) {
        // The async tab needs an offline item plus a positive summed score, offline activities, or
        // an attached online grade of at least 0.
        return offlineVo != null && (asyncCount > 0 || (offlineVo.items != null && offlineVo.items.size() > 0)
                || (offlineVo.onlineCourseItem != null && offlineVo.onlineCourseItem.onlineCourseGrade >= 0));
    }

    private void initSystemBar() {
        // Sets the title layout as the immersion bar's title bar, which stands in for the
        // system-bar fitting turned off above.
        mImmersionBar.titleBar(mTitleLayout).init();
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
}
