/*
 * Builds the manager's tab of shortcut tiles and decides which tile groups show from the role in
 * the stored UserBean. Each tap starts another screen, and many taps pass along a course list
 * taken from the host MainActivity. Some taps only ask the presenter for data. Public methods such
 * as updateScheduleInfo, onNewCount and setRedPotinVisiblity take results back, then update the
 * red dots and live views or start the next screen. Views are bound in onCreateView and bound
 * again in onActivityCreated. That second step sets the role layout and raises mIsPrepared, which
 * must be true before onHiddenChanged refreshes the new-post count.
 */
package com.open.face2facemanager.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.PreferencesUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.immersionbar.ImmersionBar;
import com.open.face2facecommon.course.CourseMainActivity;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.group.SpeakListActivity;
import com.open.face2facemanager.business.integral.IntegralSortActivity;
import com.open.face2facemanager.business.integral.RewardActivity;
import com.open.face2facemanager.business.member.CreateGroupActivity;
import com.open.face2facemanager.business.mention.MentionActivity;
import com.open.face2facemanager.business.notice.NoticeActivity;
import com.open.face2facemanager.business.picturewall.CreatePicWallActivity;
import com.open.face2facemanager.business.question.QuestionSectionActivity;
import com.open.face2facemanager.business.questionnaire.QuestionnaireActivity;
import com.open.face2facemanager.business.resource.ResourceDetailActivity;
import com.open.face2facemanager.business.schedule.ScheduleActivity;
import com.open.face2facemanager.business.schedule.ScheduleCreateActivity;
import com.open.face2facemanager.business.sign.SignIndexActivity;
import com.open.face2facemanager.business.vote.VoteActivity;
import com.open.face2facemanager.business.work.SendWorkActivity;
import com.open.face2facemanager.factory.bean.ScheduleInfo;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The presenter type comes from the annotation. Implementing OnLiveSwitchListener lets the host
 * report a live-switch position to onLiveSwitch.
 */
@RequiresPresenter(value = DiscoverPresenter.class)
public class ManagementFragment extends BaseFragment<DiscoverPresenter> implements MainActivity.OnLiveSwitchListener {
    @BindView(R.id.tv_sign)
    TextView tvSign;       //点名签到
    @BindView(R.id.tv_wenjuan)
    TextView tvWenjuan;        //问卷
    @BindView(R.id.tv_schedule)
    TextView tvSchedule;        //项目资料
    @BindView(R.id.tv_publicnotice)
    TextView tvPublicnotice;    //公告
    @BindView(R.id.tv_wenda)
    TextView tvWenda;           //问答
    @BindView(R.id.tv_vote)
    TextView tv_vote;           //投票
    @BindView(R.id.tv_discuss)
    TextView tv_discuss;        //创建小组
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.tv_home)
    TextView tvHome;

    @BindView(R.id.ll_first)
    LinearLayout llFirst;           //第一部分
    @BindView(R.id.ll_mid)
    LinearLayout llMid;           //中间部分

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;          //第二部分
    @BindView(R.id.ll_community)
    LinearLayout llCommunity;
    @BindView(R.id.task_unread_homework_layout)
    RelativeLayout task_unread_homework_layout;

    @BindView(R.id.tv_dianmi)
    TextView tv_dianmi;
    @BindView(R.id.tv_reward)
    TextView tv_reward;
    @BindView(R.id.tv_homework)
    TextView tv_homework;
    /**
     * Filled by identityJudgment from preferences and read by the click handlers to pick a course
     * list. It stays null until onActivityCreated or loadData runs.
     */
    UserBean userInfo;

    @BindView(R.id.tv_jifen_zj)
    TextView tv_jifen_zj;
    @BindView(R.id.tv_publicnotice_zj)
    TextView tvPublicnoticeZj;
    @BindView(R.id.tv_wenjuan_zj)
    TextView tvWenjuanZj;
    @BindView(R.id.tv_wenda_zj)
    TextView tvWendaZj;

    @BindView(R.id.groupNew)
    View groupNew;//小组任务显示通知点

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.rl_headtop)
    View mTitleLayout;
    @BindView(com.open.live.R.id.toggle_iv)
    SimpleDraweeView mTitleLeft;

    @OnClick({com.open.live.R.id.toggle_iv, R.id.ll_community, R.id.tv_schedule, R.id.tv_sign, R.id.tv_course,
            R.id.tv_home, R.id.tv_wenda, R.id.tv_wenjuan, R.id.tv_jifen_zj, R.id.tv_publicnotice,
            R.id.tv_wenda_zj, R.id.tv_wenjuan_zj, R.id.tv_vote_zj, R.id.tv_reward, R.id.tv_homework,
            R.id.tv_publicnotice_zj, R.id.tv_discuss, R.id.tv_vote, R.id.tv_dianmi, R.id.tv_upPic,
            R.id.tv_subgroup, R.id.live_layout})
    public void onViewClicked(View view) {
        // Ids come from both this module's R and com.open.live.R. tv_home is bound in @OnClick but
        // has no case, so tapping it reaches default and shows the toast. live_layout is bound but
        // does nothing here.
        switch (view.getId()) {
            case R.id.live_layout:
                break;
            case com.open.live.R.id.toggle_iv:
                ((MainActivity) getActivity()).toggle();
                break;
            case R.id.ll_community:// 圈子学工作圈,学生有这个功能,老师有个管理功能与之对应
                TongjiUtil.tongJiOnEvent(getActivity(),getResources().getString(R.string.id_circle));
                startActivity(new Intent(getActivity(), SpeakListActivity.class));
                break;
            case R.id.tv_sign: //点名签到
                Intent intent1 = new Intent(getActivity(), SignIndexActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_wenjuan: //问卷
            case R.id.tv_wenjuan_zj:
                // Professors get getCourseList, while every other role, and a null userInfo, gets
                // getALLCourses. This is the same choice getCoursesList makes, but without the
                // empty-list toast, so a null list is passed on as is.
                List<CoursesBean> findList = null;
                if(userInfo != null){
                    if("PROFESSOR".equals(userInfo.getRole())){// 判断得是否是老师
                        findList = ((MainActivity) getActivity()).getCourseList();
                    }else{
                        findList = ((MainActivity) getActivity()).getALLCourses();
                    }
                }else{
                    findList = ((MainActivity) getActivity()).getALLCourses();
                }
                Intent intent2 = new Intent(getActivity(), QuestionnaireActivity.class);
                // The extra needs a Serializable list at runtime, or the cast throws.
                intent2.putExtra("params1", (Serializable) findList);
                startActivity(intent2);
                break;
            case R.id.tv_subgroup://人员分管,编组
                // Nothing opens from this tap; only a loading dialog and a presenter request
                // follow.
                handOutActivity();
                break;
            case R.id.tv_schedule://项目资料
                // The loading dialog is shown before the request starts. Closing it is left to
                // whoever handles getScheduleInfo's result.
                DialogManager.getInstance().showNetLoadingView(getActivity());
                getPresenter().getScheduleInfo();
                break;
            case R.id.tv_reward: //奖励
                startActivity(new Intent(mContext, RewardActivity.class));
                break;
            case R.id.tv_homework://作业
                Intent intent = new Intent(getActivity(), SendWorkActivity.class);
                List<CoursesBean> coursesList = ((MainActivity) getActivity()).getALLCourses();
                // checkCourses only shows a toast, so SendWorkActivity still opens with a null or
                // empty list.
                checkCourses(coursesList);
                intent.putExtra("params1", (Serializable) coursesList);
                // Request code 0 is used, and this fragment has no onActivityResult of its own.
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_wenda:
            case R.id.tv_wenda_zj:
                List<CoursesBean> questionList = getCoursesList();
                Intent intent3 = new Intent(getActivity(), QuestionSectionActivity.class);
                intent3.putExtra("params1", (Serializable) questionList);
                startActivity(intent3);
                break;
            case R.id.tv_publicnotice_zj:
            case R.id.tv_publicnotice://公告
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_noticecenter));
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case R.id.tv_vote_zj:
            case R.id.tv_vote://投票
                List<CoursesBean> coursesList2 = getCoursesList();
                Intent intent5 = new Intent(getActivity(), VoteActivity.class);
                // putStringArrayListExtra needs the list to be an ArrayList at runtime; any other
                // List type makes the cast throw.
                intent5.putStringArrayListExtra("params1", (ArrayList) coursesList2);
                startActivity(intent5);
                break;
            case R.id.tv_discuss: // 创建小组
                List<CoursesBean> coursesList3 = ((MainActivity) getActivity()).getALLCourses();
                // Unlike the homework tile, this tile refuses to open the screen when no courses
                // are loaded. For example, a size of 0 leads to the error-801 toast.
                if (coursesList3 != null && coursesList3.size() > 0) {
                    Intent intent7 = new Intent(getActivity(), CreateGroupActivity.class);
                    intent7.putExtra("params1", (Serializable) coursesList3);
                    startActivityForResult(intent7, 0);
                } else {
                    showToast("获取不到数据，无法创建作业&请刷新首页试试(错误-801)");
                }
                break;
            case R.id.tv_jifen_zj:// 任务总积分
                startActivity(new Intent(getActivity(), IntegralSortActivity.class));
                break;
            case R.id.tv_dianmi://教师端点迷
                startActivity(new Intent(getActivity(), MentionActivity.class));
                break;
            case R.id.tv_course:

                Intent intent8 = new Intent(getActivity(), CourseMainActivity.class);
                // Started through the activity, so the result goes to the activity's
                // onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent8, 0);

                break;
            case R.id.tv_upPic:
                Intent createPicIntent = new Intent(mActivity, CreatePicWallActivity.class);
                // Uses getCourseList for every role, with no empty check. The ArrayList cast rule
                // noted for voting applies here too.
                createPicIntent.putStringArrayListExtra("params1", (ArrayList) ((MainActivity) getActivity()).getCourseList());
                startActivity(createPicIntent);
                break;
            default:
                showToast("跳转失败");//不清楚要跳转到哪里
                break;

        }
    }

    /**
     * Shows the loading dialog, removes the stored "grouplist" entry, then asks the presenter for
     * the page. Closing the dialog is left to whoever handles the result.
     */
    private void handOutActivity() {
        DialogManager.getInstance().showNetLoadingView(getActivity());
        PreferencesUtils.getInstance().clearList("grouplist");
        getPresenter().getPage();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mIsPrepared stays false until onActivityCreated finishes, so a hide or show change that
        // comes before binding makes no presenter call.
        if (!hidden && mIsPrepared) {
            initDate();
        }
    }

    private void initDate() {
        getPresenter().getNewSpeakCount();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds a second time on the root view, after onCreateView has already bound it.
        ButterKnife.bind(this, getView());
        tvTitle.setText("管理");
        identityJudgment();
        // Set after identityJudgment so that later refreshes in onHiddenChanged only run once the
        // role layout is in place.
        mIsPrepared = true;
        initImmersionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void loadData() {
        super.loadData();
        // Runs the role check again, so the tile layout follows whatever UserBean is stored at
        // load time.
        identityJudgment();
    }

    private AvatarHelper avatarHelper = new AvatarHelper();

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is refreshed on each resume and skipped when no user is stored.
        UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (userBean != null) {
            avatarHelper.initAvatarNoClick(mContext, mTitleLeft, userBean.getMiniAvatar(), userBean.getRole());
        }
    }

    private void identityJudgment() {
        // getRole is called with no null check, unlike onResume, so this assumes a UserBean is
        // already stored.
        userInfo = PreferencesHelper.getInstance().getBean(UserBean.class);
        String role = userInfo.getRole();
        LogUtil.e("身份==" + role);
        // CLAZZMANAGER, ORGADMIN and PROJECTADMIN see the first and middle groups and lose the
        // bottom group. Every other role, PROFESSOR included, sees only the bottom group. For
        // example, a role of "ORGADMIN" shows llFirst and llMid and hides llBottom.
        if (role.equals("CLAZZMANAGER") || role.equals("ORGADMIN") || role.equals("PROJECTADMIN")) {//也可能是orgadmin的
            llFirst.setVisibility(View.VISIBLE);
            llMid.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
            if (role.equals("ORGADMIN") || role.equals("PROJECTADMIN")) {
                // INVISIBLE keeps the space of the homework area for the two admin roles, whereas
                // GONE would collapse it; CLAZZMANAGER sees the area.
                task_unread_homework_layout.setVisibility(View.INVISIBLE);
            } else {
                task_unread_homework_layout.setVisibility(View.VISIBLE);
            }
        } else {//老师还是别的身份了
            llFirst.setVisibility(View.GONE);
            llMid.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_task;
    }

    /**
     * 修改小组新任务的红点显示
     *
     * @param visibility
     */
    public void updateWorkPoint(int visibility) {
        // Expects one of View.VISIBLE, INVISIBLE or GONE.
        groupNew.setVisibility(visibility);
    }

    @BindView(R.id.iv_point_comment)
    ImageView iv_point_comment;

    /**
     * 根据新发言数显示红点
     *
     * @param newCount
     */
    public void onNewCount(int newCount) {
        // Any count above zero shows the dot. For example, 3 shows it, and 0 or a negative count
        // removes it with GONE.
        if (newCount > 0) {
            iv_point_comment.setVisibility(View.VISIBLE);
        } else {
            iv_point_comment.setVisibility(View.GONE);
        }

    }

    @BindView(R.id.new_point)
    ImageView new_point;

    /**
     * 修改红点显示
     *
     * @param visibility
     */
    public void setRedPotinVisiblity(int visibility) {
        // Expects a View visibility constant, which is applied to new_point without change.
        new_point.setVisibility(visibility);
    }

    public void updateScheduleInfo(ScheduleInfo info) {
        // A null result opens the create screen. Otherwise the type picks the viewer: "IMAGE"
        // opens the picture schedule, and "PDF" opens the resource detail. Any other type opens
        // nothing.
        if (info == null) {
            Intent intent = new Intent(getActivity(), ScheduleCreateActivity.class);
            startActivity(intent);


        } else {
            if ("IMAGE".equals(info.getType())) {
                Intent intent = new Intent(getActivity(), ScheduleActivity.class);
                // Pictures and content go out as two separate extras, IMAGE_INFO and params1.
                intent.putExtra("IMAGE_INFO", info.getPictures());
                intent.putExtra("params1", info.getContent());
                startActivity(intent);
            } else if ("PDF".equals(info.getType())) {
                Intent intent = new Intent(getActivity(), ResourceDetailActivity.class);
                // A ResourceBean is built here with only a link and a fixed name. "intentstring"
                // carries the action text that is shown on the detail screen.
                ResourceBean resourceBean = new ResourceBean();
                resourceBean.setLinkUrl(info.getFileUrl());
                resourceBean.setName("项目介绍");
                intent.putExtra("params1", resourceBean);
                intent.putExtra("intentstring", "重新发布");
                startActivity(intent);
            }
        }
    }

    private void checkCourses(List<CoursesBean> courses) {
        // Only warns, for both null and empty lists. It neither returns anything nor stops the
        // caller from going on.
        if (null == courses || courses.size() == 0) {
            showToast("获取不到数据，无法创建作业&请刷新首页试试(错误-801)");
        }
    }

    /**
     * 获取课程列表
     *
     * @return
     */
    private List<CoursesBean> getCoursesList() {
        // Professors get getCourseList with no empty check. Everyone else, including a null
        // userInfo, gets getALLCourses with the warning toast when it is empty. The list is
        // returned either way, even if null.
        List<CoursesBean> coursesList;
        if (userInfo != null) {
            if ("PROFESSOR".equals(userInfo.getRole())) {// 判断得是否是老师
                coursesList = ((MainActivity) getActivity()).getCourseList();
            } else {
                coursesList = ((MainActivity) getActivity()).getALLCourses();
                checkCourses(coursesList);
            }
        } else {
            coursesList = ((MainActivity) getActivity()).getALLCourses();
            checkCourses(coursesList);
        }
        return coursesList;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The title layout is set up as the status-bar area first. A second ImmersionBar setup for
        // this fragment then turns on dark status-bar font.
        mImmersionBar.titleBar(mTitleLayout)
                .init();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @BindView(R.id.mamager_live_state_iv)
    ImageView liveStateIv;
    @BindView(R.id.live_layout)
    FrameLayout liveCoursesLayout;

    public void onSuccessForLivingState(int state) {
        // The log tag reads "TeacherFragment" although the message comes from this class.
        LogUtil.i("TeacherFragment", "state = " + state);
        // The null check covers calls made before binding or after the view is gone.
        if (liveStateIv != null) {
            // Only state 1 shows the live indicator. For example, 0 or 2 hides it with GONE.
            if (state == 1) {
                liveStateIv.setVisibility(View.VISIBLE);
            } else {
                liveStateIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLiveSwitch(int pos) {
        // Only position 1 shows the live layout, and other positions leave it as it was. This
        // method never hides it once it is shown.
        if (pos == 1) {
            if (liveCoursesLayout != null) {
                liveCoursesLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
