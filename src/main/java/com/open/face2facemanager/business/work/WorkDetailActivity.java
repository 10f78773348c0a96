/*
 * Screen where a teacher views one submitted homework, grades it, rebuts it, comments on it and
 * moves on to the next one. onCreate reads the ids from the intent, and initView builds a comment
 * list with a header view, then asks the presenter for the homework through getWork. showHeadView
 * fills the header from the returned HomeworkBean, keeps that bean in mHomeworkBean, and starts
 * the comment request, which every later network call reads its ids from. Grading is a chain of
 * steps: a tapped grade icon plays a GIF once, the GIF's end opens a confirm dialog, and
 * confirming calls doMark. mCurrentMark (1 to 4) and mScoreLevel ("D" to "A") carry the chosen
 * grade between those steps.
 */
package com.open.face2facemanager.business.work;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.common.view.flowlayout.FlowLayout;
import com.face2facelibrary.common.view.flowlayout.TagAdapter;
import com.face2facelibrary.common.view.flowlayout.TagFlowLayout;
import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.common.view.ninegrid.NineGridView;
import com.face2facelibrary.common.view.ninegrid.preview.NineGridViewClickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.ExtfileEntity;
import com.face2facelibrary.factory.bean.HomeworkBean;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.TextViewUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.adapter.ExtFileAdapter;
import com.open.face2facecommon.adapter.OnExtFileClickListener;
import com.open.face2facecommon.utils.CommonUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.adapter.WorkCommentAdapter;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.courses.ActivitysForwardListener;
import com.open.face2facemanager.utils.AvatarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

import rx.functions.Action1;

/**
 * 作业详情
 */
@RequiresPresenter(WorkDetailPresenter.class)
public class WorkDetailActivity extends BaseActivity<WorkDetailPresenter> implements OnExtFileClickListener {

    /**
     * Grades are kept as ints 1 to 4, from fail up to excellent. showMarkDialog turns them into
     * the letters D, C, B and A, and doMark and showHeadView turn the letters back.
     */
    private static final int FAIL_MARK = 1;//不及格
    private static final int QUALIFIED_MARK = 2;//及格
    private static final int BETTER_MARK = 3;//良好
    private static final int EXCELLENT_MARK = 4;//优秀
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.work_detail_mark_layout)
    LinearLayout mMarkLayout;//打分图标布局
    @BindView(R.id.work_detail_recyclerview)
    RecyclerView mRecyclerView;
    TextView mHeadTitleTv;//头部界面的标题
    ImageView mHeadMarkIv;//头部界面的分数图标
    SimpleDraweeView mHeadPic;//头部界面的头像
    TextView mNameTv;//头部界面的人名
    TextView mHeadDateTv;//头部界面的时间
    TextView mHeadContentTv;//头部界面的具体描述
    NineGridView mHeadNgv;//头部界面的图片容器
    TextView work_detail_comment;//评论
    private WorkCommentAdapter mAdapter;
    @BindView(R.id.work_detail_comment_edt)
    EditText mCommentEdt;
    @BindView(R.id.work_detail_bottom)
    LinearLayout mBottomLayout;
    @BindView(R.id.work_detail_fail_iv)
    ImageView mFailIv;//不及格
    @BindView(R.id.work_detail_qualified_iv)
    ImageView mQualifiedIv;//及格
    @BindView(R.id.work_detail_better_iv)
    ImageView mBetterIv;//良好
    @BindView(R.id.work_detail_excellent_iv)
    ImageView mExcellentIv;//优秀
    private String mActivityId;
    private String mUserId;
    private HomeworkBean mHomeworkBean;
    private String mEvaluateId;
    private String mScoreLevel;//星级
    private CustomDialog mDialog;
    private GifDrawable gifFromResource;
    LinearLayout mHotWordLayout;    // 常用语标题布局
    TagFlowLayout mHotFlowlayout;    // 常用语标签布局
    /**
     * The grade currently shown or chosen, starting at FAIL_MARK. It is written by initGifMark,
     * showHeadView and doMark, and read by setMarkIcon and the dialog's cancel button.
     */
    private int mCurrentMark = FAIL_MARK;//当前是几分
    private String mHotWord; // 用来保存常用语
    /**
     * Becomes 1 only in setMarkIcon(true). doBack then returns result 789 to the caller.
     */
    private int isUpdate;   //是否更新数据
    private boolean isSelect = true;
    private ExtFileAdapter extFileAdapter;
    private RecyclerView extRecyclerView;
    private boolean isReview;
    private boolean isRebut;
    @BindView(R.id.workNext)
    TextView workNext;
    @BindView(R.id.rebutNext)
    TextView rebutNext;
    View mViewRebut;
    TextView mTvRebut;
    @BindView(R.id.tv_work_detail_score)
    TextView tvScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // params1 is the activity id and params2 the user id, both passed to getWorkById. params3
        // is only stored in mEvaluateId.
        mActivityId = getIntent().getStringExtra("params1");
        mUserId = getIntent().getStringExtra("params2");
        mEvaluateId = getIntent().getStringExtra("params3");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText("作业详情");
        mBottomLayout.setVisibility(View.VISIBLE);
        // The same list object is given to both the adapter and the presenter's
        // OpenLoadMoreDefault. Rows the presenter puts in it become visible when showComment calls
        // notifyDataSetChanged.
        final List<HomeworkBean> list = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new WorkCommentAdapter(list);
        // The header holds the homework itself (title, author, content, pictures, attachments,
        // keywords, rebut reason). It scrolls above the comment rows as the adapter's header view.
        View headView = LayoutInflater.from(this).inflate(R.layout.work_detail_head, null);
        initHeadView(headView);
        mAdapter.addHeaderView(headView);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });

        // loadMoreDefault is a field on the presenter, so it must be assigned here before
        // setLoadMoreContainer and before the pull-to-refresh callback calls refresh on it.
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<>(this, list);
        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Paging just repeats the comment request. Before the homework has loaded,
                // getCommentList catches the null bean and sends nothing.
                getCommentList();
            }
        });
        mAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);

        mCommentEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An IME action or the key down of Enter sends the comment; the matching key up
                // is ignored. Returning true consumes the action, so no Enter key follows it.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    sendComment();
                }
                return true;
            }
        });
        // Caps the comment at 500 characters. The same watcher also runs when setCommentEdt sets
        // text from outside.
        mCommentEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = mCommentEdt.getText();
                int len = editable.length();

                // Example: pasting text that makes 520 characters with the cursor at the end keeps
                // characters 0 to 499, moves the cursor from 520 down to 500, and shows a toast.
                // The setText call runs this watcher again, but at length 500 the branch is
                // skipped, so the check does not loop.
                if (len > 500) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 500);
                    mCommentEdt.setText(newStr);
                    editable = mCommentEdt.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    ToastUtils.showShort("评价内容最多500字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Pull-to-refresh resets paging and reloads the homework. The comments come back through
        // showHeadView, which calls getCommentList again.
        initPtrFrameLayout(new Action1<String>() {
            @Override
            public void call(String s) {
                getPresenter().loadMoreDefault.refresh();
                getWork();
            }
        });
        //初始化弹框
        initDialog();
        getWork();
    }

    /**
     * 初始化确定打分的dialog
     */
    private void initDialog() {
        // The dialog is built once and reused for every grade, with only its message changed.
        // Because it cannot be cancelled, the user must press one of its two buttons.
        mDialog = new CustomDialog(this, 0);
        mDialog.setCancelable(false);
        mDialog.setModel(2);
        mDialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button left, CustomDialog dialog) {
                // Cancel puts the static icon back on the grade whose GIF just played, since
                // initGifMark had made that grade current. No request is sent.
                initGifMark(mCurrentMark, false);
            }
        });
        mDialog.setRightBtnListener("确定", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button right, CustomDialog dialog) {
                doMark();
            }
        });
    }

    public void setCommentEdt(String content) {
        mCommentEdt.setText(content);
    }

    /**
     * Called when a grade GIF finishes. It sets mScoreLevel to the matching letter, which doMark
     * later reads. Any value other than 1, 2 or 3 is treated as excellent ("A"). The check on
     * isFinishing stops the dialog from opening on an activity that is closing.
     */
    private void showMarkDialog(int mark) {
        if (!this.isFinishing()) {
            String mark_str;
            if (mark == FAIL_MARK) {//不及格
                mark_str = getString(R.string.fail);
                mScoreLevel = "D";
            } else if (mark == QUALIFIED_MARK) {//及格
                mark_str = getString(R.string.qualified);
                mScoreLevel = "C";
            } else if (mark == BETTER_MARK) {//良好
                mark_str = getString(R.string.better);
                mScoreLevel = "B";
            } else {//优秀
                mark_str = getString(R.string.excellent);
                mScoreLevel = "A";
            }
            mDialog.setMessage(String.format(getString(R.string.mark_hint), mark_str));
            mDialog.show();
        }
    }

    private void initHeadView(View headView) {
        mHeadTitleTv = headView.findViewById(R.id.work_detail_title_tv);
        mHeadMarkIv = headView.findViewById(R.id.work_detail_mark_iv);
        mHeadPic = headView.findViewById(R.id.top_pic);
        mNameTv = headView.findViewById(R.id.top_name_tv);
        TextView roleTv = headView.findViewById(R.id.top_role_tv);
        roleTv.setVisibility(View.INVISIBLE);
        mHeadDateTv = headView.findViewById(R.id.top_date_tv);
        mHeadContentTv = headView.findViewById(R.id.work_detail_content_tv);
        work_detail_comment = headView.findViewById(R.id.work_detail_comment);
        mHeadNgv = headView.findViewById(R.id.work_detail_ngv);
        extRecyclerView = headView.findViewById(R.id.extRecyclerView);
        mHotWordLayout = headView.findViewById(R.id.homework_detail_hot_word_layout);  //常用语标题
        mHotFlowlayout = headView.findViewById(R.id.homework_detail_hot_word_flowlayout);  //常用语标签布局
        mViewRebut = headView.findViewById(R.id.rl_rebut);
        mTvRebut = headView.findViewById(R.id.work_detail_rebut_tv);
    }

    /**
     * Clears the loading view shown by getWork or by the next/rebut requests, then redraws the
     * whole header from the bean. The bean is stored first because the grade, rebut, comment and
     * attachment code that follows depends on it.
     */
    public void showHeadView(final HomeworkBean homeworkBean) {
        DialogManager.getInstance().dismissNetLoadingView();
        this.mHomeworkBean = homeworkBean;   //保存
        mHeadTitleTv.setText(homeworkBean.getTitle());
        AvatarHelper avatarHelper = new AvatarHelper();
        avatarHelper.initAvatar(mHeadPic, homeworkBean.getAvatar(), homeworkBean.getUserId() + "", TApplication.getInstance().clazzId + "", homeworkBean.getRole());
        mNameTv.setText(homeworkBean.getUserName());
        mHeadDateTv.setText(homeworkBean.getCreateDate());
        mHeadContentTv.setText(homeworkBean.getContent());

        final List<String> hotWordList = homeworkBean.getKeywords();  // 常用语
        // Keywords appear as disabled tags. Selecting one highlights that word inside the content
        // text, and clearing the selection passes null to redraw the plain content.
        if (hotWordList != null && !hotWordList.isEmpty()) {    // 常用语布局
            TagAdapter tagAdapter = new TagAdapter<String>(hotWordList) {
                @Override
                public View getView(FlowLayout parent, final int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.homework_hot_work_item,
                            mHotFlowlayout, false);
                    int resId = CommonUtils.getTagBg(position);
                    tv.setText(s);
                    tv.setBackgroundResource(resId);
                    tv.setEnabled(false);
                    return tv;
                }
            };
            mHotFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    if (!selectPosSet.isEmpty()) {
                        // Only the first selected position in the set is used, so just one keyword
                        // is highlighted at a time.
                        int position = selectPosSet.iterator().next();
                        mHotWord = hotWordList.get(position);
                    } else {
                        mHotWord = null;
                    }
                    mHeadContentTv.setText(TextViewUtils.matcherSignText(homeworkBean.getContent(), mHotWord));
                }
            });
            mHotFlowlayout.setAdapter(tagAdapter);
            mHotWordLayout.setVisibility(View.VISIBLE);
        } else {
            mHotWordLayout.setVisibility(View.GONE);
        }
        // 根据是否点评过，来设置星星状态
        isReview = false;//未评分
        String scoreLevel = homeworkBean.getScoreLevel();
        if (!TextUtils.isEmpty(scoreLevel) && "FINISHED".equals(homeworkBean.getScoreStatus()) && homeworkBean.getRebutStatus() != 1) {
            if ("D".equals(scoreLevel)) { // 不及格
                mCurrentMark = FAIL_MARK;
            } else if ("C".equals(scoreLevel)) {  // 及格
                mCurrentMark = QUALIFIED_MARK;
            } else if ("B".equals(scoreLevel)) {  // 良好
                mCurrentMark = BETTER_MARK;
            } else {    // 优秀
                mCurrentMark = EXCELLENT_MARK;
            }
            setMarkIcon(true);
        } else {
            setMarkIcon(false);
            // An ungraded or rebutted work hides the header grade badge and shows the current
            // grade button as a static icon.
            initGifMark(mCurrentMark, false);
        }

        workNext.setVisibility(View.VISIBLE);
        // The next button moves on only after the current work is graded or rebutted. The 1000 ms
        // fast-click check drops repeated taps.
        workNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StrUtils.isFastClick(1000)) {// 防止快速点击
                    if (!isReview && !isRebut) {//如果未评分,给出提示
                        ToastUtils.showShort("请先评分当前作业");
                    } else {
                        DialogManager.getInstance().showNetLoadingView(WorkDetailActivity.this);
                        getPresenter().getNextWorkById(mActivityId);
                    }
                }

            }
        });

        rebutNext.setVisibility(View.VISIBLE);
        // A rebut status of 1 shows "已驳回" followed by the reason, with that prefix drawn as an
        // orange pill. It also disables the rebut button by removing its listener and greying it
        // out.
        if (homeworkBean.getRebutStatus() == 1) {

            isRebut = true; // 已驳回

            mViewRebut.setVisibility(View.VISIBLE);
            String result = "已驳回" + homeworkBean.getRebutReason();
            SpannableHelper helper = new SpannableHelper(result);
            helper.partTextViewCircleBg("已驳回", Color.parseColor("#FF6C00"), Color.WHITE);
            mTvRebut.setText(helper);

            rebutNext.setBackground(getResources().getDrawable(R.drawable.bg_stroke_gray_circle));
            rebutNext.setTextColor(getResources().getColor(R.color.ob_course_divider_color));
            rebutNext.setOnClickListener(null);
        } else {
            isRebut = false;
            rebutNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹框
                    DialogManager.showRefuseDialog(mContext, new Action1<String>() {
                        @Override
                        public void call(String result) {
                            if (!TextUtils.isEmpty(result)) {
                                // isRebut is set as soon as a non-empty reason is entered, before
                                // the rebut request answers. This is enough to unlock the next
                                // button.
                                isRebut = true;
                                DialogManager.getInstance().showNetLoadingView(WorkDetailActivity.this);
                                // The homework's identification is the id sent with the rebut. An
                                // empty reason sends nothing.
                                getPresenter().rebutWork(String.valueOf(homeworkBean.getIdentification()), result);
                            }
                        }
                    }, 2);
                }
            });
            mViewRebut.setVisibility(View.GONE);
            rebutNext.setBackground(getResources().getDrawable(R.drawable.bg_stroke_orange_circle));
            rebutNext.setTextColor(Color.parseColor("#FF6C00"));
        }

        final List<ImageInfo> pictureList = homeworkBean.getPictureList();
        if (pictureList != null && !pictureList.isEmpty()) {
            mHeadNgv.setVisibility(View.VISIBLE);
            mHeadNgv.setAdapter(new NineGridViewClickAdapter(this, pictureList));
        } else {
            mHeadNgv.setVisibility(View.GONE);
        }

        String evaluateId = homeworkBean.getEvaluateId();//评论id
        String scoreStatus = homeworkBean.getScoreStatus();//点评状态
        long userId = TApplication.getInstance().userId;
        // The grading bar is always made visible here. Whether a tap actually grades is decided in
        // onClickView from the rebut status.
        setMarkLayoutState(true);
        // 显示附件
        List<ExtfileEntity> attachmentList = homeworkBean.getAttachmentList();
        // Attachments show only when the list is present and non-empty. Taps on them come back to
        // onItemClick.
        if (attachmentList != null) {
            if (!attachmentList.isEmpty()) {
                extRecyclerView.setVisibility(View.VISIBLE);
                extRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                extRecyclerView.setHasFixedSize(true);
                extFileAdapter = new ExtFileAdapter(this, false);
                extFileAdapter.setListItemClickListener(this);
                extRecyclerView.setAdapter(extFileAdapter);
                extFileAdapter.setAllNewData(attachmentList);
            } else {
                extRecyclerView.setVisibility(View.GONE);
            }
        } else {
            extRecyclerView.setVisibility(View.GONE);
        }

        getCommentList();

        tvScore.setVisibility(View.VISIBLE);
        // Example: a grade of 85 gives "得分  85" with the "85" drawn in red.
        String scoreStr = "得分  " + homeworkBean.getHomeworkGrade();
        SpannableHelper helper = new SpannableHelper(scoreStr);
        helper.partTextViewColor(String.valueOf(homeworkBean.getHomeworkGrade()), Color.parseColor("#ED5F5F"));
        tvScore.setText(helper);
    }


    @OnClick(R.id.goback_ll)
    public void doBack() {
        // Within this class, isUpdate is set only by setMarkIcon(true). That includes loading a
        // work that is already graded, so returning from such a work also asks the caller to
        // refresh.
        if (isUpdate == 1) {
            setResult(789);    // 从作业详情返回作业界面，要刷新列表
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same path as the on-screen back button, so the result code
        // is set before finish. Returning false skips the default handling in super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 是否已经阅过，星级显示字段
     */
    public void setMarkIcon(boolean isVisible) {
        // The same call records whether the work counts as graded (isReview) and shows or hides
        // the badge in the header. The badge image comes from mCurrentMark, so the caller must set
        // that first.
        this.isReview = isVisible;
        mHeadMarkIv.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (isVisible) {
            int resId = 0;
            if (mCurrentMark == FAIL_MARK) {//不及格
                resId = R.mipmap.img_task_noqualified;
            } else if (mCurrentMark == QUALIFIED_MARK) {//及格
                resId = R.mipmap.img_task_qualified;
            } else if (mCurrentMark == BETTER_MARK) {//良好
                resId = R.mipmap.img_task_preferably;
            } else if (mCurrentMark == EXCELLENT_MARK) {//优秀
                resId = R.mipmap.img_task_excellent;
            }
            mHeadMarkIv.setImageResource(resId);
            isUpdate = 1;
        }
    }

    public void setMarkLayoutState(boolean isVisible) {
        mMarkLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setViewData() {
    }

    public void getWork() {
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getWorkById(mActivityId, mUserId);
    }

    public void getCommentList() {
        // The ids always come from the loaded bean. Before the first showHeadView, mHomeworkBean
        // is null and the exception is caught and printed, so the request is silently skipped.
        try {
            long activityId = mHomeworkBean.getActivityId();
            long linksId = mHomeworkBean.getIdentification();
            long clazzId = mHomeworkBean.getCourseId();
            // This overwrites the intent's user id with the bean's, so a later getWork on refresh
            // asks for this bean's author.
            mUserId = mHomeworkBean.getUserId();

            getPresenter().getCommentList(String.valueOf(activityId), String.valueOf(linksId), String.valueOf(clazzId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发评论
     */
    public void sendComment() {
        // Triggered by the keyboard's send action. The content is read and trimmed before the
        // check, but it is sent only if checkEditString does not throw.
        try {
            long activityId = mHomeworkBean.getActivityId();
            long linksId = mHomeworkBean.getIdentification();
            long clazzId = mHomeworkBean.getCourseId();
            String content = mCommentEdt.getText().toString().trim();
            StrUtils.checkEditString(mCommentEdt, "请输入评论内容");
            //统计
            TongjiUtil.tongJiOnEvent(mContext, WorkDetailActivity.this.getResources().getString(R.string.id_homework_comment));
            getPresenter().sendComment(String.valueOf(activityId), String.valueOf(linksId), String.valueOf(clazzId), content);
        } catch (InputNullException e) {
            // An empty comment ends up here, and the exception's message is shown as a toast. A
            // null bean ends in the NullPointerException branch, which only prints the stack
            // trace.
            e.printStackTrace();
            showToast(e.getMessage());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打分
     */
    public void doMark() {
        // mScoreLevel stays null until a grade dialog has been shown, so confirming without one
        // asks the user to grade.
        if (mScoreLevel != null) {
            if ("D".equals(mScoreLevel)) {
                mCurrentMark = FAIL_MARK;
            } else if ("C".equals(mScoreLevel)) {
                mCurrentMark = QUALIFIED_MARK;
            } else if ("B".equals(mScoreLevel)) {
                mCurrentMark = BETTER_MARK;
            } else {
                mCurrentMark = EXCELLENT_MARK;
            }
            long activityId = mHomeworkBean.getActivityId();
            long linksId = mHomeworkBean.getIdentification();
            long clazzId = mHomeworkBean.getCourseId();
            // The other three grade buttons go back to static icons. The chosen one keeps its GIF.
            resetGifMark(mCurrentMark);
            getPresenter().doMark(String.valueOf(activityId), String.valueOf(linksId), String.valueOf(clazzId), mScoreLevel);
            // This static flag is set once the grade request has been sent, not when it succeeds,
            // so the work list refreshes either way.
            WorkActivity.needRefresh = true;
        } else {
            showToast("请打分");
        }
    }

    /**
     * Ends the pull-to-refresh spinner and redraws the shared list. The "comments" header label is
     * shown only when the adapter holds at least one comment.
     */
    public void showComment(List<HomeworkBean> result) {
        mPtrFrame.refreshComplete();
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {

            work_detail_comment.setVisibility(View.VISIBLE);
        } else {
            work_detail_comment.setVisibility(View.GONE);
        }
    }

    @OnClick({
            R.id.work_detail_fail_iv,//不及格
            R.id.work_detail_qualified_iv,//及格
            R.id.work_detail_better_iv,//良好
            R.id.work_detail_excellent_iv//优秀
    })
    public void onClickView(View view) {
        //统计
        TongjiUtil.tongJiOnEvent(mContext, WorkDetailActivity.this.getResources().getString(R.string.id_homework_grade));
        // Grading taps work only when the rebut status is 0. For any other value the tap is only
        // counted in the statistics.
        if (mHomeworkBean.getRebutStatus() == 0) {
            switch (view.getId()) {
                case R.id.work_detail_fail_iv:
                    initGifMark(FAIL_MARK, true);
                    break;
                case R.id.work_detail_qualified_iv:
                    initGifMark(QUALIFIED_MARK, true);
                    break;
                case R.id.work_detail_better_iv:
                    initGifMark(BETTER_MARK, true);
                    break;
                case R.id.work_detail_excellent_iv:
                    initGifMark(EXCELLENT_MARK, true);
                    break;
            }
        }
    }

    /**
     * 初始化Gif
     */
    private void initGifMark(final int mark, boolean isShow) {
        //统计
        TongjiUtil.tongJiOnEvent(mContext, WorkDetailActivity.this.getResources().getString(R.string.id_homework_grade));
        // Making the tapped grade current here is what lets the dialog's cancel button restore
        // this same icon.
        mCurrentMark = mark;
        int resId = 0;
        ImageView mIv = null;
        switch (mark) {
            case FAIL_MARK:
                // With isShow true the animated drawable is used, and otherwise the static mipmap
                // for that grade.
                resId = isShow ? R.drawable.fail : R.mipmap.icon_workdetails_check;
                mIv = mFailIv;
                break;
            case QUALIFIED_MARK:
                resId = isShow ? R.drawable.qualified : R.mipmap.icon_workdetails_nocheck;
                mIv = mQualifiedIv;
                break;
            case BETTER_MARK:
                resId = isShow ? R.drawable.better : R.mipmap.icon_workdetails_preferably;
                mIv = mBetterIv;
                break;
            case EXCELLENT_MARK:
                resId = isShow ? R.drawable.excellent : R.mipmap.icon_workdetails_verygood;
                mIv = mExcellentIv;
                break;
        }
        if (isShow) {
            try {
                // The previous GIF is recycled before a new one replaces it, so at most one
                // GifDrawable is held at a time. onDestroy releases the last one.
                if (gifFromResource != null) {
                    gifFromResource.recycle();
                }
                gifFromResource = new GifDrawable(getResources(), resId);
                gifFromResource.addAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationCompleted(int loopNumber) {
                        //播放结束
                        showMarkDialog(mark);
                    }
                });
                mIv.setImageDrawable(gifFromResource);
                // A loop count of 1 makes the animation play once. The completion listener then
                // opens the confirm dialog for this grade.
                gifFromResource.setLoopCount(1);
            } catch (IOException e) {
                // If the GIF cannot be loaded, the icon is left unchanged and no dialog opens.
                e.printStackTrace();
            }
        } else {
            mIv.setImageResource(resId);
        }
    }

    /**
     * 重置Gif图
     */
    private void resetGifMark(int mark) {
        // Goes through marks 1 to 4 and skips the chosen one, so the other three buttons show
        // their static icons.
        for (int i = 1; i < 5; i++) {
            if (mark != i) {
                int resId = 0;
                ImageView mIV = null;
                switch (i) {
                    case FAIL_MARK:
                        resId = R.mipmap.icon_workdetails_check;
                        mIV = mFailIv;
                        break;
                    case QUALIFIED_MARK:
                        resId = R.mipmap.icon_workdetails_nocheck;
                        mIV = mQualifiedIv;
                        break;
                    case BETTER_MARK:
                        resId = R.mipmap.icon_workdetails_preferably;
                        mIV = mBetterIv;
                        break;
                    case EXCELLENT_MARK:
                        resId = R.mipmap.icon_workdetails_verygood;
                        mIV = mExcellentIv;
                        break;
                }
                mIV.setImageResource(resId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gifFromResource != null)
            gifFromResource.recycle();
    }

    /**
     * 点击附件
     */
    @Override
    public void onItemClick(int position, View v, ExtfileEntity entity) {
        // Wraps the tapped attachment in an ActivityBean so ActivitysForwardListener can open it
        // the same way as other course resources, with the share button hidden.
        ActivityBean activityBean = new ActivityBean();    // 附件实体
        activityBean.setIdentification(entity.getIdentification());
        activityBean.setBeanType(120);
        activityBean.setResourceType(entity.getType());
        activityBean.setName(entity.getName());
        activityBean.setLinkUrl(entity.getLinkUrl());
        activityBean.setResourceId(entity.getIdentification());
        activityBean.setNotShowShareBtn(true); // 不显示分享按钮
        ActivitysForwardListener activitysForwardListener = new ActivitysForwardListener();
        activitysForwardListener.onViewClick(WorkDetailActivity.this, v, activityBean);
        TongjiUtil.tongJiOnEvent(WorkDetailActivity.this, "id_homework_viewdocument");
    }

    /**
     * 点击删除附件
     */
    @Override
    public void onItemDeleteClick(int position, View v, ExtfileEntity entity) {
    }
}
