/*
 * Shows a learner's online-course progress: a header with status and scores, then one list that
 * mixes required and optional courses. A pull-to-refresh makes the presenter fetch the learning
 * statistics and the required list at the same time. When the required list arrives, allTypeList
 * is rebuilt from scratch and the optional list is requested; its result is appended to the same
 * list. Statistics may arrive before or after either list, so onLearnStatusSuccessed redraws the
 * header rows and adds the optional placeholder if the optional callback could not choose one yet.
 * Row kinds are the integer view types 141 to 146, shared by the list-building code and
 * NetCourseAdapter.
 */
package com.open.face2facemanager.business.courses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.TextViewUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.course.NetCourseDetailActivity;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.eventbus.AddNetCourseBus;
import com.open.face2facecommon.factory.resource.NetCourseBean;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facecommon.resource.NetCourseListActivity;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 学生端--网络课程
 */
@RequiresPresenter(value = StudentNetCoursePresenter.class)
public class StudentNetCourseActivity extends BaseActivity<StudentNetCoursePresenter> {

    private RecyclerView recyclerView;//平台课程

    private TextView studyStatusTv, netRateTv, classScoreTv, faceRateTv, titleTv;
    private RelativeLayout titleLayout;
    private RelativeLayout scroeLayout;

    /**
     * Initialized true and never reassigned in this class, so the adapter registers type 145
     * rather than 146, setRequiredData skips its optional-section block, and the student click
     * restrictions apply.
     */
    private boolean isStudent = true;
    /**
     * Size of the last optional list received; it stays 0 until onOptionalSucceed runs, so
     * onLearnStatusSuccessed and row 143 treat a list that has not loaded yet the same as an empty
     * one.
     */
    private int optionalCourseCount;
    /**
     * Code set by setHeadView: 1 not started, 2 finished, 3 unfinished, 4 ended; it is 0 until
     * statistics arrive, so no click is blocked before then.
     */
    int studyStatus;

    /**
     * Latest statistics, null until the first learn-status response; rows 141 and 143 read it when
     * they are bound, which is why its arrival triggers a rebind.
     */
    private StudyStatisticsBean mStudyStatisticsBean;

    private LinearLayout faceNetScroeLayout;
    private StudentStudySituation mStudySituation;
    /**
     * User id sent with all three requests; it is an empty string when the extra is absent, and
     * stays null when the intent has no extras at all.
     */
    private String mUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before initView, because the auto-refresh started there sends
        // mUserId at once.
        getIntentData();
        setContentView(R.layout.fragment_studnet_netcourse);
        initView();
    }


    private void getIntentData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mStudySituation = (StudentStudySituation) mBundle.getSerializable("params2");
            mUserId = mBundle.getString("params3", "");
        }
    }

    private void initView() {
        initRecycleView();
        // The first load goes through the same pull-to-refresh callback as a manual pull, rather
        // than a direct presenter call.
        mPtrFrame.autoRefresh();
    }

    private void initRecycleView() {
        //课程列表
        titleLayout = (RelativeLayout) findViewById(R.id.act_list_title_layout);

        // Back button in the title layout; its only action is closing the screen.
        ImageView toggleIv = (ImageView) findViewById(com.open.live.R.id.toggle_iv);
        titleTv = (TextView) findViewById(R.id.title_tv);
        toggleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //状态栏
        initSystemBar();


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The header (status and scores) is inflated without a parent and added as the adapter
        // header, so it scrolls with the list above every row type.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.net_course_top_layout, null);
        initHeadViews(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter constructor reads isStudent once to choose between types 145 and 146.
        netCourseAdapter = new NetCourseAdapter(this);
        netCourseAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(netCourseAdapter);

        // Each refresh sends the statistics and required-list requests together; the optional list
        // is requested later, from setRequiredData, so its rows land after the required ones.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getNetCourseLearnStatus(mUserId);
                getPresenter().getTabNetRequiredCourseList(mUserId);
            }
        });

    }


    private void initHeadViews(View parentView) {
        studyStatusTv = (TextView) parentView.findViewById(R.id.study_status_tv);
        faceNetScroeLayout = (LinearLayout) parentView.findViewById(R.id.face_net_scroe_layout);
        scroeLayout = (RelativeLayout) parentView.findViewById(R.id.class_scroe_layout);
        classScoreTv = (TextView) parentView.findViewById(R.id.class_score_tv);
        faceRateTv = (TextView) parentView.findViewById(R.id.face_rate_tv);
        netRateTv = (TextView) parentView.findViewById(R.id.net_rate_tv);
    }

    /**
     * Maps the server status string to a local code, then to studyStatus, a label and a badge
     * drawable. Example: "expired" maps to 3, which sets studyStatus 4, the label 已结束 and the
     * expired background. An unrecognised string leaves status at -1, so the badge is shown with
     * empty text and studyStatus keeps its previous value.
     */
    private void setHeadView(StudyStatisticsBean statusBean) {
        if (statusBean == null) return;
        int status = -1;
        switch (statusBean.getStatus()) {
            case "finished":  //已完成
                status = 1;
                break;
            case "unfinished":  //未完成
                status = 2;
                break;
            case "expired":  //已超期
                status = 3;
                break;
            case "notstart": //未开始
                status = 0;
                break;
        }
        String text = "";
        switch (status) {
            case 0://未开始
                studyStatus = 1;
                text = "未开始";
                studyStatusTv.setBackgroundResource(R.drawable.shap_status_notstart_bg);
                break;
            case 1:////已完成
                studyStatus = 2;
                text = "已完成";
                studyStatusTv.setBackgroundResource(R.drawable.shap_status_finish_bg);
                break;
            case 2:////未完成
                studyStatus = 3;
                text = "未完成";
                studyStatusTv.setBackgroundResource(R.drawable.shap_status_unfinish_bg);
                break;
            case 3:////已超期
                studyStatus = 4;
                text = "已结束";
                studyStatusTv.setBackgroundResource(R.drawable.shap_status_expired_bg);
                break;
            default:
                break;
        }
        studyStatusTv.setText(text);
        studyStatusTv.setVisibility(View.VISIBLE);

        // The total-score block, and the score in the title, appear only when the required or the
        // optional section has a configured grade above zero.
        if (statusBean.getOnlineCourseRequireItemSetGrade() <= 0 && statusBean.getOnlineCourseOptionalItemSetGrade() <= 0) {
            scroeLayout.setVisibility(View.GONE);
            titleTv.setText("网络课程");
        } else {
            scroeLayout.setVisibility(View.VISIBLE);
            classScoreTv.setText(statusBean.getItemGrade() + "");
            String titleStr = getResources().getString(R.string.activity_task_list_title_text,
                    "网络课程", statusBean.getItemSetGrade() + "");
            titleTv.setText(titleStr);
        }

        faceNetScroeLayout.setVisibility(View.VISIBLE);
        // A configured grade above zero shows earned/total, with the text between the first 分 and
        // the first / colored. Otherwise the unassessed text is colored from after 分 to its end.
        // If 分 is missing, indexOf returns -1, so the span starts at 0.
        if (statusBean.getOnlineCourseRequireItemSetGrade() > 0) {
            String scoreText = getResources().getString(R.string.net_required_course_score, statusBean.getOnlineCourseRequireItemGrade() + "",
                    statusBean.getOnlineCourseRequireItemSetGrade() + "");
            if (!TextUtils.isEmpty(scoreText)) {
                int start = scoreText.indexOf("分") + 1;
                int end = scoreText.indexOf("/");
                faceRateTv.setText(StrUtils.setSpannaalTextColor(scoreText, start, end,
                        R.color.course_compelete_rate_color));
            }
        } else {
            String scoreText = getResources().getString(R.string.net_required_course_unassess_score);
            if (!TextUtils.isEmpty(scoreText)) {
                int start = scoreText.indexOf("分") + 1;
                int end = scoreText.length();
                faceRateTv.setText(StrUtils.setSpannaalTextColor(scoreText, start, end,
                        R.color.course_compelete_rate_color));
            }
        }

        // Same scheme for the optional section, written to netRateTv.
        if (statusBean.getOnlineCourseOptionalItemSetGrade() > 0) {
            String scoreText = getResources().getString(R.string.net_optiona_course_score, statusBean.getOnlineCourseOptionalItemGrade() + "",
                    statusBean.getOnlineCourseOptionalItemSetGrade() + "");
            if (!TextUtils.isEmpty(scoreText)) {
                int start = scoreText.indexOf("分") + 1;
                int end = scoreText.indexOf("/");
                netRateTv.setText(StrUtils.setSpannaalTextColor(scoreText, start, end,
                        R.color.course_compelete_rate_color));
            }
        } else {
            String scoreText = getResources().getString(R.string.net_optiona_course_unassess_score);
            if (!TextUtils.isEmpty(scoreText)) {
                int start = scoreText.indexOf("分") + 1;
                int end = scoreText.length();
                netRateTv.setText(StrUtils.setSpannaalTextColor(scoreText, start, end,
                        R.color.course_compelete_rate_color));
            }
        }
    }

    NetCourseAdapter netCourseAdapter;

    /**
     * 必修课程
     */
    public void onRequiredSucceed(List<NetCourseBean> requiredCourse) {
        setRequiredData(requiredCourse);
    }

    public void onRequiredFailed() {

    }

    List<NetCourseBean> allTypeList = new ArrayList<>();

    /**
     * Rebuilds the rows on every required-list response: a 141 title, then the courses or a 144
     * placeholder. Clearing here also drops the optional rows from the previous refresh;
     * onOptionalSucceed appends them again after the request sent at the end of this method.
     */
    private void setRequiredData(List<NetCourseBean> requiredCourse) {
        allTypeList.clear();

        mPtrFrame.refreshComplete();
        NetCourseBean courseType = new NetCourseBean();
        courseType.setItemType(141);
        allTypeList.add(courseType);
        //添加没有必修课程
        if (!EmptyUtil.isEmpty(requiredCourse)) {
            allTypeList.addAll(requiredCourse);
        } else {
            NetCourseBean bean = new NetCourseBean();
            bean.setName("还没有必修课");
            bean.setItemType(144);
            allTypeList.add(bean);
        }

        //选修课
        if (!isStudent) {
            NetCourseBean optionCourseTitle = new NetCourseBean();
            optionCourseTitle.setItemType(143);
            allTypeList.add(optionCourseTitle);

            if (mStudyStatisticsBean != null && mStudyStatisticsBean.getOptionalCourseAvailable() == 1) {
                NetCourseBean mAddNetCourse = new NetCourseBean();
                mAddNetCourse.setItemType(146);
                allTypeList.add(mAddNetCourse);
            }
        }
        // Shown at once, so the required rows appear before the optional request completes.
        netCourseAdapter.setAllNewData(allTypeList);

        // Requested here so the optional rows are appended after the required ones in allTypeList.
        getPresenter().getTabNetOptionalCourseList(mUserId);
    }


    /**
     * Appends the optional title, then the courses or a placeholder, to the list built by
     * setRequiredData. The presenter forwards only non-null lists, so size() always has a list to
     * read.
     */
    public void onOptionalSucceed(List<NetCourseBean> optionalCourse) {
        mPtrFrame.refreshComplete();
        optionalCourseCount = optionalCourse.size();
        NetCourseBean addNetCourse = new NetCourseBean();
        addNetCourse.setItemType(143);
        allTypeList.add(addNetCourse);

        if (EmptyUtil.isEmpty(optionalCourse)) {
            // Without statistics the placeholder text cannot be chosen, so only the title is added
            // here; onLearnStatusSuccessed adds the placeholder when statistics arrive.
            if (mStudyStatisticsBean != null) {
                // If optional courses are available, the placeholder says the learner has chosen
                // none; otherwise it says no optional courses are set.
                if (mStudyStatisticsBean.getOptionalCourseAvailable() == 1) {
                    NetCourseBean mselected = new NetCourseBean();
                    mselected.setName("该学员还未选课哦");
                    mselected.setItemType(144);
                    allTypeList.add(mselected);

                } else {
                    NetCourseBean bean = new NetCourseBean();
                    bean.setName("未设置选修课");
                    bean.setItemType(144);
                    allTypeList.add(bean);
                }

            }
        } else {
            allTypeList.addAll(optionalCourse);
        }
        netCourseAdapter.setAllNewData(allTypeList);
    }


    /**
     * Binds each NetCourseBean by its itemType. The codes registered here must match those
     * assigned in setRequiredData, onOptionalSucceed and onLearnStatusSuccessed.
     */
    public class NetCourseAdapter extends BaseMultiItemQuickAdapter<NetCourseBean> {

        public NetCourseAdapter(Context context) {
            // Starts with no data; rows are supplied later through setAllNewData.
            super(null);
            mContext = context;
            addItemType(141, R.layout.resource_netcourse_must_title);
            addItemType(142, R.layout.resource_netcourse_item_layout);
            addItemType(143, R.layout.resource_netcourse_select_title);
            addItemType(144, R.layout.no_course_data_view);

            // isStudent is read only here, so only one of the add-course row (145) and the
            // all-courses row (146) gets a layout.
            if (isStudent) {
                addItemType(145, R.layout.resource_netcourse_add_course);
            } else {
                addItemType(146, R.layout.resource_netcourse_all_selectcourse);
            }
        }

        @Override
        protected void convert(final BaseViewHolder holder, final NetCourseBean item) {
            switch (holder.getItemViewType()) {
                // Learned hours are cast to float, so a value of 3 prints as 3.0, giving
                // 已学学时：3.0学时/Y学时, with everything before / in the main color.
                case 141:
                    TextView course_title = (TextView) holder.getView(R.id.course_title);
                    course_title.setText("必修课程");
                    TextView studyTime = (TextView) holder.getView(R.id.study_time_tv);
                    studyTime.setVisibility(View.VISIBLE);
                    // Keeps the layout's default text until statistics arrive;
                    // onLearnStatusSuccessed then rebinds the row.
                    if (mStudyStatisticsBean != null) {
                        String learnTime = (float) mStudyStatisticsBean.getLearnedRequiredCourseime() + "";
                        String classTimeText = "已学学时：" + learnTime + "学时/" + mStudyStatisticsBean.getMinRequiredCourseLearnTime() + "学时";
                        studyTime.setText(TextViewUtils.getColorSpannable(classTimeText, 0, classTimeText.indexOf("/"), R.color.main_color));
                    }
                    break;
                case 142:
                    holder.setText(R.id.title_tv, item.getName());
                    //讲师
                    holder.setText(R.id.jiangshi_tv, item.getTeacher());
                    //建议时长
                    holder.setText(R.id.jianyi_tv, item.getRecommendLearnTimeValue() + "");
                    View lineraLayout = holder.getView(R.id.lineraLayout);
                    // Learned time is shown only in student mode.
                    if (isStudent) {
                        lineraLayout.setVisibility(View.VISIBLE);
                        //已学时长
                        holder.setText(R.id.yixue_tv, item.getLearnTime() + "");
                    } else {
                        lineraLayout.setVisibility(View.GONE);
                    }

                    //finishTag
                    ImageView finishTag = (ImageView) holder.getView(R.id.finishTag);
                    if (item.getFinished() == 1) {
                        finishTag.setVisibility(View.VISIBLE);
                    } else {
                        finishTag.setVisibility(View.GONE);
                    }

                    TextView courseTypeTv = (TextView) holder.getView(R.id.xuexi_type);
                    final String courseType = item.getCourseType();
                    if ("REQUIRED".equals(courseType)) {
                        courseTypeTv.setBackgroundResource(R.drawable.qa_result_round_shap);
                        courseTypeTv.setText("必修");
                        courseTypeTv.setTextColor(mContext.getResources().getColor(R.color.main_color));
                    } else if ("OPTIONAL".equals(courseType)) {
                        courseTypeTv.setBackgroundResource(R.drawable.qa_result_round_xuanxiu_shap);
                        courseTypeTv.setText("选修");
                        courseTypeTv.setTextColor(mContext.getResources().getColor(R.color.group_rank_gradient_start));
                    }

                    // The helper's result depends on the adapter position, which counts the header
                    // and title rows. Element 1 is the icon drawn here, and element 0 is passed to
                    // the detail screen as netCourseIndex.
                    final int[] randomImg = CommonUtils.getNetCourseRandomImg(holder.getAdapterPosition());
                    ImageView imgIv = (ImageView) holder.getView(R.id.icon_img);
                    imgIv.setImageResource(randomImg[1]);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // In student mode a click is refused for courses flagged
                            // selectedInRequired, and while the period has not started
                            // (studyStatus 1). Otherwise both branches open the same detail screen
                            // with the course id, name and image index.
                            if (isStudent) {
                                if (item.getSelectedInRequired() == 1) {
                                    ToastUtils.showShort("该课程为必修，不可选择");
                                    return;
                                }
                                if (studyStatus == 1) {
                                    ToastUtils.showShort("课程开始后才能学习");
                                    return;
                                }
                                if ("REQUIRED".equals(courseType)) {
                                    Intent netCourseIntent = new Intent(NetCourseAdapter.this.mContext, NetCourseDetailActivity.class);
                                    netCourseIntent.putExtra("netCourseIdStr", item.getId() + "");
                                    netCourseIntent.putExtra("netCourseNameStr", item.getName());
                                    netCourseIntent.putExtra("netCourseIndex", randomImg[0]);
                                    startActivity(netCourseIntent);
                                } else {
                                    Intent netCourseIntent = new Intent(NetCourseAdapter.this.mContext, NetCourseDetailActivity.class);
                                    netCourseIntent.putExtra("netCourseIdStr", item.getId() + "");
                                    netCourseIntent.putExtra("netCourseNameStr", item.getName());
                                    netCourseIntent.putExtra("netCourseIndex", randomImg[0]);
                                    startActivity(netCourseIntent);
                                }
                            } else {
                                if ("REQUIRED".equals(courseType)) {
                                    Intent netCourseIntent = new Intent(NetCourseAdapter.this.mContext, NetCourseDetailActivity.class);
                                    netCourseIntent.putExtra("netCourseIdStr", item.getId() + "");
                                    netCourseIntent.putExtra("netCourseNameStr", item.getName());
                                    netCourseIntent.putExtra("netCourseIndex", randomImg[0]);
                                    startActivity(netCourseIntent);
                                } else {
                                    Intent netCourseIntent = new Intent(NetCourseAdapter.this.mContext, NetCourseDetailActivity.class);
                                    netCourseIntent.putExtra("netCourseIdStr", item.getId() + "");
                                    netCourseIntent.putExtra("netCourseNameStr", item.getName());
                                    netCourseIntent.putExtra("netCourseIndex", randomImg[0]);
                                    startActivity(netCourseIntent);
                                }
                            }

                        }
                    });
                    break;
                case 143:
                    TextView wodexuanxiu = (TextView) holder.getView(R.id.wodexuanxiu);
                    wodexuanxiu.setText("选修课程");
                    // Learned optional hours appear only when optional selection is available;
                    // unlike row 141, the value is not cast to float.
                    if (mStudyStatisticsBean!=null && mStudyStatisticsBean.getOptionalCourseAvailable() == 1) {
                        TextView selectTimeTv = (TextView) holder.getView(R.id.select_time_tv);
                        selectTimeTv.setVisibility(View.VISIBLE);
                        String selectedTime = mStudyStatisticsBean.getLearnedOptionalCourseTime() + "";
                        String selectedTimeText = "已学学时：" + selectedTime + "学时/" + mStudyStatisticsBean.getMinOptionalCourseLearnTime() + "学时";
                        selectTimeTv.setText(TextViewUtils.getColorSpannable(selectedTimeText, 0, selectedTimeText.indexOf("/"), R.color.main_color));
                    }
                    TextView quxiao = (TextView) holder.getView(R.id.quxiao);
                    // Cancel is shown only when the learner has optional courses, statistics are
                    // loaded and no minimum optional hours are required.
                    if (optionalCourseCount > 0 && mStudyStatisticsBean!=null && mStudyStatisticsBean.getMinOptionalCourseLearnTime() <= 0) {
                        quxiao.setVisibility(View.VISIBLE);
                    } else {
                        quxiao.setVisibility(View.GONE);
                    }
                    break;
                case 145:
                    TextView addTv = (TextView) holder.getView(R.id.add_tv);
                    // The add button uses the inactive image before the start (1) and after the
                    // end (4), the same states in which onClickListener returns early.
                    if (studyStatus == 1 || studyStatus == 4) {
                        addTv.setBackgroundResource(R.mipmap.icon_class_course_add_nor);
                    } else {
                        addTv.setBackgroundResource(R.mipmap.icon_class_course_add_set);
                    }
                    addTv.setOnClickListener(onClickListener);
                    break;
                case 146:
                    holder.getView(R.id.all_selectcourse_tv).setOnClickListener(onClickListener);
                    break;
                case 144:
                    // The placeholder text is the row's name, set when the row was built.
                    View emptyTipsView = holder.getView(com.face2facelibrary.R.id.no_data_view);
                    emptyTipsView.setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_empty,item.getName());
                    break;
            }
        }
    }

    /**
     * Shared by rows 145 and 146. A student cannot open the course picker before the period starts
     * or after it ends; otherwise NetCourseListActivity opens.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isStudent &&
                    (studyStatus == 1 || studyStatus == 4))
                return;

            //添加选修课程
            Intent addNetCourse = new Intent(mContext, NetCourseListActivity.class);
            startActivity(addNetCourse);
        }
    };


    /**
     * Runs on the main thread and reloads the statistics and both lists, so a newly added course
     * shows up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddNetCourseBus(AddNetCourseBus addNetCourseBus) {
        mPtrFrame.autoRefresh();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    /**
     * 状态栏
     */
    private void initSystemBar() {
        // Fits the title bar below the status bar through the immersion helper; it needs
        // titleLayout, which initRecycleView looks up before calling this.
        mImmersionBar.titleBar(titleLayout).init();
    }

    /**
     * Statistics may arrive before or after the lists. If the optional callback already ran with
     * an empty list and no statistics, the list ends in a bare 143 title and optionalCourseCount
     * is 0, so the placeholder it could not choose is added here. In every other case only a
     * rebind is needed, because rows 141 and 143 read mStudyStatisticsBean while binding.
     */
    public void onLearnStatusSuccessed(StudyStatisticsBean studyStatisticsBean) {
        mStudyStatisticsBean = studyStatisticsBean;
        setHeadView(studyStatisticsBean);
        NetCourseBean lastRow = allTypeList.isEmpty() ? null : allTypeList.get(allTypeList.size() - 1);
        if (studyStatisticsBean != null && lastRow != null && lastRow.getItemType() == 143 && optionalCourseCount == 0) {
            NetCourseBean bean = new NetCourseBean();
            bean.setName(studyStatisticsBean.getOptionalCourseAvailable() == 1 ? "该学员还未选课哦" : "未设置选修课");
            bean.setItemType(144);
            allTypeList.add(bean);
            netCourseAdapter.setAllNewData(allTypeList);
        } else {
            netCourseAdapter.notifyDataSetChanged();
        }
    }
}
