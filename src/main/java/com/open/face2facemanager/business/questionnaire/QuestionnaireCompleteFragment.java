/*
 * Lists published questionnaires, one row per QABean showing title, course, end time, question
 * count, participants and status. Tapping a row opens QAResultActivity for that row's activity id.
 * Loading starts once the host activity is created: getQAList shows a loading dialog and asks the
 * presenter for status "PUBLISH". The presenter then calls showCompleteList, which either fills
 * the adapter or swaps in the empty view.
 */
package com.open.face2facemanager.business.questionnaire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.swipeview.SwipeMenuLayout;
import com.face2facelibrary.common.view.swipeview.SwipeMenuRecyclerView;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.factory.qa.QABean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 已发布的问卷列表
 */
@RequiresPresenter(QuestionnaireCompletePresenter.class)
public class QuestionnaireCompleteFragment<P extends QuestionnaireCompletePresenter> extends BaseFragment<QuestionnaireCompletePresenter> {


    @BindView(R.id.questionnaire_swipe_recyclerView)
    SwipeMenuRecyclerView mSWRecyclerView;
    @BindView(com.face2facelibrary.R.id.no_data_view)
    LinearLayout mNoDataViewLayout;
    @BindView(R.id.tv_empty)
    TextView mEmptyTv;

    /**
     * Created in initView, so showCompleteList depends on onActivityCreated having run first.
     */
    protected OnionRecycleAdapter<QABean> mAdapter;

    //问卷列表
    protected List<QABean> mQAList = new ArrayList<>();

    /**
     * Not assigned in this class, so here it stays 0 and the empty view shows the create prompt; 1
     * gives the no-drafts text and any other value gives "暂无数据".
     */
    protected int mQAType;//类型 0已发布 1草稿箱

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_questionnaire_complete;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * 初始化界面
     */
    protected void initView() {
        // Binding uses getView(), so it waits for onActivityCreated, when the fragment's view
        // exists.
        ButterKnife.bind(this, getView());
        mSWRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSWRecyclerView.setHasFixedSize(true);
        mSWRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSWRecyclerView.setClickable(false);
        mAdapter = new OnionRecycleAdapter<QABean>(R.layout.vote_item, mQAList) {
            @Override
            protected void convert(BaseViewHolder helper, final QABean item) {
                SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipe_layout);
                // Swiping is disabled, leaving the row click as the only action.
                swipeMenuLayout.setSwipeEnable(false);
                swipeMenuLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 查看调查统计界面 传递活动的id
                        String vid = item.getActivityId();
                        Intent intent = new Intent(getActivity(), QAResultActivity.class);
                        // The result screen receives the activity id in "params1" and the kind
                        // "QUESTIONNAIRE" in "params2".
                        intent.putExtra("params1", vid);
                        intent.putExtra("params2", "QUESTIONNAIRE");
                        startActivity(intent);
                    }
                });
                TextView titleTv = helper.getView(R.id.vote_title_tv);
                TextView courseTv = helper.getView(R.id.vote_course_tv);
                TextView endDateTv = helper.getView(R.id.vote_end_date_tv);
                TextView questionTv = helper.getView(R.id.vote_qa_count_tv);//题目数量
                TextView personCountTv = helper.getView(R.id.vote_person_count_tv);
                TextView statusTv = helper.getView(R.id.vote_status_tv); //状态

                titleTv.setText(item.getTitle());
                courseTv.setText("课程:" + item.getCourseName());
                endDateTv.setText("截止时间:" + item.getEndTime());
                questionTv.setText("题目总数:" + item.getQuestionCount());
                // Shown as submitted over total; for example, 12 of 40 gives "参与人数:12/40".
                personCountTv.setText("参与人数:" + item.getSubmitNum() + "/" + item.getTotalNum());
                // Only the exact status "END" shows as ended in text_6; any other value, including
                // null, is shown as in progress.
                if ("END".equals(item.getStatus())) {
                    statusTv.setText("已结束");
                    statusTv.setTextColor(mContext.getResources().getColor(R.color.text_6));
                } else {//默认是发布  正在进行中
                    statusTv.setText("进行中");
                    statusTv.setTextColor(mContext.getResources().getColor(R.color.vote_text_color));
                }


            }
        };
        mSWRecyclerView.setAdapter(mAdapter);
        getQAList();
    }


    /**
     * 发起获取数据请求
     */
    public void getQAList() {
        // The presenter's success callback dismisses this dialog.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getQAList("PUBLISH");
    }

    /**
     * 获取数据成功
     *
     * @param resultList
     */
    public void showCompleteList(List<QABean> resultList) {
        // A null or empty result hides the list and shows the empty view; a non-empty one brings
        // the list back if it was hidden and replaces the adapter data with resultList.
        if (resultList != null && resultList.size() > 0) {
            if (mNoDataViewLayout.getVisibility() == View.VISIBLE) {
                mNoDataViewLayout.setVisibility(View.GONE);
            }
            if (mSWRecyclerView.getVisibility() == View.GONE) {
                mSWRecyclerView.setVisibility(View.VISIBLE);
            }
            mAdapter.setNewData(resultList);
        } else {
            mSWRecyclerView.setVisibility(View.GONE);
            mNoDataViewLayout.setBackgroundColor(getResources().getColor(R.color.vote_bg));
            mNoDataViewLayout.setVisibility(View.VISIBLE);
            String message = mQAType == 0 ? "点击右上角创建一个问卷吧!"
                    : mQAType == 1 ? "还没有草稿!" : "暂无数据";
            mEmptyTv.setText(message);
        }
    }

    /**
     * 请求网络异常
     */
    public void showNetError() {

    }

    /**
     * 请求没有数据
     */
    public void showEmpt() {

    }
}
