/*
 * Builds the manager's home screen: a RecyclerView whose header opens the speak list and whose
 * rows are a grid of management shortcuts followed by either a photo-wall carousel or an
 * empty-wall placeholder. initViews runs from onActivityCreated and sets mIsPrepared; initDate
 * runs only when the fragment becomes visible while that flag is set, builds the adapter, fires
 * the first requests and clears the flag. Results come in through public methods: setPhotoWallTop
 * swaps the photo-wall row, onNewCount toggles the header's red dot, and updateScheduleInfo opens
 * a schedule screen. Taps on the header and every row go to the single onClick switch, and
 * photoWallBeanList is shared by the carousel binding, the shuffle helper and like updates from
 * the picture viewer.
 */
package com.open.face2facemanager.business.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.common.view.ShadowTransformer;
import com.face2facelibrary.common.view.TouchViewPager;
import com.face2facelibrary.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.entity.MultiItemEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.PreferencesUtils;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.TitlebarUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.adapter.PicWallChangeListener;
import com.open.face2facecommon.adapter.PicWallTopPagerAdapter;
import com.open.face2facecommon.course.CourseMainActivity;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.picturewall.PhotoWallBean;
import com.open.face2facecommon.factory.picturewall.TopPhotoWall;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.picwall.PicWallCommPcitureActivity;
import com.open.face2facecommon.picwall.PicWallDirectoryActivity;
import com.open.face2facecommon.rule.SettingOrShowRuleActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.daily.DailyManagerActivity;
import com.open.face2facemanager.business.group.SpeakListActivity;
import com.open.face2facemanager.business.integral.IntegralSortActivity;
import com.open.face2facemanager.business.integral.RewardActivity;
import com.open.face2facemanager.business.leave.LeaveListActivity;
import com.open.face2facemanager.business.mention.MentionActivity;
import com.open.face2facemanager.business.notice.NoticeActivity;
import com.open.face2facemanager.business.questionnaire.QuestionDraftsActivity;
import com.open.face2facemanager.business.resource.ResourceDetailActivity;
import com.open.face2facemanager.business.schedule.ScheduleActivity;
import com.open.face2facemanager.business.schedule.ScheduleCreateActivity;
import com.open.face2facemanager.business.sign.SignIndexActivity;
import com.open.face2facemanager.factory.bean.ScheduleInfo;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(ManagerTeacherPresenter.class)
public class ManagerTeacherFragment extends BaseFragment<ManagerTeacherPresenter> implements View.OnClickListener, PicWallChangeListener {


    /**
     * Avatar button, bound from the live module's R class; onResume loads the user's avatar into
     * it and a tap opens the host activity's menu.
     */
    @BindView(com.open.live.R.id.toggle_iv)
    SimpleDraweeView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.rl_headtop)
    View mTitleLayout;
    @BindView(R.id.line_v)
    View mLineV;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ManagerIndexAdapter managerIndexAdapter;

    /**
     * Read from preferences in initViews; its role decides which course list the questionnaire
     * shortcut passes on.
     */
    UserBean userInfo; //学生or老师
    private LayoutInflater layoutInflater;
    /**
     * Null until a photo-wall row is bound, then it points at that row's content list;
     * getRandomPhotoWall shuffles it in place, so its order changes on every refresh.
     */
    private List<PhotoWallBean> photoWallBeanList;     //照片墙数据

    /**
     * Cap on cards per carousel fill; only lists longer than this get the change-other button, and
     * only on the last page.
     */
    private final int maxPagePicCount = 10; //最大展示数量
    @BindView(R.id.new_point)
    ImageView new_point; //通知未读小红点
    /**
     * Looked up from the inflated header in initDate rather than bound, so it stays null before
     * that; onNewCount checks for this.
     */
    ImageView iv_point_comment;  //评论小红点

    /**
     * Recreated on every bind of the photo-wall row; setPagerBtnVisible treats null as having no
     * carousel.
     */
    private PicWallTopPagerAdapter picWallTopPagerAdapter;
    View topLayout;
    private AvatarHelper avatarHelper = new AvatarHelper();

    /**
     * The list is built only when the fragment is shown and initViews has set mIsPrepared; since
     * initDate clears the flag, later shows skip the rebuild and refreshes come from pull to
     * refresh, loadData or onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mIsPrepared) {
            initDate();
        }
    }

    /**
     * Rebinds views and starts the list with a single shortcut-grid row (type 121); the photo-wall
     * row is appended later by setPhotoWallTop once its data arrives.
     */
    private void initDate() {
        ButterKnife.bind(this, getView());

        List<ManagerIndexBean> managerIndexBeans = new ArrayList<>();
        ManagerIndexBean managerIndexBean = new ManagerIndexBean();
        managerIndexBean.setItemType(121); //班级管理
        managerIndexBeans.add(managerIndexBean);

        managerIndexAdapter = new ManagerIndexAdapter(mContext);
        managerIndexAdapter.setAllNewData(managerIndexBeans);

        // The header's rl_headtop view uses this fragment as its click listener, which onClick
        // routes to the speak list screen.
        View headView = layoutInflater.inflate(R.layout.head_index_manager, null);
        topLayout = headView.findViewById(R.id.rl_headtop);
        iv_point_comment = (ImageView) headView.findViewById(R.id.iv_point_comment);
        setMarginTop(topLayout);
        topLayout.setOnClickListener(this);

        managerIndexAdapter.addHeaderView(headView);
        recyclerView.setAdapter(managerIndexAdapter);

        // Fades the transparent title bar as the list scrolls, driven by each scroll's dy.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                TitlebarUtils.setTitlebarGradual(ManagerTeacherFragment.this.getActivity().getApplicationContext(), recyclerView, dy, mTitleLayout, mTitle, null);

            }
        });

        // Cleared so onHiddenChanged will not build a second adapter the next time the fragment is
        // shown.
        mIsPrepared = false;

        // Loading indicator goes up before the unread-count and photo-wall requests are made.
        DialogManager.getInstance().showNetLoadingView(getActivity());


        // requestPicturePopList now passes its guard because managerIndexAdapter was just created.
        getPresenter().getNewSpeakCount();
        requestPicturePopList();
    }


    /**
     * Sets up the title bar as fully transparent with white text so it overlays the header, reads
     * the user, and marks the fragment prepared; pull to refresh reloads only the photo wall.
     */
    private void initViews() {
        mLineV.setVisibility(View.GONE);
        mTitleLayout.setBackgroundColor(Color.parseColor("#00000000"));

        mTitle.setText("管理");
        mTitle.setTextColor(Color.WHITE);
        userInfo = PreferencesHelper.getInstance().getBean(UserBean.class);

        mIsPrepared = true;
        layoutInflater = LayoutInflater.from(mContext);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);

        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String param) {
                requestPicturePopList();
            }
        });
        // Keeps horizontal carousel swipes from starting a pull to refresh.
        mPtrFrame.disableWhenHorizontalMove(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();

        //设置开沉浸模式
        initImmersionBar();
    }

    /**
     * 顶部的距离, 减去状态栏高度
     *
     * @param v
     */

    public void setMarginTop(View v) {
        // On KitKat and newer, removes the status bar height from the top margin only when the
        // margin is larger; for example a margin of 120 with a 60 status bar becomes 60, while a
        // margin of 40 is left as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int height = ScreenUtils.getStatusHeight(getActivity());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            // 透明状态栏
            if (height > 0 && layoutParams.topMargin > height) {
                layoutParams.topMargin = layoutParams.topMargin - height;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Same two requests as initDate; the photo-wall request is skipped until the adapter exists.
     */
    @Override
    public void loadData() {
        getPresenter().getNewSpeakCount();
        requestPicturePopList();

    }


    /**
     * Re-reads the user on each resume so the avatar follows changes, and refreshes the
     * unread-speak count.
     */
    @Override
    public void onResume() {
        super.onResume();

        UserBean userInfo = PreferencesHelper.getInstance().getBean(UserBean.class);

        if (userInfo != null) {
            avatarHelper.initAvatarNoClick(mContext, mTitleLeft, userInfo.getMiniAvatar(), userInfo.getRole());
        }

        getPresenter().getNewSpeakCount();
    }

    /**
     * request the top picture wall
     */
    private void requestPicturePopList() {
        // Without the adapter there is no row to hold the wall, so the request is skipped; a pull
        // to refresh before the first show therefore does nothing.
        if (managerIndexAdapter != null) {
            getPresenter().getPicTopWall();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only the avatar is handled; the cast requires the host activity to be MainActivity.
     */
    @OnClick({com.open.live.R.id.toggle_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.open.live.R.id.toggle_iv:
                //开关需要使用主界面菜单
                ((MainActivity) getActivity()).toggle();
                break;
        }
    }


    /**
     * 下发班级
     */

    private void handOutActivity() {
        // Clears the saved "grouplist" entry and asks the presenter for a page, with the loading
        // indicator shown meanwhile.
        DialogManager.getInstance().showNetLoadingView(getActivity());
        PreferencesUtils.getInstance().clearList("grouplist");
        getPresenter().getPage();
    }


    /**
     * 没有日程时创建日程, 否则按类型展示日程
     *
     * @param scheduleInfo
     */
    public void updateScheduleInfo(ScheduleInfo scheduleInfo) {
        // Null means there is no schedule, so the create screen opens; type IMAGE shows pictures
        // and content, type PDF opens the resource detail with the file URL, title, type and id,
        // and any other type opens nothing.
        if (scheduleInfo == null) {
            Intent intnet = new Intent(getActivity(), ScheduleCreateActivity.class);
            startActivity(intnet);
        } else {
            if ("IMAGE".equals(scheduleInfo.getType())) {
                Intent intent = new Intent(getActivity(), ScheduleActivity.class);
                intent.putExtra("IMAGE_INFO", scheduleInfo.getPictures());
                intent.putExtra("params1", scheduleInfo.getContent());
                startActivity(intent);
            } else if ("PDF".equals(scheduleInfo.getType())) {
                final String PDF_APPRISAL_INFO = "项目介绍";
                Intent intent = new Intent(getActivity(), ResourceDetailActivity.class);
                ResourceBean resourceBean = new ResourceBean();
                resourceBean.setLinkUrl(scheduleInfo.getFileUrl());
                resourceBean.setName(PDF_APPRISAL_INFO);

                intent.putExtra("params1", scheduleInfo.getFileUrl());
                intent.putExtra("params2", "日程安排");
                intent.putExtra("params4", scheduleInfo.getType());
                // Cast so the extra is stored as a long rather than an int; Intent's long getter
                // does not convert an int extra.
                intent.putExtra("params5", (long) scheduleInfo.getIdentification());
                intent.putExtra("intentstring", "重新发布");
                startActivity(intent);
            }
        }

    }


    /**
     * 判断是否有课程
     *
     * @param data
     */
    private void checkCourses(List<CoursesBean> data) {
        // Only shows a toast when the list is null or empty; a non-empty list does nothing.
        if (data == null || data.size() == 0) {
            showToast("获取不到数据，无法创建作业&请刷新首页试试(错误-801)");
        }
    }

    /**
     * The dot exists only after initDate inflates the header; any positive count shows it, zero or
     * a negative count hides it.
     */
    public void onNewCount(int count) {
        if (iv_point_comment == null) return;
        if (count > 0) {
            iv_point_comment.setVisibility(View.VISIBLE);
        } else {
            iv_point_comment.setVisibility(View.GONE);
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * notice dot as given.
     */
    public void setRedPotinVisiblity(int visibility) {
        new_point.setVisibility(visibility );
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the picture viewer opened from a carousel card; a result of 1 reloads
        // the wall so changed like counts show.
        if (requestCode == 1) {
            if (resultCode == 1) //更新点赞数
            {
                requestPicturePopList();
            }
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarAlpha(0.2f);
        mImmersionBar.titleBar(mTitleLayout).init();
    }

    /**
     * Single dispatcher for the header, the shortcut grid and both photo-wall rows; most cases log
     * an analytics event and then open a screen, and any unlisted id shows a failure toast.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dianmi:  //点名
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_random));
                Intent id_random = new Intent(getActivity(), MentionActivity.class);
                startActivity(id_random);
                break;
            case R.id.tv_subgroup:  //分组
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_group));
                handOutActivity();
                break;
            case R.id.tv_wenjuan: //问卷
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_drafts));

                // Professors get getCourseList; every other role, and a missing user, get
                // getALLCourses; the list travels as a Serializable extra.
                List<CoursesBean> courses=null;
                if (userInfo != null) {
                    if ("PROFESSOR".equals(userInfo.getRole())) {
                        courses=((MainActivity)getActivity()).getCourseList();
                    } else {
                        courses=((MainActivity)getActivity()).getALLCourses();
                    }
                } else {
                    courses=((MainActivity)getActivity()).getALLCourses();
                }

                Intent intent = new Intent(getActivity(), QuestionDraftsActivity.class);
                intent.putExtra("params1",(Serializable)courses);
                startActivity(intent);
                break;

            case R.id.tv_log: //日志
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_mgrlog));
                Intent logIntent = new Intent(getActivity(), DailyManagerActivity.class);
                startActivity(logIntent);
                break;
            case R.id.tv_jifen: //积分
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_credits_click));
                startActivity(new Intent(getActivity(), IntegralSortActivity.class));
                break;
            case R.id.tv_publicnotice: //公告
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_noticecenter));
                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case R.id.tv_schedule: //日程安排
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_classplan));
                // The schedule screen is not opened here; the presenter fetches the info and
                // updateScheduleInfo picks create or show.
                DialogManager.getInstance().showNetLoadingView(getActivity());
                getPresenter().getScheduleInfo();
                break;
            case R.id.tv_reward: //奖惩
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_reward));

                startActivity(new Intent(mContext, RewardActivity.class));
                break;

            case com.open.live.R.id.rl_headtop: //发言列表
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_circle));
                Intent intent1 = new Intent(getActivity(), SpeakListActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_leave: //请假审批
                TongjiUtil.tongJiOnEvent(getActivity(), "id_manage_manageLeave_click");
                Intent leaveIntent = new Intent(getActivity(), LeaveListActivity.class);
                // Started through the host activity, so the result goes to the activity's
                // onActivityResult, not this fragment's; the course center case below does the
                // same.
                getActivity().startActivityForResult(leaveIntent, 0);
                break;

            case R.id.tv_sign://签到
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_signmanage));

                startActivity(new Intent(getActivity(), SignIndexActivity.class));
                break;
            case R.id.tv_schedule2://课程中心
                TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_coursecenter));

                Intent intent2 = new Intent(getActivity(), CourseMainActivity.class);
                getActivity().startActivityForResult(intent2, 0);
                break;
            case R.id.rule_layout:  //查看规则
                startActivity(new Intent(getActivity(), SettingOrShowRuleActivity.class));
                break;

            // Both the placeholder areas and the filled wall open the photo-wall directory.
            case R.id.nonePicWallLayout:
            case R.id.nonePicWallLayoutBtn:
            case R.id.picWallLayout:
                //jump to pic wall layout
                startActivity(new Intent(getActivity(), PicWallDirectoryActivity.class));
                break;


            default:
                showToast("跳转失败");
                break;
        }
    }

    @Override
    public void picWallLikeUpdate(PhotoWallBean photoWallBean) {
        updatePhotoWallBean(photoWallBean);
    }


    /**
     * 更新图片墙中的子项
     */
    public void updatePhotoWallBean(PhotoWallBean photoWallBean) { //更新列表
        // Matches by identification, copies the like count and like flag onto the first match and
        // stops; nothing happens when the list is null or nothing matches.
        if (photoWallBeanList != null) {
            for (PhotoWallBean photoWallBean1 : photoWallBeanList) {
                if (photoWallBean1.getIdentification() == photoWallBean.getIdentification()) {
                    photoWallBean1.setLikeCount(photoWallBean.getLikeCount());
                    photoWallBean1.setLikeFlag(photoWallBean.getLikeFlag());
                    return;
                }
            }
        }
    }



    //set pic wall
    public void setPhotoWallTop(TopPhotoWall topPhotoWall) {
        // Removes at most one existing wall row (type 122 or 123) so repeated refreshes leave a
        // single wall row after the grid, then appends a placeholder for null or empty content or
        // a carousel row holding the whole TopPhotoWall.
        if (managerIndexAdapter == null) return;

        List<ManagerIndexBean> managerIndexBeans = managerIndexAdapter.getData();
        if (managerIndexBeans != null) {
            Iterator<ManagerIndexBean> managerIndexBeanIterator = managerIndexBeans.iterator();
            while (managerIndexBeanIterator.hasNext()) {
                ManagerIndexBean managerIndexBean = managerIndexBeanIterator.next();
                if (managerIndexBean.getItemType() == 123 ||
                        managerIndexBean.getItemType() == 122) {
                    managerIndexBeanIterator.remove();
                    // Notified right away because the removal goes straight to the adapter's list,
                    // while the add below is a separate adapter call.
                    managerIndexAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

        if (topPhotoWall.getContent() == null || (topPhotoWall.getContent() != null && topPhotoWall.getContent().isEmpty())) {
            //show none wall item
            ManagerIndexBean managerIndexBean = new ManagerIndexBean();
            managerIndexBean.setItemType(123);
            managerIndexAdapter.add(managerIndexBean);
        } else {
            int arraySize = topPhotoWall.getContent().size();

            ManagerIndexBean managerIndexBean = new ManagerIndexBean();
            managerIndexBean.setItemType(122);
            managerIndexBean.setTopPhotoWall(topPhotoWall);
            managerIndexAdapter.add(managerIndexBean);
        }

        //更新列表刷新状态
        if (mPtrFrame != null) {
            // Ends the pull-to-refresh animation whichever row was added.
            mPtrFrame.refreshComplete();
        }
    }

    /**
     * Shows the change-other button only when the list exceeds maxPagePicCount and the given
     * position is the last page; with 15 photos it appears on the last card, with 8 it stays
     * hidden.
     */
    private void setPagerBtnVisible(View view, int position) {
        if (view == null) return;
        if (picWallTopPagerAdapter == null) view.setVisibility(View.GONE);
        else {
            if (photoWallBeanList.size() <= maxPagePicCount) { //整页
                view.setVisibility(View.GONE);
                return;
            }
            if (position == (picWallTopPagerAdapter.getCount() - 1)) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shuffles the shared list in place and returns at most maxPagePicCount entries; 15 photos
     * give a subList view of the first 10, 4 photos give the list itself.
     */
    private List<PhotoWallBean> getRandomPhotoWall() {
        //打乱顺序后最多取maxPagePicCount个
        Collections.shuffle(photoWallBeanList);

        if (photoWallBeanList.size() > maxPagePicCount) {
            return photoWallBeanList.subList(0, maxPagePicCount);
        } else {
            return photoWallBeanList;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().destroy();
        }
    }

    /**
     * Row model for the adapter; itemType picks the layout and topPhotoWall is set only for
     * carousel rows (type 122).
     */
    private class ManagerIndexBean implements MultiItemEntity {
        private TopPhotoWall topPhotoWall;
        private int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public TopPhotoWall getTopPhotoWall() {
            return topPhotoWall;
        }

        public void setTopPhotoWall(TopPhotoWall topPhotoWall) {
            this.topPhotoWall = topPhotoWall;
        }
    }

    /**
     * Layout the base fragment inflates for this screen.
     */
    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_manager;
    }


    /**
     * Maps type 121 to the shortcut grid, 122 to the photo-wall carousel and 123 to the empty-wall
     * placeholder; it starts with no data.
     */
    public class ManagerIndexAdapter extends BaseMultiItemQuickAdapter<ManagerIndexBean> {

        public ManagerIndexAdapter(Context context) {
            super(null);
            mContext = context;
            addItemType(121, R.layout.item_index_manager);
            addItemType(122, R.layout.speak_pic_wall_layout);
            addItemType(123, R.layout.speak_pic_wall_none_layout);
        }


        @Override
        protected void convert(BaseViewHolder helper, ManagerIndexBean item) {
            // Type 121 routes every shortcut in the grid to the fragment's onClick.
            switch (helper.getItemViewType()) {
                case 121: {
                    helper.getView(R.id.tv_publicnotice).setOnClickListener(ManagerTeacherFragment.this);
                    helper.getView(R.id.tv_schedule).setOnClickListener(ManagerTeacherFragment.this);
                    helper.getView(R.id.tv_schedule2).setOnClickListener(ManagerTeacherFragment.this);
                    helper.getView(R.id.tv_leave).setOnClickListener(ManagerTeacherFragment.this);
                    helper.getView(R.id.tv_sign).setOnClickListener(ManagerTeacherFragment.this);
                    helper.getView(R.id.tv_reward).setOnClickListener(ManagerTeacherFragment.this);
                    helper.getView(R.id.tv_dianmi).setOnClickListener(ManagerTeacherFragment.this);
                    helper.getView(R.id.tv_subgroup).setOnClickListener(ManagerTeacherFragment.this);
                    helper.getView(R.id.tv_wenjuan).setOnClickListener(ManagerTeacherFragment.this);
                    helper.getView(R.id.tv_jifen).setOnClickListener(ManagerTeacherFragment.this);
                    helper.getView(R.id.tv_log).setOnClickListener(ManagerTeacherFragment.this);
                    helper.getView(R.id.rule_layout).setOnClickListener(ManagerTeacherFragment.this);
                }
                break;
                case 122: {
                    // Each bind takes this row's content as the shared list and makes a new pager
                    // adapter, so a rebind replaces both.
                    final TopPhotoWall topPhotoWall = item.getTopPhotoWall();
                    photoWallBeanList = topPhotoWall.getContent();
                    picWallTopPagerAdapter = new PicWallTopPagerAdapter(mContext);

                    // The carousel's pager and its change-other button are captured as finals for
                    // the listeners set up below.
                    final TouchViewPager mViewPager = (TouchViewPager) helper.getView(R.id.picWallHorizonViewPager);
                    final ImageView changeOther = (ImageView) helper.getView(R.id.changeOther);

                    ((MainActivity) getActivity()).getSlidingMenu().addIgnoredView(mViewPager);


                    // Reshuffles and reattaches the adapter to show another set; with no photos it
                    // shows a toast and hides itself.
                    changeOther.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (photoWallBeanList == null || photoWallBeanList.isEmpty()) {
                                ToastUtils.show(mContext, "没有更多推荐啦");
                                changeOther.setVisibility(View.GONE);
                            } else {
                                picWallTopPagerAdapter.setNewData(getRandomPhotoWall());
                                mViewPager.setAdapter(picWallTopPagerAdapter);
                                setPagerBtnVisible(changeOther, mViewPager.getCurrentItem());
                            }
                        }
                    });


                    // Scales cards by their offset; the offscreen limit keeps three pages on each
                    // side alive.
                    ShadowTransformer mCardShadowTransformer = new ShadowTransformer(mViewPager, picWallTopPagerAdapter);
                    mCardShadowTransformer.enableScaling(true);

                    mViewPager.setClipChildren(true);//防止切边
                    mViewPager.setAdapter(picWallTopPagerAdapter);
                    mViewPager.setPageTransformer(false, mCardShadowTransformer);
                    mViewPager.setOffscreenPageLimit(3);

                    // Button visibility is recomputed on every scroll callback using the reported
                    // page position.
                    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            setPagerBtnVisible(changeOther, position);
                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    // Passes the full list rather than the shown subset; since the shown cards are
                    // the first entries of the shuffled list, the tapped position indexes the same
                    // photo, and request code 1 matches onActivityResult.
                    picWallTopPagerAdapter.setOnPagerClickListener(new PicWallTopPagerAdapter.PagerClickListener() {
                        @Override
                        public void onItemClick(View view, PhotoWallBean photoWallBean, int position) {
                            TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_classphoto_look));

                            Intent intent = new Intent(mContext, PicWallCommPcitureActivity.class);
                            PicWallCommPcitureActivity.picWallChangeListener = ManagerTeacherFragment.this;
                            intent.putExtra("wallList", (ArrayList) photoWallBeanList);
                            intent.putExtra("params2", position);
                            intent.putExtra("requestCode", 1);
                            startActivityForResult(intent, 1);
                        }
                    });

                    // Initial fill with a random subset, then the button state is set for the
                    // current page.
                    picWallTopPagerAdapter.setNewData(getRandomPhotoWall());

                    setPagerBtnVisible(changeOther, mViewPager.getCurrentItem());

                    helper.getView(R.id.picWallLayout).setOnClickListener(ManagerTeacherFragment.this);

                }
                break;
                case 123: {
                    // Both placeholder views route to onClick, which opens the photo-wall
                    // directory.
                    helper.getView(R.id.nonePicWallLayout).setOnClickListener(ManagerTeacherFragment.this);
                    helper.getView(R.id.nonePicWallLayoutBtn).setOnClickListener(ManagerTeacherFragment.this);
                }
                break;
            }


        }

    }

}
