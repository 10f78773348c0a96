/*
 * Turns the questionnaire creation screen it extends into a vote creator. setup hides the
 * real-name, explanation, end-date and drafts controls, disables drag reordering and allows at
 * most five questions. send checks the title, the course and that at least one question exists,
 * then opens the confirmation dialog. The dialog's confirm button calls sendPre, which checks
 * again, builds a CreateQABean with STATUS_PUBLISH and TYPE_VOTE through the presenter, serialises
 * it with mJson and posts it with sentQA behind a loading view. backPre decides whether leaving
 * needs the back dialog.
 */
package com.open.face2facemanager.business.vote;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.questionnaire.CreateQuestionnaireActivity;
import com.open.face2facemanager.business.questionnaire.CreateQuestionnairePresenter;
import com.open.face2facemanager.factory.bean.vote.CreateQABean;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.util.List;

/**
 * The presenter is CreateQuestionnairePresenter, so getCreateQABean and sentQA come from that
 * class, not from CreateVotePresenter.
 */
@RequiresPresenter(CreateQuestionnairePresenter.class)
public class CreateVoteActivity extends CreateQuestionnaireActivity<CreateQuestionnairePresenter> {

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setup();
    }

    private void setup() {
        initTitleText("新建投票");
        real_name_layout.setVisibility(View.GONE);
        mExplainLayout.setVisibility(View.GONE);
        mEndDataLayout.setVisibility(View.GONE);
        mDraftsBtn.setVisibility(View.GONE);
        //投票无需存草稿
        mTitleTv.setText("投票主题");
        mMenuRecyclerView.setLongPressDragEnabled(false);
        mAlreadyShow = true;
        mCreateType = 1;
        // The back arrow goes through backPre, so a form with content asks before closing instead
        // of closing at once.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPre();
            }
        });
        // When mType is 1 the course is fixed. Its name is shown, its id goes into courseId, and
        // the picker arrow is hidden. INVISIBLE keeps the arrow's space in the layout.
        if (mType == 1){
            showCourse(mCoursesBean.getName());
            courseId = mCoursesBean.getIdentification()+"";
            mCourseMoreIv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the right button publishes. It calls sendPre before dismissing; the left button only
     * dismisses.
     */
    @Override
    protected void initDialog() {
        mDialog = new CustomDialog(mContext, 0);
        mDialog.setMessage("发布后投票不能修改，是否确认发布?");
        mDialog.setLeftBtnColor(mContext.getResources().getColor(R.color.text_6));
        mDialog.setRightBtnColor(mContext.getResources().getColor(R.color.main_color));
        mDialog.setLeftBtnListener("我再想想", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog dialog) {
                mDialog.dismiss();
            }
        });
        mDialog.setRightBtnListener("确认发布", new CustomDialog.DialogListener() {
            @Override
            public void doClickButton(Button btn, CustomDialog dialog) {
                sendPre();
                mDialog.dismiss();
            }
        });
    }

    /**
     * Returns true and closes at once when the form is untouched. With mType 1 the course text is
     * already filled in, so only the title and the questions count. In every other case
     * showBaciDialog runs and the result is false.
     */
    protected boolean backPre() {
        String title = mTitleEdt.getText().toString().trim();
        String courseContent = mCourseTv.getText().toString().trim();
        String endDate = mEndDateTv.getText().toString().trim();

        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(courseContent) && TextUtils.isEmpty(endDate) && mDataList.size() < 1) {
            back();
            return true;
        } else if (mType == 1 && TextUtils.isEmpty(title)&&mDataList.size()<1){
            back();
            return true;
        }
        showBaciDialog();
        return false;
    }
    @Override
    public void addQa() {
        // The check is == 5, so the list is expected to grow one question at a time through this
        // method.
        if (mDataList.size() == 5) {
            showToast("创建投票最多5道题!");
            return;
        } else {
            Intent intent = new Intent(CreateVoteActivity.this, CreateCQAActivity.class);
            // The new question opens with the first mQAType entry. The result comes back under
            // REQUEST_CQA_CODE.
            intent.putExtra("params1", mQAType[0]);
            intent.putExtra("params3", 1);
            startActivityForResult(intent, REQUEST_CQA_CODE);
        }
    }

    /**
     * Only checks the form and opens the confirmation dialog. Nothing is sent until the dialog's
     * confirm button calls sendPre.
     */
    @Override
    public void send() {
        String title = mTitleEdt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }
        long mClassId = TApplication.getInstance().clazzId;
        String courseContent = mCourseTv.getText().toString().trim();
        // The course is looked up by matching the displayed name against mCourseList. If two
        // courses share a name the last one wins; if none matches, courseId keeps its earlier
        // value.
        if (!TextUtils.isEmpty(courseContent)) {    //有选择课程
            if (mType != 1) {
                for (int i = 0; i < mCourseList.size(); i++) {
                    if (mCourseList.get(i).getName().equals(courseContent)) {
                        courseName = mCourseList.get(i).getName();
                        courseId = mCourseList.get(i).getIdentification() + "";
                    }
                }
            }
        } else {
            showToast("请选择所属课程");
            return;
        }
        if (mDataList.size() == 0) {
            showToast("至少创建一道题");
            return;
        } else {
            showDialog();
        }
    }

    /**
     * Repeats send's checks on the current field values, since the form could change while the
     * dialog is open.
     */
    private void sendPre() {
        String title = mTitleEdt.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }

        String classId = TApplication.getInstance().clazzId + "";
        String courseContent = mCourseTv.getText().toString().trim();
        if (!TextUtils.isEmpty(courseContent)){    //有选择课程
            if (mType != 1) {
                for (int i = 0; i < mCourseList.size(); i++) {
                    if (mCourseList.get(i).getName().equals(courseContent)) {
                        courseId = mCourseList.get(i).getIdentification() + "";
                        courseName = mCourseList.get(i).getName();
                    }
                }
            }
        }else {
            showToast("请选择所属课程");
            return;
        }
        // The project id comes from the ClassEntity stored in preferences, turned into a string.
        String pId= PreferencesHelper.getInstance().getBean(ClassEntity.class).projectId+"";
        List<QuestionsBean> datas = mDataList;
        // The bean is built before the empty-question check, but when the list is empty the method
        // returns before anything is serialised or sent.
        CreateQABean createQABean = getPresenter().getCreateQABean(openMode, 0, classId, title, "", courseId, "", pId,
                STATUS_PUBLISH, TYPE_VOTE, datas);
        if (mDataList.size() == 0) {
            showToast("至少创建一道题");
            return;
        }
        String paperJson = mJson.toJson(createQABean);
        LogUtil.i("paperJson = " + paperJson);
        // The loading view is shown before the network call.
        DialogManager.getInstance().showNetLoadingView(mContext);
        //创建和发布
        getPresenter().sentQA(STATUS_PUBLISH, TYPE_VOTE, paperJson);
    }

    /**
     * This empty override means the parent's setInsertListener body does not run for votes.
     */
    @Override
    protected void setInsertListener(){

    }

    /**
     * Button id 1 selects "TIMING" and any other id selects "MANUAL". openMode is later passed to
     * getCreateQABean in sendPre.
     */
    @Override
    public void showKaiFang(int btnId) {
        if (btnId == 1) {  //定时开放
            openMode = "TIMING";
        } else {
            openMode = "MANUAL";
        }
    }
}
