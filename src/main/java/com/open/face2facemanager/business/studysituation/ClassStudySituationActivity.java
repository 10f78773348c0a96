/*
 * Shows a class's learning statistics: an overall average, up to three sub-score rows and a ranked
 * list of students. On each resume the activity asks ClassStudySituationPresenter to fetch the
 * statistics, and the presenter's callback passes the response to setList. setList then fills the
 * header and the list adapter, or shows an empty message. situationItemBeanList is shared between
 * setList and the search button: it stays null until the first response and is then posted as a
 * sticky EventBus event for SearchSituationListActivity. Clicks open the rule settings, close the
 * screen or open the score details.
 */
package com.open.face2facemanager.business.studysituation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.recyclerview.DividerItemDecoration;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.factory.studysituation.ClassSituationBean;
import com.open.face2facecommon.factory.studysituation.SituationItemBean;
import com.open.face2facecommon.rule.SettingOrShowRuleActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

@RequiresPresenter(ClassStudySituationPresenter.class)
public class ClassStudySituationActivity extends BaseActivity<ClassStudySituationPresenter> implements View.OnClickListener {

    private TextView mRightTv;

    private ImageView mToggleIv;
    private RecyclerView mRecyclerView;
    private PtrClassicFrameLayout mPtrLayout;
    /**
     * Starts as the empty backing list handed to the adapter. Later data arrives through
     * setAllNewData, not through this field.
     */
    ArrayList<SituationItemBean> list = new ArrayList<>();
    OnionRecycleAdapter<SituationItemBean> onionRecycleAdapter;
    private RelativeLayout titleLayout;
    /**
     * Holds the last response's user list. It stays null until the first fetch, which keeps the
     * search button inert before then.
     */
    private List<SituationItemBean> situationItemBeanList;

    private ConstraintLayout topLayout;
    private TextView classScoreTv;

    private LinearLayout ll_itemOne;
    private TextView tv_oneTitle;
    private TextView tv_oneScore;

    private LinearLayout ll_itemTwo;
    private TextView tv_twoTitle;
    private TextView tv_twoScore;

    private LinearLayout ll_itemThree;
    private TextView tv_threeTitle;
    private TextView tv_threeScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_study_situation);
        initView();
        findViewById(R.id.searchBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is posted sticky so the search screen can still receive it after it
                // starts, since it subscribes only after this post has happened.
                if (situationItemBeanList != null) {
                    EventBus.getDefault().postSticky(situationItemBeanList);
                    Intent intent = new Intent(ClassStudySituationActivity.this, SearchSituationListActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the numbers when the user comes back from the
        // settings or detail screens.
        getPresenter().userLearnStatisticsByClazzId();
    }

    private void initView() {
        titleLayout = findViewById(R.id.rl_headtop);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mRightTv.setOnClickListener(this);

        mToggleIv = (ImageView) findViewById(com.open.live.R.id.toggle_iv);
        mToggleIv.setOnClickListener(this);

        mRecyclerView =(RecyclerView)findViewById(R.id.recyclerView);
        mPtrLayout =(PtrClassicFrameLayout)findViewById(R.id.ptr_layout);

        onionRecycleAdapter = new SituationSortAdapter(this, list);
        // The header is added to the adapter so the summary scrolls together with the student
        // rows. initHeadView must run before setList, because setList writes into the header's
        // views.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.class_studysituation_top_layout, null);
        initHeadView(headView);
        onionRecycleAdapter.addHeaderView(headView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(onionRecycleAdapter);
        // Needs titleLayout, so it must come after that field is assigned.
        initSystemBar();
    }

    private void initHeadView(View headView) {
        topLayout = headView.findViewById(R.id.studysituation_top_layout);
        classScoreTv = headView.findViewById(R.id.class_score_tv);
        ll_itemOne = headView.findViewById(R.id.ll_studysituation_item_one);
        tv_oneTitle = headView.findViewById(R.id.tv_studysituation_item_one_title);
        tv_oneScore = headView.findViewById(R.id.tv_studysituation_item_one_rate);

        ll_itemTwo = headView.findViewById(R.id.ll_studysituation_item_two);
        tv_twoTitle = headView.findViewById(R.id.tv_studysituation_item_two_title);
        tv_twoScore = headView.findViewById(R.id.tv_studysituation_item_two_rate);

        ll_itemThree = headView.findViewById(R.id.ll_studysituation_item_three);
        tv_threeTitle = headView.findViewById(R.id.tv_studysituation_item_three_title);
        tv_threeScore = headView.findViewById(R.id.tv_studysituation_item_three_rate);

    }

    /**
     * Called from the presenter's success callback with the fetched statistics. A null user list
     * is treated the same as an empty one.
     */
    public void setList(final ClassSituationBean classSituationBean) {
        situationItemBeanList = classSituationBean.userList;
        if (situationItemBeanList != null
                && !situationItemBeanList.isEmpty()) {
            // The header only becomes clickable through to the details screen when there is
            // student data.
            topLayout.setOnClickListener(this);
            findViewById(com.face2facelibrary.R.id.no_data_view).setVisibility(View.GONE);
            // Each item passes through with no per-item work. All header and list updates happen
            // in the completion action, and if the stream fails, only a toast is shown and the
            // header is left unchanged.
            Observable.from(situationItemBeanList).subscribe(
                    new Action1<SituationItemBean>() {
                        @Override
                        public void call(SituationItemBean situationItemBean) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtils.showShort("数据处理失败");
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            classScoreTv.setText(classSituationBean.avgGrade + "");
                            // The presenter picks case 1 when the sync-training average is
                            // negative and case 2 otherwise. Case 1 shows online- and
                            // offline-course averages, and case 2 shows sync and async training
                            // averages.
                            switch (getPresenter().showType(classSituationBean.avgSyncTrainingGrade, classSituationBean.avgAsyncTrainingGrade)) {
                                case 1:
                                    // The rows are considered only when both averages are not -1,
                                    // or when a manual grade exists. For example, online 80,
                                    // offline -1 and manual 0 hides both rows; with manual 5, row
                                    // one shows 80 and row two is hidden because -1 is below 0.
                                    if (((classSituationBean.avgOnlineCourseGrade != -1
                                            && classSituationBean.avgOfflineCourseGrade != -1))
                                            || !getPresenter().isNone(classSituationBean.avgManuallyOperateGrade)) {
                                        if (classSituationBean.avgOnlineCourseGrade >=0) {
                                            tv_oneTitle.setText("网课平均总成绩");
                                            tv_oneScore.setText(classSituationBean.avgOnlineCourseGrade + "");
                                            ll_itemOne.setVisibility(View.VISIBLE);
                                        }else{
                                            ll_itemOne.setVisibility(View.GONE);
                                        }
                                        if (classSituationBean.avgOfflineCourseGrade >=0) {
                                            tv_twoTitle.setText("任务平均总成绩");
                                            tv_twoScore.setText(classSituationBean.avgOfflineCourseGrade + "");
                                            ll_itemTwo.setVisibility(View.VISIBLE);
                                        }else{
                                            ll_itemTwo.setVisibility(View.GONE);
                                        }
                                    } else {
                                        ll_itemOne.setVisibility(View.GONE);
                                        ll_itemTwo.setVisibility(View.GONE);
                                    }
                                    break;
                                case 2:
                                    if (((classSituationBean.avgSyncTrainingGrade != -1
                                            && classSituationBean.avgAsyncTrainingGrade != -1))
                                            || !getPresenter().isNone(classSituationBean.avgManuallyOperateGrade)) {
                                        // Each row is shown on its own only for a value of 0 or
                                        // more. For example, sync 70 and async -1 shows only the
                                        // sync row.
                                        if (classSituationBean.avgSyncTrainingGrade>=0) {
                                            tv_oneTitle.setText("同步培训成绩");
                                            tv_oneScore.setText(classSituationBean.avgSyncTrainingGrade + "");
                                            ll_itemOne.setVisibility(View.VISIBLE);
                                        }else{
                                            ll_itemOne.setVisibility(View.GONE);
                                         }
                                        if (classSituationBean.avgAsyncTrainingGrade>=0) {
                                            tv_twoTitle.setText("异步培训成绩");
                                            tv_twoScore.setText(classSituationBean.avgAsyncTrainingGrade + "");
                                            ll_itemTwo.setVisibility(View.VISIBLE);
                                        }else{
                                            ll_itemTwo.setVisibility(View.GONE);
                                        }
                                    } else {
                                        ll_itemOne.setVisibility(View.GONE);
                                        ll_itemTwo.setVisibility(View.GONE);
                                    }
                                    break;
                            }
                            // The third row depends only on the manual grade: it is hidden when
                            // that grade is 0.0 or -1 and otherwise shows the value, whichever
                            // case was chosen above.
                            if (getPresenter().isNone(classSituationBean.avgManuallyOperateGrade)) {
                                ll_itemThree.setVisibility(View.GONE);
                            } else {
                                ll_itemThree.setVisibility(View.VISIBLE);
                                tv_threeScore.setText(classSituationBean.avgManuallyOperateGrade + "");
                            }
                            // Replaces the adapter's rows with the full user list, after the
                            // header has been filled.
                            onionRecycleAdapter.setAllNewData(situationItemBeanList);
                        }
                    });

        } else {
            // An empty or missing user list shows the no-data view with a message saying there are
            // no students yet and so no ranking.
            LinearLayout noDataView = findViewById(com.face2facelibrary.R.id.no_data_view);
            noDataView.setVisibility(View.VISIBLE);
            TextView tvEmpty = findViewById(R.id.tv_empty);
            tvEmpty.setText("还没有学员，暂无排行");
        }
    }


    @Override
    public void onClick(View v) {
        // One listener serves the title's right text, the back toggle and the summary header, told
        // apart by view id. The header id only arrives once setList has registered it.
        int id = v.getId();
        if (id == R.id.right_tv) {
            TongjiUtil.tongJiOnEvent(this, "id_manage_examinationSetting_click");
            startActivity(new Intent(mContext, SettingOrShowRuleActivity.class));
        } else if (id == com.open.live.R.id.toggle_iv) {
            this.finish();
        } else if (id == R.id.studysituation_top_layout) {
            TongjiUtil.tongJiOnEvent(this, "id_classStudy_totalScore_click");
            startActivity(new Intent(this, StudySituationDetailActivity.class));
        }
    }

    private void initSystemBar() {
        // Pads the title bar for the immersive status bar, which is why isFitSystemEnabled returns
        // false below.
        mImmersionBar.titleBar(titleLayout).init();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }
}
