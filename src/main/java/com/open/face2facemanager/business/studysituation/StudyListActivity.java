/*
 * Shows one user's learning activities as a list, under a header that sums up completion and
 * score. onCreate reads the intent extras, builds the header and the row adapter, and sets the
 * header as the adapter's first item. Each onResume asks StudyListPresenter for the statistics and
 * for the activity list. The presenter answers through onLearnStatusSuccessed, which fills the
 * header, and through onSucceed, which replaces the rows. Tapping a row opens a detail screen
 * chosen by the row's type string.
 */
package com.open.face2facemanager.business.studysituation;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.common.view.ExpandableLayoutBaseLayout;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.StrUtils;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.Utils;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.studysituation.ActivityItemType;
import com.open.face2facecommon.homework.ReviewHomeworkActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.question.QuestionListActivity;
import com.open.face2facemanager.business.questionnaire.QAResultActivity;
import com.open.face2facemanager.business.work.WorkActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：学习情况
 */
@RequiresPresenter(StudyListPresenter.class)
public class StudyListActivity extends BaseActivity<StudyListPresenter> {
    /**
     * Backs the adapter. onSucceed replaces it only when the presenter delivers a non-null list,
     * so a null response keeps the previous rows.
     */
    List<ActivityBean> list = new ArrayList<>();
    RecyclerView mStudyRecyclerview;
    OnionRecycleAdapter<ActivityBean> coursesBeanOnionRecycleAdapter;
    private View headView;
    private TextView countInfoTv;
    private TextView countInfoLabelTv;
    private TextView countInfoLine;
    private LinearLayout countScroeLayout;
    private TextView scroeTv;
    private RelativeLayout titleLayout;
    private TextView titleTv;
    /**
     * Read from extra "params2". When it is null, onResume skips the statistics request, and the
     * header keeps its layout defaults.
     */
    private ActivityItemType itemType;
    /**
     * Read from extra "params3" and sent with both presenter requests. It stays null when the
     * intent has no extras.
     */
    private String userId;
    private TextView mAddGrade;
    /**
     * 附加分箭头
     */
    private ImageView mAddGradeBar;
    private TextView mCountGrade;
    private ExpandableLayoutBaseLayout mExpandableLayoutBaseLayout;
    /**
     * 标题
     */
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read here, but the title is read later in initView. Both run before onResume,
        // which needs all three values.
        getIntentData();
        setContentView(R.layout.activity_study_list);
        // Must follow setContentView, because initView looks up views in the inflated layout.
        initView();
    }

    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            itemType = (ActivityItemType) bundle.getSerializable("params2");
            userId = bundle.getString("params3");
        }
    }

    private void initView() {
        // The "params1" extra serves as the screen title and is also sent as the "type" parameter
        // of the activity-list request in onResume.
        title = getIntent().getStringExtra("params1");
        // The header must exist before the adapter is built, because addHeaderView below attaches
        // it.
        initHeadView();
        titleLayout = (RelativeLayout) findViewById(R.id.act_list_title_layout);
        ImageView backView = (ImageView) findViewById(com.open.live.R.id.toggle_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The immersion bar uses titleLayout, so that field must be assigned first.
        initSystemBar();
        mStudyRecyclerview = (RecyclerView) findViewById(R.id.rv_study);
        mStudyRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        coursesBeanOnionRecycleAdapter = new OnionRecycleAdapter<ActivityBean>(R.layout.courses_task_child_item, list) {
            @Override
            protected void convert(BaseViewHolder holder, final ActivityBean item) {
                super.convert(holder, item);
                TextView countTv = (TextView) holder.getView(R.id.courses_task_child_order_tv);
                TextView titleTv = (TextView) holder.getView(R.id.courses_task_child_title_tv);
                TextView coursesNameTv = (TextView) holder.getView(R.id.courses_task_child_courses_tv);
                TextView statusTv = (TextView) holder.getView(R.id.courses_task_child_status_tv);
                View rootLayout = holder.getView(R.id.rootLayout);
                // The number comes from the holder position. With the header at position 0, the
                // first data row shows "1.".
                countTv.setText(holder.getPosition() + ".");
                // An empty title leaves the text view unchanged. RESOURCE rows then overwrite it
                // with getName() below.
                if (!TextUtils.isEmpty(item.getTitle())) {
                    String mActivititemTitle = item.getTitle().toString().trim();
                    titleTv.setText(mActivititemTitle);
                }
                String coursesName = item.getCourseName();
                String type = item.getType();
                // The label prefix is shown even when the course name is null or empty.
                if (!TextUtils.isEmpty(coursesName)) {
                    coursesName = "所属课程:" + coursesName;
                } else {
                    coursesName = "所属课程:";
                }
                coursesNameTv.setText(coursesName);

                if ("RESOURCE".equals(type)) {
                    String mActivititemTitle = item.getName().toString().trim();
                    titleTv.setText(mActivititemTitle);
                }
                //是否完成
                String status = item.getStudentActivityStatus();
                // FINISH is grey, REBUT reads "被驳回", and any other value, null included, reads
                // "未完成". The last two use the main colour.
                if ("FINISH".equals(status)) {
                    statusTv.setText("已完成");
                    statusTv.setTextColor(Color.parseColor("#51607C"));
                } else if (TextUtils.equals(status, "REBUT")) {
                    statusTv.setText("被驳回");
                    statusTv.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    statusTv.setText("未完成");
                    statusTv.setTextColor(getResources().getColor(R.color.main_color));
                }
                statusTv.setBackgroundResource(0);
                // Margins are raw pixel values. Adapter position 1 is the first data row because
                // the header sits at 0. It gets the rounded top background and a 30 margin. The
                // last position gets the rounded bottom background and a 50 margin. Other rows are
                // white with no margin. When the first data row is also the last, the first branch
                // wins, so it gets the top style only.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootLayout.getLayoutParams();
                if (holder.getAdapterPosition() == 1) {
                    rootLayout.setBackgroundResource(R.drawable.item_online_top);
                    layoutParams.topMargin = 30;
                    layoutParams.bottomMargin = 0;
                } else if (holder.getAdapterPosition() == (getItemCount() - 1)) {
                    rootLayout.setBackgroundResource(R.drawable.item_online_bottom);
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = 50;
                } else {
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = 0;
                    rootLayout.setBackgroundColor(Color.WHITE);
                }
            }
        };
        // The header is attached before setAdapter, so it is present at the first layout.
        coursesBeanOnionRecycleAdapter.addHeaderView(headView);
        mStudyRecyclerview.setAdapter(coursesBeanOnionRecycleAdapter);
        coursesBeanOnionRecycleAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ActivityBean item = coursesBeanOnionRecycleAdapter.getData().get(position);
                String type = item.getType();
                Intent intent;
                // Switches on the row's type string. EXAM and unknown types do nothing.
                switch (type) {
                    case "QA":
                        intent = new Intent(StudyListActivity.this, QuestionListActivity.class);
                        intent.putExtra("params1", item);
                        StudyListActivity.this.startActivity(intent);
                        break;
                    case "HOMEWORK":
                        intent = new Intent(StudyListActivity.this, WorkActivity.class);
                        intent.putExtra("params1", item);
                        intent.putExtra("params2", (Serializable) TApplication.getInstance().getCoursesList());
                        StudyListActivity.this.startActivity(intent);
                        break;
                    case "REVIEWHOMEWORK":
                        // isSpecify is 1 only when specifyStudent is "1" and isAttend is "0" or
                        // null. For example, specifyStudent "1" with isAttend "1" gives 0, and
                        // specifyStudent "0" gives 0 whatever isAttend holds.
                        int isSpecify = 0;
                        if ("1".equals(item.getSpecifyStudent())) {// 指定学生(0:不是,1:是)
                            String isAttend = item.getIsAttend();
                            if ("0".equals(isAttend) || isAttend == null) {
                                isSpecify = 1;
                            } else if ("1".equals(isAttend)) {
                                isSpecify = 0;
                            }
                        }
                        //作业评阅
                        intent = new Intent(StudyListActivity.this, ReviewHomeworkActivity.class);
                        intent.putExtra("params3", isSpecify);
                        intent.putExtra("params1", item);
                        intent.putExtra("params2", (Serializable) TApplication.getInstance().getCoursesList());
                        // Started for a result with request code 0. On return, onResume reloads
                        // both the statistics and the list.
                        StudyListActivity.this.startActivityForResult(intent, 0);
                        break;
                    case "EXAM":
                        break;
                    case "VOTE":
                        // VOTE, QUESTIONNAIRE, INTROSPECTION and EVALUATION all open
                        // QAResultActivity. They pass the identification as a string in "params1"
                        // and the type name in "params2".
                        intent = new Intent(mContext, QAResultActivity.class);
                        intent.putExtra("params1", "" + item.getIdentification());
                        intent.putExtra("params2", "VOTE");
                        startActivity(intent);
                        break;
                    case "QUESTIONNAIRE":
                        intent = new Intent(mContext, QAResultActivity.class);
                        intent.putExtra("params1", "" + item.getIdentification());
                        intent.putExtra("params2", "QUESTIONNAIRE");
                        startActivity(intent);
                        break;
                    case "INTROSPECTION":
                        intent = new Intent(mContext, QAResultActivity.class);
                        intent.putExtra("params1", "" + item.getIdentification());
                        intent.putExtra("params2", "INTROSPECTION");
                        startActivity(intent);
                        break;
                    case "EVALUATION":
                        intent = new Intent(mContext, QAResultActivity.class);
                        intent.putExtra("params1", "" + item.getIdentification());
                        intent.putExtra("params2", "EVALUATION");
                        startActivity(intent);
                        break;
                    default:
                        // 其他类型没有目标页面
                        break;
                }
            }
        });
    }

    private void initHeadView() {
        // Inflated with a null parent, so the layout params of the XML root are not applied. The
        // adapter positions the header instead.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_list_headview, null);
        countInfoTv = (TextView) headView.findViewById(R.id.act_count_info_tv);
        scroeTv = (TextView) headView.findViewById(R.id.act_scroe_tv);
        countInfoLabelTv = (TextView) headView.findViewById(R.id.act_count_info_label_tv);
        countInfoLine = (TextView) headView.findViewById(R.id.act_count_info_line_tv);
        countScroeLayout = (LinearLayout) headView.findViewById(R.id.act_count_scroe_layout);
        mAddGradeBar = headView.findViewById(R.id.addGradeBar);
        mCountGrade = headView.findViewById(R.id.countGrade);
        mAddGrade = headView.findViewById(R.id.addGrade);
        mExpandableLayoutBaseLayout = headView.findViewById(R.id.expandableLayoutBaseLayout);

    }

    /**
     * Called by the presenter when the statistics request succeeds.
     */
    public void onLearnStatusSuccessed(StudyStatisticsBean statusBean) {
        setHeadView(statusBean);
    }

    /**
     * A null bean leaves the header untouched. assessFlag 1 selects the scored layout. Any other
     * value shows only the unscored completion count.
     */
    private void setHeadView(StudyStatisticsBean statusBean) {
        if (statusBean != null) {
            int assessFlag = statusBean.getAssessFlag();
            String title = statusBean.getItemName();
            if (assessFlag == 1) {
                //参与评分
                title = getResources().getString(R.string.activity_task_list_title_text, statusBean.getItemName(), statusBean.getItemSetGrade() + "");
                titleTv.setText(title);
                String countInfo = getResources().getString(R.string.face_activity_task_info, statusBean.getFinishCount(), statusBean.getTotalCount());
                if (!TextUtils.isEmpty(countInfo)) {
                    // Colours the text before the first "/" of the formatted count, which is the
                    // finished-count part.
                    int i = countInfo.indexOf("/");
                    countInfoTv.setText(StrUtils.setSpannaalTextColor(countInfo, 0, i, R.color.course_compelete_rate_color));
                }
                String scroe = getResources().getString(R.string.activity_task_list_scroe_text, statusBean.getItemGrade() + "");
                if (!TextUtils.isEmpty(scroe)) {
                    // Colours every character except the last one of the formatted score text.
                    scroeTv.setText(StrUtils.setSpannaalTextColor(scroe, 0, scroe.length() - 1, R.color.course_compelete_rate_color));
                }
                countInfoLabelTv.setVisibility(View.VISIBLE);
                countInfoLine.setVisibility(View.VISIBLE);
                countScroeLayout.setVisibility(View.VISIBLE);

                //设置附加分
                if ("HOMEWORK".equals(statusBean.getItemType())) {//作业
                    // The extra-grade panel is wired only for HOMEWORK items whose extra grade is
                    // above 0. Otherwise the arrow keeps its layout visibility, and tapping the
                    // score row does nothing.
                    if (statusBean.getHomeworkExtralGrade() > 0) {//作业附加分数

                        mAddGradeBar.setVisibility(View.VISIBLE);
                        //设置得分
                        SpannableHelper spannableHelper = new SpannableHelper("提交得分：" + statusBean.getHomeworkCommitGrade());
                        spannableHelper.partTextViewColor(statusBean.getHomeworkCommitGrade() + "", Color.parseColor("#FD7E23"));
                        mCountGrade.setText(spannableHelper);

                        spannableHelper = new SpannableHelper("附加分：" + statusBean.getHomeworkExtralGrade());
                        spannableHelper.partTextViewColor(statusBean.getHomeworkExtralGrade() + "", Color.parseColor("#FD7E23"));
                        mAddGrade.setText(spannableHelper);

                        // Each statistics response sets a new click listener, which replaces the
                        // previous one. Tapping the score row toggles the expandable panel.
                        countScroeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mExpandableLayoutBaseLayout.toggle();
                            }
                        });
                        // The arrow turns from 0 to 180 degrees when the panel opens and back when
                        // it closes, so its angle follows the panel state.
                        mExpandableLayoutBaseLayout.setListener(new ExpandableLayoutListenerAdapter() {
                            @Override
                            public void onOpened() {
                                createRotateAnimator(mAddGradeBar, 0f, 180f).start();
                            }

                            @Override
                            public void onClosed() {
                                createRotateAnimator(mAddGradeBar, 180f, 0f).start();
                            }
                        });
                    }
                }
            } else {
                //未参与评分
                String countInfo = getResources().getString(R.string.face_activity_task_unassess_info, statusBean.getFinishCount(), statusBean.getTotalCount());
                if (!TextUtils.isEmpty(countInfo)) {
                    // Colours the text between the first ":" and the first "/". If there is no
                    // ":", indexOf returns -1, so i becomes 0 and the colouring starts at the
                    // first character.
                    int i = countInfo.indexOf(":") + 1;
                    int j = countInfo.indexOf("/");
                    countInfoTv.setText(StrUtils.setSpannaalTextColor(countInfo, i, j, R.color.course_compelete_rate_color));
                }
            }
            // Sets the title for both branches. In the unscored case it is the plain item name.
            titleTv.setText(title);
        }

    }


    private void initSystemBar() {
        // Applies the immersion bar with titleLayout as the title bar.
        mImmersionBar.titleBar(titleLayout).init();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //请求统计请求
        if (itemType != null) {
            getPresenter().getNetCourseLearnStatus(itemType.itemType, userId);
        }
        //请求任务列表
        getPresenter().getActivityList(title, userId);
    }

    /**
     * Called by the presenter with the activity list. A null list keeps the current rows, while an
     * empty one also installs the empty view.
     */
    public void onSucceed(List<ActivityBean> dataList) {
        if (dataList != null) {
            list = dataList;
        }
        coursesBeanOnionRecycleAdapter.setNewData(list);
        if (EmptyUtil.isEmpty(list)) {
            // A new "no data" view is inflated on each empty result and sized to fill the list.
            View view = LayoutInflater.from(mContext).inflate(R.layout.no_data_view, null);
            LinearLayout noDataView = (LinearLayout) view.findViewById(com.face2facelibrary.R.id.no_data_view);
            view.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.VISIBLE);
            TextView emptyTv = (TextView) noDataView.findViewById(R.id.tv_empty);
            emptyTv.setText("暂时没有数据哦~");
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            coursesBeanOnionRecycleAdapter.setEmptyView(true, view);
        }
        coursesBeanOnionRecycleAdapter.notifyDataSetChanged();
    }

    /**
     * 创建旋转属性动画
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        // Animates the "rotation" property for 200 ms, with the interpolator that
        // Utils.createInterpolator(8) returns.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(200);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        // Returning false turns off the base class's dark status-bar text.
        return false;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        // Returning false turns off fitting the content to the system windows.
        return false;
    }


}
