/*
 * Lets the user write a new choice question or edit an existing one, then returns the built
 * QuestionsBean to the calling activity as the result. A question has a title, an option list, an
 * optional trailing "other" option, a required flag and a maximum selection count; exam questions
 * also carry a score, an explanation and correct answers. getIntentData reads the intent extras
 * that choose new or edit mode, and initView fills the datas list. The same datas list is handed
 * to MultipleChoiceAdapter and read here for option limits, order labels and validation. The
 * "other" option is kept outside datas in its own layout, so its order label is recomputed from
 * datas.size() each time a row is added or removed. confirm validates through the presenter,
 * builds the bean and finishes with a result code that tells the caller whether to add a new entry
 * or replace one.
 */
package com.open.face2facemanager.business.vote;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.SlideSwitch;
import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.MaxLengthFilter;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.exam.ExamListAdapter;
import com.open.face2facecommon.factory.qa.OptionStatisticsBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facecommon.view.GuideLayout;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.questionnaire.CreateQuestionnaireActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RemoveLinstener so the adapter can call onRemove after deleting a row, which keeps
 * the "other" order label in step with the shortened list.
 */
@RequiresPresenter(CreateCQAPresenter.class)
public class CreateCQAActivity extends BaseActivity<CreateCQAPresenter>
        implements MultipleChoiceAdapter.RemoveLinstener {
    @BindView(R.id.title_left_iv_layout)
    LinearLayout mLeftBackLayout;
    @BindView(R.id.create_cqa_title_edt)
    ClearEditText mTitleEdt;
    @BindView(R.id.create_cqa_recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.other_option_layout)
    LinearLayout mOtherOptionLayout;
    @BindView(R.id.other_option_order_tv)
    TextView mOtherOrderTv;
    @BindView(R.id.other_option_delete_iv)
    ImageView mOtherDeleteIv;
    @BindView(R.id.other_option_content_edt)
    EditText mOtherContentEdt;
    @BindView(R.id.create_cqa_add_option)
    TextView mAddOption;
    @BindView(R.id.create_cqa_add_other)
    TextView mAddOther;
    @BindView(R.id.create_cqa_switch_btn)
    SlideSwitch mSlideSwitchBtn;
    @BindView(R.id.select_max_tv)
    TextView mSelectMaxTv;
    @BindView(R.id.create_cqa_required_layout)
    RelativeLayout mRequiredLayout;
    @BindView(R.id.select_max_layout)
    RelativeLayout mSelectMaxLayout;
    @BindView(R.id.examExplain)
    ClearEditText examExplain;
    @BindView(R.id.scoreLayout)
    RelativeLayout scoreLayout;
    @BindView(R.id.examScore)
    EditText examScore;
    @BindView(R.id.examGuideLayout)
    GuideLayout guideLayout;
    /**
     * Trimmed text of the "other" option, or an empty string when there is none; it is read again
     * from the edit text just before confirm builds the bean.
     */
    private String mOtherContent = "";
    /**
     * Question type from "params1"; it is compared with "SORT", "MUILTSELECT" and the exam select
     * type to choose which controls are shown and which checks confirm runs.
     */
    private String mQAType;
    MultipleChoiceAdapter mAdapter;
    private int mRequired = 1;// 是否是必答（0：非必答，非0：都是必答）
    /**
     * 1 means edit the question passed in the intent; any other value creates a new question.
     */
    private int where_type = 0;
    /**
     * 0 allows up to 20 options plus the "other" option; any other value hides the required
     * switch, hides the add-other button and caps the list at 10 options.
     */
    private int create_type = 0;
    /**
     * In edit mode this is the position read from "params4"; confirm sends it back unchanged so
     * the caller knows which entry to replace.
     */
    private int currentPosition = 0;
    /**
     * Texts of the regular options, not counting "other"; the adapter is built on this same list,
     * so its size is the current option count.
     */
    private List<String> datas = new ArrayList<>();
    private QuestionsBean mEditQABean;
    private boolean isExam;
    /**
     * Prevents a second TextWatcher from being added when setOtherData runs again after the
     * "other" option is deleted and added back.
     */
    private boolean mOtherWatcherAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because initView branches on where_type, create_type, mQAType
        // and isExam.
        getIntentData();
        setContentView(R.layout.activity_create_cqa);
        // Binding has to happen before initView, since initView reads and changes the bound views.
        ButterKnife.bind(this);
        initView();
        showGuidView();
    }


    /**
     * The guide appears only for a new exam question, and only on the first visit. The two early
     * returns come before isFirstInto, so non-exam or edit screens do not use up the flag. The
     * adapter call is posted 400 ms later instead of running inside onCreate.
     */
    public void showGuidView() {
        if (!isExam) {
            return;
        }
        if (mEditQABean != null) {
            return;
        }
        if (isFirstInto()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.showGuideView(guideLayout);
                }
            }, 400);
        }
    }

    /**
     * Reads "isFirstIntoExam" (default true) from the "appinfo" preferences. When it is still
     * true, false is stored at once with a synchronous commit, so this returns true on the first
     * call and false on every later one.
     */
    private boolean isFirstInto() {
        SharedPreferences sharedPreferences = BaseApplication.getInstance().getSharedPreferences("appinfo", Context.MODE_PRIVATE);
        boolean isFirst = sharedPreferences.getBoolean("isFirstIntoExam", true);
        SharedPreferences.Editor editor;
        if (isFirst) {
            editor = sharedPreferences.edit();
            editor.putBoolean("isFirstIntoExam", false);
            editor.commit();
        }
        return isFirst;
    }

    /**
     * "params3" is read twice. It is read as an int for create_type and, when editing, as the
     * question bean. When it holds the bean, Bundle's getIntExtra returns the default, so in edit
     * mode create_type is read from "params5" instead.
     */
    private void getIntentData() {
        mQAType = getIntent().getStringExtra("params1");
        where_type = getIntent().getIntExtra("params2", 0);
        create_type = getIntent().getIntExtra("params3", 0);
        isExam = getIntent().getBooleanExtra("isExam", false);
        if (where_type == 1) {
            mEditQABean = (QuestionsBean) getIntent().getSerializableExtra("params3");
            currentPosition = getIntent().getIntExtra("params4", 0);
            create_type = getIntent().getIntExtra("params5", 0);
        }
    }

    /**
     * Sets up the title bar and fills datas from the edited bean, or with four blank options for a
     * new question. It then wires the adapter and the switch and sets which controls are visible.
     * The exam block runs last, so its GONE settings override the visibility set earlier for the
     * required, max-select and add-other controls.
     */
    private void initView() {
        // The icon back button is hidden and replaced by a text cancel button, which finishes
        // without setting a result.
        setTitleLeftIcon(0, null);
        mLeftBackLayout.setVisibility(View.GONE);
        setTitleLeftText("取消", v -> finish());
        initTitleText("编辑问题");
        // No listener is passed here; confirm is attached to R.id.title_rigth_tv through @OnClick.
        setTitleRightText("确定", null);
        mTitleEdt.setFilters(new InputFilter[]{new MaxLengthFilter(500, mContext, "题目最多500字")});
        // 设置已有的选项
        if (where_type == 1) {
            // Existing options come from the bean's selections when present, otherwise from the
            // option contents of its statistics; if both are null the list stays empty.
            datas.clear();
            if (mEditQABean.getSelections() != null) {
                // datas now refers to the bean's own selections list rather than a copy, so
                // changes made through the adapter also change that list.
                datas = mEditQABean.getSelections();
            } else {
                List<OptionStatisticsBean> optionStatistics = mEditQABean.getOptionStatistics();
                if (optionStatistics != null) {
                    for (OptionStatisticsBean statisticsBean : optionStatistics) {
                        datas.add(statisticsBean.getOptionContent());
                    }
                }
            }
            mTitleEdt.setText(mEditQABean.getQuestion());
            mRequired = mEditQABean.getRequired();
            // Any nonzero required value turns the switch on; only 0 turns it off.
            mSlideSwitchBtn.setState(mRequired == 0 ? false : true);
            if (isExam) {
                examScore.setText(mEditQABean.getScore() + "");
                examExplain.setText(mEditQABean.getExplain());
            }
        } else {
            // A new question starts with four empty option rows.
            for (int i = 0; i < 4; i++) {
                datas.add("");
            }
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MultipleChoiceAdapter(mContext, datas);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(this);
        // Keeps mRequired in step with the switch (open gives 1, close gives 0); the value is only
        // read when confirm builds the bean.
        mSlideSwitchBtn.setSlideListener(new SlideSwitch.SlideListener() {

            @Override
            public void open() {
                mRequired = 1;
            }

            @Override
            public void close() {
                mRequired = 0;
            }
        });
        if (create_type == 1) { // 作业
            mRequiredLayout.setVisibility(View.GONE);
        }
        // The add-other button is shown only when create_type is 0 and the type is not "SORT".
        if (create_type == 0 && !"SORT".equals(mQAType)) {
            mAddOther.setVisibility(View.VISIBLE);
        }
        if ("MUILTSELECT".equals(mQAType)) {
            mSelectMaxLayout.setVisibility(View.VISIBLE);
        }
        // 是编辑问题的情况下
        if (where_type == 1) {
            // The "other" option is restored only when the bean holds non-empty text for it;
            // setOtherData also shows its layout and sets its order label.
            String otherStr = mEditQABean.getOtherSelection();
            if (!TextUtils.isEmpty(otherStr)) {
                setOtherData(otherStr);
            }
            if (mSelectMaxLayout != null) {
                Integer mostCheckedSize = mEditQABean.getMostCheckedSize();
                // Null and -1 leave the picker label at its layout default; a stored value such as
                // 3 sets the label to "3", which confirm reads back later.
                if (mostCheckedSize != null && mostCheckedSize != -1) {
                    setSelectMax(mostCheckedSize + "");
                }
            }
        }

        if (isExam) {
            // Gives the adapter the type and, when editing, the saved correct answers; confirm
            // later reads the user's choice back through getRightAnswer.
            mAdapter.setExamInfo(mQAType, mEditQABean != null ? mEditQABean.getCorrectAnswers() : null);
            mRequiredLayout.setVisibility(View.GONE);
            mSelectMaxLayout.setVisibility(View.GONE);
            mAddOther.setVisibility(View.GONE);
            scoreLayout.setVisibility(View.VISIBLE);
            examExplain.setVisibility(View.VISIBLE);
            examExplain.setFilters(new InputFilter[]{new MaxLengthFilter(500, mContext, "题目最多500字")});
        }
    }

    @OnClick(R.id.create_cqa_add_option)
    public void addOption() {
        // The "other" option takes one of the 20 slots. Without it, 20 regular options block
        // adding (size 20 > 19); with it, 19 regular options already block adding (size 19 > 18).
        if (create_type == 0) {
            if (datas.size() > 19 && mOtherOptionLayout.getVisibility() != View.VISIBLE ||
                    datas.size() > 18 && mOtherOptionLayout.getVisibility() == View.VISIBLE) {
                showToast("最多20个选项");
                return;
            }
        } else {// 作業
            // Any create_type other than 0 allows at most 10 regular options.
            if (datas.size() > 9) {
                showToast("最多10个选项");
                return;
            }
        }
        mAdapter.addData();
        // The new row takes the slot the "other" label was using, so that label moves one position
        // down.
        updateOtherOrder();
    }

    @OnClick(R.id.create_cqa_add_other)
    public void addOptionOther() {
        TongjiUtil.tongJiOnEvent(TApplication.getInstance().getApplicationContext(), "id_editQusetionnaire_addProblem_addOtherChose_click");
        // Only the regular options are counted, so with 20 regular options the "other" option
        // cannot be added.
        if (datas.size() > 19) {
            showToast("最多20个选项");
            return;
        }

        // A visible "other" layout means one already exists, and only one is allowed.
        if (mOtherOptionLayout.getVisibility() == View.VISIBLE) {
            showToast("只能添加1个其他选项哦");
            return;
        }

        setOtherData("其他");
    }


    @OnClick(R.id.other_option_delete_iv)
    public void addOptionOtherDelete() {
        TongjiUtil.tongJiOnEvent(TApplication.getInstance().getApplicationContext(), "id_editQusetionnaire_addProblem_deletOtherChose_click");
        // Checks the regular options left after removal; for example, one regular option plus
        // "other" refuses the delete.
        if (datas.size() < 2) {
            ToastUtils.showShort("至少两个选项");
            return;
        }

        // Clears the text and label, hides the layout and tells the adapter there is no "other"
        // option, so setMaxSelect and confirm count only datas. The text watcher stays attached
        // and is reused if "other" is added again.
        mOtherContent = "";
        mOtherContentEdt.setText(mOtherContent);
        mOtherOrderTv.setText("");
        mOtherOptionLayout.setVisibility(View.GONE);
        mAdapter.setHasOther(false);

    }

    /**
     * 在选项列表删除数据后回调
     */
    @Override
    public void onRemove(int currentPosition) {
        // After the adapter deletes a row, datas is one shorter, so the "other" label moves up one
        // position.
        updateOtherOrder();
    }

    /**
     * 设置其他选项的数据
     */
    private void setOtherData(String otherStr) {
        // The layout must be made visible before updateOtherOrder, because that method only sets
        // the label while the layout is visible.
        mOtherOptionLayout.setVisibility(View.VISIBLE);
        mOtherContentEdt.setText(otherStr);
        mOtherContent = mOtherContentEdt.getText().toString().trim();
        updateOtherOrder();
        mAdapter.setHasOther(true);
        if (mOtherWatcherAdded) {
            return;
        }
        mOtherWatcherAdded = true;
        // The watcher does not cut the text; it only shows a toast whenever the length reaches 50
        // or more. For example, at 50 characters remainNum is 0 and the toast appears on every
        // further change.
        mOtherContentEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 限制其他选项内容的字数
                int remainNum = 50 - s.length();
                if (remainNum < 1) {
                    Toast.makeText(CreateCQAActivity.this, "最多50个字", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The "other" label is mOrders[datas.size()], the slot just after the last regular option;
     * with 4 options it is mOrders[4], the fifth label. If datas has as many entries as mOrders or
     * more, the old label is left as it is rather than indexing past the array.
     */
    private void updateOtherOrder() {
        // 如果有“其他”选项，得把它添加到选项最后
        if (mOtherOptionLayout.getVisibility() == View.VISIBLE && datas.size() <
                mAdapter.mOrders.length) {
            mOtherOrderTv.setText(mAdapter.mOrders[datas.size()]);
        }
    }

    @OnClick(R.id.select_max_layout)
    public void setMaxSelect() {
        // The "other" option counts toward the picker's upper bound; for example, 4 options plus
        // "other" offers values up to 5.
        showSelectMax(mAdapter.isHasOther() ? datas.size() + 1 : datas.size());
    }

    /**
     * 选择最多可选个数
     */
    private void showSelectMax(int max) {
        // The presenter builds the choices from max. The chosen string is only written to the
        // label, and confirm reads it from there.
        new SinglePickerPopWin.Builder(this, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String data) {
                setSelectMax(data);
            }
        }).dataList(getPresenter().getMaxList(max)).build().showPopWin(this);
    }

    private void setSelectMax(String data) {
        mSelectMaxTv.setText(data);
    }

    public void showOption() {
    }

    /**
     * Each check shows a toast and returns with the screen still open; a result is set only after
     * every check passes.
     */
    @OnClick(R.id.title_rigth_tv)
    public void confirm() {
        String title = mTitleEdt.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入问题");
            return;
        }

        // The presenter signals a blank option (isEmpty) or a duplicate option (isSame) by
        // returning -1.
        int resultEmpty = getPresenter().isEmpty(datas);
        if (resultEmpty == -1) {
            showToast("选项内容不能为空");
            return;
        }

        int isSame = getPresenter().isSame(datas);
        if (isSame == -1) {
            showToast("选项内容不能重复");
            return;
        }

        String mostCheckedSize = null;
        if ("MUILTSELECT".equals(mQAType)) {
            // The label text is passed into the bean as it is, including the presenter's UN_SET
            // value when nothing was picked.
            mostCheckedSize = mSelectMaxTv.getText().toString();
            // 选项个数
            int optionCount = mAdapter.isHasOther() ? datas.size() + 1 : datas.size();
            // Only numeric labels are compared, because options can be deleted after a maximum was
            // picked. For example, a label of "5" with 3 options and no "other" is rejected.
            if (!getPresenter().UN_SET.equals(mostCheckedSize) && StrUtils.isNumeric(mostCheckedSize) && Integer.valueOf(mostCheckedSize) > optionCount) {
                showToast("请重新设置最多选则个数");
                return;
            }
        }

        // Read again because the user may have typed in the "other" field after setOtherData; when
        // there is no "other" option this is empty.
        mOtherContent = mOtherContentEdt.getText().toString().trim();
        // The bean is built before the exam checks, so a failed exam check throws it away and
        // leaves the screen open.
        QuestionsBean bean = getPresenter().createQuestion(title, this.datas, mQAType, mRequired, -1, mOtherContent, mostCheckedSize);
        if (isExam) {
            List<Integer> rightAnswer = mAdapter.getRightAnswer();
            if (rightAnswer.isEmpty()) {
                ToastUtils.showShort("请选择正确答案");
                return;
            }
            // The exam select type accepts a single correct answer; any other type needs at least
            // two.
            if (ExamListAdapter.Companion.getEXAM_TYPE_SELECT().equals(mQAType)) {
            } else if (rightAnswer.size() == 1) {
                ToastUtils.showShort("多选题至少选择2个正确答案");
                return;
            }
            String scoreStr = examScore.getText().toString();
            String explain = examExplain.getText().toString();
            if (TextUtils.isEmpty(scoreStr)) {
                ToastUtils.showShort("请输入题目得分");
                return;
            }
            double score;
            // Text that is not a number, such as ".", gets the same prompt as an empty field.
            try {
                score = Double.parseDouble(scoreStr);
            } catch (NumberFormatException e) {
                ToastUtils.showShort("请输入题目得分");
                return;
            }
            // Zero and anything above 100 are refused; for example, 100 is accepted and 100.5 is
            // rejected.
            if (score == 0) {
                ToastUtils.showShort("题目得分不能是0");
                return;
            }
            if (score > 100) {
                ToastUtils.showShort("题目得分不能超过100分");
                return;
            }
            bean.setExplain(explain);
            bean.setScore(score);
            bean.setCorrectAnswers(rightAnswer);
        }
        LogUtil.i("CreateQA", "CreateQA bean = " + bean.toString() + " other = " + bean.getOtherSelection() + "");
        Intent intent = new Intent();
        // RESULT_OK is used for a new question; edits return REQUEST_QA_EDIT together with the
        // original position.
        intent.putExtra("params2", bean);
        // RESULT_OK is used for a new question. Edits return REQUEST_QA_EDIT along with the
        // original position so the caller can replace that entry.
        int resultCode = RESULT_OK;
        if (where_type == 1) {
            resultCode = CreateQuestionnaireActivity.REQUEST_QA_EDIT;
            intent.putExtra("params4", currentPosition);
        }
        setResult(resultCode, intent);
        finish();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // keyboardEnable with adjust-pan pans the window so the focused field stays above the soft
        // keyboard. init applies these settings, so it must come after both setters.
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mImmersionBar.init();
    }
}
