/*
 * Shows the manager's list of vote activities and lets them open a vote's results or start
 * creating a new one. onResume shows a loading view and asks VotePresenter for the list, which
 * calls showVoteList back with the server data. The adapter renders each QABean as a row. Tapping
 * a row opens QAResultActivity for that vote. The title's right-hand "新建" button opens
 * CreateVoteActivity only when the course list received in the launching intent's "params1" extra
 * is non-empty. Because the list is fetched on every resume, coming back from the create screen
 * reloads it.
 */
package com.open.face2facemanager.business.vote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.swipeview.SwipeMenuLayout;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.qa.QABean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.questionnaire.QAResultActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(VotePresenter.class)
public class VoteActivity extends BaseActivity<VotePresenter> {
    /**
     * Backing list handed to the adapter; showVoteList later replaces it with the list received
     * from the server.
     */
    List<QABean> mVoteList = new ArrayList<>();
    @BindView(R.id.vote_recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.vote_empty_layout)
    RelativeLayout mEmptyLayout;

    @BindView(R.id.tv_empty_tv)
    TextView mEmptyTv;

    private OnionRecycleAdapter<QABean> mAdapter;

    /**
     * Request code for launching CreateVoteActivity.
     */
    public static final int REQUEST_CREATE = 111;  //创建请求码
    /**
     * Courses read from the "params1" intent extra, forwarded unchanged to CreateVoteActivity; may
     * be null if the extra is absent.
     */
    private List<CoursesBean> mCourseList;  //所属课程

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the layout is set; the unchecked cast relies on the caller putting a
        // List<CoursesBean> under "params1".
        mCourseList = (List<CoursesBean>) getIntent().getSerializableExtra("params1");

        setContentView(R.layout.activity_vote);
        // Must follow setContentView so the @BindView fields and the title click handler can find
        // their views.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        initTitleText("投票");
        // The listener is null here; clicks on the right title text reach createVote through its
        // @OnClick binding.
        setTitleRightText("新建", null);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        mAdapter = new OnionRecycleAdapter<QABean>(R.layout.vote_item, mVoteList) {
            @Override
            protected void convert(BaseViewHolder helper, QABean voteItem) {
                // The end-date row is always hidden, even though its text is filled in below.
                helper.getView(R.id.vote_end_date_tv).setVisibility(View.GONE);
                SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipe_layout);
                // Swiping is turned off, so the row's swipe menu can't be opened from this list.
                swipeMenuLayout.setSwipeEnable(false);
                TextView titleTv = helper.getView(R.id.vote_title_tv);
                TextView courseTv = helper.getView(R.id.vote_course_tv);
                TextView endTimeTv = helper.getView(R.id.vote_end_date_tv);
                TextView qaCountTv = helper.getView(R.id.vote_qa_count_tv);
                TextView personCountTv = helper.getView(R.id.vote_person_count_tv);
                TextView statusTv = helper.getView(R.id.vote_status_tv);

                titleTv.setText(voteItem.getTitle());
                courseTv.setText("课程:" + voteItem.getCourseName());
                endTimeTv.setText("截止时间:" + voteItem.getEndTime());
                qaCountTv.setText("题目总数:" + voteItem.getQuestionCount());
                personCountTv.setText("参与人数:" + voteItem.getSubmitNum() + "/" + voteItem.getTotalNum());

               // Only the exact status "END" counts as finished; any other value, including null,
               // is shown as in progress with the highlight colour.
               if ("END".equals(voteItem.getStatus())) {
                   statusTv.setText("已结束");
                   statusTv.setTextColor(mContext.getResources().getColor(R.color.text_6));
               } else {
                   statusTv.setText("进行中");
                   statusTv.setTextColor(mContext.getResources().getColor(R.color.vote_text_color));
               }
            }
        };

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The vote's activity id and the fixed type "VOTE" are what QAResultActivity
                // receives, as "params1" and "params2".
                String activityId = mAdapter.getItem(position).getActivityId();
                Intent intent = new Intent(VoteActivity.this, QAResultActivity.class);
                intent.putExtra("params1", activityId);
                intent.putExtra("params2", "VOTE");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The loading view is shown before every fetch, so returning to this screen always
        // refreshes the list.
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().getVoteList();
    }

    /**
     * Called by VotePresenter with the server's content list. An empty list only shows the empty
     * view. A non-empty list hides the empty view if it is showing and swaps the adapter data.
     */
    public void showVoteList(List<QABean> list) {
        if (list.size() == 0) {
            showVoteEmptyView();
        } else {
            if (mEmptyLayout.getVisibility() == View.VISIBLE) {
                mEmptyLayout.setVisibility(View.GONE);
            }
            mVoteList = list;
            mAdapter.setNewData(list);
        }
    }

    public void showVoteEmptyView() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        // The range from index 5 to 8 covers the bracketed 新建 label in the hint, which is coloured
        // red to point at the title button.
        mEmptyTv.setText(StrUtils.getSpannableStr("点击右上角[新建]创建一个投票活动吧!", 5, 8, getResources().getColor(R.color.red_text_color)));
    }

    @OnClick({R.id.title_rigth_tv})
    public void createVote() {
        // Without a course there is nothing to attach a vote to, so a toast is shown and the
        // create screen is not opened.
        if (EmptyUtil.isEmpty(mCourseList)) {
            showToast("所属课程为空");
            return;
        }
        Intent intent = new Intent(this, CreateVoteActivity.class);
        // The list is cast to Serializable to fit the intent extra. This holds only if the list
        // put into the extra was itself serializable.
        intent.putExtra("params1", (Serializable) mCourseList);
        startActivityForResult(intent, REQUEST_CREATE);
    }
}
