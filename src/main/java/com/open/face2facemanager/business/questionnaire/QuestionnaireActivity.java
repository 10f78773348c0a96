/*
 * Shows questionnaires in two tabs: published at index 0 and drafts at index 1. Each tab's
 * fragment is created by FragmentTabHost under a tag equal to the tab's label string. The course
 * list and type taken from the launching intent decide whether the "新建" title action may open
 * CreateQuestionnaireActivity; the same data is forwarded to that screen and given to the
 * fragments through getCourseList. After a successful create, reported through onActivityResult or
 * through a new intent with a "params1" flag, the activity selects the matching tab and asks the
 * fragments it can find to reload their lists.
 */
package com.open.face2facemanager.business.questionnaire;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.LogUtil;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.io.Serializable;
import java.util.List;

import rx.functions.Action1;

/**
 * @description 创建和显示所有的问卷列表，包含草稿和发布成功的问卷
 */
@RequiresPresenter(QuestionnairePresenter.class)
public class QuestionnaireActivity extends BaseActivity<QuestionnairePresenter> {

    /**
     * Filled by ButterKnife.bind in onCreate, so every tab method must run after binding.
     */
    @BindView(android.R.id.tabhost)
    FragmentTabHost mTabHost;
    @BindView(R.id.tabcontent)
    FrameLayout mContent;

    /**
     * Both fragment fields start null and are filled on first use by findFragmentByTag, then
     * reused; a lookup can still return null when that tab's fragment has not been added yet,
     * which is why every use is guarded.
     */
    QuestionnaireCompleteFragment mCompleteFragment;//已发布fragment
    QuestionnaireDraftsFragment mDraftsFragment;//草稿fragment

    // 普通创建标识
    public static final int REQUEST_CREATE = 111;

    //创建问卷选择所属课程时 需要传递到下个界面的数据，list，singlecourse
    protected List<CoursesBean> mCourseList;

    protected  CoursesBean mCoursesBean;

    /**
     * Read from "params5", defaulting to 0 when absent; only the value 1 also loads mCoursesBean
     * from "params4".
     */
    private int mType;

    private String TAG=QuestionnaireActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent is read before the layout is set so that mCourseList and mType are ready when
        // initView wires the create action; binding must come before initView because initView
        // uses mTabHost.
        getIntentData();

        setContentView(R.layout.activity_questionnaire);
        ButterKnife.bind(QuestionnaireActivity.this);
        initView();

    }

    /**
     * 获取传过来的数据
     */
    public void getIntentData() {
        mCourseList = (List<CoursesBean>) getIntent().getSerializableExtra("params1");
        mType=getIntent().getIntExtra("params5", 0);
        LogUtil.i("mType","mType = " + mType);
        if(mType==1){
            mCoursesBean= (CoursesBean) getIntent().getSerializableExtra("params4");
        }
    }

    private void initView() {
        //设置标题文本
        initTitleText("问卷");
        setTitleRightText("新建", new Action1<View>() {
            @Override
            public void call(View view) {
                // For mType 1 this check lets an empty or null list through, but the size check
                // below then shows the error toast, so a launch always needs at least one course.
                if (EmptyUtil.isEmpty(mCourseList)&&mType!=1) {
                    showToast("所属课程为空");
                    return;
                }
                Intent intent = new Intent(QuestionnaireActivity.this, CreateQuestionnaireActivity.class);
                if (mCourseList != null && mCourseList.size() >= 1) {
                    // The list is cast to Serializable for putExtra; with mType 1 the type and the
                    // chosen course are forwarded under the same keys they were read from.
                    intent.putExtra("params1", (Serializable) mCourseList);
                    if (mType==1){
                        intent.putExtra("params5", mType);
                        intent.putExtra("params4", mCoursesBean);
                    }
                    startActivityForResult(intent, REQUEST_CREATE);
                }else {
                    showToast("获取不到数据，无法创建问卷&请刷新首页试试(错误-801)");
                    return;
                }
            }
        });
        initTabView();
    }

    /**
     * 初始化tab界面
     */
    private void initTabView() {
        // setup must run before addTab; it ties the host to the fragment manager and to the
        // container that holds the fragments.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.tabcontent);

        // The tag is the text of R.string.send_complete, the same string passed to
        // findFragmentByTag in onNewIntent and onActivityResult, so both must change together.
        mTabHost.addTab(
                createTabSpace(R.string.send_complete, R.layout.questionnaire_tab_complete),
                QuestionnaireCompleteFragment.class, null);

        mTabHost.addTab(createTabSpace(R.string.drafts, R.layout.questionnaire_tab_complete), QuestionnaireDraftsFragment.class, null);

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                upDateTab(mTabHost);
            }
        });
        // The listener is registered after the tabs are added, so it never saw the initial
        // selection; this direct call styles it.
        upDateTab(mTabHost);
    }

    /**
     * 动态更新tab标签
     *
     * @param mTabHostView
     */
    private void upDateTab(FragmentTabHost mTabHostView) {
        // Every indicator is restyled each time: index 0 gets the release icons and any other
        // index gets the draft icons. The selected tab gets vote_text_color and a visible
        // underline; the others get drafts_text_color and an invisible underline that still keeps
        // its space.
        for (int i = 0; i < mTabHostView.getTabWidget().getChildCount(); i++) {
            TextView txtActiveTab = (TextView) mTabHostView.getTabWidget().getChildAt(i).findViewById(R.id.questionnaire_tab_tv);
            View line = mTabHostView.getTabWidget().getChildAt(i).findViewById(R.id.questionnaire_tab_line);
            if (i == 0) {
                if (mTabHostView.getCurrentTab() == i) {//选中
                    setTabTheme(txtActiveTab, R.color.vote_text_color, line, R.mipmap.icon_release_send, View.VISIBLE);
                } else {//不选
                    setTabTheme(txtActiveTab, R.color.drafts_text_color, line, R.mipmap.icon_release_off, View.INVISIBLE);
                }
            } else {
                if (mTabHostView.getCurrentTab() == i) {//选中
                    setTabTheme(txtActiveTab, R.color.vote_text_color, line, R.mipmap.icon_draft_on, View.VISIBLE);
                } else {//不选
                    setTabTheme(txtActiveTab, R.color.drafts_text_color, line, R.mipmap.icon_draft_off, View.INVISIBLE);
                }
            }

        }
    }

    /**
     * 设置tab属性
     */
    private void setTabTheme(TextView txtActiveTab, int txtColor, View line, int drawableRes, int visibility) {
        txtActiveTab.setTextColor(getResources().getColor(txtColor));
        Drawable drawable_ok = getResources().getDrawable(drawableRes);
        // setCompoundDrawables uses the drawable's bounds as given, so the bounds are first set to
        // its minimum size at the origin.
        drawable_ok.setBounds(0, 0, drawable_ok.getMinimumWidth(), drawable_ok.getMinimumHeight());
        txtActiveTab.setCompoundDrawables(drawable_ok, null, null, null);
        line.setVisibility(visibility);
    }


    /**
     * 创建tab标签项
     *
     * @param resString tab名称
     * @param resIcon   tab布局
     */
    private TabHost.TabSpec createTabSpace(int resString, int resIcon) {
        if (mTabHost != null) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(resString));
            // resIcon is a layout id, inflated without a parent as the custom indicator view.
            View layout = LayoutInflater.from(this).inflate(resIcon, null);
            TextView tab = (TextView) layout.findViewById(R.id.questionnaire_tab_tv);
            tab.setText(getString(resString));
            tabSpec.setIndicator(layout);
            return tabSpec;
        }
        return null;
    }


    /**
     * 提供给fragment的发起问卷列表
     */
    public List<CoursesBean> getCourseList() {
        return mCourseList;
    }


    /**
     * 创建或者修改问卷成功后更新列表
     * params1,标志 1 已发布，2 草稿
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // On this incoming intent "params1" is an int flag, unrelated to the course list under the
        // same key at launch; a missing key yields 0, which, like any value other than 1 or 2,
        // changes nothing.
        int position = intent.getIntExtra("params1",0);
        // Flag 1 switches to the published tab and reloads both lists; flag 2 below switches to
        // drafts and reloads only that list.
        if(position==1){
            if(mTabHost.getCurrentTab()==1){
                mTabHost.setCurrentTab(0);
            }
            if (mCompleteFragment == null) {
                mCompleteFragment = (QuestionnaireCompleteFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.send_complete));
            }
            if (mCompleteFragment != null) {
                mCompleteFragment.getQAList();
            }
            if (mDraftsFragment == null) {
                mDraftsFragment = (QuestionnaireDraftsFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.drafts));
            }
            if (mDraftsFragment != null) {
                mDraftsFragment.getQAList();
            }
        }

        if(position==2){
            if(mTabHost.getCurrentTab()==0){
                mTabHost.setCurrentTab(1);
            }
            if (mDraftsFragment == null) {
                mDraftsFragment = (QuestionnaireDraftsFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.drafts));
            }
            if (mDraftsFragment != null) {
                mDraftsFragment.getQAList();
            }
        }
    }

    /**
     * 创建或者修改问卷成功后更新列表
     *
     * @param resultCode
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, "requestCode = " + requestCode + " / resultCode = " + resultCode);
        LogUtil.e(TAG, "requestCode = " + requestCode + " / RESULT_OK = " + RESULT_OK);
        // Only RESULT_OK from the create screen leads to a refresh; any other result code returns
        // before the fragments are touched.
        if (requestCode == REQUEST_CREATE) {//创建问卷
            if (resultCode == RESULT_OK) {
                if(mTabHost.getCurrentTab() == 1) {//当前是草稿箱页面，切换到已发布
                    mTabHost.setCurrentTab(0);
                }
            } else {
                return;
            }
            if (mCompleteFragment == null) {
                mCompleteFragment = (QuestionnaireCompleteFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.send_complete));
            }
            if (mDraftsFragment == null) {
                mDraftsFragment = (QuestionnaireDraftsFragment) getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.drafts));
            }
            if (mCompleteFragment != null) {
                mCompleteFragment.getQAList();
            }
            if (mDraftsFragment != null) {
                mDraftsFragment.getQAList();
                LogUtil.e(TAG, "mDraftsFragment = getQAList()" + requestCode + " / resultCode = " + resultCode);
            }else{
                LogUtil.e(TAG, "mDraftsFragment == null " + requestCode + " / resultCode = " + resultCode);

            }
        }
    }
}
