/*
 * Shows questionnaire templates from the server and lets the user preview one, switch between them
 * with a picker and apply the one shown. addEvent asks SelectTemplatePresenter for the list, which
 * comes back through setViewData, and the first template is previewed. templateNamesList,
 * qaResultBeans and currentQAresultBean are kept in step, so a picker index maps straight to a
 * template. Applying reports a use to the presenter and opens CreateQuestionnaireActivity with
 * extras that depend on the launch type. The screen finishes when a TemplateBackBus event arrives;
 * it is registered on EventBus from onCreate until onDestroy.
 */
package com.open.face2facemanager.business.questionnaire;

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
import com.facebook.common.internal.Preconditions;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.eventbus.TemplateBackBus;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.adapter.SelectTemplateAdapter;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

@RequiresPresenter(SelectTemplatePresenter.class)
public class SelectTemplateActivity extends BaseActivity<SelectTemplatePresenter> implements BaseMethodImp {
    @BindView(R.id.preview_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.select_template)
    TextView selectTemplate;


    /**
     * Questions of the previewed template; on each switch the reference is replaced with that
     * template's list and handed to the adapter.
     */
    protected List<QuestionsBean> mDataList = new ArrayList<>();

    private SelectTemplateAdapter mAdapter;
    TextView qaHeadTitle;
    View mHeadView;
    TextView qaDefaultKind;
    ExpandableTextView qaDefaultDes;
    TextView qaDefaultCount;
    List<QAResultBean> qaResultBeans;

    /**
     * Template titles in the same order as qaResultBeans; this is the picker's data.
     */
    private List<String> templateNamesList = new ArrayList<>();

    protected List<CoursesBean> mCourseList = new ArrayList<>();
    /**
     * Course passed in when the screen is opened from a course (type != 0); it is forwarded to the
     * editor as params4.
     */
    CoursesBean mCoursesBean;
    /**
     * 0:从创建问卷过来
     * 1：非0从课程过来
     */
    int type;
    private QAResultBean currentQAresultBean;

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the layout is set; type defaults to 0 when params1 is absent.
        getIntentData();
        setContentView(R.layout.activity_select_template);
        ButterKnife.bind(this);
        // Registered before the template request starts, so a TemplateBackBus posted while this
        // screen is alive reaches onTemplateBackBus.
        EventBus.getDefault().register(this);
        setTitleTitleBg(Color.parseColor("#7183A4"));
        initView();
        addEvent();
    }


    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("params1", 0);
        mCoursesBean = (CoursesBean) intent.getSerializableExtra("params2");
        // Replaces the empty default list; if params3 is absent the field becomes null and is
        // forwarded as such.
        mCourseList = (List<CoursesBean>) getIntent().getSerializableExtra("params3");

    }

    @Override
    public void initView() {
        initTitleText("选择问卷模版");
        TextView title_title_tv = findViewById(R.id.title_title_tv);
        title_title_tv.setTextColor(getResources().getColor(R.color.white));
        setTitleLeftIcon(R.mipmap.back_arrow, new Action1<View>() {
            @Override
            public void call(View view) {
                finish();
            }
        });
        setTitleRightText("切换", getResources().getColor(R.color.white), new Action1<View>() {
            @Override
            public void call(View view) {
                showSelectPicker();
                TongjiUtil.tongJiOnEvent(mContext, "id_template_switch");
            }
        });
        rightTextView.setPadding(ScreenUtils.dip2px(this, 17), ScreenUtils.dip2px(this, 4), ScreenUtils.dip2px(this, 17), ScreenUtils.dip2px(this, 4));
        rightTextView.setBackground(getResources().getDrawable(R.drawable.shap_orange_more));
        rightTextView.setTextSize(15);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on the empty mDataList, and the template detail header is added
        // before the adapter is attached.
        mAdapter = new SelectTemplateAdapter(mDataList, this, 2);

        mHeadView = LayoutInflater.from(this).inflate(R.layout.qa_default_head_layout, null);
        initHeadView(mHeadView);
        mAdapter.addHeaderView(mHeadView);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void setViewData(Object adapter) {
        // Receives the presenter's list; checkNotNull stops here on null. Titles are appended in
        // list order so picker positions match qaResultBeans indices.
        qaResultBeans = (List<QAResultBean>) adapter;
        Preconditions.checkNotNull(qaResultBeans);
        for (QAResultBean qaResultBean : qaResultBeans) {
            templateNamesList.add(qaResultBean.getTitle());
        }
        // With an empty list nothing is previewed and currentQAresultBean stays null, which
        // onClickEvent checks for.
        if (!qaResultBeans.isEmpty()) {
            currentQAresultBean = qaResultBeans.get(0);
            mDataList = currentQAresultBean.getQuestions();
            mAdapter.setData(mDataList);
            setHeadView(currentQAresultBean);
        }
    }

    @Override
    public void onEmptyView() {

    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onSucceed(Object adapter) {

    }

    /**
     * Fills the header. realNameFlag 1 shows the real-name label and any other value shows the
     * anonymous one. A blank description hides its view. A null question list counts as 0; for
     * example, a template with 5 questions shows a total of 5.
     */
    private void setHeadView(QAResultBean qaResultBean) {
        qaHeadTitle.setText(qaResultBean.getTitle());
        qaDefaultKind.setText(qaResultBean.getRealNameFlag() == 1 ? "实名问卷" : "匿名问卷");

        qaDefaultDes.setExpandableRequestLayout();
        if (!TextUtils.isEmpty(qaResultBean.getDescription())) {
            qaDefaultDes.setVisibility(View.VISIBLE);
            qaDefaultDes.setText("说明：" + qaResultBean.getDescription());
        } else {
            qaDefaultDes.setVisibility(View.GONE);
        }
        if (qaResultBean.getQuestions() != null) {
            qaDefaultCount.setText("题目总数：共" + qaResultBean.getQuestions().size() + "道题");
        } else {
            qaDefaultCount.setText("题目总数：共0道题");
        }
    }

    @Override
    public void addEvent() {
        getPresenter().getDefaultTemplate();
    }

    protected void initHeadView(View headview) {
        qaHeadTitle = headview.findViewById(R.id.qa_detail_head_title);
        qaDefaultKind = headview.findViewById(R.id.qa_default_kind);
        qaDefaultCount = headview.findViewById(R.id.qa_default_count);
        qaDefaultDes = (ExpandableTextView) mHeadView.findViewById(R.id.qa_default_des);
        qaDefaultDes.setmTvTextSize(15);

    }


    /**
     * Refuses to open when no titles are loaded. The picked position indexes qaResultBeans
     * directly, because both lists were filled in the same loop.
     */
    private void showSelectPicker() {
        if (templateNamesList.isEmpty()) {
            ToastUtils.showShort("没有模版");
            return;
        }
        new SinglePickerPopWin.Builder(this, new SinglePickerPopWin.OnPickedListener() {
            @Override
            public void onDatePickCompleted(int position, String pickedTime) {
                currentQAresultBean = qaResultBeans.get(position);
                mDataList = currentQAresultBean.getQuestions();
                mAdapter.setData(mDataList);
                setHeadView(currentQAresultBean);
            }
        }).dataList(templateNamesList).build().showPopWin(this);
    }

    @OnClick({R.id.select_template})
    public void onClickEvent() {
        if (currentQAresultBean == null) {
            ToastUtils.showShort("此模版为空");
            return;
        }
        getPresenter().increaseTimes(currentQAresultBean.getQuestionPaperId());
        Intent intent = new Intent(this, CreateQuestionnaireActivity.class);
        if (type != 0) {
            intent.putExtra("params5", 1);
            intent.putExtra("params4", mCoursesBean);
        } else {
            intent.putExtra("params2", 2);
            intent.putExtra("params1", (Serializable) mCourseList);
        }
        intent.putExtra("template", 1);
        intent.putExtra("questionPaperId", currentQAresultBean.getQuestionPaperId());
        mContext.startActivity(intent);

        TongjiUtil.tongJiOnEvent(mContext, "id_template_apply");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateBackBus(TemplateBackBus templateBackBus) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops holding and calling this activity.
        EventBus.getDefault().unregister(this);
    }

}
