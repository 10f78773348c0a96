/*
 * Builds one question from a form and hands it back to the calling screen as an activity result.
 * onCreate reads the launch extras, inflates and binds the views, then initView fills the form
 * when an existing question is being edited and, in exam mode, swaps the required switch for score
 * and explanation fields. On confirm the title is checked and CreateQAPresenter builds the
 * QuestionsBean. Exam input is then validated and attached, and the bean is returned under
 * "params2" with a result code that tells a new question from an edited one.
 */
package com.open.face2facemanager.business.questionnaire;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.SlideSwitch;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.MaxLengthFilter;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@RequiresPresenter(CreateQAPresenter.class)
public class CreateQAActivity extends BaseActivity<CreateQAPresenter> {
    @BindView(R.id.create_qa_title_edt)
    ClearEditText mTitleEdt;
    @BindView(R.id.create_qa_switch_btn)
    SlideSwitch mSlideSwitchBtn;
    /**
     * Question type from "params1", copied unchanged into every question this screen returns.
     */
    private String mQAType;
    /**
     * Exam mode from the "isExam" extra; it decides which rows are shown and whether confirm
     * demands a score.
     */
    private boolean isExam;
    /**
     * Changed only by the switch listener or by loading the edited question; in exam mode the
     * switch row is hidden, so the value stays at 1 or whatever the edited question carried.
     */
    private int mRequired = 1;//默认必答题
    @BindView(R.id.isRequestLayout)
    RelativeLayout isRequestLayout;
    @BindView(R.id.scoreLayout)
    RelativeLayout scoreLayout;
    @BindView(R.id.examScore)
    EditText examScore;
    @BindView(R.id.examExplain)
    ClearEditText examExplain;


    private int where_type = 0;/*问题来源：0,1 (1:编辑已有问题,需要返回所在位置)*/
    private QuestionsBean mEditQABean;/*编辑问题*/
    private int currentPosition = 0;/*编辑问题是所在位置*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before initView, which branches on where_type and isExam and reads
        // mEditQABean.
        getIntentData();
        setContentView(R.layout.activity_create_qa);
        // Binding has to follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
    }

    private void getIntentData() {
        mQAType = getIntent().getStringExtra("params1");
        where_type = getIntent().getIntExtra("params2", 0);
        isExam = getIntent().getBooleanExtra("isExam",false);
        if (where_type == 1) {
            // Read only in edit mode; initView dereferences this bean whenever where_type is 1, so
            // an edit launch is expected to carry "params3".
            mEditQABean = (QuestionsBean) getIntent().getSerializableExtra("params3");
            currentPosition = getIntent().getIntExtra("params4", 0);
        }
    }

    private void initView() {
        setTitleLeftIcon(0, null);
        setTitleLeftText("取消", new Action1<View>() {
            @Override
            public void call(View o) {
                finish();
            }
        });
        initTitleText("编辑问题");

        // No listener is given here; a click on the right title text reaches confirm through the
        // view binding on title_rigth_tv.
        setTitleRightText("确定", null);

        // Caps the question text at 500 characters, with a message for the filter to show on
        // overflow.
        InputFilter[] inputFilterContainer = {new MaxLengthFilter(500, mContext, "题目最多500字")};
        mTitleEdt.setFilters(inputFilterContainer);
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

        if (where_type == 1) {
            mTitleEdt.setText(mEditQABean.getQuestion());
            mRequired = mEditQABean.getRequired();
            // Any nonzero required value shows the switch as on.
            mSlideSwitchBtn.setState(mRequired != 0);
            if (isExam) {
                // The score is a double, so a stored 5 is displayed as "5.0".
                examScore.setText(mEditQABean.getScore()+"");
                examExplain.setText(mEditQABean.getExplain());
            }
        }

        if (isExam) {
            isRequestLayout.setVisibility(View.GONE);
            scoreLayout.setVisibility(View.VISIBLE);
            examExplain.setVisibility(View.VISIBLE);
            InputFilter[] inputFilterContainer2 = {new MaxLengthFilter(500, mContext, "题目最多500字")};
            examExplain.setFilters(inputFilterContainer2);
        }
    }

    @OnClick(R.id.title_rigth_tv)
    public void confirm() {
        String title = mTitleEdt.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入问题");
            return;
        }
        // Questions made here always carry an empty selection list and a words limit of -1.
        List<String> selections = new ArrayList<>();
        QuestionsBean questionBean = getPresenter().createQuestion(title, selections, mQAType, mRequired, -1);

        if (isExam) {
            String scoreStr = examScore.getText().toString();
            String explain = examExplain.getText().toString();
            if (TextUtils.isEmpty(scoreStr)) {
                ToastUtils.showShort("请输入题目得分");
                return;
            }
            double sco;
            try {
                // Non-numeric text such as "abc" gets the same message as an empty field.
                sco = Double.parseDouble(scoreStr);
            } catch (NumberFormatException e) {
                ToastUtils.showShort("请输入题目得分");
                return;
            }
            // For example "0" and "100.5" are refused, while "100" and "2.5" pass.
            if (sco == 0) {
                ToastUtils.showShort("题目得分不能是0");
                return;
            }
            if (sco > 100) {
                ToastUtils.showShort("题目得分不能超过100分");
                return;
            }
            // The explanation is stored as typed, even when empty.
            questionBean.setExplain(explain);
            questionBean.setScore(sco);

        }

        Intent intent = new Intent();
        intent.putExtra("params2", questionBean);

        // RESULT_OK marks a new question. REQUEST_QA_EDIT marks an edit, and only then
        // is "params4" sent so the caller can replace the item at that position.
        int resultCode = RESULT_OK;
        if (where_type == 1) {
            resultCode = CreateQuestionnaireActivity.REQUEST_QA_EDIT;
            intent.putExtra("params4", currentPosition);
        }
        setResult(resultCode, intent);
        finish();
    }

}
