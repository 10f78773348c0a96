/*
 * Shows one homework assignment to a manager: its header (title, word limit, dates, text,
 * pictures, attachments) and three student lists for submitted, unsubmitted and rejected work.
 * onCreate reads the assignment and courses from the intent, builds the views, and asks
 * WorkPresenter for the detail. The presenter then calls back into showHeadView, updateList,
 * setUnfinishList, remindSuccess and changeKaiFangStatus. clickItemTab, STATUS and the show* flags
 * carry state between those callbacks and the click handlers. The tab handlers also replace the
 * presenter's loadMoreDefault, which updateList, the pull-to-refresh handler and load-more all use
 * afterwards.
 */
package com.open.face2facemanager.business.work;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.CustomBottomDialog;
import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.common.view.RecyclerViewDecoration;
import com.face2facelibrary.common.view.fab.FloatingActionButton;
import com.face2facelibrary.common.view.fab.FloatingActionMenu;
import com.face2facelibrary.common.view.flowlayout.FlowLayout;
import com.face2facelibrary.common.view.flowlayout.TagAdapter;
import com.face2facelibrary.common.view.flowlayout.TagFlowLayout;
import com.face2facelibrary.common.view.headviewpager.HeaderScrollHelper;
import com.face2facelibrary.common.view.headviewpager.HeaderViewPager;
import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.common.view.ninegrid.NineGridView;
import com.face2facelibrary.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.ExtfileEntity;
import com.face2facelibrary.factory.bean.HomeworkBean;
import com.face2facelibrary.factory.bean.ImShareGlobalEntity;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.ImShareUtils;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.open.face2facecommon.adapter.OnWorkRequestExtClickListener;
import com.open.face2facecommon.adapter.WorkRequestExtFileAdapter;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.adapter.WorkInCommonAdapter;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.courses.ActivitysForwardListener;
import com.open.face2facemanager.business.member.ChatGropuListActivity;
import com.open.face2facemanager.factory.bean.work.HomeWorkUser;
import com.open.face2facemanager.helpers.HomeWorkHelper;
import com.open.face2facemanager.utils.AvatarHelper;
import com.open.face2facemanager.utils.PreferencesHelper;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业的 主页
 */
@RequiresPresenter(WorkPresenter.class)
public class WorkActivity extends BaseActivity<WorkPresenter> implements View.OnClickListener, HeaderScrollHelper.ScrollableContainer, OnWorkRequestExtClickListener, FloatingActionMenu.OnMenuInterceptListener {

    @BindView(R.id.title_tv)
    TextView mTitle; //标题
    @BindView(R.id.work_more_iv)
    ImageView work_more_iv;
    ImageView finish_bottom_iv;
    private TextView finish_tv;
    private ExpandableLinearLayout mExpandableLayout;
    TextView mMoreTv;

    private HeaderViewPager scrollableLayout;
    protected LinearLayout ext_layout;
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView mTitleLeft; //左侧
    @BindView(R.id.work_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Created once, on the first visit to the submitted tab, by initWorkList. The submitted and
     * rejected tabs share it; they differ only in the list that loadMoreDefault is given.
     */
    private WorkInCommonAdapter mHomeWorkListAdapter;
    /**
     * Stays null until the unsubmitted tab is first opened. setUnfinishList ignores responses
     * until then.
     */
    private OnionRecycleAdapter unSubmitAdapter = null;

    /**
     * The same list object is the adapter's data and the backing list of loadMoreDefault, so
     * presenter updates to it show up in both.
     */
    private List<HomeworkBean> mHomeworkList = new ArrayList<>();//作业列表
    @BindView(R.id.rl_headtop)
    RelativeLayout rl_headtop;
    private TextView unfinish_tv;
    ImageView unfinish_bottom_iv;
    /**
     * Runs on the main thread. It posts the delayed list refreshes after the description panel
     * expands or collapses.
     */
    private Handler handler = new Handler();
    NineGridView mHeadNgv;
    TextView mHeadTitleTv;
    TextView mWordsCountTv;
    TextView mHeadDateTv;
    TextView mHeadContentTv;
    private TextView mAllContentTv;
    private ArrayList<CoursesBean> mCoursesBean;
    private ActivityBean mActivityBean;

    /**
     * Read from the "params5" extra. 2 means a reset course bean also came in "params4". more()
     * uses the value to choose the extras sent to SendWorkActivity.
     */
    protected int mType = 0;
    /**
     * Static, so any screen can set it. onResume then reloads the detail once and clears it.
     */
    public static boolean needRefresh;
    /**
     * Decide whether the bottom dialog offers modify, share and delete. showHeadView sets them
     * from each detail response.
     */
    private boolean showXiuGai = false;
    private boolean showFengXiang = false;
    private boolean showShanChu = false;
    private HomeWorkHelper homeWorkHelper;
    /**
     * 1 = submitted, 2 = unsubmitted, 3 = rejected. The initial performClick in initHeadView sets
     * it to 1 before any response arrives.
     */
    private int clickItemTab = 0;

    private CoursesBean mResetCoursesBean;
    /**
     * Becomes 1 after an edit screen returns 789. doBack then passes 789 back to this screen's
     * caller.
     */
    private int isReseted;
    private AvatarHelper avatarHelper;
    /**
     * Data list of the unsubmitted adapter. setUnfinishList swaps its content through
     * setAllNewData.
     */
    List<HomeWorkUser> nameList = new ArrayList<>();
    /**
     * True only while the header scroll position is 0. The pull-to-refresh handler refuses to
     * start otherwise, so a pull inside a scrolled list does not trigger a reload.
     */
    boolean canRefresh = false;

    private TextView rebut_tv;
    ImageView rebut_bottom_iv;


    /**
     * 是否能立即发送短信提醒  -1 未开始
     */
    int homeWorkBeginStatus;
    /**
     * 是否能立即发送短信提醒  1 已结束
     */
    int homeWorkEndStatus;
    /**
     * 提醒状态
     */
    FloatingActionMenu mActionMenu;
    /**
     * Items of the reminder menu, which is shown only on the unsubmitted tab while some students
     * are still unsubmitted.
     */
    FloatingActionButton mSmsFab, mIMFab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent extras are loaded before the base class setup, so mActivityBean and mCoursesBean
        // are already set when onCreate continues.
        getIntentData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because initView uses the bound mRecyclerView and
        // work_more_iv fields.
        initView();
        homeWorkHelper = new HomeWorkHelper();
    }

    private void getIntentData() {
        // "params2" carries the course list, "params1" the assignment and "params5" the screen
        // type. A missing "params1" leaves mActivityBean null, and requestPageInfo then fails.
        mCoursesBean = (ArrayList<CoursesBean>) getIntent().getSerializableExtra("params2");
        mActivityBean = (ActivityBean) getIntent().getSerializableExtra("params1");
        mType = getIntent().getIntExtra("params5", 0);
        if (mType == 2) {
            mResetCoursesBean = (CoursesBean) getIntent().getSerializableExtra("params4");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads at most once per set of the static flag, because the flag is reset right after
        // the request.
        if (needRefresh) {
            //刷新列表
            requestPageInfo();
            needRefresh = false;
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        mActionMenu = (FloatingActionMenu) findViewById(R.id.work_menu_fab);
        mSmsFab = (FloatingActionButton) findViewById(R.id.send_sms_fab);
        mIMFab = (FloatingActionButton) findViewById(R.id.send_im_fab);
        scrollableLayout = (HeaderViewPager) findViewById(R.id.scrollableLayout);
        // Gives the pager the RecyclerView (through getScrollableView) as the inner view to scroll
        // once the header has collapsed.
        scrollableLayout.setCurrentScrollableContainer(this);
        scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                canRefresh = currentY == 0;
            }
        });

        avatarHelper = new AvatarHelper();
        mSmsFab.setOnClickListener(this);
        mIMFab.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Nested scrolling is off so the HeaderViewPager owns the scroll, and its listener keeps
        // canRefresh current.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new RecyclerViewDecoration());
        mActionMenu.setOnMenuInterceptListener(this);
        // Order matters. initHeadView ends with performClick on the submitted tab, which creates
        // the list adapter and the presenter's loadMoreDefault. initPtrFrameLayout and later
        // callbacks rely on both existing.
        initHeadView();
        setActionMenu();
        initPtrFrameLayout();
        requestPageInfo();

    }

    private void requestPageInfo() {
        // Sends the assignment id and course id as strings. The result comes back through
        // showHeadView.
        getPresenter().getWorkDetail(mActivityBean.getIdentification() + "", mActivityBean.getCourseId() + "");
    }

    /**
     * 列表的顶部信息显示头部
     */
    private void initHeadView() {
        mHeadTitleTv = (TextView) findViewById(R.id.work_head_title_tv);
        mWordsCountTv = (TextView) findViewById(R.id.work_head_words_count_tv);
        mHeadDateTv = (TextView) findViewById(R.id.time_iv);
        mHeadContentTv = (TextView) findViewById(R.id.work_head_content_tv);
        mAllContentTv = (TextView) findViewById(R.id.all_content_tv);
        mHeadNgv = (NineGridView) findViewById(R.id.work_head_ngv);
        mExpandableLayout = (ExpandableLinearLayout) findViewById(R.id.header_expandableLayout);
        mMoreTv = (TextView) findViewById(R.id.more_tv);

        finish_bottom_iv = (ImageView) findViewById(R.id.finish_bottom_iv);
        unfinish_bottom_iv = (ImageView) findViewById(R.id.unfinish_bottom_iv);
        finish_tv = (TextView) findViewById(R.id.finish_tv);
        finish_tv.setOnClickListener(this);
        unfinish_tv = (TextView) findViewById(R.id.unfinish_tv);
        unfinish_tv.setOnClickListener(this);

        //被驳回UI
        findViewById(R.id.work_rebut).setVisibility(View.VISIBLE);
        rebut_tv = (TextView) findViewById(R.id.rebut_tv);
        rebut_tv.setOnClickListener(this);
        rebut_bottom_iv = (ImageView) findViewById(R.id.rebut_bottom_iv);

        //已提交
        finish_tv.performClick();
    }

    /**
     * 列表的顶部信息 //数据加载后 进行头部显示
     */
    public void showHeadView(OpenResponse response) {
        //文件布局
        LinearLayout ext_layoutExp = (LinearLayout) findViewById(R.id.expandableLayout_ext_layout);
        ext_layoutExp.setVisibility(View.GONE);
        LinearLayout ext_layout1 = (LinearLayout) findViewById(R.id.head_ext_layout);
        ext_layout1.setVisibility(View.GONE);
        // Replaces the assignment from the intent with the server copy. Every later click handler
        // reads this fresher bean.
        this.mActivityBean = (ActivityBean) response.getData();
        // Maps the server status to the next manual open action: WAITING gives "start", INPROGRESS
        // gives "end", END gives "". Any other status keeps the previous STATUS.
        if (mActivityBean.getStatus().equals("WAITING")) {
            STATUS = "start";
        } else if (mActivityBean.getStatus().equals("INPROGRESS")) {
            STATUS = "end";
        } else if (mActivityBean.getStatus().equals("END")) {
            STATUS = "";
        }
        // Unsubmitted count = total minus submitted minus rejected. For example, 30 students with
        // 20 submitted and 3 rejected gives 7.
        unFinishStudentCount = mActivityBean.getTotalUserCount() - mActivityBean.getSubmitCount() - mActivityBean.getRebutCount();
        finish_tv.setText("已提交(" + mActivityBean.getSubmitCount() + ")");
        unfinish_tv.setText("未提交(" + unFinishStudentCount + ")");
        rebut_tv.setText("被驳回(" + mActivityBean.getRebutCount() + ")");

        String startData = mActivityBean.getBeginTime();
        String endDate = mActivityBean.getEndTime();
        operationStatus = mActivityBean.getOperationStatus();
        // Delete is only ever switched on here, never back off, so one response with
        // operationStatus 1 keeps it enabled for the rest of this screen.
        if (operationStatus == 1) {
            showShanChu = true;
        }
        mHeadTitleTv.setText(mActivityBean.getTitle());
        //最小字数限制
        String limitCount = mActivityBean.getLimitCount();
        if (!TextUtils.isEmpty(limitCount)) {
            mWordsCountTv.setText("最低字数限制:" + limitCount);
            mWordsCountTv.setVisibility(View.VISIBLE);
        } else {
            mWordsCountTv.setVisibility(View.GONE);
        }
        // The server time is parsed with Long.parseLong, so a missing or non-numeric value throws.
        // Both date checks compare against server time, not the device clock.
        String currentTime = DateUtil.getTime42Millions(Long.parseLong(response.getTime()));
        homeWorkBeginStatus = StrUtils.compareDate(currentTime, startData);
        // Modify is allowed when operationStatus is 1. The exception is MANUAL mode after the
        // assignment has left WAITING, where it is hidden.
        if (operationStatus == 1) {
            showXiuGai = true;
            if (mActivityBean.getOpenMode().equals("MANUAL")) {
                if (!mActivityBean.getStatus().equals("WAITING")) {
                    showXiuGai = false;
                }
            }
        } else {
            showXiuGai = false;
        }
        UserBean oldBean = PreferencesHelper.getInstance().getBean(UserBean.class);
        // ORGADMIN accounts never get the share item. Other roles get it unless the deadline check
        // below turns it off.
        if (oldBean.getRole().equals("ORGADMIN")) {
            showFengXiang = false;
        } else {
            showFengXiang = true;
        }

        if (!TextUtils.isEmpty(endDate)) {
            mHeadDateTv.setText("截止时间:" + endDate);
            // remind() reads 1 as "already ended". With no end date the code stores 2, so
            // reminders are never blocked by the deadline.
            homeWorkEndStatus = StrUtils.compareDate(currentTime, endDate);
            if (1 == homeWorkEndStatus) {
                //如果作业超出时间 不可分享
                showFengXiang = false;
            }
        } else {
            mHeadDateTv.setText("截止时间:永久");
            homeWorkEndStatus = 2;
        }
        //未开始
        if ("WAITING".equals(mActivityBean.getStatus())) {
            if (!TextUtils.isEmpty(mActivityBean.getBeginTime())) {
                mHeadDateTv.setText("开始时间:" + mActivityBean.getBeginTime());
            }
            ToastUtils.showShort("作业未开始");
        }
        mHeadDateTv.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mActivityBean.getContent())) {
            mHeadContentTv.setVisibility(View.VISIBLE);
            mHeadContentTv.setText(mActivityBean.getContent());
        } else {
            mHeadContentTv.setVisibility(View.GONE);
        }

        mAllContentTv.setText(mActivityBean.getContent());
        List<ImageInfo> info = mActivityBean.getPictureList();
        if (info == null || info.isEmpty()) {
            mHeadNgv.setVisibility(View.GONE);
        } else {
            mHeadNgv.setVisibility(View.VISIBLE);
            mHeadNgv.setAdapter(new NineGridViewClickAdapter(this, info));
        }

        List<ExtfileEntity> list = mActivityBean.getPublishhomeworkAttachmentList();
        // Long text (more than 2 lines), any pictures, or more than 2 attachments move the
        // attachments into the collapsible panel behind the "作业说明" toggle. Otherwise they go in
        // the always-visible head layout, and links in the short text become clickable.
        if (mAllContentTv.getLineCount() > 2 || !EmptyUtil.isEmpty(info) || (list != null && list.size() > 2)) {
            ext_layout = ext_layoutExp;
            mMoreTv.setVisibility(View.VISIBLE);
            mMoreTv.setText("作业说明");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_resource_down);
            drawable.setBounds(0, 4, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mMoreTv.setCompoundDrawables(null, null, drawable, null);
            mMoreTv.setCompoundDrawablePadding(10);
            mMoreTv.setOnClickListener(this);
        } else {
            ext_layout = ext_layout1;
            mHeadContentTv.setAutoLinkMask(Linkify.ALL);//设置全部格式
            mHeadContentTv.setMovementMethod(LinkMovementMethod.getInstance());//开启超级链接
            mMoreTv.setVisibility(View.GONE);
            mMoreTv.setOnClickListener(null);
        }

        setOpenCloseListener();
        // Reloads the list for the tab currently shown. Tabs 1 and 3 use getHomeworkList; anything
        // else fetches the unsubmitted students.
        int type = clickItemTab;
        if (type == 1 || type == 3) {
            getPresenter().getHomeworkList(mActivityBean.getIdentification() + "", mActivityBean.getCourseId() + "");
        } else {
            getPresenter().getList(String.valueOf(mActivityBean.getIdentification()), 0);
        }
        controlRemindButton();
        // ext_layout was picked just above, so the attachment list lands in whichever container
        // the length check chose.
        if (list != null && !list.isEmpty()) {
            ext_layout.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) ext_layout.findViewById(R.id.ext_recycleView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setHasFixedSize(true);
            WorkRequestExtFileAdapter adapter = new WorkRequestExtFileAdapter(this, false);
            recyclerView.setAdapter(adapter);
            adapter.setAllNewData(list);
            adapter.setListItemClickListener(this);
        } else {
            ext_layout.setVisibility(View.GONE);
        }
        // The more icon is hidden only when no modify, share or delete item is available and the
        // mode is TIMING. MANUAL mode keeps it because more() can still add the open/close item.
        if ((!showFengXiang && !showShanChu && !showXiuGai) && mActivityBean.getOpenMode().equals("TIMING")) {
            work_more_iv.setVisibility(View.GONE);
        } else {
            work_more_iv.setVisibility(View.VISIBLE);
        }
        mExpandableLayout.initLayout();
        if (mActivityBean != null) {
            String activityStatus = mActivityBean.getStatus();
            // WAITING and END make the reminder menu intercept taps, which sends the status to
            // onMenuIntercept for a toast. Any other status lets the menu open.
            if ("WAITING".equals(activityStatus)) {
                mActionMenu.setIntercept(true, activityStatus);
            } else if ("END".equals(activityStatus)) {
                mActionMenu.setIntercept(true, activityStatus);
            } else {
                mActionMenu.setIntercept(false, null);
            }
        }
    }

    /**
     * 控制强力提醒按钮
     */
    private void controlRemindButton() {
        TApplication.getInstance().getUserRole();
        // The menu shows only when the unsubmitted tab view is selected and at least one student
        // has not submitted. It is hidden on the other tabs and when the count is 0.
        if (unfinish_tv.isSelected() && unFinishStudentCount != 0) {
            mActionMenu.setVisibility(View.VISIBLE);
            mActivityBean.isActivityRemindFlag();
        } else {
            mActionMenu.setVisibility(View.GONE);
        }
    }

    private void setOpenCloseListener() {
        // Both callbacks swap the toggle label and arrow icon. They also redraw the list half a
        // second later, once the panel has changed size.
        mExpandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                mMoreTv.setText("收起说明");
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_resource_up);
                drawable.setBounds(0, 2, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mMoreTv.setCompoundDrawables(null, null, drawable, null);
                mMoreTv.setCompoundDrawablePadding(10);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHomeWorkListAdapter.notifyDataSetChanged();
                    }
                }, 500);
            }

            @Override
            public void onPreClose() {
                mMoreTv.setText("作业说明");
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_resource_down);
                drawable.setBounds(0, 4, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mMoreTv.setCompoundDrawables(null, null, drawable, null);
                mMoreTv.setCompoundDrawablePadding(10);
                // Collapsing also scrolls the list back to its first row.
                mRecyclerView.smoothScrollToPosition(0);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHomeWorkListAdapter.notifyDataSetChanged();
                    }
                }, 500);
            }
        });
    }

    /**
     * 返回
     */
    @OnClick(R.id.toggle_iv)
    public void doBack() {
        if (isReseted == 1) {
            // 789 is the same result code this screen accepts from its edit screens in
            // onActivityResult.
            setResult(789);
        }
        finish();
    }

    /**
     * 提醒
     */
    public void remind() {
        // The begin check runs before the end check. An assignment that has neither started nor
        // has a past deadline gets only the "not started" toast.
        if (homeWorkBeginStatus == -1) {
            ToastUtils.showShort("该作业未开始，请先修改作业开始时间");
            return;
        }
        if (homeWorkEndStatus == 1) {
            ToastUtils.showShort("该作业已结束，请先修改作业截止日期");
            return;
        }

        // A loading view is opened before the network call. It is expected to be closed by
        // whatever handles the presenter's response.
        DialogManager.getInstance().showNetLoadingView(mContext);
        TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_remind_homework));
        getPresenter().remind(mActivityBean.getIdentification() + "");

    }

    /**
     * 安卓手机 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            // Back is fully handled by doBack, which sets the result and finishes. The super call
            // is skipped for this key.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.work_more_iv)
    public void more() {
        CustomBottomDialog bottomDialog = new CustomBottomDialog(mContext);
        // The open/close item (id 4) is offered only in MANUAL mode with operationStatus 1. STATUS
        // "start" offers opening; "end" offers closing and hides modify.
        if (mActivityBean.getOperationStatus() == 1) {
            if (mActivityBean.getOpenMode().equals("MANUAL")) {
                if (STATUS.equals("start")) {
                    bottomDialog.addBottomItemView(4, "立即开放");
                } else if (STATUS.equals("end")) {
                    showXiuGai = false;
                    bottomDialog.addBottomItemView(4, "立即关闭");
                }
            }
        }
        if (showXiuGai) {
            bottomDialog.addBottomItemView(1, "修改", R.mipmap.icon_answer);
        }
        if (showFengXiang) {
            bottomDialog.addBottomItemView(2, "分享", R.mipmap.icon_share_black);
        }
        if (showShanChu) {
            bottomDialog.addBottomItemView(3, "删除", R.mipmap.delete_img);
        }
        bottomDialog.setOnBottomDialogClick(new CustomBottomDialog.OnBottomDialogClick() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 1) {//修改
                    // A WAITING assignment opens the full publish editor. Started or ended ones
                    // open only the time editor. Both use request code 100, so onActivityResult
                    // handles both alike.
                    if (mActivityBean.getStatus().equals("WAITING")) {//作业未开始 发布界面修改
                        Intent intent = new Intent(mContext, SendWorkActivity.class);
                        intent.putExtra("params3", mActivityBean); //作业信息
                        intent.putExtra("params1", mCoursesBean); // 课程数据
                        // isShowStudent defaults to 2 and stays 2 only for mType 2. Types 1 and
                        // other values send 1, and types 1 and 2 also send params6 = 1.
                        int isShowStudent = 2;
                        if (mType == 1) {
                            isShowStudent = 1;
                            intent.putExtra("params6", 1);
                        } else if (mType == 2) {
                            intent.putExtra("params4", mResetCoursesBean);
                            intent.putExtra("params6", 1);
                        } else {
                            isShowStudent = 1;
                        }
                        intent.putExtra("params2", isShowStudent); //是否可选择学生组
                        startActivityForResult(intent, 100);
                    } else { // 作业已开始 或者 已结束
                        Intent intent = new Intent(mContext, HomeWorkSettingTimeActivity.class);
                        intent.putExtra("startData", mActivityBean.getBeginTime());
                        intent.putExtra("endData", mActivityBean.getEndTime());
                        intent.putExtra("activityId", mActivityBean.getIdentification() + "");
                        startActivityForResult(intent, 100);
                    }
                } else if (position == 2) {
                    //分享
                    TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_share_homework));
                    // The share bean uses the "ACTIVITY" kind with the assignment id, type, title
                    // and course. The user then picks a chat group in ChatGropuListActivity.
                    ImShareGlobalEntity shareEntity = ImShareUtils.builderShareBean("ACTIVITY", mActivityBean.getIdentification() + "", mActivityBean.getType(), mActivityBean.getTitle(),
                            mActivityBean.getCourseId() + "", mActivityBean.getCourseName(), "");
                    Intent intent = new Intent(mContext, ChatGropuListActivity.class);
                    intent.putExtra("shareBean", shareEntity);
                    startActivity(intent);
                } else if (position == 3) {
                    //删除作业
                    CustomDialog customDialog = new CustomDialog(mContext, 0);
                    customDialog.setMessage("确认删除？");
                    customDialog.setLeftBtnColor(getResources().getColor(R.color.main_color));
                    customDialog.setRightBtnColor(getResources().getColor(R.color.text_6));
                    customDialog.setRightBtnListener("确定", new CustomDialog.DialogListener() {

                        @Override
                        public void doClickButton(Button button, CustomDialog dialog) {
                            // The delete request starts only after the confirm button. The dialog
                            // itself just shows the question.
                            getPresenter().deleteWork(mActivityBean.getIdentification() + "", mActivityBean.getCourseId() + "");
                        }
                    });
                    customDialog.show();
                } else if (position == 4) {
                    DialogManager.getInstance().showNetLoadingView(mContext);
                    // Sends the current STATUS ("start" or "end"). changeKaiFangStatus then moves
                    // STATUS one step on after success.
                    getPresenter().updateActivityOpenStatus(STATUS, mActivityBean.getIdentification() + "");
                }
                // The bottom dialog closes after every item click, including the delete item,
                // whose confirmation dialog stays open by itself.
                bottomDialog.dismiss();
            }
        });
        bottomDialog.show();
    }

    //列表刷新方法
    public void updateList() {
        // Resets the load-more counter, then hands it the list for the current tab. On the
        // unsubmitted tab (2) only the counter is reset, and the adapter is still notified.
        getPresenter().loadMoreDefault.fixNumAndClear();
        switch (clickItemTab) {
            case 1:
                getPresenter().loadMoreDefault.loadMoreFinish(getPresenter().getHomeWorkList());
                break;
            case 3:
                getPresenter().loadMoreDefault.loadMoreFinish(getPresenter().getRebutHomeWorkList());
                break;
        }

        mPtrFrame.refreshComplete();
        mHomeWorkListAdapter.notifyDataSetChanged();

    }

    //未提交界面展示
    public void setUnfinishList(List<HomeWorkUser> homeWorkUsers) {

        // The refresh spinner is stopped before the null check, so a pull-to-refresh is ended even
        // when the unsubmitted tab was never opened.
        mPtrFrame.refreshComplete();
        if (unSubmitAdapter == null)
            return;
        if (!EmptyUtil.isEmpty(homeWorkUsers)) {
            unSubmitAdapter.setAllNewData(homeWorkUsers);
        } else {
            // An empty or null result shows a full-size "未提交学员列表为空" view instead of rows.
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.no_data_view, null);
            LinearLayout mNoData = (LinearLayout) emptyView.findViewById(com.face2facelibrary.R.id.no_data_view);
            emptyView.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.VISIBLE);
            TextView tv = (TextView) emptyView.findViewById(R.id.tv_empty);
            tv.setText("未提交学员列表为空");
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            unSubmitAdapter.setEmptyView(true, emptyView);
        }
        // The unsubmitted adapter is attached again on every response while its tab is chosen. The
        // first open only builds it and waits for this call to display it.
        if (clickItemTab == 2) {
            mRecyclerView.setAdapter(unSubmitAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 100 (the editors) with result 789 triggers a reload. Request 101 from the
        // detail screen returns here without action.
        switch (requestCode) {
            case 100:
                if (789 == resultCode) {
                    isReseted = 1;
                    //刷新作业任务
                    getPresenter().getWorkDetail("" + mActivityBean.getIdentification(), "" + mActivityBean.getCourseId());
                }
                break;
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Resets the header offset to 0 each time the window gains or loses focus.
        scrollableLayout.setTopOffset(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_tv:
                mExpandableLayout.toggle();
                break;
            case R.id.finish_tv://勾选已提交
                // changeUI takes the selected tab's text and indicator first, then the two other
                // tabs.
                getPresenter().changeUI(finish_tv, finish_bottom_iv, unfinish_tv, unfinish_bottom_iv, rebut_tv, rebut_bottom_iv);
                // Clears the child views before swapping adapters so rows from the previous tab
                // are not shown.
                mRecyclerView.removeAllViews();
                if (mHomeWorkListAdapter == null) {
                    initWorkList();
                }
                getPresenter().loadMoreDefault.fixNumAndClear();
                // A fresh load-more state is rebuilt on every switch to this tab, and its footer
                // shows the submitted-list empty message.
                getPresenter().loadMoreDefault.loadMoreFinish(getPresenter().getHomeWorkList());
                ((LoadMoreDefaultFooterRecyclerView) getPresenter().loadMoreDefault.getFooterView()).setEmptyMessage("已提交作业列表为空");
                mRecyclerView.setAdapter(mHomeWorkListAdapter);
                mActionMenu.setVisibility(View.GONE);
                clickItemTab = 1;
                break;
            case R.id.unfinish_tv://勾选未提交
                getPresenter().changeUI(unfinish_tv, unfinish_bottom_iv, finish_tv, finish_bottom_iv, rebut_tv, rebut_bottom_iv);
                mRecyclerView.removeAllViews();
                // Reads the field into a local of the same name. The else branch attaches the
                // existing adapter right away; the first visit waits for the network result.
                OnionRecycleAdapter unSubmitAdapter = this.unSubmitAdapter;
                if (unSubmitAdapter == null) {
                    initUnSubmintAdapter();
                } else {
                    mRecyclerView.setAdapter(unSubmitAdapter);
                }

                // Runs before clickItemTab is set to 2. It relies on the tab view's selected state
                // that changeUI sets, not on the tab number.
                controlRemindButton();
                TongjiUtil.tongJiOnEvent(mContext, getResources().getString(R.string.id_homework_undone));
                clickItemTab = 2;
                break;
            case R.id.rebut_tv:// 被驳回列表
                getPresenter().changeUI(rebut_tv, rebut_bottom_iv, unfinish_tv, unfinish_bottom_iv, finish_tv, finish_bottom_iv);
                mRecyclerView.removeAllViews();
                getPresenter().loadMoreDefault.fixNumAndClear();
                // The rejected tab reuses the submitted adapter with the rejected list from the
                // presenter. That adapter always exists by now, because the submitted tab was
                // clicked during setup.
                getPresenter().loadMoreDefault.loadMoreFinish(getPresenter().getRebutHomeWorkList());
                mRecyclerView.setAdapter(mHomeWorkListAdapter);
                ((LoadMoreDefaultFooterRecyclerView) getPresenter().loadMoreDefault.getFooterView()).setEmptyMessage("被驳回作业列表为空");
                mActionMenu.setVisibility(View.GONE);
                clickItemTab = 3;
                break;
            case R.id.send_sms_fab://短信提醒
                // Users without VIP get a pay dialog instead. The menu stays open and no request
                // is sent.
                if (!TApplication.getInstance().getIsVip()) {
                    DialogManager.showPayDialog(this, getResources().getString(R.string.vip_function_hint), getResources().getString(R.string.vip_contacts_1), getResources().getString(R.string.vip_contacts_number_1), "", "", "https://m.training-portal.example/" + getResources().getString(R.string.vip_dredge_func_url, TApplication.getInstance().getOrganizationId(), "monitorSMS"), getResources().getString(R.string.vip_function_dredge));
                    break;
                }
                mActionMenu.close(true);
                if (mActivityBean != null) {
                    getPresenter().remindForSms(mActivityBean.getIdentification() + "");
                }
                break;

            case R.id.send_im_fab://讨论组提醒
                // The menu closes before remind(), so a date-check toast appears with the menu
                // already shut.
                mActionMenu.close(true);
                remind();

                break;
        }
    }

    /**
     * 未提交列表
     */
    private void initUnSubmintAdapter() {
        // Each row shows the student's name and avatar. The avatar also gets the user id and the
        // class id from TApplication.
        unSubmitAdapter = new OnionRecycleAdapter<HomeWorkUser>(R.layout.item_homeworkunsubmit, nameList) {
            @Override
            protected void convert(BaseViewHolder helper, HomeWorkUser item) {
                super.convert(helper, item);
                SimpleDraweeView avatar = (SimpleDraweeView) helper.getView(R.id.avatar);
                helper.setText(R.id.unsubmit_name_tv, item.getName());
                avatarHelper.initAvatar(avatar, item.getMiniAvatar(), item.getIdentification() + "", "" + TApplication.getInstance().clazzId, null);
            }
        };
        // A loading view is shown for the first fetch of unsubmitted students. setUnfinishList
        // later fills and attaches this adapter.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getList(String.valueOf(mActivityBean.getIdentification()), 0);
    }

    private void initWorkList() {
        mHomeWorkListAdapter = new WorkInCommonAdapter(R.layout.work_item, mHomeworkList) {
            @Override
            protected void convert(BaseViewHolder helper, HomeworkBean item) {
                super.convert(helper, item);
                final List<String> hotKeys = item.getKeywords();
                final LinearLayout layout = (LinearLayout) helper.getView(R.id.homework_hot_word_layout);
                // Rows without keywords hide the keyword area. Otherwise each keyword becomes a
                // disabled tag whose background CommonUtils.getTagBg picks by position.
                if (hotKeys == null || hotKeys.isEmpty()) {
                    layout.setVisibility(View.GONE);
                } else {
                    final TagFlowLayout hotFlowlayout = (TagFlowLayout) helper.getView(R.id.homework_hot_word_flowlayout);
                    hotFlowlayout.setEnabled(false);
                    hotFlowlayout.setAdapter(new TagAdapter<String>(hotKeys) {
                        @Override
                        public View getView(FlowLayout parent, final int position, String o) {
                            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.homework_hot_work_item, hotFlowlayout, false);
                            int bg = CommonUtils.getTagBg(position);
                            tv.setText(o);
                            tv.setBackgroundResource(bg);
                            tv.setEnabled(false);
                            return tv;
                        }
                    });
                    layout.setVisibility(View.VISIBLE);
                }
            }
        };

        // Replaces the presenter's load-more helper with one backed by mHomeworkList. Reaching the
        // end of the list calls getHomeworkList for the next page.
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<>(getApplicationContext(), mHomeworkList);
        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPresenter().getHomeworkList(mActivityBean.getIdentification() + "", mActivityBean.getCourseId() + "");
            }
        });
        mHomeWorkListAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);
        mHomeWorkListAdapter.openLoadAnimation();
        mHomeWorkListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                //跳转到作业详情页面
                HomeworkBean bean = mHomeWorkListAdapter.getData().get(i);
                    /*WorkDetailActivity中
                        params1:作业id
                        params2:学生Id
                        params3:用户id
                     */
                Intent intent = new Intent(WorkActivity.this, WorkDetailActivity.class);
                intent.putExtra("params1", bean.getActivityId() + "");
                intent.putExtra("params2", bean.getUser().getIdentification() + "");
                intent.putExtra("params3", mActivityBean.getUserId());
                startActivityForResult(intent, 101);
                //记录阅读
                if (!homeWorkHelper.getReadStatus(mHomeworkList.get(i).getIdentification())) {
                    homeWorkHelper.setReadStatus(mHomeworkList.get(i).getIdentification());//记录已读状态
                    TextView contentTv = (TextView) view.findViewById(R.id.content_content_tv);
                    contentTv.setTextColor(0xff999999);
                }
            }
        });
    }

    /**
     * 作业查看--提醒
     */
    public void remindSuccess() {
        // Uses the unsubmitted count from the last detail response. For example, 7 gives
        // "已向7位未提交的学员发送提醒".
        ToastUtils.showShort("已向" + unFinishStudentCount + "位未提交的学员发送提醒");
        mActivityBean.setActivityRemindFlag(0);
    }


    /**
     * 改变是否立即开放作业状态
     */
    private String STATUS = "";
    /**
     * Copied from the detail response in showHeadView. Only the value 1 enables the modify and
     * delete items.
     */
    private int operationStatus;
    long unFinishStudentCount;

    /**
     * Called after an open-status update succeeds. It moves STATUS from "start" to "end" to "",
     * matching the item that more() offers next.
     */
    public void changeKaiFangStatus() {
        ToastUtils.showShort("修改放开方式成功");
        if (STATUS.equals("start")) {
            STATUS = "end";
        } else if (STATUS.equals("end")) {
            STATUS = "";
        }

    }

    /**
     * Maps an attachment type to an icon. WORD, PPT and VIDEO have their own images; every other
     * value, including null, gets the fallback image.
     */
    private int getRecourceByType(String extType) {
        int rid = R.drawable.img_makework_fail;
        if ("WORD".equals(extType)) {
            rid = R.drawable.img_makework_word;
        } else if ("PPT".equals(extType)) {
            rid = R.drawable.img_makework_ppt;
        } else if ("VIDEO".equals(extType)) {
            rid = R.drawable.img_makework_vidio;
        }
        return rid;
    }

    protected void initPtrFrameLayout() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_layout);
        MaterialHeader header = new MaterialHeader(this);
        int[] colors = getResources().getIntArray(R.array.loading_colors);

        header.setColorSchemeColors(colors);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the full width.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
        header.setPadding(0, ScreenUtils.dip2px(this, 15), 0, ScreenUtils.dip2px(this, 10));
        header.setPtrFrameLayout(mPtrFrame);

        mPtrFrame.setDurationToClose(100);
        mPtrFrame.setPinContent(true);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh can start only while canRefresh is true, which the header scroll
                // listener sets at scroll position 0.
                return canRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //重置加载更多状态
                getPresenter().loadMoreDefault.refresh();
                //刷新列表
                getPresenter().getWorkDetail(mActivityBean.getIdentification() + "", mActivityBean.getCourseId() + "");
                // The homework list is always reloaded here, even on the unsubmitted tab.
                // showHeadView later also requests the list for the current tab.
                getPresenter().getHomeworkList(mActivityBean.getIdentification() + "", mActivityBean.getCourseId() + "");
            }
        });
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        // This later call overrides the 100 set above, so closing takes 200 ms.
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With this false, a refresh starts when the pull is released past the ratio set above,
        // not as soon as the finger passes it.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public View getScrollableView() {
        // Tells HeaderViewPager which inner view to scroll once the header has fully collapsed.
        return mRecyclerView;
    }

    @Override
    public void onExtClick(int position, View view, ExtfileEntity file) {
        if (file != null) {
            // Wraps the tapped attachment in a new ActivityBean with its id, type, name and link,
            // and with the share button hidden. ActivitysForwardListener then opens it. A null
            // file does nothing.
            ActivityBean bean = new ActivityBean();
            bean.setIdentification(file.getIdentification());
            bean.setBeanType(120);
            bean.setResourceType(file.getType());
            bean.setName(file.getName());
            bean.setLinkUrl(file.getLinkUrl());
            bean.setResourceId(file.getIdentification());
            bean.setNotShowShareBtn(true);
            new ActivitysForwardListener().onViewClick(this, view, bean);
        }
    }

    //提醒菜单
    private void setActionMenu() {
        // Both FAB listeners were already set in initView. Setting them again here leaves the same
        // handler in place.
        mActionMenu.setClosedOnTouchOutside(true);
        mSmsFab.setOnClickListener(this);
        mIMFab.setOnClickListener(this);

        // Both labels use size 5. The SMS label also carries the VIP image, matching the VIP check
        // in onClick.
        mSmsFab.setLabelText(" 短信提醒\n            (每日一次)", 5, R.mipmap.img_vip);
        mIMFab.setLabelText("讨论组提醒\n    (每日一次)", 5);
        setFabStyle(mSmsFab);
        setFabStyle(mIMFab);
        mActionMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {

            }
        });
    }

    private void setFabStyle(FloatingActionButton floatingActionButton) {
        // Transparent label backgrounds leave only the grey label text visible next to each
        // button.
        floatingActionButton.setLabelColors(ContextCompat.getColor(this, R.color.transparent), ContextCompat.getColor(this, R.color.transparent), ContextCompat.getColor(this, R.color.transparent));
        floatingActionButton.setLabelTextColor(ContextCompat.getColor(this, R.color.text_9));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the expandable listener, whose callbacks post delayed work touching this
        // activity's views.
        if (mExpandableLayout != null) {
            mExpandableLayout.setListener(null);
            mExpandableLayout = null;
        }
        // The adapter always exists here, because initHeadView's performClick creates it during
        // onCreate.
        mHomeWorkListAdapter.setOnRecyclerViewItemClickListener(null);
    }

    @Override
    public void onMenuIntercept(String status) {
        // Receives the status that showHeadView passed to setIntercept and explains why the
        // reminder menu does not open.
        if ("WAITING".equals(status)) {
            ToastUtils.show(this, "该作业还未开始，请先修改作业开始时间");
        } else if ("END".equals(status)) {
            ToastUtils.show(this, "该作业已结束，请先修改作业截止日期");
        }
    }

    @Override
    public void onExtDownloadClick(int position, View view, ExtfileEntity file) {

    }
}
