/*
 * Drives the manager home screen: it binds the title bar and list, builds a header of project
 * statistics above a RecyclerView of task rows, and routes taps on rows, header views and pop-up
 * buttons to other activities. Data requests go out through getPresenter() from onActivityCreated,
 * onResume and pull-to-refresh. Results come back through public methods such as onSuccess,
 * appendChartData, onOrganizationSuccess, showNotification and forwardLivingRoom, which fill the
 * header and adapter. initView must run first, since it binds the views that every later callback
 * writes to. Shared state includes the task list, a cached chart row, the formatted remaining live
 * time and the notice pop flag. A counter in SharedPreferences limits how often the public notice
 * dialog opens.
 */
package com.open.face2facemanager.business.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.base.BrowserActivity;
import com.face2facelibrary.common.view.ScrollTextView;
import com.face2facelibrary.common.view.ZzHorizontalProgressBar;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.PreferencesUtils;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.TitlebarUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.face2facelibrary.utils.Utils;
import com.face2facelibrary.utils.ViewUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.immersionbar.ImmersionBar;
import com.open.face2facecommon.course.CourseDetailActivity;
import com.open.face2facecommon.course.CourseMainActivity;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.ActivityTaskBean;
import com.open.face2facecommon.factory.OrganizationBean;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.live.LivingRoomActivity;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.classreport.ClassReportActivity;
import com.open.face2facemanager.business.comments.CommentsActivity;
import com.open.face2facemanager.business.comments.ReflectionActivity;
import com.open.face2facemanager.business.courses.CreateCoursesActivity;
import com.open.face2facemanager.business.courses.CreateStrideCoursesActivity;
import com.open.face2facemanager.business.exam.ExamResultActivity;
import com.open.face2facemanager.business.expert.ActivityPop;
import com.open.face2facemanager.business.leave.LeaveListActivity;
import com.open.face2facemanager.business.live.CreateLiveRoomActivity;
import com.open.face2facemanager.business.member.AddressBookActivity;
import com.open.face2facemanager.business.sign.LocationErCodeDetailActivity;
import com.open.face2facemanager.business.sign.LocationGroupDetailActivity;
import com.open.face2facemanager.business.sign.LocationSignDetailActivity;
import com.open.face2facemanager.business.sign.SignDetailActivity;
import com.open.face2facemanager.business.sign.SignIndexActivity;
import com.open.face2facemanager.business.sign.SigningInfoActivity;
import com.open.face2facemanager.business.studysituation.ClassStudySituationActivity;
import com.open.face2facemanager.business.user.LoginOrNotListActivity;
import com.open.face2facemanager.business.work.WorkListActivity;
import com.open.face2facemanager.factory.bean.ExamIndexBean;
import com.open.face2facemanager.factory.bean.ShowNoticeInfo;
import com.open.face2facemanager.factory.bean.courses.ClazzLearnStatisticsVo;
import com.open.face2facemanager.factory.bean.courses.TeacherCoursesBean;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.open.face2facemanager.utils.PublicNoticePopUtil;
import com.open.face2facemanager.view.PublicNoticeView;

import java.util.List;

import org.joda.time.DateTime;

import rx.functions.Action1;

/**
 * The presenter type named here is what getPresenter() returns. The host activity is cast to
 * MainActivity in several methods, so any other host would throw ClassCastException there.
 */
@RequiresPresenter(TeacherPresenter.class)
public class TeacherFragment extends BaseFragment<TeacherPresenter> implements View.OnClickListener {


    /**
     * Filled only when the index bean carries learning statistics. Each shows a label followed by
     * a coloured value.
     */
    private TextView pingjunGrade, tongbuGrade, yibuGrade;
    private ZzHorizontalProgressBar homeProgressBar;
    private TextView expertSum, studentSum, courseSum, projectTaskSum;
    private TextView homeData, homeProgress;
    /**
     * Backs the task list below the header view. Its data is replaced in onSuccess and edited in
     * place by appendChartData.
     */
    private ManagerIndexAdapter mAdapter;
    private LinearLayout mNeedAuditLayout,mSystemMeasurLayout;
    private LinearLayout mContactTv;
    private TextView mJifenTv;
    /**
     * Formatted text for the remaining live time. It starts at zero seconds in initView, is
     * recomputed in onOrganizationSuccess and is handed to the create pop in onKeyFab.
     */
    private String mLiveSurplusTime;
    private TextView mOnlineTv;
    public static final int RESULT_CREATE = 200;
    /**
     * Request code for ProjectIntroduceActivity. onActivityResult refreshes the title only for
     * this code when the result is RESULT_OK.
     */
    public static final int REQUESTCODE_PROJECT = 201;
    private ActivityPop mActivityPop;
    /**
     * Starts as the presenter's default rows so the list has content before the first index
     * response, then becomes the server list.
     */
    private List<ActivityTaskBean> mTaskList;
    private TextView mReviewCountTv;
    /**
     * Set to true when setBusinessOpen opens the notice dialog automatically, and cleared when the
     * notice text is tapped. Its value is passed to showPop when the notice view reports it has
     * closed.
     */
    private boolean isHidePop;
    private View mHeadView;
    private View examHintLayout;
    private AppCompatTextView examHintText;
    private AvatarHelper avatarHelper = new AvatarHelper();

    /**
     * The order matters: initView binds the ButterKnife views, and initImmersionBar then uses the
     * bound title layout. The business status request comes last because its answer may open the
     * notice dialog.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initImmersionBar();
        getPresenter().getBussinessStatus();

    }

    /**
     * 是否开启商业公告
     *
     * @param isOpen
     */
    public void setBusinessOpen(String isOpen) {
        // Only the value "1" enables the notice. The dialog then opens at most once per calendar
        // day and only while the stored count is below five. For example, a stored count of 4 with
        // a date from an earlier day opens it and saves count 5, after which the count check
        // blocks it for good. A second call on the same day finds today's date stored and does
        // nothing.
        if ("1".equals(isOpen)) {
            ShowNoticeInfo showNoticeInfo = getNoticeInfo();
            if (showNoticeInfo.getCount() < 5) {
                // The comparison uses the same "yyyyMMdd" local-date format that saveNoticeInfo
                // writes. An empty stored date, which is the value when nothing was ever saved,
                // always counts as a new day.
                if (TextUtils.isEmpty(showNoticeInfo.getDate()) || !showNoticeInfo.getDate().equals(new DateTime().toString("yyyyMMdd"))) {
                    isHidePop = true;
                    ((MainActivity) getActivity()).showPublicNoteDialog();
                    saveNoticeInfo(showNoticeInfo.getCount() + 1);
                }
            }
        }
    }

    /**
     * 创建公告视图
     */

    public PublicNoticeView getPublicNoticeView() {
        // Builds a new notice view and pop helper on every call, both anchored to rightImage. The
        // three listener callbacks tie the view back to this fragment: close shows the pop, the
        // close button hides the dialog in MainActivity, and the text opens the notice page.
        final PublicNoticePopUtil publicNoticePopUtil = new PublicNoticePopUtil(getActivity());
        final PublicNoticeView publicNoticeView = new PublicNoticeView(getActivity());
        publicNoticeView.setRoomTargerToView(new PublicNoticeView.PublicNoteceListener() {
            @Override
            public void onClosedViewListener() {
                // Passes the current isHidePop value, so the pop receives true after an automatic
                // opening and false after the user tapped the notice text.
                publicNoticePopUtil.showPop(rightImage, isHidePop);
            }

            @Override
            public void onCloseViewListener() {
                ((MainActivity) getActivity()).hidePublicNoteDialog();
            }

            @Override
            public void onNoteTextListener() {
                // Cleared before the dialog is hidden, so any later onClosedViewListener call
                // passes false to showPop.
                isHidePop = false;
                publicNoticeView.hideDialog();
                forwardPublicNotice();
            }
        }, rightImage);
        return publicNoticeView;
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_teacher;
    }

    private String TAG = TeacherFragment.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on every return to the screen. It reloads the avatar from the stored UserBean and
     * re-requests the index data. Group messages are requested only when a group IM id exists, and
     * organization info only when the organization id is non-zero.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserBean user = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (user != null) {
            avatarHelper.initAvatarNoClick(mContext, toggle_iv, user.getMiniAvatar(), user.getRole());
        }
        String groupImId = TApplication.getInstance().getGroupImId();
        if (!TextUtils.isEmpty(groupImId)) {
            getPresenter().getGroupNewMsg(groupImId);
        }
        getPresenter().getManagerIndex();
        long orgId = TApplication.getInstance().getOrganizationId();
        if (orgId != 0) {
            getPresenter().getOrganizationInfo(String.valueOf(orgId));
        }
        // The notification is fetched here only when the stored action value is above 2.
        // Pull-to-refresh requests it unconditionally.
        if (PreferencesUtils.getInstance().getSystemNotifyAction() > 2) {
            getPresenter().getNotification();
        }
    }


    /**
     * One-time setup. It binds views, prepares the header, list, adapter listeners, scroll-driven
     * title styling, pull-to-refresh and the create pop. getView() must already exist, which holds
     * once onActivityCreated runs.
     */
    private void initView() {
        ButterKnife.bind(this, getView());
        // Starts with the zero-seconds text so onKeyFab has something to show before organization
        // info arrives.
        mLiveSurplusTime = getResources().getString(R.string.live_surplus_time, DateUtil.secToTime(0L));
        setTitleClassName();
        mTaskList = TeacherPresenter.getTeacherTaskDefault();
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.teacher_head_view, null);
        initHeadView(mHeadView);
        // Both views are measured before they are laid out, and the background view is sized to
        // cover them plus the action bar height. For example, a header of 300 px and a title of
        // 120 px give a background of 420 px plus the action bar height. If measurement yields 0,
        // the background keeps its layout height.
        int headHeight = ViewUtil.unDisplayViewHeight(mHeadView) + ViewUtil.unDisplayViewHeight(mTitleLayout);
        if (headHeight > 0) {
            ViewGroup.LayoutParams layoutParams = mTopBgView.getLayoutParams();
            layoutParams.height = headHeight + ImmersionBar.getActionBarHeight(getActivity());
            this.mTopBgView.setLayoutParams(layoutParams);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mAdapter = new ManagerIndexAdapter(getActivity(), mTaskList);
        // Shows a loading view, then asks for the live room status using the main teacher id as
        // text and the room code. The loading view is dismissed in forwardLivingRoom or
        // getCourseDetailFailed.
        mAdapter.setIndexClickListener(new ManagerIndexAdapter.IndexClickListener() {
            @Override
            public void toLive(String type, ActivityTaskBean bean) {
                //判断直播状态
                DialogManager.getInstance().showNetLoadingView(mContext, "正在查询直播间状态...");
                CoursesBean coursesBean = bean.getCourses();
                getPresenter().getRoomStatus("" + coursesBean.getMainTeacherId(), coursesBean.getRoomCode());
            }
        });
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ActivityTaskBean bean = mAdapter.getData().get(position);
                int type = bean.getItemType();
                // Dispatches on the row's item type. Types not listed here, including the chart
                // row, do nothing on tap.
                switch (type) {
                    case 103:
                        SignResponse signResponse = bean.getSignBean();

                        // For a waiting sign task, the three location sign types each open their
                        // own detail screen, pass only the id as a "signId" string, and return
                        // early. Any other sign type falls through to SignDetailActivity with the
                        // whole SignResponse. Tasks that are not waiting open SigningInfoActivity.
                        if ("waiting".equals(signResponse.getTaskStatus())) {
                            if("position".equals(signResponse.getSignType())){
                                Intent intent = new Intent(mContext, LocationSignDetailActivity.class);
                                intent.putExtra("signId", signResponse.getIdentification()+"");
                                startActivity(intent);
                                return;
                            }else if("qrcodePosition".equals(signResponse.getSignType())){
                                Intent intent = new Intent(mContext, LocationErCodeDetailActivity.class);
                                intent.putExtra("signId", signResponse.getIdentification()+"");
                                startActivity(intent);
                                return;
                            }else if("groupPosition".equals(signResponse.getSignType())){
                                Intent intent = new Intent(mContext, LocationGroupDetailActivity.class);
                                intent.putExtra("signId", signResponse.getIdentification()+"");
                                startActivity(intent);
                                return;
                            }
                            Intent intent = new Intent(getActivity(), SignDetailActivity.class);
                            intent.putExtra("params1", signResponse);
                            // Request codes 2 and 3 and the 0 used for courses are not handled in
                            // this class's onActivityResult beyond the super call.
                            startActivityForResult(intent, 2);
                        } else {
                            Intent intent = new Intent(getActivity(), SigningInfoActivity.class);
                            intent.putExtra("params1", signResponse);
                            startActivityForResult(intent, 3);
                        }
                        break;
                    case 112:
                    case 223:
                        TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_course_click));
                        CoursesBean coursesBean = bean.getCourses();
                        Intent intent2 = new Intent(getActivity(), CourseDetailActivity.class);
                        intent2.putExtra("courseId", coursesBean.getIdentification() + "");
                        intent2.putExtra("courseName", coursesBean.getName());
                        // Live and multi-live courses get courseIndex -1 instead of their custom
                        // order.
                        if ("LIVE".equals(coursesBean.getType()) || "MULTI_LIVE".equals(coursesBean.getType())) {
                            // 直播
                            intent2.putExtra("courseIndex", -1);
                        } else {
                            intent2.putExtra("courseIndex", coursesBean.getCustomOrder());
                        }
                        startActivityForResult(intent2, 0);
                        break;
                    case 115:
                        TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_totalcourse));
                        Intent intent = new Intent(getActivity(), CourseMainActivity.class);
                        startActivity(intent);
                        break;
                    // Both types open the sign index and pass the row's sign rate as "params1".
                    case 100:
                    case 106:
                        TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_totalsign_click));
                        Intent intent3 = new Intent(getActivity(), SignIndexActivity.class);
                        intent3.putExtra("params1", bean.getSignRate());
                        startActivity(intent3);
                        break;

                }
            }
        });
        // Menu taps inside adapter rows go to this fragment's onClick through onClickForward, so
        // they share the same view-id switch as the header views.
        mAdapter.setMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickForward(v);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updates the title bar for each scroll step dy, passing two arrow icons and two
                // right-image drawables for TitlebarUtils to choose between.
                TitlebarUtils.setTitlebarGradual(getActivity().getApplicationContext(), recyclerView, dy, mTitleLayout, mTitle, R.mipmap.icon_managerhome_arrowtop, R.mipmap.icon_managerhome_arrowtop_black,
                        rightImage, R.drawable.icon_charge_home, R.drawable.icon_charge_home_set);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(mHeadView);
        // The pull-to-refresh callback reloads the title, index, notification and group messages,
        // and asks MainActivity to reload all courses. The refresh indicator stops in updateList,
        // which the index and chart callbacks call.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                setTitleClassName();
                getPresenter().getManagerIndex();
                getPresenter().getNotification();
                String groupImId = TApplication.getInstance().getGroupImId();
                if (!TextUtils.isEmpty(groupImId)) {
                    getPresenter().getGroupNewMsg(groupImId);
                }
                // If reaching MainActivity's presenter throws any exception, only a toast with
                // error code 801 is shown. The other reloads have already been requested by then.
                try {
                    ((MainActivity) getActivity()).getPresenter().getAllCourses();
                } catch (Exception e) {
                    showToast("获取不到数据，无法创建作业&请刷新首页试试(错误-801)");
                }
            }
        });


        // The create pop has three buttons, and each handler dismisses the pop before starting its
        // screen. Both course buttons pass COURSES_TYPE 200 and request code 0. The live button
        // starts the room creation screen without waiting for a result.
        mActivityPop = new ActivityPop(getActivity());
        mActivityPop.setCoursesBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityPop.dismiss();
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_course_single));
                Intent intent = new Intent(mContext, CreateCoursesActivity.class);
                intent.putExtra("COURSES_TYPE", 200);
                startActivityForResult(intent, 0);
            }
        });
        mActivityPop.setKuaTianCoursesBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityPop.dismiss();
                TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_course_several));
                Intent intent = new Intent(mContext, CreateStrideCoursesActivity.class);
                intent.putExtra("COURSES_TYPE", 200);
                startActivityForResult(intent, 0);
            }
        });
        mActivityPop.setLiveBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityPop.dismiss();
                Intent intent = new Intent(getActivity(), CreateLiveRoomActivity.class);
                startActivity(intent);
                TongjiUtil.tongJiOnEvent(getActivity(), "id_addcenter_live");
            }
        });
    }

    /**
     * Needed because inside the adapter's anonymous OnClickListener a bare onClick(v) call would
     * resolve to that listener's own method and recurse. This helper reaches the fragment's
     * onClick instead.
     */
    private void onClickForward(View v) {
        onClick(v);
    }

    /**
     * Looks up the header's views by id and registers this fragment as the click listener for the
     * online, expert, course, study, project task, contact, points and leave-audit views. The exam
     * hint gets its listener later, in setHeadViewData.
     */
    private void initHeadView(View view) {

        LinearLayout mOnlineLayout = (LinearLayout) view.findViewById(R.id.teacher_head_online_layout);
        mOnlineTv = (TextView) view.findViewById(R.id.teacher_head_online_tv);
        //项目状态
        homeData = (TextView) view.findViewById(R.id.homeData);
        homeProgressBar = (ZzHorizontalProgressBar) view.findViewById(R.id.homeProgressBar);
        homeProgress = (TextView) view.findViewById(R.id.homeProgress);

        //统计数据
        studentSum = (TextView) view.findViewById(R.id.studentSum);//学生人数
        expertSum = (TextView) view.findViewById(R.id.expertSum);
        courseSum = (TextView) view.findViewById(R.id.courseSum);//课程总数
        pingjunGrade = (TextView) view.findViewById(R.id.pingjunGrade);
        tongbuGrade = (TextView) view.findViewById(R.id.tongbuGrade);
        yibuGrade = (TextView) view.findViewById(R.id.yibuGrade);
        mSystemMeasurLayout = view.findViewById(R.id.system_measur_layout);
        mNeedAuditLayout = (LinearLayout) view.findViewById(R.id.need_audit_layout);
        examHintLayout = view.findViewById(R.id.examHintLayout);
        examHintText = view.findViewById(R.id.examHintText);
        mReviewCountTv = (TextView) view.findViewById(R.id.need_audit_count_tv);
        mContactTv = (LinearLayout) view.findViewById(R.id.teacher_head_contact_tv);
        mJifenTv = (TextView) view.findViewById(R.id.teacher_head_xueqing_tv);
        taskTitleLayout = view.findViewById(R.id.taskTitleLayout);
        projectTaskSum = (TextView) view.findViewById(R.id.projectTaskSum);//项目任务总数
        mOnlineLayout.setOnClickListener(this);
        view.findViewById(R.id.expertLayout).setOnClickListener(this);
        view.findViewById(R.id.courseLayout).setOnClickListener(this);
        view.findViewById(R.id.xueqingLaout).setOnClickListener(this);
        view.findViewById(R.id.projectTaskLayout).setOnClickListener(this);
        mContactTv.setOnClickListener(this);
        mJifenTv.setOnClickListener(this);
        mNeedAuditLayout.setOnClickListener(this);
    }

    /**
     * Shown only when showTitleTag finds pending leave, exam or sign items.
     */
    private View taskTitleLayout;

    /**
     * Fills the header from one index response. Numeric counts are joined with "" so setText
     * receives text and not an int resource id. Sections whose data is missing are hidden, except
     * the grade section, which is left unchanged.
     */
    private void setHeadViewData(TeacherCoursesBean bean) {
        homeData.setText(bean.getBeginDate() + "~" + bean.getEndDate());
        homeProgressBar.setProgress(bean.getProjectProgress());
        homeProgress.setText(bean.getProjectProgress() + "%");

        mOnlineTv.setText(bean.getStudentLoginCount());
        studentSum.setText(bean.getStudentCount() + "");
        expertSum.setText(bean.getProfessorCount());
        courseSum.setText(bean.getCourseCount() + "");
        projectTaskSum.setText(bean.getActivityCount() + "");
        ClazzLearnStatisticsVo clazzLearnStatisticsVo = bean.getClazzLearnStatisticsVo();
        if (clazzLearnStatisticsVo != null) {
            // Converts 14 dp to pixels for the enlarged value part of each grade span.
            int textSize = ScreenUtils.dip2px(getContext(), 14);
            String avgGrade = Utils.floatHandler(clazzLearnStatisticsVo.getAvgGrade());

            SpannableHelper helper = new SpannableHelper("平均成绩" + avgGrade);
            helper.partTextViewColor(avgGrade, Color.parseColor("#FFD55D"));
            helper.partTextSize(avgGrade, textSize);

            pingjunGrade.setText(helper);


            // A negative sync grade is shown as "未设置" in colour but at normal size. For example,
            // -1 gives "同步成绩未设置", while 0 or more is formatted, coloured and enlarged.
            String syncText = clazzLearnStatisticsVo.getAvgSyncTrainingGrade() < 0 ? "未设置" : CommonUtils.floatHandler(clazzLearnStatisticsVo.getAvgSyncTrainingGrade());
            SpannableHelper tongbuHelper = new SpannableHelper("同步成绩" + syncText);
            tongbuHelper.partTextViewColor(syncText, Color.parseColor("#FFD55D"));
            if (clazzLearnStatisticsVo.getAvgSyncTrainingGrade() >= 0) tongbuHelper.partTextSize(syncText, textSize);
            tongbuGrade.setText(tongbuHelper);


            // Uses the same negative-means-unset rule as the sync grade, applied to the async
            // grade.
            String yibuText = clazzLearnStatisticsVo.getAvgAsyncTrainingGrade() < 0 ? "未设置" : CommonUtils.floatHandler(clazzLearnStatisticsVo.getAvgAsyncTrainingGrade());
            SpannableHelper yibuHelper = new SpannableHelper("异步成绩" + yibuText);
            yibuHelper.partTextViewColor(yibuText, Color.parseColor("#FFD55D"));
            if (clazzLearnStatisticsVo.getAvgAsyncTrainingGrade() >= 0) yibuHelper.partTextSize(yibuText, textSize);
            yibuGrade.setText(yibuHelper);
        }

        if (showTitleTag(bean)) {
            taskTitleLayout.setVisibility(View.VISIBLE);
        } else {
            taskTitleLayout.setVisibility(View.GONE);
        }

        int leaveExamineCount = bean.getLeaveExamineCount();
        // The audit row appears only for a count above zero, with that count coloured inside the
        // formatted string. For example, 3 pending leaves colour the "3".
        if (leaveExamineCount > 0) {
            mNeedAuditLayout.setVisibility(View.VISIBLE);
            String content = getResources().getString(R.string.need_audit_leave_count, leaveExamineCount);
            SpannableHelper helper = new SpannableHelper(content);
            helper.partTextViewColor(leaveExamineCount + "", Color.parseColor("#FB734B"));
            mReviewCountTv.setText(helper);
        } else {
            mNeedAuditLayout.setVisibility(View.GONE);
        }
        ExamIndexBean examReviewTask = bean.getExamReviewTask();
        if (examReviewTask != null) {
            if(examReviewTask.getTaskCount()>0){
                examHintLayout.setVisibility(View.VISIBLE);
                String title = examReviewTask.getTitle();
                // Titles longer than seven characters are cut. For example, a ten-character title
                // becomes its first seven characters plus "...", and then "有N份待批阅试卷" is appended.
                if(title.length()>7){
                    title = title.substring(0,7)+"...";
                }
                String examHintString = "["+title +"]"+"有" + examReviewTask.getTaskCount() + "份待批阅试卷";
                SpannableHelper helper = new SpannableHelper(examHintString);
                // The count is the last number in the hint string; the title before it may contain
                // the same digits.
                helper.partLastTextViewColor(examReviewTask.getTaskCount()+"", Color.parseColor("#FB734B"));
                examHintText.setText(helper);
                // The listener is replaced on each response. It captures this response's task, so
                // a tap opens the exam result for that task's id.
                examHintLayout.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ExamResultActivity.class);
                        intent.putExtra("params1", examReviewTask.getIdentification() + "");
                        startActivity(intent);
                    }
                });
            } else {
                examHintLayout.setVisibility(View.GONE);
            }
        }else{
            examHintLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.shouMenu)
    public void shouMenu() {
        ((MainActivity) getActivity()).toggle();
    }

    /**
     * Both the title and the right image open the project introduction for a result, so the title
     * can be refreshed if the class changes there.
     */
    @OnClick({R.id.title_tv, R.id.right_image})
    public void introduceClass() {
        TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_clazzname));
        Intent intent = new Intent(getActivity(), ProjectIntroduceActivity.class);
        startActivityForResult(intent, REQUESTCODE_PROJECT);
    }

    @OnClick(R.id.on_key_fab)
    public void onKeyFab() {
        TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_addcenter));
        mActivityPop.setLiveDuration(mLiveSurplusTime);
        mActivityPop.showPopWin(getActivity());
        mActivityPop.setmCourseList(((MainActivity) getActivity()).getALLCourses());
    }

    /**
     * Adds the leave count, the exam review task count and the size of the sign list, skipping
     * parts that are null. For example, 0 leaves, 2 exams and no sign list give 2, which returns
     * true; all zero returns false.
     */
    private boolean showTitleTag(TeacherCoursesBean bean){
        int totalCount = bean.getLeaveExamineCount();
        ExamIndexBean examReviewTask = bean.getExamReviewTask();
        if(examReviewTask!=null){
            totalCount += examReviewTask.getTaskCount();
        }
        if(bean.getSignList() != null){
            totalCount += bean.getSignList().size();
        }
        if (totalCount >0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * A null task list leaves the adapter's current rows in place. Otherwise the cached chart row
     * is appended to the end of the new list before it replaces the adapter data, so a chart
     * fetched earlier survives a reload. The button is shown once data has arrived.
     */
    public void onSuccess(TeacherCoursesBean bean) {
        setHeadViewData(bean);

        mTaskList = bean.getActivityTaskList();
        if (mTaskList != null) {
            if (cacheChartData != null) {
                mTaskList.add(cacheChartData);
            }
            mAdapter.setNewData(mTaskList);
        }
        updateList();
        mOnKeyFab.show();
    }

    /**
     * The latest chart row passed to appendChartData, kept so onSuccess can re-add it after
     * swapping in new data.
     */
    private ActivityTaskBean cacheChartData;

    /**
     * Scans the adapter's list from the end for the first row of item type 11234, removes it and
     * appends the new bean, so the chart always moves to the tail. For example, [a, chart, b]
     * becomes [a, b, newChart]. With no chart row present, the bean is added through the adapter.
     * The in-place edits are drawn by the notifyDataSetChanged in updateList.
     */
    public void appendChartData(ActivityTaskBean bean) {
        this.cacheChartData = bean;
        boolean isHasChart = false;
        List<ActivityTaskBean> list = mAdapter.getData();
        if(list !=null){
            // 已有图表项时替换为最新数据
            for (int i = list.size() - 1; i >= 0; i--) {
                int type = list.get(i).getItemType();
                if (type == 11234) {
                    isHasChart = true;
                    list.remove(i);
                    list.add(bean);
                    break;
                }
            }
        }
        if (!isHasChart) {
            mAdapter.add(bean);
        }
        updateList();
    }

    public void onOrganizationSuccess(OrganizationBean bean) {
        if (bean != null) {
            // Remaining seconds are the granted live time minus the used time, floored at zero.
            // For example, 3600 - 1200 gives 2400 seconds, while 1000 - 1500 shows zero. The text
            // and the VIP flag, true only when getVip() is 1, are also stored on TApplication.
            long surplusTiem = bean.getLiveTime() - bean.getUseLiveTime();
            if (surplusTiem > 0) {
                mLiveSurplusTime = getResources().getString(R.string.live_surplus_time, DateUtil.secToTime(surplusTiem));
            } else {
                mLiveSurplusTime = getResources().getString(R.string.live_surplus_time, DateUtil.secToTime(0L));
            }
            TApplication.getInstance().setLiveSurplusTime(mLiveSurplusTime);
            TApplication.getInstance().setIsVip(bean.getVip() == 1);
        }
    }

    public void showNewGroupMsg(int msgCount) {
    }

    /**
     * Expects a View visibility constant, applied directly to the new-point image.
     */
    public void setRedPotinVisiblity(int visiblity) {
        mNewPoint.setVisibility(visiblity);
    }


    /**
     * Ends any pull-to-refresh in progress and redraws every row. It runs after each list change
     * from the presenter.
     */
    public void updateList() {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * One switch serves the header views registered in initHeadView and the adapter menu views
     * forwarded by onClickForward. Ids without a case are ignored. Most cases log a statistics
     * event along with starting their screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeSubTitle://查看班级报告
                Intent classRank = new Intent(mContext, ClassReportActivity.class);
                startActivity(classRank);
                break;
            case R.id.teacher_head_evaluate_layout:
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_count_evaluation));
                Intent intent5 = new Intent(getActivity(), CommentsActivity.class);
                startActivity(intent5);
                break;
            case R.id.teacher_head_homework_layout:
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_count_homework));
                Intent intent0 = new Intent(getActivity(), WorkListActivity.class);
                startActivity(intent0);
                break;
            case R.id.teacher_head_introspection_layout:
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_count_reflection));
                Intent intent = new Intent(getActivity(), ReflectionActivity.class);
                startActivity(intent);
                break;
            case R.id.teacher_head_online_layout:
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_count_applogin));
                Intent intent2 = new Intent(getActivity(), LoginOrNotListActivity.class);
                startActivity(intent2);
                break;
            case R.id.signSumLayout:
                Intent intent3 = new Intent(getActivity(), SignIndexActivity.class);
                startActivity(intent3);
                break;
            case R.id.projectTaskLayout:
                Intent intent4 = new Intent(getActivity(), ProjectTaskActivity.class);
                startActivity(intent4);
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_projecttask_click));
                break;
            // The points text and the study layout open the same study situation screen.
            case R.id.teacher_head_xueqing_tv:
            case R.id.xueqingLaout:
                startActivity(new Intent(getActivity(), ClassStudySituationActivity.class));
                break;
            case R.id.teacher_head_contact_tv://通讯录
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_stumanage));
                Intent intent6 = new Intent(getActivity(), AddressBookActivity.class);
                intent6.putExtra("params1", true);
                startActivity(intent6);
                break;
            case R.id.expertLayout:
                startActivity(new Intent(getActivity(), ExpertListActivity.class));
                break;
            case R.id.courseLayout:
                startActivity(new Intent(getActivity(), CourseMainActivity.class));
                break;
            case R.id.need_audit_layout:
                // This event is logged with the application context, unlike the other cases, which
                // use the activity.
                TongjiUtil.tongJiOnEvent(TApplication.getInstance().getApplicationContext(), "id_home_approvalLeave_click");
                startActivity(new Intent(getActivity(), LeaveListActivity.class));
                break;
        }
    }

    /**
     * Non-empty content replaces any earlier scrolling text in the banner and stores an empty
     * notify value. Empty content hides the banner and stores the current time from DateUtil.
     */
    public void showNotification(String notifyContent) {
        if (!TextUtils.isEmpty(notifyContent)) {
            ScrollTextView scrollTextView = new ScrollTextView(mContext);
            scrollTextView.setText(notifyContent);
            scrollTextView.setGravity(Gravity.CENTER);
            scrollTextView.setTextColor(getResources().getColor(R.color.main_color));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mSystemMeasurLayout.setVisibility(View.VISIBLE);
            // Iterates backward so removing a child does not shift the indices still to be
            // visited. Only ScrollTextView children are removed; other children of the layout
            // stay.
            for (int i = mSystemMeasurLayout.getChildCount() - 1; i >= 0; i--) {
                if (mSystemMeasurLayout.getChildAt(i) instanceof ScrollTextView) mSystemMeasurLayout.removeViewAt(i);
            }
            mSystemMeasurLayout.addView(scrollTextView, params);
            PreferencesUtils.getInstance().saveSystemNotify("");
        } else {
            mSystemMeasurLayout.setVisibility(View.GONE);
            PreferencesUtils.getInstance().saveSystemNotify(DateUtil.getTime4Millions());
        }
    }

    @Override
    public void loadData() {
        setTitleClassName();
    }

    /**
     * Uses the current class name, falling back to "首页" when there is no current class or its name
     * is empty.
     */
    public void setTitleClassName() {
        ClassEntity classEntity = TApplication.getInstance().getCurrentClazz();
        String className = "";
        if (classEntity != null) {
            className = classEntity.name;
        }
        mTitle.setText(TextUtils.isEmpty(className) ? "首页" : className);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_PROJECT && resultCode == Activity.RESULT_OK) {
            setTitleClassName();
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons, with 0.2 passed as the float argument. The bound title layout is
        // passed as the title bar, so this must run after ButterKnife.bind.
        mImmersionBar.statusBarDarkFont(true, 0.2f).titleBar(mTitleLayout).init();
    }

    @OnClick(R.id.img_public_note)
    public void onPublicNoticeClick(View view) {
        forwardPublicNotice();
    }

    /**
     * Opens the in-app browser with a fixed page address in "params1" and its title in "params2".
     * Both the notice image and the notice text in the dialog lead here.
     */
    private void forwardPublicNotice(){
        Intent intent = new Intent(mContext, BrowserActivity.class);
        intent.putExtra("params1", "https://m.portal.example/charge");
        intent.putExtra("params2", "师训宝收费公告");
        startActivity(intent);
    }


    /**
     * These fields stay null until ButterKnife.bind in initView, so nothing may read them earlier.
     */
    @BindView(R.id.new_point)
    ImageView mNewPoint;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.teacher_home_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.on_key_fab)
    FloatingActionButton mOnKeyFab;
    @BindView(R.id.right_tv)
    TextView mTitleRight;
    @BindView(R.id.rl_headtop)
    LinearLayout mTitleLayout;
    @BindView(R.id.mTopBgView)
    View mTopBgView;
    @BindView(R.id.right_image)
    ImageView rightImage;
    /**
     * This id comes from another module's R class, not this app's.
     */
    @BindView(com.open.live.R.id.toggle_iv)
    SimpleDraweeView toggle_iv;

    /**
     * 保存提示
     */
    public void saveNoticeInfo(int value) {
        //存储到本地
        SharedPreferences sharedPreferences = BaseApplication.getInstance().getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        // Writes today's date and the new count together to the "appinfo" preferences. apply()
        // saves asynchronously, while the in-memory preferences see the change at once.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("notice_date", new DateTime().toString("yyyyMMdd"));
        editor.putInt("notice_sum", value);
        editor.apply();
    }

    /**
     * 获取已显示的提示
     *
     * @return
     */
    public ShowNoticeInfo getNoticeInfo() {
        // Reads the date and count that saveNoticeInfo writes. An empty date and a count of 0 come
        // back when nothing was saved, which lets the first check in setBusinessOpen pass.
        SharedPreferences sharedPreferences = BaseApplication.getInstance().getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        String date = sharedPreferences.getString("notice_date", "");
        int sum = sharedPreferences.getInt("notice_sum", 0);
        return new ShowNoticeInfo(date, sum);
    }

    /**
     * Always removes the loading view. It shows a toast only when there is a non-empty message.
     */
    public void getCourseDetailFailed(String msg) {
        DialogManager.getInstance().dismissNetLoadingView();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(getActivity(), msg);
        }
    }

    /**
     * Dismisses the loading view first. If the current user's uid matches nickName, the room opens
     * whatever its status. Other users get a toast for a WAITING or END room and enter for any
     * other status. Before entering, all floating window resources are released.
     */
    public void forwardLivingRoom(String nickName, String roomCode, String roomStatus) {
        DialogManager.getInstance().dismissNetLoadingView();
        if (BaseApplication.getInstance().getAppSettingOption().getUid().equals(nickName)) {
            FloatWindow.destoryAllResource();
            Intent intent = new Intent(mContext, LivingRoomActivity.class);
            intent.putExtra("params1", roomCode);
            startActivity(intent);
        } else if ("WAITING".equals(roomStatus) || "END".equals(roomStatus)) {
            ToastUtils.showShort("直播未开始");
        } else {
            FloatWindow.destoryAllResource();
            Intent intent = new Intent(mContext, LivingRoomActivity.class);
            intent.putExtra("params1", roomCode);
            startActivity(intent);
        }
    }

    /**
     * Destroys the presenter only when one exists, after the fragment's own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().destroy();
        }
        LogUtil.i("ManagerTeacher", "onDestroy Teacher ");
    }
}
