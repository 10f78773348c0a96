/*
 * Shows a manager the exam templates fetched through ExamTemplatePresenter, lets them switch
 * between templates with a bottom picker, and opens ExamEditActivity for the chosen one. onCreate
 * reads the intent, binds views, registers for EventBus and then asks the presenter for the list,
 * which comes back through setViewData to fill ExamDataBeans, the picker titles and the first
 * template's questions. currentExamDataBean is the shared selection read by the header, the picker
 * callback and the use-template button, and it stays null until a non-empty list arrives. A
 * TemplateBackBus event closes the screen, and the registration is dropped in onDestroy.
 */
package com.open.face2facemanager.business.exam;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.base.BaseMethodImp;
import com.face2facelibrary.common.view.ExpandableTextView;
import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.exam.ExamListAdapter;
import com.open.face2facecommon.exam.bean.ExamDataBean;
import com.open.face2facecommon.factory.eventbus.TemplateBackBus;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 考试模板列表界面
 */

@RequiresPresenter(ExamTemplatePresenter.class)
public class ExamTemplateActivity extends BaseActivity<ExamTemplatePresenter> implements BaseMethodImp {
    /**
     * Taken from the "params1" extra, 0 when the extra is absent.
     */
    int type;
    @BindView(R.id.preview_recyclerview)
    RecyclerView mRecyclerView;//试题列表
    @BindView(R.id.select_template)
    TextView selectTemplate;

    /**
     * Questions of the selected template; each selection replaces the reference with that
     * template's list instead of copying into it.
     */
    protected List<QuestionsBean> mDataList = new ArrayList<>();
    /**
     * Overwritten in getIntentData by the "params3" extra, so it is null when the caller did not
     * send one.
     */
    protected List<CoursesBean> mCourseList = new ArrayList<>();
    private ExamListAdapter mAdapter;//从后台获取的试题列表
    TextView qaHeadTitle;
    TextView qaDefaultKind;
    ExpandableTextView qaDefaultDes;
    TextView qaDefaultCount;
    View mHeadView;//展示适配器头部view
    //存放考试模板列表
    List<ExamDataBean> ExamDataBeans;
    /**
     * Selected template; null until setViewData receives a non-empty list, which is why
     * onClickEvent checks it.
     */
    private ExamDataBean currentExamDataBean;
    /**
     * Titles appended in the same order as ExamDataBeans, so a picker position is also an index
     * into ExamDataBeans.
     */
    private List<String> templateNamesList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because it only reads the intent and needs no views.
        getIntentData();
        setContentView(R.layout.activity_select_template);
        // Binding must come before initView, which uses mRecyclerView.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setTitleTitleBg(Color.parseColor("#7183A4"));
        initView();
        // The request starts last, so its answer finds the adapter and header already built.
        addEvent();
    }


    @Override
    public void getIntentData() {
        type = getIntent().getIntExtra("params1", 0);
        mCourseList = (List<CoursesBean>) getIntent().getSerializableExtra("params3");

    }

    @Override
    public void initView() {
        initTitleText("选择考试模版");
        ((TextView) findViewById(R.id.title_title_tv)).setTextColor(getResources().getColor(R.color.white));
        setTitleLeftIcon(R.mipmap.back_arrow, new Action1<View>() {
            @Override
            public void call(View view) {
                ExamTemplateActivity.this.finish();
            }
        });
        setTitleRightText("切换", getResources().getColor(R.color.white), new Action1<View>() {
            @Override
            public void call(View view) {
                showSelectPicker();
                TongjiUtil.tongJiOnEvent(mContext, "id_template_switch");
            }
        });
        // 17dp horizontal and 4dp vertical padding with the orange background turn the right title
        // text into a pill-shaped button.
        rightTextView.setPadding(ScreenUtils.dip2px(this, 17), ScreenUtils.dip2px(this, 4), ScreenUtils.dip2px(this, 17),
                ScreenUtils.dip2px(this, 4));
        rightTextView.setBackground(this.getResources().getDrawable(R.drawable.shap_orange_more));
        rightTextView.setTextSize(15);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ExamListAdapter();
        mAdapter.setExamModel(ExamListAdapter.ExamModel.ExamDetail);
        // mDataList is still empty here, so only the header shows until the template list arrives.
        mAdapter.setAllNewData(mDataList);//设置模版中数据
        mHeadView = LayoutInflater.from(ExamTemplateActivity.this).inflate(R.layout.qa_default_head_layout, null);
        initHeadView(mHeadView);
        // The header is added before the adapter is attached so the first layout already includes
        // it.
        mAdapter.addHeaderView(mHeadView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onSucceed(Object object) {

    }

    @Override
    public void setViewData(Object object) {
        ExamDataBeans = (List<ExamDataBean>) object;
        // For an empty list the no-data view is shown but execution goes on; the loop and the
        // selection block below then do nothing. A null list returns at once.
        if (ExamDataBeans == null || ExamDataBeans.isEmpty()) {
            findViewById(com.face2facelibrary.R.id.no_data_view).setVisibility(View.VISIBLE);
            if (ExamDataBeans == null) {
                return;
            }
        }
        //为对话框准备标题
        for (ExamDataBean questionPaper : ExamDataBeans) {
            templateNamesList.add(questionPaper.getTitle());
        }
        // Position 0 is selected by default, matching the first entry shown in the picker.
        if (!ExamDataBeans.isEmpty()) {
            //设置第一个模版中所有数据
            currentExamDataBean = ExamDataBeans.get(0);
            mDataList = currentExamDataBean.getQuestions();
            mAdapter.setAllNewData(mDataList);
            setHeadView(currentExamDataBean);
        }
    }

    /**
     * Refills the shared header for a template; the kind label is always hidden on this screen.
     */
    private void setHeadView(ExamDataBean examDataBean) {
        qaHeadTitle.setText(examDataBean.getTitle());
        qaDefaultKind.setVisibility(View.GONE);//隐藏左上角类型
        qaDefaultDes.setExpandableRequestLayout();
        if (!TextUtils.isEmpty(examDataBean.getDescription())) {
            qaDefaultDes.setVisibility(View.VISIBLE);
            qaDefaultDes.setText("试卷描述：" + examDataBean.getDescription());
        } else {
            qaDefaultDes.setVisibility(View.GONE);
        }
        // A template without a questions list shows a count of 0, e.g. "共0道题".
        if (examDataBean.getQuestions() != null) {
            qaDefaultCount.setText("题目总数：共" + examDataBean.getQuestions().size() + "道题");
        } else {
            qaDefaultCount.setText("题目总数：共0道题");
        }
    }

    @Override
    public void addEvent() {
        // The presenter answers through setViewData on success.
        getPresenter().getDefaultTemplate();
    }

    protected void initHeadView(View headView) {
        qaHeadTitle = (TextView) headView.findViewById(R.id.qa_detail_head_title);
        qaDefaultKind = (TextView) headView.findViewById(R.id.qa_default_kind);
        qaDefaultCount = (TextView) headView.findViewById(R.id.qa_default_count);
        // Looked up in mHeadView rather than the headView argument, so initView must assign
        // mHeadView before calling this.
        qaDefaultDes = (ExpandableTextView) mHeadView.findViewById(R.id.qa_default_des);
        qaDefaultDes.setmTvTextSize(15);
    }

    /**
     * 显示底部单选选择器
     */
    private void showSelectPicker() {
        // The list is empty before the response arrives or when the server returned no templates,
        // so the picker is never built with nothing to show.
        if (templateNamesList.isEmpty()) {
            ToastUtils.showShort("没有模版");
            return;
        }
        SinglePickerPopWin.Builder<String> builder = new SinglePickerPopWin.Builder<>(this, new SinglePickerPopWin.OnPickedListener() {

            @Override
            public void onDatePickCompleted(int position, String itemDesc) {
                // Uses the picked position as an index into ExamDataBeans, relying on
                // templateNamesList keeping the same order.
                currentExamDataBean = ExamDataBeans.get(position);
                mDataList = currentExamDataBean.getQuestions();
                mAdapter.setAllNewData(mDataList);
                setHeadView(currentExamDataBean);
            }
        });
        SinglePickerPopWin<String> mSinglePicker = builder.dataList(this.templateNamesList)
                .build();
        mSinglePicker.showPopWin(this);
    }

    @OnClick(R.id.select_template)
    public void onClickEvent() {
        // Guards both the period before data loads and an empty template list.
        if (currentExamDataBean == null) {
            ToastUtils.showShort("此模版为空");
            return;
        }
        // Records the event, then reports the use to the server without waiting for its response
        // before opening the editor.
        TongjiUtil.tongJiOnEvent(mContext, "id_count_examTemplateCreate");
        //点击使用模版数+1
        getPresenter().increaseTimes(currentExamDataBean.getQuestionPaperId());

        Intent intent = new Intent(this, ExamEditActivity.class);
        intent.putExtra("questionPaperId", currentExamDataBean.getQuestionPaperId());
        // courseId and courseName are forwarded from this activity's own intent; courseId falls
        // back to -1 and courseName to null.
        intent.putExtra("courseId", getIntent().getLongExtra("courseId", -1l));
        intent.putExtra("courseName", getIntent().getStringExtra("courseName"));
        mContext.startActivity(intent);

    }

    /**
     * Closes this screen when another screen posts TemplateBackBus; delivery is on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateBackBus(TemplateBackBus bus) {
        finish();
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onEmptyView() {

    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus stops holding this activity.
        EventBus.getDefault().unregister(this);
    }
}
