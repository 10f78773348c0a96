/*
 * Shows a read-only preview of a vote, questionnaire, evaluation or introspection activity: a
 * header with title, deadline, status and question count, followed by the questions in a
 * RecyclerView. onCreate reads the intent, binds the views and calls initView, which builds the
 * header and adapter, shows a loading dialog and asks PreviewQAPresenter for the detail. The
 * presenter answers through onSuccessed, which wires the share button, fills the header and hands
 * the questions to the adapter. When the activity id is empty or "0", the screen is a multi-end
 * view that loads by course id and hides the QR-code and share controls.
 */
package com.open.face2facemanager.business.questionnaire;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.common.view.ExpandableTextView;
import com.face2facelibrary.factory.bean.ImShareGlobalEntity;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.ImShareUtils;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facecommon.vote.QAAdapter;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.adapter.PreviewQAAdapter;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.member.ChatGropuListActivity;
import com.open.face2facemanager.utils.CourseDetailUtils;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(PreviewQAPresenter.class)
public class PreviewQAActivity extends BaseActivity<PreviewQAPresenter> implements View.OnClickListener {
    private String TAG = PreviewQAActivity.class.getSimpleName();
    @BindView(R.id.preview_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Empty list handed to the adapter at creation; the loaded questions arrive later through
     * setData.
     */
    protected List<QuestionsBean> mDataList = new ArrayList<>();
    private QAAdapter mAdapter;
    /**
     * Last loaded result; it stays null until onSuccessed runs, and the QR-code button checks it
     * before opening the next screen.
     */
    private QAResultBean mQAResultBean;
    protected String mActivityId;
    private String mType;
    private TextView mRightTv;
    protected TextView mTitleTv;
    View mHeadView;
    private String mCourseId;
    private String mActType;
    protected RelativeLayout mStateLayout;
    protected TextView mStateTv;
    /**
     * 1 when the type label equals the vote label, otherwise 0; it decides whether the deadline
     * and explanation show in the header.
     */
    protected int where_type;
    protected TextView mTotalTv;
    protected LinearLayout mResultStateLayout;
    protected LinearLayout mTimeOrNameLayout;
    protected TextView mTimeTv;
    protected TextView mCourseTv;
    protected TextView mNameTv;
    protected ExpandableTextView mExplainTv;
    private TextView mBottomText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data is read before the layout is set and bound, because initView needs mType and
        // mActivityId.
        getIntentData();
        setContentView(R.layout.activity_preview_qa);
        ButterKnife.bind(this);
        initView();
    }

    private void getIntentData() {
        mActivityId = getIntent().getStringExtra("params1");
        mType = getIntent().getStringExtra("params2");
        // mType must be present, since equals is called on it directly.
        where_type = mType.equals("投票") ? 1 : 0;
        //是否是多端查看问卷详情Activity
        mCourseId = getIntent().getStringExtra("mCourseId");
        // The course id and type extras are used only in multi-end mode, where the presenter sends
        // them instead of the activity id.
        mActType = getIntent().getStringExtra("mType");
    }

    protected void initView() {

        mScondRightIv = (ImageView) findViewById(R.id.scond_right_iv);
        mRightTv = (TextView) findViewById(R.id.right_tv);
        mToggleIv = (ImageView) findViewById(com.open.live.R.id.toggle_iv);
        mToggleIv.setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mBottomText= (TextView) findViewById(R.id.bottom_text);
        // Here mTitleTv is the top bar title. initHeadView later reassigns the field to the
        // header's title view, so this text has to be set before that call.
        mTitleTv.setText("查看"+mType);
        if(isMultiType()){
            mRightTv.setVisibility(View.GONE);
        }else {
            mRightTv.setText("二维码");
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setOnClickListener(this);
        }

        // Inflated without a parent and added to the adapter as its header, so it scrolls with the
        // questions.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.qa_detail_head_layout, null);

        initHeadView(mHeadView);
        //添加适配器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PreviewQAAdapter(mDataList, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(mHeadView);
        // The presenter dismisses this dialog on success, on a server error and on a network error
        // alike.
        DialogManager.getInstance().showNetLoadingView(this);
        getPresenter().getQADetail(mActivityId, mCourseId, mActType);//获得头资源 and 问题数据
    }


    protected void initHeadView(View headView) {
        mResultStateLayout = (LinearLayout) headView.findViewById(R.id.qa_result_state_layout);
        mTitleTv = (TextView) headView.findViewById(R.id.qa_detail_head_title);
        mExplainTv = (ExpandableTextView) headView.findViewById(R.id.qa_detail_head_explain);
        mTimeOrNameLayout = (LinearLayout) headView.findViewById(R.id.qa_detail_head_time_layout);
        mTimeTv = (TextView) headView.findViewById(R.id.qa_detail_head_time);
        mNameTv = (TextView) headView.findViewById(R.id.qa_detail_head_name);
        mStateLayout = (RelativeLayout) headView.findViewById(R.id.qa_detail_head_state_layout);
        mStateTv = (TextView) headView.findViewById(R.id.qa_detail_head_state);
        mTotalTv = (TextView) headView.findViewById(R.id.qa_detail_head_total);
        mCourseTv = (TextView) headView.findViewById(R.id.qa_detail_head_course);
    }
    /**
     * Kept for the share click listener, which reads the type, id, title and course fields from
     * it.
     */
    private QAResultBean currentQAresult;

    public void setHeadViewData(QAResultBean resultBean) {
        currentQAresult = resultBean;
        mResultStateLayout.setVisibility(View.GONE);
        mTitleTv.setText(resultBean.getTitle());
        mTitleTv.setVisibility(View.VISIBLE);
        if (where_type == 1) {
            mTimeTv.setVisibility(View.GONE);
            //非投票可用，类型如问卷、测评
            mExplainTv.setVisibility(View.GONE);
        } else {
            // A missing description shows only the explanation label, and an empty end time shows
            // the permanent-deadline label.
            String description = TextUtils.isEmpty(resultBean.getDescription()) ? "" : resultBean.getDescription();
            mExplainTv.setText("说明:" + description);
            if (EmptyUtil.isEmpty(resultBean.getEndTime())) {
                mTimeTv.setText("截止时间:" + "永久");
            } else {
                mTimeTv.setText("截止时间:" + resultBean.getEndTime());
            }
        }
        // For these three types the explanation is cleared and hidden even if it was set above, so
        // it shows only for other non-vote types.
        if("EVALUATION".equals(currentQAresult.getType()) || "INTROSPECTION".equals(currentQAresult.getType())
                || "QUESTIONNAIRE".equals(currentQAresult.getType())){
            mExplainTv.setText("");
            mExplainTv.setVisibility(View.GONE);
            LogUtil.i("PreviewQA","PreviewQA mType = "+mType);
        }

        if("QUESTIONNAIRE".equals(resultBean.getType())){
            mBottomText.setVisibility(View.VISIBLE);
            String name ="";
            // Only questionnaires show the bottom label: the real-name label when getRealNameFlag
            // is 1, and the anonymous label for any other value.
            if(resultBean.getRealNameFlag()==1){
                name = "实名";
            }else {
                name = "匿名";
            }
            mBottomText.setText(name);
        }else {
            mBottomText.setVisibility(View.GONE);
        }
        String activityStatus = resultBean.getActivityStatus();//未开始，进行中，结束
        // Waiting and ended activities hide the share icon. A status not listed here leaves the
        // state text as laid out.
        if ("WAITING".equals(activityStatus)) {
            mScondRightIv.setVisibility(View.GONE);
            mStateTv.setText("未开始");
            mStateTv.setTextColor(mContext.getResources().getColor(R.color.text_6));
        } else if ("INPROGRESS".equals(activityStatus)) {
            mStateTv.setText("进行中");
            mStateTv.setTextColor(mContext.getResources().getColor(R.color.vote_text_color));
        } else if ("END".equals(activityStatus)) {
            mScondRightIv.setVisibility(View.GONE);
            mStateTv.setText("已结束");
            mStateTv.setTextColor(mContext.getResources().getColor(R.color.text_6));
        }

        // Multi-end views hide the share icon whatever the status is.
        if (isMultiType()) {
            mScondRightIv.setVisibility(View.GONE);
        }
        String totalQuestionText = "题目总数:共" + resultBean.getQuestionCount() + "道题";
        SpannableHelper mTotalTvStr = new SpannableHelper(totalQuestionText);
        mTotalTv.setText(mTotalTvStr.partNumColor(getResources().getColor(R.color.main_color)));
        mCourseTv.setText("所属课程:" + resultBean.getCourseName());
        mCourseTv.setVisibility(View.VISIBLE);

    }

    private ImageView mScondRightIv;
    private ImageView mToggleIv;


    public void onSuccessed(QAResultBean resultBean) {
        mQAResultBean = resultBean;
         // The share button is shown first. It is then given a listener that records a
         // type-specific statistics event and opens the chat group list with a share bean.
         new CourseDetailUtils().showShareButton(mScondRightIv);
        mScondRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentQAresult is set by setHeadViewData later in this same call. A type not
                // listed here records no event but still shares.
                switch (currentQAresult.getType()) {
                            case "EVALUATION":
                                //大数据
                                TongjiUtil.tongJiOnEvent(PreviewQAActivity.this,getResources().getString(R.string.id_share_evaluation));
                                break;
                            case "INTROSPECTION":
                                //大数据
                                TongjiUtil.tongJiOnEvent(PreviewQAActivity.this,getResources().getString(R.string.id_share_reflection));
                                break;
                            case "VOTE":
                                //大数据
                                TongjiUtil.tongJiOnEvent(PreviewQAActivity.this,getResources().getString(R.string.id_share_vote));
                                break;
                            case "QUESTIONNAIRE":
                                //大数据
                                TongjiUtil.tongJiOnEvent(PreviewQAActivity.this,getResources().getString(R.string.id_share_qusetionnaire));
                                break;
                        }

                // The bean carries the activity id, type, title, course id and course name, with
                // an empty final argument.
                ImShareGlobalEntity shareMessage = ImShareUtils.builderShareBean(
                        "ACTIVITY", currentQAresult.getActivityId(),
                        currentQAresult.getType(), currentQAresult.getTitle(), currentQAresult.getCourseId(),currentQAresult.getCourseName(),"");
                Intent intent = new Intent(PreviewQAActivity.this, ChatGropuListActivity.class);
                intent.putExtra("shareBean",shareMessage);
                startActivity(intent);
            }
        });
        setHeadViewData(resultBean);
        showQAResult(resultBean.getQuestions());
    }

    public void showQAResult(List<QuestionsBean> questionsBeanList) {
        // Replaces the adapter's list with the loaded questions.
        mAdapter.setData(questionsBeanList);//刷新
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.open.live.R.id.toggle_iv:
                finish();
                break;
            // Opens the QR-code screen with the loaded result; if loading has not finished, it
            // shows a failure toast instead.
            case R.id.right_tv:
                Intent intent = new Intent(mContext, SucessCreateNaireActivity.class);
                intent.putExtra("params1", mQAResultBean);
                if (mQAResultBean != null) {
                    startActivity(intent);
                } else {
                    showToast("获取数据失败");
                }
                break;
        }
    }

    /**
     * Uses the same test as the presenter's getQADetail, so the hidden controls line up with
     * requests sent by course id.
     */
    private boolean isMultiType() {
        return "0".equals(mActivityId) || TextUtils.isEmpty(mActivityId);
    }
}
