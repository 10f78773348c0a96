/*
 * Builds a management board with three fixed grids of feature tiles (basic, class, other) and a
 * shortcut grid that holds at most four of those tiles. createViewDate fills the three source
 * lists in a fixed order, and setCustomizedItem relies on that order through hard-coded indices.
 * renderView turns a list of tile names into the shortcut list, builds all four adapters and
 * attaches drag reordering to the shortcut grid. In edit mode, tapping a tile moves the same
 * ManageItem object between a source grid and the shortcut grid by flipping its isCustomized flag.
 * Saving goes through the presenter and is committed by onCustomizedSaveSuccess, while cancelling
 * rebuilds every list from the last committed names in originList.
 */
package com.open.face2facemanager.business.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.PreferencesUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.face2facelibrary.utils.ViewUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.immersionbar.ImmersionBar;
import com.open.face2facecommon.course.CourseMainActivity;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.picwall.PicWallDirectoryActivity;
import com.open.face2facecommon.rule.SettingOrShowRuleActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.adapter.ManageItemAdapter;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;
import com.open.face2facemanager.business.classreport.bean.ManageItem;
import com.open.face2facemanager.business.daily.DailyManagerActivity;
import com.open.face2facemanager.business.group.SpeakListActivity;
import com.open.face2facemanager.business.integral.IntegralSortActivity;
import com.open.face2facemanager.business.integral.RewardActivity;
import com.open.face2facemanager.business.leave.LeaveListActivity;
import com.open.face2facemanager.business.member.AddressBookActivity;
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
import com.open.face2facemanager.view.DragCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ManagerTeacherPresenter.class)
public class ManagerTeacherFragmentForNew extends BaseFragment<ManagerTeacherPresenter> {

    /**
     * These strings are both the tile titles and the keys matched in setCustomizedItem, so the
     * names passed to renderView must equal them exactly. A name that matches no case is silently
     * ignored.
     */
    public static final String CLASS_CENTER = "课程中心";
    public static final String EXPERT_MANAGE = "专家管理";
    public static final String STUDENT_MANAGE = "学员管理";
    public static final String GROUPING = "分组";

    public static final String GRADE_SETTING = "成绩设置";
    public static final String NOTICE_MANAGE = "通知管理";
    public static final String DATE_ARRANGE = "日程安排";
    public static final String ROLL_CALL = "点名";
    public static final String SIGN = "签到";
    public static final String ASK_FOR_LEAVE = "请假";
    public static final String STUDENT_REWARD = "学员奖励";
    public static final String QUESTION_DRAFT = "问卷草稿";

    public static final String CLASSMATE_CIRCLE = "同学圈";
    public static final String PHOTO_WALL = "照片墙";
    public static final String MANAGE_LOG = "日志";
    public static final String MANAGE_INTEGRAL = "积分";

    /**
     * Items in mCustomizedManageList are the same objects as those in the three source lists, so
     * flipping isCustomized on one of them changes how it is drawn in both grids.
     */
    public List<ManageItem> mBasicManageList = new ArrayList<>();
    public List<ManageItem> mClassManageList = new ArrayList<>();
    public List<ManageItem> mOtherManageList = new ArrayList<>();
    public List<ManageItem> mCustomizedManageList = new ArrayList<>();
    @BindView(com.open.live.R.id.toggle_iv)
    SimpleDraweeView toggle_iv;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.tv_remind_tips)
    TextView mTvRemindTips;
    @BindView(R.id.tv_edit_tips)
    TextView mTvEditTips;
    @BindView(R.id.tv_customized_size)
    TextView mTvCustomizedSize;
    @BindView(R.id.tv_customized_title_left)
    TextView mTvCustomizedTitleLeft;
    @BindView(R.id.ll_customized)
    LinearLayout mLLCustomized;
    @BindView(R.id.customized_recyclerView)
    RecyclerView mCustomizedRecyclerView;
    @BindView(R.id.ll_basic)
    LinearLayout mLLBasic;
    @BindView(R.id.basic_manage_recyclerView)
    RecyclerView mBasicManageRecyclerView;
    @BindView(R.id.class_manage_recyclerView)
    RecyclerView mClassManageRecyclerView;
    @BindView(R.id.other_manage_recyclerView)
    RecyclerView mOtherManageRecyclerView;
    /**
     * This is the shared mode flag. Every tile's appearance and click behaviour in
     * renderRecyclerViewItem and in the shortcut adapter listener branches on it, so
     * notifyAllAdapter must run after it changes.
     */
    public boolean isEditing;

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.toggle_layout)
    FrameLayout mToggleLayout;
    @BindView(R.id.new_point)
    ImageView mNewPoint;
    @BindView(R.id.mTopBgView)
    View mTopBgView;

    private AvatarHelper avatarHelper = new AvatarHelper();

    public BaseQuickAdapter<ManageItem> mBasicManageAdapter;
    public BaseQuickAdapter<ManageItem> mClassManageAdapter;
    public BaseQuickAdapter<ManageItem> mOtherManageAdapter;
    public ManageItemAdapter mCustomizedManageAdapter;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.rl_headtop)
    View mRlheadtop;
    UserBean userInfo;

    /**
     * Holds the shortcut adapter and list passed to it in renderView. getDragResultList supplies
     * the reordered shortcut list that getDragList and onCustomizedSaveSuccess read, so neither
     * may be called before renderView has run.
     */
    DragCallBack dragCallBack;

    /**
     * Kept between renderView calls so that the previous helper can be detached before a new one
     * is attached to the same RecyclerView.
     */
    private ItemTouchHelper mItemTouchHelper;

    /**
     * Snapshot of the last committed shortcut list. onCancelClick restores the board from these
     * items' names, and onCustomizedSaveSuccess replaces the snapshot after a save.
     */
    private List<ManageItem> originList = new ArrayList<>();

    /**
     * createViewDate only appends, so the lists must be cleared before it runs again. Otherwise
     * every tile would appear twice.
     */
    public void clearAllList() {
        mBasicManageList.clear();
        mClassManageList.clear();
        mOtherManageList.clear();
        mCustomizedManageList.clear();
    }

    /**
     * Expects createViewDate to have filled the source lists already, because each name is
     * resolved through setCustomizedItem by fixed index. A name that appears twice is appended
     * twice and its flag flips back to false. A null list throws at isEmpty.
     */
    public void renderView(List<String> ids) {
        if (ids.isEmpty()) {
            mTvRemindTips.setVisibility(View.VISIBLE);
            mCustomizedRecyclerView.setVisibility(View.GONE);
        } else {
            mTvRemindTips.setVisibility(View.GONE);
            mCustomizedRecyclerView.setVisibility(View.VISIBLE);
            for (String id : ids) {
                setCustomizedItem(id, false);
            }
        }
        // Takes the baseline for cancel only after the names have been resolved, so it holds
        // exactly the tiles that were just restored.
        originList.clear();
        originList.addAll(mCustomizedManageList);
        // New adapters are created on every call, because onCancelClick calls this again after
        // rebuilding the lists with fresh ManageItem objects.
        mCustomizedManageAdapter = new ManageItemAdapter(R.layout.item_manage_grid_lsit, mCustomizedManageList, true);
        mBasicManageAdapter = new BaseQuickAdapter<ManageItem>(R.layout.item_manage_grid_lsit, mBasicManageList) {
            @Override
            protected void convert(BaseViewHolder helper, ManageItem item) {
                renderRecyclerViewItem(false, helper, item);
            }
        };

        mClassManageAdapter = new BaseQuickAdapter<ManageItem>(R.layout.item_manage_grid_lsit, mClassManageList) {
            @Override
            protected void convert(BaseViewHolder helper, ManageItem item) {
                renderRecyclerViewItem(false, helper, item);
            }
        };

        mOtherManageAdapter = new BaseQuickAdapter<ManageItem>(R.layout.item_manage_grid_lsit, mOtherManageList) {
            @Override
            protected void convert(BaseViewHolder helper, ManageItem item) {
                renderRecyclerViewItem(false, helper, item);
            }
        };

        mCustomizedRecyclerView.setAdapter(mCustomizedManageAdapter);
        mBasicManageRecyclerView.setAdapter(mBasicManageAdapter);
        mClassManageRecyclerView.setAdapter(mClassManageAdapter);
        mOtherManageRecyclerView.setAdapter(mOtherManageAdapter);
        dragCallBack = new DragCallBack(mCustomizedManageAdapter, mCustomizedManageList);
        // Detaching the old helper stops an earlier drag callback, which is bound to an older
        // adapter, from still handling touches on the shortcut grid.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallBack);//将回调加入这个帮助类
        itemTouchHelper.attachToRecyclerView(mCustomizedRecyclerView);
        mItemTouchHelper = itemTouchHelper;
        // Long press starts a drag through the helper captured from this call. A plain tap either
        // opens the feature or, in edit mode, removes the tile and clears its flag so its source
        // grid shows it as addable again.
        mCustomizedManageAdapter.setListener(new ManageItemAdapter.OnManageItemAdapterClickListener() {
            @Override
            public void OnItemLongClick(BaseViewHolder holder) {
                itemTouchHelper.startDrag(holder);
                LogUtil.d("getData", new Gson().toJson(dragCallBack.getData()));

            }

            @Override
            public void onItemClick(ManageItem item) {
                // Outside edit mode, passing true makes setCustomizedItem navigate rather than
                // change any list.
                if (!isEditing) {
                    setCustomizedItem(item.name, true);
                } else {
                    mCustomizedManageList.remove(item);
                    item.isCustomized = !item.isCustomized;
                    // The counter shows the current count against the four-tile limit. For
                    // example, removing one tile from three shows "(2/4)".
                    mTvCustomizedSize.setText("(" + mCustomizedManageList.size() + "/4)");
                    notifyAllAdapter();
                }
            }

        });

    }

    /**
     * Returns the drag-ordered shortcut list kept by DragCallBack. It throws a
     * NullPointerException if renderView has not yet created the callback.
     */
    public List<ManageItem> getDragList() {
        return dragCallBack.getDragResultList();
    }

    /**
     * With isGotoActivity true, the method opens the screen for the named feature, logging an
     * analytics event first for most features. With false, it marks the matching tile in its
     * source list and appends it to the shortcuts. Each index here must match the position used in
     * createViewDate. For example, DATE_ARRANGE is index 2 of mClassManageList.
     */
    public void setCustomizedItem(String name, boolean isGotoActivity) {
        switch (name) {
            case CLASS_CENTER:
                if (isGotoActivity) {
                    TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_coursecenter));
                    startActivity(new Intent(getActivity(), CourseMainActivity.class));
                } else {
                    // The flag is toggled rather than set, so resolving the same name twice leaves
                    // it false again.
                    mBasicManageList.get(0).isCustomized = !mBasicManageList.get(0).isCustomized;
                    mCustomizedManageList.add(mBasicManageList.get(0));
                }
                break;
            case EXPERT_MANAGE:
                if (isGotoActivity) {
                    startActivity(new Intent(getActivity(), ExpertListActivity.class));
                } else {
                    mBasicManageList.get(1).isCustomized = !mBasicManageList.get(1).isCustomized;
                    mCustomizedManageList.add(mBasicManageList.get(1));
                }
                break;
            case STUDENT_MANAGE:
                if (isGotoActivity) {
                    TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_stumanage));
                    Intent addressBookIntent = new Intent(getActivity(), AddressBookActivity.class);
                    addressBookIntent.putExtra("params1", true);
                    startActivity(addressBookIntent);
                } else {
                    mBasicManageList.get(2).isCustomized = !mBasicManageList.get(2).isCustomized;
                    mCustomizedManageList.add(mBasicManageList.get(2));
                }
                break;
            case GROUPING:
                if (isGotoActivity) {
                    handOutActivity();
                } else {
                    mBasicManageList.get(3).isCustomized = !mBasicManageList.get(3).isCustomized;
                    mCustomizedManageList.add(mBasicManageList.get(3));
                }
                break;

            case GRADE_SETTING:
                if (isGotoActivity) {
                    startActivity(new Intent(getActivity(), SettingOrShowRuleActivity.class));
                } else {
                    mClassManageList.get(0).isCustomized = !mClassManageList.get(0).isCustomized;
                    mCustomizedManageList.add(mClassManageList.get(0));
                }
                break;
            case NOTICE_MANAGE:
                if (isGotoActivity) {
                    TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_noticecenter));
                    Intent addressBookIntent = new Intent(getActivity(), NoticeActivity.class);
                    startActivity(addressBookIntent);
                } else {
                    mClassManageList.get(1).isCustomized = !mClassManageList.get(1).isCustomized;
                    mCustomizedManageList.add(mClassManageList.get(1));
                }
                break;
            case DATE_ARRANGE:
                if (isGotoActivity) {
                    TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_classplan));
                    // No screen opens here. A loading view is shown and the presenter is asked for
                    // the schedule, and updateScheduleInfo opens the matching screen from a
                    // ScheduleInfo.
                    DialogManager.getInstance().showNetLoadingView(getActivity());
                    getPresenter().getScheduleInfo();
                } else {
                    mClassManageList.get(2).isCustomized = !mClassManageList.get(2).isCustomized;
                    mCustomizedManageList.add(mClassManageList.get(2));
                }
                break;

            case ROLL_CALL:
                if (isGotoActivity) {
                    TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_random));
                    Intent addressBookIntent = new Intent(getActivity(), MentionActivity.class);
                    startActivity(addressBookIntent);
                } else {
                    mClassManageList.get(3).isCustomized = !mClassManageList.get(3).isCustomized;
                    mCustomizedManageList.add(mClassManageList.get(3));
                }
                break;

            case SIGN:
                if (isGotoActivity) {
                    TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_signmanage));
                    Intent addressBookIntent = new Intent(getActivity(), SignIndexActivity.class);
                    startActivity(addressBookIntent);
                } else {
                    mClassManageList.get(4).isCustomized = !mClassManageList.get(4).isCustomized;
                    mCustomizedManageList.add(mClassManageList.get(4));
                }
                break;
            case ASK_FOR_LEAVE:
                if (isGotoActivity) {
                    TongjiUtil.tongJiOnEvent(getActivity(), "id_manage_manageLeave_click");
                    Intent intent = new Intent(getActivity(), LeaveListActivity.class);
                    // The request is started on the host activity, so that activity's
                    // onActivityResult receives the result and this fragment's does not.
                    getActivity().startActivityForResult(intent, 0);
                } else {
                    mClassManageList.get(5).isCustomized = !mClassManageList.get(5).isCustomized;
                    mCustomizedManageList.add(mClassManageList.get(5));
                }
                break;
            case STUDENT_REWARD:
                if (isGotoActivity) {
                    TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_reward));
                    Intent intent = new Intent(mContext, RewardActivity.class);
                    startActivity(intent);
                } else {
                    mClassManageList.get(6).isCustomized = !mClassManageList.get(6).isCustomized;
                    mCustomizedManageList.add(mClassManageList.get(6));
                }
                break;
            case QUESTION_DRAFT:
                if (isGotoActivity) {
                    TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_drafts));
                    List<CoursesBean> allCourses;
                    // PROFESSOR users get the course list from getCourseList, and every other
                    // role, or a missing user, gets getALLCourses. Both paths cast the host to
                    // MainActivity.
                    if (userInfo != null) {
                        // 教务或者老师起草问卷
                        if ("PROFESSOR".equals(userInfo.getRole())) {
                            allCourses = ((MainActivity) getActivity()).getCourseList();
                        } else {
                            allCourses = ((MainActivity) getActivity()).getALLCourses();
                        }
                    } else {
                        allCourses = ((MainActivity) getActivity()).getALLCourses();
                    }
                    Intent intent = new Intent(getActivity(), QuestionDraftsActivity.class);
                    // The cast is checked at runtime, so the list returned by MainActivity must
                    // implement Serializable, or this throws ClassCastException.
                    intent.putExtra("params1", (Serializable) allCourses);
                    startActivity(intent);
                } else {
                    mClassManageList.get(7).isCustomized = !mClassManageList.get(7).isCustomized;
                    mCustomizedManageList.add(mClassManageList.get(7));
                }
                break;
            case CLASSMATE_CIRCLE:
                if (isGotoActivity) {
                    TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_circle));
                    Intent addressBookIntent = new Intent(getActivity(), SpeakListActivity.class);
                    startActivity(addressBookIntent);
                } else {
                    mOtherManageList.get(0).isCustomized = !mOtherManageList.get(0).isCustomized;
                    mCustomizedManageList.add(mOtherManageList.get(0));
                }
                break;
            case PHOTO_WALL:
                if (isGotoActivity) {
                    Intent photoWallDirectoryIntent = new Intent(getActivity(), PicWallDirectoryActivity.class);
                    startActivity(photoWallDirectoryIntent);
                } else {
                    mOtherManageList.get(1).isCustomized = !mOtherManageList.get(1).isCustomized;
                    mCustomizedManageList.add(mOtherManageList.get(1));
                }
                break;
            case MANAGE_LOG:
                if (isGotoActivity) {
                    TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_mgrlog));
                    Intent intent = new Intent(getActivity(), DailyManagerActivity.class);
                    startActivity(intent);
                } else {
                    mOtherManageList.get(2).isCustomized = !mOtherManageList.get(2).isCustomized;
                    mCustomizedManageList.add(mOtherManageList.get(2));
                }
                break;
            case MANAGE_INTEGRAL:
                if (isGotoActivity) {
                    TongjiUtil.tongJiOnEvent(getActivity(), getResources().getString(R.string.id_credits_click));
                    Intent intent = new Intent(getActivity(), IntegralSortActivity.class);
                    startActivity(intent);
                } else {
                    mOtherManageList.get(3).isCustomized = !mOtherManageList.get(3).isCustomized;
                    mCustomizedManageList.add(mOtherManageList.get(3));
                }
                break;
        }
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_manager_teacher_for_new;
    }

    /**
     * The order of steps matters: the lists are filled before any view work, the views are bound
     * before initImmersionBar and initDate use them, and initDate finally asks the presenter for
     * the saved shortcuts.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        createViewDate();
        ButterKnife.bind(this, getView());
        mIsPrepared = true;
        initImmersionBar();
        initDate();
        scrollToTitleAlpha();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading the avatar on every resume picks up a user bean that was changed while another
        // screen was in front. Nothing is drawn if no bean is stored.
        UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        if (userBean != null) {
            avatarHelper.initAvatarNoClick(mContext, toggle_iv, userBean.getMiniAvatar(), userBean.getRole());
        }

    }

    /**
     * Fades the header from its coloured background to transparent while the content scrolls
     * within the header's height, and switches it to white once the scroll passes that height.
     */
    public void scrollToTitleAlpha() {
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滑动改变透明度
                int allHeight = ViewUtil.unDisplayViewHeight(mRlheadtop);
                LogUtil.d("scrollY", scrollY + "");
                LogUtil.d("oldScrollY", oldScrollY + "");

                // The two directions differ only when scrollY equals allHeight. Scrolling down at
                // that point gives white, and scrolling up gives the coloured background at alpha
                // 0.
                if (scrollY >= oldScrollY) {
                    if (scrollY < allHeight) {
                        mRlheadtop.setBackgroundColor(Color.parseColor("#FFFFD55D"));
                        // Alpha falls linearly with scroll distance. For example, with allHeight
                        // 200 and scrollY 50, s is 0.25 and alpha is (int)(0.75 * 255) = 191.
                        float s = scrollY / (float) allHeight;
                        // setBackgroundColor is called first so that getBackground returns a fresh
                        // colour drawable whose alpha can then be lowered.
                        mRlheadtop.getBackground().setAlpha((int) ((1 - s) * 255));
                    } else {
                        mRlheadtop.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                } else {
                    if (scrollY > allHeight) {
                        mRlheadtop.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        mRlheadtop.setBackgroundColor(Color.parseColor("#FFFFD55D"));
                        float s = scrollY / (float) allHeight;
                        mRlheadtop.getBackground().setAlpha((int) ((1 - s) * 255));
                    }

                }

            }
        });

    }

    /**
     * titleBar(mRlheadtop) makes ImmersionBar place the header below the status bar, and the dark
     * status-bar font suits the light header colours.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true, 0.2f).titleBar(mRlheadtop).init();
    }

    /**
     * Leaves edit mode and discards unsaved changes. The flag is toggled, and the cancel button is
     * only made visible in edit mode, so the flag becomes false.
     */
    @OnClick(R.id.tv_cancel)
    public void onCancelClick() {
        isEditing = !isEditing;
        mTvEditTips.setVisibility(View.GONE);
        mTvCustomizedSize.setVisibility(View.GONE);
        mTvAction.setText("编辑");
        mToggleLayout.setVisibility(View.VISIBLE);
        mTvCancel.setVisibility(View.GONE);
        // Only the names are kept. The old items carry flags changed during editing, so the board
        // is rebuilt from fresh ManageItem objects.
        List<String> ids = new ArrayList<>();
        for (ManageItem manageItem : originList) {
            ids.add(manageItem.name);
        }
        // This order is required: clear, refill the source lists, then resolve the saved names
        // against them. Skipping the clear would double every grid.
        clearAllList();
        createViewDate();
        renderView(ids);
    }

    /**
     * The same button enters edit mode and, when already editing, asks the presenter to save. The
     * board stays in edit mode until onCustomizedSaveSuccess resets it.
     */
    @OnClick(R.id.tv_action)
    public void onActionClick() {
        if (isEditing) {
            getPresenter().saveCustomizedManageList();
        } else {
            isEditing = true;
            mToggleLayout.setVisibility(View.GONE);
            mTvCancel.setVisibility(View.VISIBLE);
            mTvAction.setText("完成");
            mTvRemindTips.setVisibility(View.GONE);
            // The shortcut grid is shown even when empty, so that tiles can be added into it.
            mCustomizedRecyclerView.setVisibility(View.VISIBLE);
            mTvEditTips.setVisibility(View.VISIBLE);
            mTvCustomizedSize.setVisibility(View.VISIBLE);
            mTvCustomizedSize.setText("(" + mCustomizedManageList.size() + "/4)");
            // The shortcut adapter has its own editing flag, which must be kept in step with
            // isEditing by hand.
            mCustomizedManageAdapter.setEditing(isEditing);
            notifyAllAdapter();
        }
    }

    /**
     * Commits the edit: the drag-ordered result becomes the new cancel baseline and the board
     * returns to view mode. With no shortcuts left, the hint text replaces the empty grid.
     */
    public void onCustomizedSaveSuccess() {
        isEditing = false;
        originList.clear();
        originList.addAll(dragCallBack.getDragResultList());
        if (mCustomizedManageList.size() == 0) {
            mTvRemindTips.setVisibility(View.VISIBLE);
            mCustomizedRecyclerView.setVisibility(View.GONE);
        } else {
            mTvRemindTips.setVisibility(View.GONE);
            mCustomizedRecyclerView.setVisibility(View.VISIBLE);
        }
        mTvEditTips.setVisibility(View.GONE);
        mTvCustomizedSize.setVisibility(View.GONE);
        mToggleLayout.setVisibility(View.VISIBLE);
        mTvCancel.setVisibility(View.GONE);
        mTvAction.setText("编辑");
        mCustomizedManageAdapter.setEditing(isEditing);
        notifyAllAdapter();
    }


    /**
     * Draws one tile and sets its click handler. In the source grids, a tile that is already a
     * shortcut is greyed out with no action icon. Any other tile shows the add icon only while
     * editing.
     */
    private void renderRecyclerViewItem(boolean isCustomizedList, BaseViewHolder helper, ManageItem item) {
        ImageView ivTag = helper.getView(R.id.iv_tag);
        ImageView ivAction = helper.getView(R.id.iv_action);
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.name);
        // This branch draws the shortcut style, with normal colours and a remove icon that is
        // visible only while editing.
        if (isCustomizedList) {
            ivTag.setImageResource(item.normalResourceId);
            ivAction.setImageResource(R.mipmap.ic_circle_manage_reduce);
            tvTitle.setTextColor(Color.parseColor("#FF343D56"));
            if (isEditing) {
                ivAction.setVisibility(View.VISIBLE);
            } else {
                ivAction.setVisibility(View.GONE);
            }
        } else {
            if (item.isCustomized) {
                ivAction.setVisibility(View.GONE);
                ivTag.setImageResource(item.grayResourceId);
                tvTitle.setTextColor(Color.parseColor("#FFD9D9D9"));
            } else {
                if (isEditing) {
                    ivAction.setVisibility(View.VISIBLE);
                } else {
                    ivAction.setVisibility(View.GONE);
                }
                ivTag.setImageResource(item.normalResourceId);
                ivAction.setImageResource(R.mipmap.ic_circle_manager_add);
                tvTitle.setTextColor(Color.parseColor("#FF343D56"));
            }
        }


        // The listener is set on every bind, so it always captures the item currently bound to
        // this holder.
        helper.getView(R.id.itemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditing) {
                    // A shortcut tile is simply removed here. A greyed source tile matches neither
                    // branch, so the tap only refreshes the counter.
                    if (isCustomizedList) {
                        mCustomizedManageList.remove(item);
                    } else if (!item.isCustomized) {
                        // The limit is checked before adding. With four shortcuts, a fifth tap
                        // shows a toast and leaves the list and counter unchanged.
                        if (mCustomizedManageList.size() >= 4) {
                            showToast("最多添加四个常用功能");
                            return;
                        }
                        mCustomizedManageList.add(item);
                        item.isCustomized = !item.isCustomized;
                    }
                    mTvCustomizedSize.setText("(" + mCustomizedManageList.size() + "/4)");
                    notifyAllAdapter();
                } else {
                    // Outside edit mode, only tiles whose isCustomized() is false open their
                    // feature. Greyed tiles do nothing.
                    if (!item.isCustomized()) {
                        setCustomizedItem(item.name, true);
                    }
                }
            }
        });
    }

    /**
     * Every grid is refreshed because a single tap can change both the shortcut grid and the
     * greyed state in a source grid.
     */
    public void notifyAllAdapter() {
        mCustomizedManageAdapter.notifyDataSetChanged();
        mBasicManageAdapter.notifyDataSetChanged();
        mClassManageAdapter.notifyDataSetChanged();
        mOtherManageAdapter.notifyDataSetChanged();
    }

    /**
     * Each grid uses four columns, which matches the four-shortcut limit.
     */
    private void initDate() {
        userInfo = PreferencesHelper.getInstance().getBean(UserBean.class);
        mCustomizedRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mBasicManageRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mClassManageRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mOtherManageRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The coloured background view is sized to cover the header, shortcut and basic sections
        // plus the action bar height. It is left unchanged if the measured sum is zero.
        int topViewHeight = ViewUtil.unDisplayViewHeight(mLLCustomized) + ViewUtil.unDisplayViewHeight(mLLBasic) +
                ViewUtil.unDisplayViewHeight(mRlheadtop);
        if (topViewHeight > 0) {
            ViewGroup.LayoutParams layoutParams = mTopBgView.getLayoutParams();
            layoutParams.height = topViewHeight + ImmersionBar.getActionBarHeight(getActivity());
            mTopBgView.setLayoutParams(layoutParams);
        }
        // Done last, so that the layout managers exist before any adapter is set on the grids.
        getPresenter().getCustomizedManageList();
    }

    /**
     * Each tile carries a normal and a grey icon, and every tile starts as not a shortcut. The
     * positions added here are the indices that setCustomizedItem reads, so reordering or
     * inserting tiles means updating those indices too.
     */
    public void createViewDate() {
        mBasicManageList.add(new ManageItem(CLASS_CENTER, R.mipmap.img_manage_class, R.mipmap.img_manage_class_gray, false));
        mBasicManageList.add(new ManageItem(EXPERT_MANAGE, R.mipmap.img_manage_manager, R.mipmap.img_manage_manager_gray, false));
        mBasicManageList.add(new ManageItem(STUDENT_MANAGE, R.mipmap.img_manage_student, R.mipmap.img_manage_student_gray, false));
        mBasicManageList.add(new ManageItem(GROUPING, R.mipmap.img_manage_group, R.mipmap.img_manage_group_gray, false));

        mClassManageList.add(new ManageItem(GRADE_SETTING, R.mipmap.img_manage_result, R.mipmap.img_manage_result_gray, false));
        mClassManageList.add(new ManageItem(NOTICE_MANAGE, R.mipmap.img_manage_notice, R.mipmap.img_manage_notice_gray, false));
        mClassManageList.add(new ManageItem(DATE_ARRANGE, R.mipmap.img_manage_date, R.mipmap.img_manage_date_gray, false));
        mClassManageList.add(new ManageItem(ROLL_CALL, R.mipmap.img_manage_call, R.mipmap.img_manage_call_gray, false));
        mClassManageList.add(new ManageItem(SIGN, R.mipmap.img_manage_sign, R.mipmap.img_manage_sign_gray, false));
        mClassManageList.add(new ManageItem(ASK_FOR_LEAVE, R.mipmap.img_manage_leave_list, R.mipmap.img_manage_leave_list_gray, false));
        mClassManageList.add(new ManageItem(STUDENT_REWARD, R.mipmap.img_manage_reward, R.mipmap.img_manage_reward_gray, false));
        mClassManageList.add(new ManageItem(QUESTION_DRAFT, R.mipmap.img_manage_drafts, R.mipmap.img_manage_drafts_gray, false));

        mOtherManageList.add(new ManageItem(CLASSMATE_CIRCLE, R.mipmap.img_manage_classmate_circle, R.mipmap.img_manage_classmate_circle_gray, false));
        mOtherManageList.add(new ManageItem(PHOTO_WALL, R.mipmap.img_manage_photo_wall, R.mipmap.img_manage_photo_wall_gray, false));
        mOtherManageList.add(new ManageItem(MANAGE_LOG, R.mipmap.img_manage_log, R.mipmap.img_manage_log_gray, false));
        mOtherManageList.add(new ManageItem(MANAGE_INTEGRAL, R.mipmap.img_manage_integral, R.mipmap.img_manage_integral_gray, false));

    }

    /**
     * Shows a loading view, removes the cached "grouplist" preference entry, and then asks the
     * presenter for the group page.
     */
    private void handOutActivity() {
        DialogManager.getInstance().showNetLoadingView(getActivity());
        PreferencesUtils.getInstance().clearList("grouplist");
        getPresenter().getPage();
    }

    /**
     * A null schedule opens the create screen. IMAGE and PDF types open their own viewers, and any
     * other type opens nothing.
     */
    public void updateScheduleInfo(ScheduleInfo scheduleInfo) {
        if (scheduleInfo == null) {
            startActivity(new Intent(getActivity(), ScheduleCreateActivity.class));
        } else {
            if ("IMAGE".equals(scheduleInfo.getType())) {
                Intent intent = new Intent(getActivity(), ScheduleActivity.class);
                intent.putExtra("IMAGE_INFO", scheduleInfo.getPictures());
                intent.putExtra("params1", scheduleInfo.getContent());
                startActivity(intent);
            } else if ("PDF".equals(scheduleInfo.getType())) {
                //跳转到进度表内容界面
                Intent intent = new Intent(getActivity(), ResourceDetailActivity.class);
                ResourceBean bean = new ResourceBean();
                bean.setLinkUrl(scheduleInfo.getFileUrl());
                bean.setName("项目介绍");
                intent.putExtra("params1", scheduleInfo.getFileUrl());
                intent.putExtra("params2", "日程安排");
                intent.putExtra("params4", scheduleInfo.getType());
                // The identification value is widened to long, so the receiving screen must read
                // this extra as a long.
                intent.putExtra("params5", (long) scheduleInfo.getIdentification());
                intent.putExtra("intentstring", "重新发布");
                startActivity(intent);
            }
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setRedPotinVisiblity(int redPotinVisiblity) {
        mNewPoint.setVisibility(redPotinVisiblity);
    }

    /**
     * Delegates to the host's toggle(), so this fragment must be hosted by MainActivity or the
     * cast throws.
     */
    @OnClick(R.id.toggle_layout)
    public void shouMenu() {
        ((MainActivity) getActivity()).toggle();
    }


}
