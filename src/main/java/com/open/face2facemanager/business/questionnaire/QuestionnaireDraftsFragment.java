/*
 * Lists questionnaire drafts, fetched with the "DRAFT" filter, in a swipeable RecyclerView inside
 * the host QuestionnaireActivity. It reuses the list, adapter field and presenter from
 * QuestionnaireCompleteFragment. Tapping a row opens CreateQuestionnaireActivity to edit that
 * draft. Tapping the row's right_view stores that row's menu, position and id in fields, and a
 * confirmation dialog later reads them to ask the presenter to delete it. The list reloads on
 * every onResume and after showDeleteSuccess, so returning from the editor shows current drafts.
 */
package com.open.face2facemanager.business.questionnaire;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.face2facelibrary.adapter.OnionRecycleAdapter;
import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.swipeview.SwipeMenuLayout;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.LogUtil;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.qa.QABean;
import com.open.face2facemanager.R;

import java.io.Serializable;
import java.util.List;

@RequiresPresenter(QuestionnaireCompletePresenter.class)
public class QuestionnaireDraftsFragment extends QuestionnaireCompleteFragment<QuestionnaireCompletePresenter> {

    private String TAG = QuestionnaireDraftsFragment.class.getSimpleName();

    private CustomDialog mDialog;
    /**
     * Row state written when a row's delete view is tapped and read by the dialog's confirm
     * button, so it always describes the most recently tapped row.
     */
    private SwipeMenuLayout mCurrentMenu;
    private int mCurrentPosistion;
    private String mCurrentPaperId;
    private static int DRAFTS_REQUESTCODE = 10;


    @Override
    protected void initView() {
        ButterKnife.bind(this, getView());
        mSWRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSWRecyclerView.setHasFixedSize(true);
        mSWRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSWRecyclerView.setClickable(false);
        // mQAList and mAdapter belong to the parent fragment; each QABean is bound into the
        // vote_item layout.
        mAdapter = new OnionRecycleAdapter<QABean>(R.layout.vote_item, mQAList) {
            @Override
            protected void convert(BaseViewHolder holder, QABean item) {
                final SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.getView(R.id.swipe_layout);
                swipeMenuLayout.setSwipeEnable(true);
                // A whole-row tap opens the editor for this draft: params1 is the host's course
                // list, params2 is 1 and params3 is the draft id. The result is delivered to the
                // activity, because startActivityForResult is called on getActivity().
                swipeMenuLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), CreateQuestionnaireActivity.class);
                        intent.putExtra("params1", (Serializable) getCourseList());
                        intent.putExtra("params2", 1);
                        intent.putExtra("params3", item.getIdentification());
                        getActivity().startActivityForResult(intent, QuestionnaireActivity.REQUEST_CREATE);
                    }
                });
                TextView titleTv = (TextView) holder.getView(R.id.vote_title_tv);
                TextView courseTv = (TextView) holder.getView(R.id.vote_course_tv);
                TextView endDateTv = (TextView) holder.getView(R.id.vote_end_date_tv);
                TextView qaCountTv = (TextView) holder.getView(R.id.vote_qa_count_tv);
                TextView personCountTv = (TextView) holder.getView(R.id.vote_person_count_tv);
                TextView statusTv = (TextView) holder.getView(R.id.vote_status_tv);
                titleTv.setText(item.getTitle());
                courseTv.setText("课程:" + item.getCourseName());
                // Drafts show no end date or participant count, so both views are hidden and the
                // status is fixed to the unpublished label.
                endDateTv.setVisibility(View.GONE);
                qaCountTv.setText("题目总数:" + item.getQuestionCount());
                personCountTv.setVisibility(View.GONE);
                statusTv.setText("未发布");
                statusTv.setTextColor(mContext.getResources().getColor(R.color.text_6));
                // The adapter position is read at bind time and captured by the delete listener
                // below.
                final int posistion = holder.getAdapterPosition();
                holder.getView(R.id.right_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mCurrentMenu = swipeMenuLayout;
                        mCurrentPosistion = posistion;
                        mCurrentPaperId = item.getIdentification();
                        showDialog();
                    }
                });
            }
        };
        mSWRecyclerView.setAdapter(mAdapter);
        initDialog();
        mQAType = 1;
    }


    @Override
    public void onResume() {
        super.onResume();
        getQAList();
    }

    @Override
    public void getQAList() {
        getPresenter().getQAList("DRAFT");
    }

    /**
     * One dialog is built in initView and reused for every delete; the left button only dismisses
     * it.
     */
    private void initDialog() {
        mDialog = new CustomDialog(mContext, 0);
        mDialog.setMessage("是否删除改问卷草稿?");
        mDialog.setLeftBtnColor(mContext.getResources().getColor(R.color.main_color));
        mDialog.setRightBtnColor(mContext.getResources().getColor(R.color.text_6));
        mDialog.setLeftBtnListener("我再想想", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog dialog) {
                mDialog.dismiss();
            }
        });
        mDialog.setRightBtnListener("确认删除", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog dialog) {
                // Closes the swiped row before the delete request is sent; the list itself is
                // refreshed later by showDeleteSuccess.
                mCurrentMenu.smoothCloseMenu();
                getPresenter().deleteDrafts(mCurrentPaperId);
                mDialog.dismiss();
            }
        });
    }

    private void showDialog() {
        // Does not show on a finishing activity, and does not show again if already visible, so
        // repeated taps don't stack dialogs.
        if (!getActivity().isFinishing() && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Called after a successful delete; fetching the drafts again removes the deleted row from the
     * list.
     */
    public void showDeleteSuccess() {
        showToast("删除成功");
        getPresenter().getQAList("DRAFT");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "requestCode = " + requestCode);

    }

    public void showDraftsList() {

    }

    private List<CoursesBean> getCourseList() {
        // Casts the host, so this fragment must live in a QuestionnaireActivity or the cast throws
        // ClassCastException.
        return ((QuestionnaireActivity) getActivity()).getCourseList();
    }
}
