/*
 * Drives the home screen of the manager app: a pull-to-refresh list of today's courses under a
 * header with question, group-chat and help shortcuts and a scrolling notice strip. Views are
 * bound and the adapter, header and refresh callback are built in onActivityCreated; onResume and
 * each pull-to-refresh ask the presenter for courses, notices and group messages. The presenter
 * answers through the public callbacks (onSuccess, showNotification, showNewGroupMsg,
 * onOrganizationSuccess), which rebuild the adapter data or header state. Rows come in three item
 * types: 0 for a course, 215 for a tag row placed before the courses, and 216 for a no-data row.
 */
package com.open.face2facemanager.business.expert;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.base.FrecoFactory;
import com.face2facelibrary.common.view.ScrollTextView;
import com.face2facelibrary.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.GroupUtils;
import com.face2facelibrary.utils.ImageUtils;
import com.face2facelibrary.utils.PreferencesUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.immersionbar.ImmersionBar;
import com.open.face2facecommon.course.CourseDetailActivity;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.course.bean.LecturerBean;
import com.open.face2facecommon.factory.OrganizationBean;
import com.open.face2facecommon.floatview.FloatWindow;
import com.open.face2facecommon.live.LivingRoomActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.main.ProjectIntroduceActivity;
import com.open.face2facemanager.business.mention.MentionActivity;
import com.open.face2facemanager.ease.ChatActivity;
import com.open.face2facemanager.factory.bean.courses.CoursesListBean;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.CourseDetailUtils;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(ExpertPresenter.class)
public class ExpertFragment extends BaseFragment<ExpertPresenter> implements View.OnClickListener {

    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mTitleRight;
    @BindView(R.id.new_point)
    ImageView mNewPoint;
    @BindView(R.id.expert_home_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_headtop)
    View mTitleLayout;
    /**
     * The id comes from the live module's R class, not this app's, so the layout must use that
     * module's id for the avatar view.
     */
    @BindView(com.open.live.R.id.toggle_iv)
    SimpleDraweeView toggle_iv;

    TextView mMentionTv;//答疑提问
    TextView mGroupTv;//答疑群组
    TextView mHelpTv;//使用帮助
    ImageView mGroupImg;//群组消息提示
    LinearLayout mMrgueeLayout;//消息

    private ExpertListAdapter expertListAdapter;
    private CourseDetailUtils mCourseDetailUtils;
    /**
     * One popup instance is shared by every course row; each add-task click sets the row's course
     * into it before showing it.
     */
    private ActivityPop mActivityPop;
    private View mHeadView;
    /**
     * Keeps the notice view currently in the marquee layout so the next notification can remove it
     * instead of stacking a second one.
     */
    private ScrollTextView mNoticeTv;
    private List<CoursesBean> mCourseList = new ArrayList<>();
    private AvatarHelper avatarHelper = new AvatarHelper();

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_expert;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initImmersionBar();
    }

    @Override
    public void loadData() {
    }

    private void initView() {
        // Binding happens here rather than in onCreateView, so every @BindView field is null until
        // onActivityCreated has run.
        ButterKnife.bind(this, getView());
        mTitle.setText(getResources().getString(R.string.home));
        mTitleRight.setText(getResources().getString(R.string.clazz_introduce));
        mTitleRight.setVisibility(View.VISIBLE);
        mCourseDetailUtils = new CourseDetailUtils();
        // The header is inflated without a parent and later handed to the adapter as its header
        // view, which places it above the first data row.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.expert_head_view, null);
        initHeadView(mHeadView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        expertListAdapter = new ExpertListAdapter(getActivity());
        // Only course rows (type 0) open the detail screen; the tag and no-data rows return early.
        expertListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CoursesBean coursesBean = expertListAdapter.getItem(position);
                if (coursesBean == null) {
                    return;
                }
                if (coursesBean.getItemType() != 0) {
                    return;
                }

                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                // Concatenating with an empty string turns the identifier into a String extra,
                // whatever its numeric type.
                intent.putExtra("courseId", "" + coursesBean.getIdentification());
                intent.putExtra("courseName", coursesBean.getName());
                // Live courses pass -1 so the detail screen picks the live background; others pass
                // the position modulo 10, e.g. position 13 gives 3.
                if ("LIVE".equals(coursesBean.getType()) || "MULTI_LIVE".equals(coursesBean.getType())) {
                    intent.putExtra("courseIndex", -1);
                } else {
                    intent.putExtra("courseIndex", position % 10);
                }
                startActivityForResult(intent, 0);
            }
        });
        expertListAdapter.addHeaderView(mHeadView);
        mRecyclerView.setAdapter(expertListAdapter);

        // Pull-to-refresh reloads the same data as onResume except the avatar and organization
        // info, and it always requests the notification, with no stored-value check.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().getNotification();
                getPresenter().getProfessorIndex();
                String groupId = TApplication.getInstance().getGroupImId();
                // Group messages are only requested when the app already holds a group IM id.
                if (!TextUtils.isEmpty(groupId))
                    getPresenter().getGroupNewMsg(groupId);
            }
        });
        mActivityPop = new ActivityPop(getActivity(), ActivityPop.ADD_ACTIVITY);
    }

    private void initHeadView(View view) {
        mMentionTv = (TextView) view.findViewById(R.id.expert_mention_tv);
        mGroupTv = (TextView) view.findViewById(R.id.expert_group_tv);
        mGroupImg = (ImageView) view.findViewById(R.id.expert_group_iv);
        mHelpTv = (TextView) view.findViewById(R.id.expert_help_tv);
        mMrgueeLayout = (LinearLayout) view.findViewById(R.id.marguee_layout);
        mMentionTv.setOnClickListener(this);
        mGroupTv.setOnClickListener(this);
        mHelpTv.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is refreshed on each resume from the saved user; with no saved user the view
        // keeps its previous image.
        UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (userBean != null)
            avatarHelper.initAvatarNoClick(mContext, toggle_iv, userBean.getMiniAvatar(), userBean.getRole());
        //获取群组信息
        String groupId = TApplication.getInstance().getGroupImId();
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(groupId))
            getPresenter().getGroupNewMsg(groupId);

        //获取课程
        getPresenter().getProfessorIndex();

        //获取通知
        if (PreferencesUtils.getInstance().getSystemNotifyAction() > 2)
            getPresenter().getNotification();

        long organizationId = TApplication.getInstance().getOrganizationId();
        // An organization id of 0 means none is known, so no organization request is made.
        if (organizationId != 0)
            getPresenter().getOrganizationInfo(String.valueOf(organizationId));
    }

    @OnClick({com.open.live.R.id.toggle_iv})
    public void shouMenu() {
        // Assumes the host is MainActivity; any other host makes this cast throw
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.toggle();
    }

    @OnClick({R.id.right_tv})
    public void introduceClass() {
        startActivity(new Intent(getActivity(), ProjectIntroduceActivity.class));
    }

    /**
     * 课程获取
     */
    public void onSuccess(CoursesListBean course) {
        // Passes the presenter's course list straight on; showCourseList handles null and empty
        // lists.
        showCourseList(course.getCourses());
    }

    public void onOrganizationSuccess(OrganizationBean organizationBean) {
        if (organizationBean != null) {
            // Only a vip value of exactly 1 marks the organization as VIP; any other value clears
            // the flag.
            TApplication.getInstance().setIsVip(
                    organizationBean.getVip() == 1 ? true : false);
        }
    }

    public void showCourseList(List<CoursesBean> beans) {
        // A null or empty result is replaced by a one-item list holding the no-data row, so the
        // user sees an empty-state view instead of a blank list.
        if (beans == null || beans.isEmpty()) {
            List<CoursesBean> list = new ArrayList<>();
            CoursesBean noDataCourse = new CoursesBean();
            noDataCourse.setItemType(216);
            list.add(noDataCourse);
            expertListAdapter.setAllNewData(list);
        } else {
            CoursesBean courseFlagBean = new CoursesBean();
            courseFlagBean.setItemType(215);
            // Mutates the caller's list by inserting the tag row at index 0, so three courses
            // become four items with the tag first.
            beans.add(0, courseFlagBean);
            expertListAdapter.setAllNewData(beans);
        }
        updateList();
    }

    public void showNoDataView() {
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    public void showNewGroupMsg(int visible) {
        mGroupImg.setVisibility(visible);
    }

    public void setRedPotinVisiblity(int visiblity) {
        mNewPoint.setVisibility(visiblity);
    }

    public void updateList() {
        // Ends the pull-to-refresh animation even when this update did not start from a pull.
        mPtrFrame.refreshComplete();
        expertListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.expert_mention_tv://提问
                intent = new Intent(getActivity(), MentionActivity.class);
                startActivity(intent);
                break;
            case R.id.expert_group_tv://群聊
                // Without a group IM id the chat cannot open, so the user gets an error toast and
                // nothing starts.
                if (TextUtils.isEmpty(TApplication.getInstance().getGroupImId())) {
                    showToast("网络异常，请稍后重试(错误-800)");
                    return;
                }
                // The forbidden flag is computed from user, class and group ids before launch and
                // passed to the chat screen as params6.
                boolean isForbCanl = GroupUtils.isForbib(TApplication.getInstance().getUid(), TApplication.getInstance().getClassId(), TApplication.getInstance().getGroupImId());

                intent = new Intent(mContext, ChatActivity.class);
                // A chatType of 2 is passed together with the group IM id as userId, so
                // ChatActivity opens the group conversation rather than a single chat.
                intent.putExtra("chatType", 2);
                intent.putExtra("userId", TApplication.getInstance().getGroupImId());
                intent.putExtra("params6", isForbCanl);
                startActivity(intent);
                break;
            case R.id.expert_help_tv://使用帮助
                intent = new Intent(getActivity(), HelpGuideActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns a fresh list of course rows only (type 0), excluding ELECTIVE courses; tag and
     * no-data rows are skipped, and a null adapter list yields an empty result.
     */
    public List<CoursesBean> getDataList() {
        List<CoursesBean> coursesBeen = new ArrayList<>();
        List<CoursesBean> list = expertListAdapter.getData();
        if (list == null)
            return coursesBeen;
        for (CoursesBean coursesBean : list) {
            if (coursesBean.getItemType() == 0) {
                if (!"ELECTIVE".equals(coursesBean.getType())) {
                    coursesBeen.add(coursesBean);
                }
            }
        }
        return coursesBeen;
    }

    public void showNotification(String content) {
        // Non-empty content is shown in a new scrolling view and the stored notify value is
        // cleared; empty content instead stores the current time in milliseconds.
        if (!TextUtils.isEmpty(content)) {
            ScrollTextView tv = new ScrollTextView(mContext);
            tv.setText(content);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(getResources().getColor(R.color.main_color));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mMrgueeLayout.setVisibility(View.VISIBLE);
            if (mNoticeTv != null)
                mMrgueeLayout.removeView(mNoticeTv);
            mNoticeTv = tv;
            mMrgueeLayout.addView(tv, lp);
            PreferencesUtils.getInstance().saveSystemNotify("");
        } else {
            PreferencesUtils.getInstance().saveSystemNotify(DateUtil.getTime4Millions());
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The title bar layout is padded for the status bar first, then a second builder switches
        // the status bar to dark text.
        mImmersionBar.titleBar(mTitleLayout).init();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    public void toLive(CoursesBean coursesBean) {
        // Floating-window resources are released before the live room opens.
        FloatWindow.destoryAllResource();
        Intent intent = new Intent(mContext, LivingRoomActivity.class);
        intent.putExtra("params1", coursesBean.getRoomCode());
        startActivity(intent);
    }

    /**
     * Maps the three item types to their layouts; only type 0 rows get data bound, the tag and
     * no-data layouts are shown as inflated.
     */
    public class ExpertListAdapter extends BaseMultiItemQuickAdapter<CoursesBean> {
        public ExpertListAdapter(Context context) {
            super(null);
            mContext = context;
            addItemType(0, R.layout.home_today_courses_item);
            addItemType(215, R.layout.item_express_tag);
            addItemType(216, R.layout.no_data_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, CoursesBean item) {
            // Non-course rows carry no data, so binding stops here for the tag (215) and no-data
            // (216) rows.
            if (helper.getItemViewType() != 0) {
                return;
            }
            SimpleDraweeView today_courses_iv = helper.getView(R.id.today_courses_iv);
            TextView today_courses_title_tv = helper.getView(R.id.today_courses_title_tv);
            TextView today_courses_time_tv = helper.getView(R.id.today_courses_time_tv);
            TextView today_courses_teacher = helper.getView(R.id.today_courses_teacher);
            TextView today_courses_address_tv = helper.getView(R.id.today_courses_address_tv);
            LinearLayout today_courses_activity_layout = helper.getView(R.id.today_courses_activity_layout);
            TextView today_courses_add_task_tv = helper.getView(R.id.today_courses_add_task_tv);
            TextView today_courses_task_count_tv = helper.getView(R.id.today_courses_task_count_tv);
            LinearLayout today_courses_task_layout = helper.getView(R.id.today_courses_task_layout);
            TextView today_courses_tv = helper.getView(R.id.selectCourseTag);
            TextView today_courses_assistant_tv = helper.getView(R.id.today_courses_assistant_tv);
            TextView intoLive = helper.getView(R.id.today_courses_into_live_tv);
            // Visibility is set in every branch below because recycled holders keep whatever state
            // the previous row left on them.
            today_courses_task_layout.setVisibility(View.GONE);
            today_courses_activity_layout.setVisibility(View.VISIBLE);
            final CoursesBean coursesBean = item;
            if (coursesBean != null) {
                // The assistant line is hidden when no assistant name is set and shown with a
                // prefix otherwise.
                if (TextUtils.isEmpty(coursesBean.getAssistantName())) {
                    today_courses_assistant_tv.setVisibility(View.GONE);
                } else {
                    today_courses_assistant_tv.setVisibility(View.VISIBLE);
                    today_courses_assistant_tv.setText("助教：" + coursesBean.getAssistantName());
                }
                // Elective courses show the elective tag and hide add-task; other courses do the
                // reverse, and the tag stays INVISIBLE so the row layout does not shift.
                if ("ELECTIVE".equals(coursesBean.getType())) {
                    today_courses_tv.setVisibility(View.VISIBLE);
                    today_courses_add_task_tv.setVisibility(View.GONE);
                } else {
                    today_courses_tv.setVisibility(View.INVISIBLE);
                    today_courses_add_task_tv.setVisibility(View.VISIBLE);
                }
                String courseImageUrl = coursesBean.getCourseImageUrl();
                if (!TextUtils.isEmpty(courseImageUrl)) {
                    ImageUtils.displayImage(getActivity(), today_courses_iv, courseImageUrl);
                } else {
                    //没有设置课程图片，使用默认图
                    int position = (helper.getAdapterPosition() - 1) % 10;
                    if ("LIVE".equals(coursesBean.getType()) || "MULTI_LIVE".equals(coursesBean.getType()))
                        position = -1;
                    // getCourseBg returns a drawable resource id, loaded through a res: URI so the
                    // image loader can display a local resource.
                    FrecoFactory.getInstance().disPlay(today_courses_iv, new Uri.Builder().scheme("res").path(String.valueOf(getPresenter().getCourseBg(position))).build());
                }
                today_courses_title_tv.setText(coursesBean.getName());
                today_courses_time_tv.setText(coursesBean.courseDate + " " + coursesBean.beginTime + "-" + coursesBean.endTime);
                LecturerBean lecturerBean = coursesBean.getMainTeacher();
                if (lecturerBean != null) {
                    today_courses_teacher.setText(lecturerBean.getName());
                } else {
                    today_courses_teacher.setText(coursesBean.getMainTeacherName());
                }
                today_courses_address_tv.setText(!TextUtils.isEmpty(coursesBean.location) ? coursesBean.location : "暂无地点");

                // When the server count is 0 the count falls back to the size of the activities
                // list, if that list is present.
                int count = coursesBean.getActivityCount();
                if (count == 0 && coursesBean.getActivities() != null) {
                    count = coursesBean.getActivities().size();
                }
                today_courses_task_count_tv.setText(getActivity().getString(R.string.activity_count, count));
                // Live rows hide the address and show an enter-live button; other rows show the
                // address and hide the button.
                if ("LIVE".equals(coursesBean.getType()) || "MULTI_LIVE".equals(coursesBean.getType())) {
                    intoLive.setBackgroundResource(R.mipmap.icon_home_outlive);
                    today_courses_address_tv.setVisibility(View.GONE);
                    intoLive.setVisibility(View.VISIBLE);
                    // The listener is set again on each bind so a recycled button opens the room
                    // of the course now shown in that row.
                    intoLive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toLive(coursesBean);
                        }
                    });
                } else {
                    today_courses_address_tv.setVisibility(View.VISIBLE);
                    intoLive.setVisibility(View.GONE);
                }
            }

            // Add-task opens the shared popup for this row's course; the listener is replaced on
            // every bind for the same recycling reason.
            today_courses_add_task_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivityPop.setCoursesBean(coursesBean);
                    mActivityPop.showPopWin(getActivity());
                }
            });
        }
    }
}
