/*
 * Lists questionnaire drafts in swipeable rows, where a tap reopens a draft for editing and the
 * swipe menu deletes it. Each time the screen resumes, it asks QuestionDraftsPresenter for the
 * "DRAFT" list, and the presenter passes the result to showCompleteList. A delete starts at a
 * row's right_view, which stores the row and paper id in mCurrentMenu and mCurrentPaperId;
 * showDeleteDialog reads them on confirm and calls the presenter. On success showDeleteSuccess
 * fetches the list again.
 */
package com.open.face2facemanager.business.questionnaire;

import android.content.DialogInterface;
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
import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.swipeview.SwipeMenuLayout;
import com.face2facelibrary.common.view.swipeview.SwipeMenuRecyclerView;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.qa.QABean;
import com.open.face2facemanager.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 问答卷草稿箱
 */
@RequiresPresenter(QuestionDraftsPresenter.class)
public class QuestionDraftsActivity extends BaseActivity<QuestionDraftsPresenter> {

    @BindView(R.id.tv_empty)
    TextView mEmptyTv;
    @BindView(com.face2facelibrary.R.id.no_data_view)
    LinearLayout mNoDataViewLayout;
    @BindView(R.id.questionnaire_swipe_recyclerView)
    SwipeMenuRecyclerView mSWRecyclerView;

    private List<QABean> mQAList = new ArrayList<>();
    private OnionRecycleAdapter<QABean> mAdapter;
    /**
     * Sent to the editor under both "params2" and "fromDrafts".
     */
    private final int REFRESH_DRAFTS = 1;
    private String TAG = QuestionnaireDraftsFragment.class.getSimpleName();
    private CustomDialog mDialog;
    /**
     * Row whose menu was used for a delete; it is set by that row's right_view click and closed
     * once the delete is confirmed.
     */
    private SwipeMenuLayout mCurrentMenu;
    /**
     * Paper id of the draft picked for deletion, later passed to deleteDrafts.
     */
    private String mCurrentPaperId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_drafts);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitleText("草稿箱");
        mSWRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSWRecyclerView.setHasFixedSize(true);
        mSWRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSWRecyclerView.setClickable(false);

        mAdapter = new OnionRecycleAdapter<QABean>(R.layout.item_drafts, mQAList) {
            @Override
            protected void convert(BaseViewHolder helper, final QABean item) {
                SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipe_layout);
                swipeMenuLayout.setSwipeEnable(true);
                // A tap opens CreateQuestionnaireActivity for this draft, passing on the course
                // list this screen received plus the draft's identification.
                swipeMenuLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuestionDraftsActivity.this, CreateQuestionnaireActivity.class);
                        intent.putExtra("params1", (Serializable) getCourseList());
                        intent.putExtra("params2", REFRESH_DRAFTS);
                        intent.putExtra("params3", item.getIdentification());
                        intent.putExtra("fromDrafts", REFRESH_DRAFTS);
                        // Request code 1; the list is reloaded in onResume when the user comes
                        // back.
                        startActivityForResult(intent, 1);
                    }
                });
                TextView titleTV = helper.getView(R.id.vote_title_tv);
                TextView qaTV = helper.getView(R.id.vote_qa_count_tv);
                TextView statusTV = helper.getView(R.id.vote_status_tv);
                titleTV.setText(item.getTitle());
                qaTV.setText("题目总数:" + item.getQuestionCount());
                statusTV.setText("未发布");
                statusTV.setTextColor(mContext.getResources().getColor(R.color.text_6));

                final int position = helper.getAdapterPosition();
                helper.getView(R.id.right_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shared with showDeleteDialog, which runs later, so these always hold the
                        // row clicked last.
                        mCurrentMenu = swipeMenuLayout;
                        mCurrentPaperId = item.getIdentification();
                        showDeleteDialog();
                    }
                });
            }
        };
        mSWRecyclerView.setAdapter(mAdapter);

        // Stays open until the presenter gets a list response; onResume sends the first request.
        DialogManager.getInstance().showNetLoadingView(QuestionDraftsActivity.this, "加载中...");
    }


    //加载数据
    public void showCompleteList(List<QABean> list) {
        // A null or empty list swaps the recycler view for the no-data view and its message; a
        // non-empty list replaces the adapter data through setNewData.
        if (list != null && list.size() > 0) {
            if (mNoDataViewLayout.getVisibility() == View.VISIBLE) {
                mNoDataViewLayout.setVisibility(View.GONE);
            }
            if (mSWRecyclerView.getVisibility() == View.GONE) {
                mSWRecyclerView.setVisibility(View.VISIBLE);
            }
            mAdapter.setNewData(list);

        } else {
            mSWRecyclerView.setVisibility(View.GONE);
            mNoDataViewLayout.setVisibility(View.VISIBLE);
            mEmptyTv.setText("还没有草稿!");
        }
    }

    public void getQAList() {
        getPresenter().getQAList("DRAFT");
    }

    private void showDeleteDialog() {
        DialogManager.showNormalDialog(QuestionDraftsActivity.this, "温馨提示", "是否删除改问卷草稿?", "确认删除", "我再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the open swipe menu before the request so the row is not left open.
                mCurrentMenu.smoothCloseMenu();
                getPresenter().deleteDrafts(mCurrentPaperId);
                dialog.dismiss();
            }
        });
    }

    public void showDeleteSuccess() {
        showToast("删除成功");
        // Reloads drafts so the deleted one disappears; the new list comes back through
        // showCompleteList.
        getPresenter().getQAList("DRAFT");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and again after returning from the editor, so saved changes appear.
        getQAList();
    }


    /**
     * 接收上个页面传递的课程数据
     *
     * @return 课程列表
     */
    private List<CoursesBean> getCourseList() {
        // Unchecked cast of the extra; a missing extra gives an empty list, so the editor never
        // gets null.
        List<CoursesBean> courseList = (List<CoursesBean>) getIntent().getSerializableExtra("params1");
        if (courseList == null) {
            return new ArrayList<>();
        }
        return courseList;
    }
}
