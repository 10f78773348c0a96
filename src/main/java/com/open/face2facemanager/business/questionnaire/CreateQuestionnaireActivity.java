/*
 * Activity for creating or editing a questionnaire: a header (title, explanation, course, open
 * mode, end date, real-name switch) sits above a draggable list of questions held in mDataList.
 * Adding a question opens a type dialog, which launches a choice/sort editor or a free-text editor
 * with startActivityForResult. onActivityResult then inserts the returned question at
 * insertPosition, appends it, or replaces an edited one. Publishing and saving a draft both go
 * through sendPre, which builds a CreateQABean with the presenter, turns it into JSON with Gson
 * and hands it to the presenter. List indexes are the adapter positions minus one, because the
 * header view takes adapter position 0.
 */
package com.open.face2facemanager.business.questionnaire;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.util.Log;
import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.common.view.RecyclerViewDecoration;
import com.face2facelibrary.common.view.swipeview.SwipeMenuRecyclerView;
import com.face2facelibrary.common.view.swipeview.touch.OnItemMoveListener;
import com.face2facelibrary.common.view.tablayout.SegmentTabLayout;
import com.face2facelibrary.common.view.tablayout.listener.OnTabSelectListener;
import com.face2facelibrary.common.view.wheelview.DayPickerPopWin;
import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.google.gson.Gson;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.eventbus.TemplateBackBus;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facecommon.vote.QAAdapter;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.adapter.QuestionnaireAdapter;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.vote.CreateCQAActivity;
import com.open.face2facemanager.business.vote.SucessCreateVoteActivity;
import com.open.face2facemanager.factory.bean.vote.CreateQABean;
import com.open.face2facemanager.utils.AnimUtils;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * Implements the click and tab-select listener interfaces itself, so the header's course row, date
 * row and open-mode tabs all route to onClick and onTabSelect here.
 */
@RequiresPresenter(CreateQuestionnairePresenter.class)
public class CreateQuestionnaireActivity<P extends CreateQuestionnairePresenter> extends BaseActivity<CreateQuestionnairePresenter> implements View.OnClickListener, OnTabSelectListener {

    /**
     * Labels of the two open-mode tabs. mTitles lists the manual one first, so tab 0 means manual
     * and tab 1 means start now (TIMING).
     */
    public static final String LIJI = "立即开始";
    public static final String SHOUDONG = "手动开放";
    public final static int REQUEST_CQA_CODE = 100;
    public final static int REQUEST_QA_CODE = 101;
    /**
     * Used as a result code, not a request code: under either request, onActivityResult reads it
     * as "an existing question was edited".
     */
    public final static int REQUEST_QA_EDIT = 102;
    private String TAG = CreateQuestionnaireActivity.class.getSimpleName();

    @BindView(R.id.create_questionnaire_recyclerView)
    protected SwipeMenuRecyclerView mMenuRecyclerView;

    /**
     * These header widgets live in mHeadView, which is inflated apart from the content view, so
     * initHeadView looks them up instead of binding them with BindView.
     */
    ClearEditText mExplainEdt;
    protected LinearLayout mExplainLayout;
    protected ClearEditText mTitleEdt;
    protected TextView mTitleTv;
    protected TextView mCourseTv;
    protected TextView mEndDateTv;
    @BindView(R.id.create_questionnaire_draft_tv)
    protected TextView mDraftsBtn;
    @BindView(R.id.create_questionnaire_add)
    LinearLayout mCreateQABtn;

    private View mHeadView;
    protected CustomDialog mDialog;
    protected CustomDialog mBackDialog;
    protected Gson mJson;
    /**
     * Questions in list order; a question's adapter position is its index here plus one, because
     * of the header row.
     */
    protected List<QuestionsBean> mDataList = new ArrayList<>();
    private QAAdapter mAdapter;
    /**
     * Type codes in the order of the four icons in the type dialog. Index 2 opens
     * CreateQAActivity; the others open CreateCQAActivity.
     */
    protected String[] mQAType = new String[]{"SELECT", "MUILTSELECT", "SUBJECTIVE", "SORT"};
    /**
     * Taken from mCoursesBean when mType is 1; otherwise sendPre resolves it by matching the shown
     * course name against mCourseList.
     */
    protected String courseId;
    protected ImageView mCourseMoreIv;
    protected LinearLayout mEndDataLayout;
    protected List<CoursesBean> mCourseList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    /**
     * Empty when the picker's "永久" button was chosen; otherwise the date text picked or loaded.
     * This value, not the shown text, is sent as endTime.
     */
    private String mEndDate = "";
    /**
     * Label of the date picker's centre button, also shown in the date row in place of a date when
     * it is chosen.
     */
    private String mCenterText2 = "永久";
    private DayPickerPopWin mDayPickerPopWin;
    protected String STATUS_PUBLISH = "PUBLISH";
    protected String STATUS_DRAFT = "DRAFT";
    protected String TYPE_QUESTIONNAIRE = "QUESTIONNAIRE";
    protected String TYPE_VOTE = "VOTE";

    /**
     * 1 when the screen is opened for one fixed course (extra params4); the course row is then
     * locked to that course.
     */
    protected int mType = 0;
    /**
     * -1 means the next returned question is appended; any other value is the mDataList index to
     * insert it at. It is reset to -1 on cancel, on an empty result and after the delayed scroll.
     */
    private int insertPosition = -1;
    @BindView(R.id.create_move_hint_layout)
    RelativeLayout mMoveHintLayout;
    @BindView(R.id.create_move_hint_ok)
    ImageView mMoveHintOk;
    /**
     * Set while a drag moves rows, so onActionUp refreshes the whole list only once, after a real
     * move.
     */
    private boolean mCanUp;
    public String courseName;
    String[] mTitles = {"手动开放", "立即开始"};
    private SegmentTabLayout segmentTabLayout;
    /**
     * Toggled by the real-name switch and sent as 1 or 0 in sendPre.
     */
    private boolean isRealName = false;
    protected RelativeLayout courseLayout;
    protected LinearLayout real_name_layout;
    protected ImageView chatgroup_switch;

    /**
     * 0 for a new paper, 1 to edit the paper mPaperId (loaded in initView). With 2, a saved draft
     * closes the screen.
     */
    protected int where_type = 0;
    private String mPaperId;
    /**
     * Makes the drag hint appear at most once per screen.
     */
    protected boolean mAlreadyShow;
    /**
     * The create type the choice-question screen gets when a question is edited. A vote sets 1,
     * the type its new questions get.
     */
    protected int mCreateType = 0;
    protected CoursesBean mCoursesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the launch extras before any view exists, because initView branches on where_type
        // and mType.
        getIntentData();
        setContentView(R.layout.activity_create_questionnaire);
        ButterKnife.bind(this);
        initView();
    }

    private void getIntentData() {
        mCourseList = (List<CoursesBean>) getIntent().getSerializableExtra("params1");
        mType = getIntent().getIntExtra("params5", 0);
        LogUtil.e("mType", "mType = " + mType);
        if (mType == 1) {
            mCoursesBean = (CoursesBean) getIntent().getSerializableExtra("params4");
        }
        where_type = getIntent().getIntExtra("params2", 0);
        if (where_type == 1) {
            mPaperId = getIntent().getStringExtra("params3");
        }

        // A template value of 1 starts a fetch of the paper named by questionPaperId behind a
        // loading view; showTemplateData fills the form from such a paper.
        int templateId = getIntent().getIntExtra("template", 0);
        if (templateId == 1){
            String questionPaperId = getIntent().getStringExtra("questionPaperId");
            DialogManager.getInstance().showNetLoadingView(mContext);
            getPresenter().getTemplateDetail(questionPaperId);
        }
    }

    private void initView() {
        if (where_type == 0) {
            initTitleText("新建问卷");
        } else {
            initTitleText("编辑问卷");
        }
        setTitleRightText("发布", null);
        mMoveHintLayout.setOnClickListener(this);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPre();
            }
        });
        mHeadView = LayoutInflater.from(this).inflate(R.layout.create_questionnair_head_layout, null);
        initHeadView(mHeadView);
        linearLayoutManager = new LinearLayoutManager(this);
        mMenuRecyclerView.setLayoutManager(linearLayoutManager);
        mMenuRecyclerView.addItemDecoration(new RecyclerViewDecoration());
        // Mode 0 of QuestionnaireAdapter, with each row's free-text, choice and sort stubs
        // reopening their editor in edit mode. params2 = 1 marks the edit, params3 carries the
        // question and params4 its list index. That index is the adapter position minus the
        // header, so adapter position 3 sends index 2. The answer field is hidden because no one
        // answers questions here.
        mAdapter = new QuestionnaireAdapter(mDataList, this, 0) {
            @Override
            protected void convert(QAAdapter.QAViewHolder helper, final QuestionsBean item) {
                super.convert(helper, item);
                final String qaType = item.getType();
                helper.qa_answer_edit.setVisibility(View.GONE);
                //问答题
                helper.stub_qa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time rather than at bind time, so the index stays right
                        // after rows were dragged.
                        int currentPosition = helper.getAdapterPosition();
                        Intent intent = new Intent(mContext, CreateQAActivity.class);
                        intent.putExtra("params1", qaType);
                        intent.putExtra("params2", 1);
                        intent.putExtra("params3", item);
                        intent.putExtra("params4", currentPosition - 1);
                        startActivityForResult(intent, REQUEST_QA_CODE);
                    }
                });

                //选择题
                helper.stub_cqa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int currentPosition = helper.getAdapterPosition();
                        LogUtil.i(CreateQuestionnaireActivity.this.TAG, "updateQAList currentPosition = " + currentPosition);
                        Intent intent = new Intent(mContext, CreateCQAActivity.class);
                        intent.putExtra("params1", qaType);
                        intent.putExtra("params2", 1);
                        intent.putExtra("params3", item);
                        intent.putExtra("params4", currentPosition - 1);
                        // Passes mCreateType so a vote subclass can make the choice editor use its
                        // own type.
                        intent.putExtra("params5", mCreateType);
                        startActivityForResult(intent, REQUEST_CQA_CODE);
                    }
                });
                //排序题
                helper.stub_sort.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int currentPosition = helper.getAdapterPosition();
                        LogUtil.i(CreateQuestionnaireActivity.this.TAG, "updateQAList currentPosition = " + currentPosition);
                        Intent intent = new Intent(mContext, CreateCQAActivity.class);
                        intent.putExtra("params1", qaType);
                        intent.putExtra("params2", 1);
                        intent.putExtra("params3", item);
                        intent.putExtra("params4", currentPosition - 1);
                        intent.putExtra("params5", mCreateType);
                        startActivityForResult(intent, REQUEST_CQA_CODE);
                    }
                });
            }
        };
        // Set before the adapter is attached, so the rows' insert buttons already have their
        // action.
        setInsertListener();
        mMenuRecyclerView.setAdapter(mAdapter);
        // From here on, adapter positions are shifted by one against mDataList indexes.
        mAdapter.addHeaderView(mHeadView);
        mMenuRecyclerView.setLongPressDragEnabled(true);//开启拖动
        mMenuRecyclerView.setOnItemMoveListener(onItemMoveListener);//监听拖动事件

        mJson = new Gson();
        initDatePicker();
        initDialog();
        initBackDialog();
        // Editing an existing paper: its contents are requested by id.
        if (where_type == 1) {
            getPresenter().getQuestionnaireById(mPaperId);
        }

        // Fixed-course launch: the course row no longer opens the picker, its arrow is hidden, and
        // the course name and id come from the launching course.
        if (mType == 1) {
            courseLayout.setEnabled(false);
            mCourseMoreIv.setVisibility(View.INVISIBLE);
            Log.e("CreateQuestionnaireActivity", "mCoursesBean.getname------"+mCoursesBean.getName());
            showCourse(mCoursesBean.getName());
            courseId = mCoursesBean.getIdentification() + "";
        }
    }

    protected void setInsertListener() {
        // The adapter passes an int, and the new question goes one slot after it (2 gives
        // insertPosition 3). addQa then shows the type dialog, or the 100-question toast.
        mAdapter.setInsertAction(new Action1() {
            @Override
            public void call(Object o) {
                insertPosition = (int) o;
                insertPosition = insertPosition + 1;
                addQa();
            }
        });
    }

    private void initHeadView(View view) {
        mTitleTv = (TextView) view.findViewById(R.id.create_qa_head_title_tv);
        mTitleEdt = (ClearEditText) view.findViewById(R.id.create_qa_head_title_edt);
        mExplainLayout = (LinearLayout) view.findViewById(R.id.create_qa_head_explain_layout);
        mExplainEdt = (ClearEditText) view.findViewById(R.id.create_qa_head_explain_edt);
        courseLayout = view.findViewById(R.id.create_qa_head_coure_layout);
        segmentTabLayout = view.findViewById(R.id.kaifang_tap);
        chatgroup_switch = view.findViewById(R.id.chatgroup_switch);
        real_name_layout = view.findViewById(R.id.real_name_layout);

        courseLayout.setOnClickListener(this);
        mCourseTv = (TextView) view.findViewById(R.id.create_qa_head_course_tv);
        mCourseMoreIv = (ImageView) view.findViewById(R.id.create_qa_head_coure_iv);
        mEndDataLayout = (LinearLayout) view.findViewById(R.id.create_qa_head_date_layout);
        RelativeLayout mEndDataLayoutRoot = (RelativeLayout) view.findViewById(R.id.create_qa_head_date_rl);
        mEndDataLayoutRoot.setOnClickListener(this);
        mEndDateTv = (TextView) view.findViewById(R.id.create_qa_head_date_tv);

        //监听最多不能超过50个字
        StrUtils.editTextWatcher(this, mTitleEdt, 50);
        //监听最多不能超过200个字
        StrUtils.editTextWatcher(this, mExplainEdt, 200);
        // openMode starts as TIMING, which matches tab 1 ("立即开始"); showHeadData switches to tab 0
        // for papers saved as MANUAL.
        segmentTabLayout.setTabData(mTitles, true, 1);
        segmentTabLayout.setOnTabSelectListener(this);
        chatgroup_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongjiUtil.tongJiOnEvent(mContext,getResources().getString(R.string.id_questionnaire_realname));
                // The icon is chosen from the old value, and the flag is flipped afterwards.
                if (!isRealName) {
                    chatgroup_switch.setImageResource(R.mipmap.icon_discussion_open);
                } else {
                    chatgroup_switch.setImageResource(R.mipmap.icon_discussion_close);
                }
                isRealName = !isRealName;
            }
        });
    }

    private Dialog mQATypeDialog;

    /**
     * 显示创建问题的类型界面
     */
    private void showQATypeDialog() {
        // A new dialog is built on every open, and its icons get fresh click handlers bound to the
        // fresh views.
        mQATypeDialog = new Dialog(this, R.style.qa_dialog_style);
        mQATypeDialog.setCancelable(true);
        // Cancelling clears a pending insert position, so a later plain add appends instead of
        // inserting.
        mQATypeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                insertPosition = -1;
            }
        });
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_qa_type, null);
        mQATypeDialog.setContentView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mQATypeDialog.show();
        LinearLayout mQATypeDialogLayout = (LinearLayout) view.findViewById(R.id.qa_type_dialog_layout);
        final ImageView mQAType1Iv = (ImageView) view.findViewById(R.id.qa_type_single_iv);
        final ImageView mQAType2Iv = (ImageView) view.findViewById(R.id.qa_type_multi_iv);
        final ImageView mQAType3Iv = (ImageView) view.findViewById(R.id.qa_type_qa_iv);
        final ImageView mQAType4Iv = (ImageView) view.findViewById(R.id.qa_type_sort_iv);
        AnimUtils.kickBackAnim(150, mQAType1Iv, "y", 400);
        AnimUtils.kickBackAnim(250, mQAType2Iv, "y", 400);
        AnimUtils.kickBackAnim(350, mQAType3Iv, "y", 400);
        AnimUtils.kickBackAnim(450, mQAType4Iv, "y", 400);
        // Tapping the backdrop passes dismiss = true: the dialog closes, the insert position is
        // cleared and the type argument is ignored.
        mQATypeDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCreateQa(mQAType[0], mQAType1Iv, mQAType2Iv, mQAType3Iv, mQAType4Iv, true);
            }
        });

        mQAType1Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCreateQa(mQAType[0], mQAType1Iv, mQAType2Iv, mQAType3Iv, mQAType4Iv, false);
            }
        });

        mQAType2Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCreateQa(mQAType[1], mQAType1Iv, mQAType2Iv, mQAType3Iv, mQAType4Iv, false);
            }
        });

        mQAType3Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCreateQa(mQAType[2], mQAType1Iv, mQAType2Iv, mQAType3Iv, mQAType4Iv, false);
            }
        });

        mQAType4Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCreateQa(mQAType[3], mQAType1Iv, mQAType2Iv, mQAType3Iv, mQAType4Iv, false);
            }
        });
    }

    protected void initDialog() {
        // Confirmation shown by send(); only its right button actually publishes the paper as a
        // questionnaire.
        mDialog = new CustomDialog(mContext, 0);
        mDialog.setMessage("发布后问卷不能修改，是否确认发布?");
        mDialog.setLeftBtnColor(mContext.getResources().getColor(R.color.text_6));
        mDialog.setRightBtnColor(mContext.getResources().getColor(R.color.main_color));
        mDialog.setLeftBtnListener("我再想想", null);
        mDialog.setRightBtnListener("确认发布",
                new CustomDialog.DialogListener() {
                    @Override
                    public void doClickButton(Button button, CustomDialog dialog) {
                        sendPre(STATUS_PUBLISH, TYPE_QUESTIONNAIRE);
                        mDialog.dismiss();
                    }
                });

    }

    private void initBackDialog() {
        // Asked when leaving with unsaved input. "放弃" finishes the screen; "取消" only closes the
        // dialog.
        mBackDialog = new CustomDialog(mContext, 0);
        mBackDialog.setMessage("是否放弃编辑内容?");
        mBackDialog.setLeftBtnColor(mContext.getResources().getColor(R.color.main_color));
        mBackDialog.setRightBtnColor(mContext.getResources().getColor(R.color.text_6));
        mBackDialog.setLeftBtnListener("取消", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                mBackDialog.dismiss();
            }
        });
        mBackDialog.setRightBtnListener("放弃", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button button, CustomDialog dialog) {
                back();
                mBackDialog.dismiss();
            }
        });
    }

    /**
     * Skips showing while the activity is finishing or while the dialog is already up.
     */
    protected void showBaciDialog() {
        if (!isFinishing()) {
            if (!mBackDialog.isShowing())
                mBackDialog.show();
        }
    }

    protected void showDialog() {
        if (!isFinishing()) {
            if (!mDialog.isShowing())
                mDialog.show();
        }
    }

    /**
     * For a fixed-course launch, the template's course name is replaced with the launching course
     * before the form is filled.
     */
    public void showTemplateData(QAResultBean qaResultBean){
        if (mType == 1) {
            if (mCoursesBean != null){
                qaResultBean.setCourseName(mCoursesBean.getName());
            }
        }
        showDraftsData(qaResultBean);
    }

    public void showDraftsData(QAResultBean qaResultBean) {
        // An empty result leaves the form untouched. A real-name flag of 1 turns the switch on,
        // and any other value leaves it as it is.
        if (EmptyUtil.isEmpty(qaResultBean))
            return;
        if (qaResultBean.getRealNameFlag() == 1) {
            chatgroup_switch.setImageResource(R.mipmap.icon_discussion_open);
            isRealName = true;
        }
        showHeadData(qaResultBean);
        mAdapter.setData(qaResultBean.getQuestions());
    }

    /**
     * Replaces the question at list index position (the params4 index the editor returns). Both
     * loops only log the selections.
     */
    public void updateQAList(int position, QuestionsBean questionsBean) {
        LogUtil.i(TAG, "updateQAList position = " + position);
        for (int j = 0; j < questionsBean.getSelections().size(); j++) {
            LogUtil.i(TAG, "questionsBean.getSelections = " + questionsBean.getSelections().get(j));
        }
        this.mDataList.set(position, questionsBean);
        for (int j = 0; j < mDataList.size(); j++) {
            for (int k = 0; k < mDataList.get(j).getSelections().size(); k++) {
                LogUtil.i(TAG, "mDataList = " + mDataList.get(j).getSelections().get(k));
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Inserts at insertPosition or appends. After an insert, scrolling waits 200 ms so the
     * refreshed list can lay out the new row first, and insertPosition is reset inside the
     * runnable because the scroll still reads it.
     */
    public void updateQAList(QuestionsBean questionsBean) {
        if (insertPosition != -1){
            mDataList.add(insertPosition, questionsBean);
            mAdapter.notifyDataSetChanged();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    linearLayoutManager.scrollToPositionWithOffset(insertPosition,0);
                    insertPosition = -1;
                }
            },200);
        }else {
            mDataList.add(questionsBean);
            mAdapter.notifyDataSetChanged();
        }
        // The drag hint shows only on a new paper once it holds three or more questions, and only
        // the first time; in every other case it is hidden.
        if (where_type == 0 && mDataList.size() > 2 && !mAlreadyShow) {
            mAlreadyShow = true;
            mMoveHintLayout.setVisibility(View.VISIBLE);
        } else {
            mMoveHintLayout.setVisibility(View.GONE);
        }
    }

    public void showQAList() {
    }

    public void showHeadData(QAResultBean qaResultBean) {
        mTitleEdt.setText(qaResultBean.getTitle());
        mExplainEdt.setText(qaResultBean.getDescription());
        showCourse(qaResultBean.getCourseName());
        setEndDate(qaResultBean.getEndTime());
        // The date row always shows the loaded end time, but mEndDate is kept unless the paper has
        // one.
        if (!TextUtils.isEmpty(qaResultBean.getEndTime())) {
            mEndDate = qaResultBean.getEndTime();
        }
        // Only MANUAL changes the tab (to 0, which hides the date row); any other mode keeps the
        // current tab.
        if ("MANUAL".equals(qaResultBean.getOpenMode())) {
            if (segmentTabLayout.getTabCount() > 0) {
                segmentTabLayout.setCurrentTab(0);
                showKaiFang(0);
            }
        }
    }

    protected void showCourse(String courseNsme) {
        courseName = courseNsme;
        mCourseTv.setText(courseNsme);
    }

    private void setEndDate(String endDate) {
        mEndDateTv.setText(endDate);
    }

    private void initDatePicker() {

    }

    @OnClick(R.id.create_questionnaire_add)
    public void addQa() {
        // Caps the paper at 100 questions; the type dialog is not opened at the cap.
        if (mDataList.size() == 100) {
            showToast("最多只能添加100道题!");
        } else {
            showQATypeDialog();
        }

    }

    @OnClick(R.id.create_questionnaire_draft_tv)
    public void saveDrafts() {
        sendPre(STATUS_DRAFT, TYPE_QUESTIONNAIRE);
    }

    @OnClick(R.id.create_move_hint_ok)
    public void onMoveHintOk() {
        mMoveHintLayout.setVisibility(View.GONE);
    }

    /**
     * Returns true when the screen closes at once. That happens when the header fields are empty
     * and there are no questions; a fixed-course screen ignores the course text, since it is
     * always filled. Otherwise the discard dialog is shown and false is returned.
     */
    protected boolean backPre() {
        String title = mTitleEdt.getText().toString().trim();
        String explain = mExplainEdt.getText().toString().trim();
        String course = mCourseTv.getText().toString().trim();
        String endDate = mEndDateTv.getText().toString().trim();
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(explain) && TextUtils.isEmpty(course) && TextUtils.isEmpty(endDate) && mDataList.size() < 1) {
            back();
            return true;
        } else if (mType == 1 && TextUtils.isEmpty(title) && TextUtils.isEmpty(explain) && TextUtils.isEmpty(endDate) && mDataList.size() < 1) {
            back();
            return true;
        } else {
            showBaciDialog();
            return false;
        }
    }

    public void back() {
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's up event with no repeat is handled here; up events of the back key
        // never reach super, so the default back handling does not run. A visible drag hint is
        // hidden first, without leaving.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP
                    && event.getRepeatCount() == 0) {
                if (mMoveHintLayout.getVisibility() == View.VISIBLE) {
                    mMoveHintLayout.setVisibility(View.GONE);
                    return false;
                } else
                    return backPre();
            }

        }
        return super.dispatchKeyEvent(event);
    }


    @OnClick(R.id.title_right_tv)
    public void send() {
        if (TextUtils.isEmpty(mTitleEdt.getText().toString().trim())) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(mCourseTv.getText().toString().trim())) {
            showToast("请选择所属课程");
            return;
        }
        if (mDataList.size() == 0) {
            showToast("至少创建一道题");
            return;
        }
        showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_qa_head_coure_layout:
                showSelectPicker();
                break;
            case R.id.create_qa_head_date_rl:
                showDatePicker(mCenterText2);
                break;
        }
    }


    /**
     * TIMING or MANUAL, set by showKaiFang and sent with every publish or draft.
     */
    public String openMode = "TIMING";

    /**
     * 发布 草稿
     */
    protected void sendPre(String status, String type) {
        String title = mTitleEdt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }
        String clazzId = TApplication.getInstance().clazzId + "";
        String description = mExplainEdt.getText().toString().trim();
        String courseName = mCourseTv.getText().toString().trim();
        if (TextUtils.isEmpty(courseName)) {
            showToast("请选择所属课程");
            return;
        }

        if (mType != 1) {
            // No break: when course names repeat, the last match wins; when none match, courseId
            // keeps its earlier value.
            for (int i = 0; i < mCourseList.size(); i++) {
                if ((mCourseList.get(i).getName()).equals(courseName)) {
                    courseId = mCourseList.get(i).getIdentification() + "";
                }
            }
        }

        String endTime = mEndDate;
        ClassEntity classEntity = PreferencesHelper.getInstance().getBean(ClassEntity.class);
        LogUtil.i(TAG, "ClassEntity = " + classEntity.projectId);
        String projectId = classEntity.projectId + "";
        List<QuestionsBean> questions = mDataList;

        CreateQABean createQABean;
        if (!TextUtils.isEmpty(mDraftsIdentification)) {
            createQABean = getPresenter().getCreateQABean(openMode, isRealName ?
                            1 : 0, mDraftsIdentification, clazzId, title, description,
                    courseId, endTime, projectId, status, type, questions);
        } else {
            createQABean = getPresenter().getCreateQABean(openMode, isRealName ?
                    1 : 0, clazzId, title, description, courseId, endTime, projectId, status, type, questions);
        }
        if (where_type == 1) {
            createQABean.setIdentification(mPaperId);
        }
        if (mDataList.size() == 0) {
            showToast("至少创建一道题");
            return;
        }

        String paperJson = mJson.toJson(createQABean);
        LogUtil.i("paperJson = " + paperJson);
        getPresenter().sentQA(status, type, paperJson);
    }

    private String mDraftsIdentification;

    /**
     * Closes the icons' animations and the dialog first. The editor is started without params2, so
     * it creates a new question, and insertPosition is left in place for the result.
     */
    private void toCreateQa(String type, ImageView mQAType1Iv, ImageView mQAType2Iv, ImageView mQAType3Iv, ImageView mQAType4Iv, boolean dismiss) {
        AnimUtils.closekickBackAnim(new Handler(), 150, mQAType1Iv);
        AnimUtils.closekickBackAnim(new Handler(), 300, mQAType2Iv);
        AnimUtils.closekickBackAnim(new Handler(), 600, mQAType3Iv);
        AnimUtils.closekickBackAnim(new Handler(), 700, mQAType4Iv);
        mQATypeDialog.dismiss();
        if (dismiss) {
            insertPosition = -1;
            return;
        }

        //问答
        if (mQAType[2].equals(type)) {
            Intent intent = new Intent(this, CreateQAActivity.class);
            intent.putExtra("params1", type);
            startActivityForResult(intent, REQUEST_QA_CODE);
        } else {
            if ("SORT".equals(type)) {
                TongjiUtil.tongJiOnEvent(TApplication.getInstance().getApplicationContext(), "id_editQusetionnaire_addProblem_sort_click");
            }
            Intent intent = new Intent(this, CreateCQAActivity.class);
            intent.putExtra("params1", type);
            startActivityForResult(intent, REQUEST_CQA_CODE);
        }
    }


    /**
     * 1 after a publish, 2 after a draft save.
     */
    protected int backType = 0;

    public void sendVoteSucess(QAResultBean qaResultBean) {
        qaResultBean.setCourseName(courseName);
        Intent intent = new Intent(mContext, SucessCreateVoteActivity.class);
        intent.putExtra("params1", qaResultBean);
        // params2 tells the success screen what was created: 1 here for a vote, 2 for a
        // questionnaire.
        intent.putExtra("params2", 1);
        startActivity(intent);
        finish();
    }

    public void sendQuestionnaireSucess(QAResultBean qaResultBean) {
        backType = 1;
        qaResultBean.setCourseName(courseName);
        Intent intent = new Intent(mContext, SucessCreateVoteActivity.class);
        intent.putExtra("params1", qaResultBean);
        intent.putExtra("params2", 2);
        startActivity(intent);
        finish();
        //发布成功后发通知
        EventBus.getDefault().post(new TemplateBackBus(""));
    }

    /**
     * Keeps the returned id, so later saves from this screen pass it to the presenter. The screen
     * stays open unless where_type is 2.
     */
    public void sendDraftSucess(QAResultBean qaResultBean) {
        mDraftsIdentification = qaResultBean.getIdentification();
        backType = 2;
        showToast("保存草稿成功");
        if (where_type == 2)
            finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_CQA_CODE:
                LogUtil.i(TAG, "resultCode = " + resultCode);
                if (resultCode == RESULT_OK && null != intent) {
                    QuestionsBean questionsBean = (QuestionsBean) intent.getSerializableExtra("params2");
                    updateQAList(questionsBean);
                } else if (resultCode == REQUEST_QA_EDIT && null != intent) {
                    QuestionsBean questionsBean = (QuestionsBean) intent.getSerializableExtra("params2");
                    int position = intent.getIntExtra("params4", 0);
                    updateQAList(position, questionsBean);
                } else {
                    insertPosition = -1;
                }
                break;
            case REQUEST_QA_CODE:
                if (resultCode == RESULT_OK && null != intent) {
                    QuestionsBean questionsBean = (QuestionsBean) intent.getSerializableExtra("params2");
                    updateQAList(questionsBean);
                } else if (resultCode == REQUEST_QA_EDIT && null != intent) {
                    QuestionsBean questionsBean = (QuestionsBean) intent.getSerializableExtra("params2");
                    int position = intent.getIntExtra("params4", 0);
                    updateQAList(position, questionsBean);
                } else {
                    insertPosition = -1;
                }
                break;
        }
    }

    /**
     * Only the course name is shown after picking; sendPre later turns the name back into
     * courseId.
     */
    private void showSelectPicker() {
        List<String> courseName = getPresenter().getCoursesName(mCourseList);
        SinglePickerPopWin pickerPopWin = new SinglePickerPopWin.Builder(this, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String course) {
                showCourse(course);
            }
        }).dataList(courseName).build();
        pickerPopWin.showPopWin(this);
    }


    /**
     * Choosing the centre button shows "永久" and clears mEndDate; any other choice stores the
     * picked day both as the sent value and as the shown text.
     */
    private void setStartOrEndDate(String day, String centreText) {
        if (!TextUtils.isEmpty(centreText) && mCenterText2.equals(centreText)) {
            setEndDate(centreText);
            mEndDate = "";
        } else {
            mEndDate = day;
            setEndDate(day);
        }
    }

    /**
     * Years run from the current year to ten years ahead. The picker starts at the shown date at
     * midnight, or at the current time when the row is empty or shows the centre text.
     */
    private void showDatePicker(String centreText) {
        DayPickerPopWin.Builder builder = new DayPickerPopWin.Builder(this, new DayPickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc, String tag) {
                setStartOrEndDate(dateDesc, tag);
            }
        }).textCentre(mCenterText2)
                .minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0)))//最小年
                .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(10)));//最大年

        if (!TextUtils.isEmpty(mEndDateTv.getText()) && !TextUtils.equals(centreText, mEndDateTv.getText())) {
            builder.initDateTime(mEndDateTv.getText() + " 00:00:00");
        } else {
            builder.initDateTime(StrUtils.getCurrentDateTime());
        }
        mDayPickerPopWin = builder.build();
        mDayPickerPopWin.setCentreBtn(centreText);
        mDayPickerPopWin.showPopWin(this);
    }

    @Override
    public void onTabSelect(int position) {
        LogUtil.i(TAG, "onTabSelect position = " + position);
        showKaiFang(position);
    }

    /**
     * Tab 1 means TIMING with the date row shown; any other tab means MANUAL with it hidden.
     * mEndDate keeps its value either way.
     */
    protected void showKaiFang(int position) {
        if (position == 1) {
            openMode = "TIMING";
            mEndDataLayout.setVisibility(View.VISIBLE);
        } else {
            mEndDataLayout.setVisibility(View.GONE);
            openMode = "MANUAL";
        }
    }

    @Override
    public void onTabReselect(int position) {

    }


    /*
             * 拖动监听
             * 第一个参数：拖动的item position
             * 第二个参数：目标item position
             */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            LogUtil.i(TAG, "onItemMove");
            Collections.swap(mDataList, fromPosition - 1, toPosition - 1);
            mAdapter.notifyItemMoved(fromPosition, toPosition);
            mCanUp = true;
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
        }

        @Override
        public void onActionUp() {
            if (mCanUp) {
                LogUtil.i(TAG, "onActionUp");
                mCanUp = false;
                mAdapter.notifyDataSetChanged();
            }
        }
    };


}
