/*
 * Shows one student's learning statistics and routes taps on them to detail screens. onCreate
 * reads a SituationItemBean from the "params1" extra, fills the header from its name and avatar,
 * and asks StudentStudySituationPresenter to load statistics for its userId while a loading view
 * is shown. The presenter hands the result to setData, which shows score and rank, merges the
 * activity items and passes them to SituationType to fill the SituationView, then installs the
 * click routing. The grade button opens a GradeSetDialog whose choice goes back through the
 * presenter, and operaterSuccess then reloads the statistics so the header reflects the change.
 */
package com.open.face2facemanager.business.studysituation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.face2facelibrary.factory.bean.DictionaryBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facecommon.entity.OperateGradeRequest;
import com.open.face2facecommon.exam.StudyExamActivity;
import com.open.face2facecommon.factory.studysituation.ActivityItemType;
import com.open.face2facecommon.factory.studysituation.OnlineCourseItem;
import com.open.face2facecommon.factory.studysituation.SituationItemBean;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facecommon.integral.GradeSetListActivity;
import com.open.face2facecommon.live.LivingSendMessageActivity;
import com.open.face2facecommon.live.PersonLivingListActivity;
import com.open.face2facecommon.sign.StudySignRecoderActivity;
import com.open.face2facecommon.studysituation.SituationType;
import com.open.face2facecommon.studysituation.SituationView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.courses.StudentNetCourseActivity;
import com.open.face2facemanager.business.log.MyLogActivity;
import com.open.face2facemanager.business.resource.ResourceManagerActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action3;

/**
 * 现实学生的详细信息
 */

@RequiresPresenter(StudentStudySituationPresenter.class)
public class StudentStudySituationActivity extends BaseActivity<StudentStudySituationPresenter> implements View.OnClickListener {
    private ImageView mToggleIv;

    /**
     * Student row passed in by the caller; its userId keys the statistics request, the grade
     * request and every detail screen opened from here.
     */
    SituationItemBean situationItemBean;
    private TextView mTitleTv;
    private TextView mPercentTv;
    private TextView mCountTv;
    private SituationView mMySituationView;
    private SimpleDraweeView mPersonalIamge;

    /**
     * Latest statistics delivered by the presenter; null until the first successful load, which is
     * what gates the grade dialog.
     */
    private StudentStudySituation studentStudySituation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, because initView reads name and avatar from it.
        situationItemBean = (SituationItemBean) getIntent().getSerializableExtra("params1");
        setContentView(R.layout.activity_student_study_situation);
        initView();
        requestData();
    }

    private void requestData() {
        // Without a bean no request is sent, so the loading view is never shown and the statistics
        // area stays empty.
        if (situationItemBean != null) {
            DialogManager.getInstance().showNetLoadingView(this);
            // The numeric userId is turned into a string by concatenating an empty string; the
            // presenter signs it into the request form.
            getPresenter().userLearnStatisticsByUserId(situationItemBean.userId + "");
        }
    }

    private void initView() {
        mToggleIv = (ImageView) findViewById(com.open.live.R.id.toggle_iv);
        mToggleIv.setOnClickListener(this);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mPercentTv = (TextView) findViewById(R.id.percent_tv);
        mCountTv = (TextView) findViewById(R.id.count_tv);
        mMySituationView = (SituationView) findViewById(R.id.MySituationView);
        ((TextView) findViewById(R.id.name_tv)).setText(situationItemBean.name);
        mPersonalIamge = (SimpleDraweeView) findViewById(R.id.personal_iamge);
        // An empty or missing avatar leaves the layout's default image in place.
        if(!TextUtils.isEmpty(situationItemBean.avatar)){
            mPersonalIamge.setImageURI(Uri.parse(situationItemBean.avatar));
        }
        ((ImageView)findViewById(R.id.gradeSetBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // statistics not loaded yet, nothing to base the grade on
                if (studentStudySituation == null) {
                    return;
                }
                final GradeSetDialog gradeSetDialog = new GradeSetDialog();
                // The dialog starts from the current total grade; its callback receives an op code
                // and two dictionary entries chosen by the user.
                gradeSetDialog.setGrade(studentStudySituation.totalGrade, new Action3<Integer, DictionaryBean, DictionaryBean>() {
                    @Override
                    public void call(Integer op, DictionaryBean dictionaryBean, DictionaryBean dictionaryBean2) {
                        if (situationItemBean == null) {
                            return;
                        }

                        DialogManager.getInstance().showNetLoadingView(mContext);
                        // The second entry's value is parsed as an int, so a non-numeric value
                        // throws NumberFormatException here; the first entry's value is passed as
                        // a string, and op == 0 becomes the request's boolean flag.
                        OperateGradeRequest operateGradeRequest = new OperateGradeRequest((int) situationItemBean.userId, Integer.parseInt(dictionaryBean2.getValue()), dictionaryBean.getValue(), op == 0);
                        getPresenter().operaterGrade(operateGradeRequest);
                        // The dialog closes as soon as the request is started; the outcome arrives
                        // later through operaterSuccess or the presenter's error toast.
                        gradeSetDialog.dismiss();
                    }
                });
                gradeSetDialog.show(getSupportFragmentManager(), "gradeSetDialog");
            }
        });
    }

    public void setData(StudentStudySituation studentStudySituation) {
        // A null result keeps whatever was shown before; the presenter has already dismissed the
        // loading view.
        if (studentStudySituation == null) {
            return;
        }
        this.studentStudySituation = studentStudySituation;
        mPercentTv.setText(studentStudySituation.totalGrade + "分");
        mCountTv.setText(studentStudySituation.rank + "");
        // Items are merged as sync, then async, then manual, and SituationType receives them in
        // that order.
        List<ActivityItemType> itemData = new ArrayList<>();
        itemData.addAll(studentStudySituation.getSyncItems());
        itemData.addAll(studentStudySituation.getAsyncItems());
        itemData.addAll(studentStudySituation.getManuallyItems());
        OnlineCourseItem onlineCourseItem = studentStudySituation.onlineCourseItem;
        if (onlineCourseItem != null) {
            // The online course section is dropped when neither minimum is positive, e.g. required
            // 0 and optional 0 gives null, while required 30 and optional 0 keeps it.
            if (onlineCourseItem.minRequiredCourseLearnTime <= 0 && onlineCourseItem.minOptionalCourseLearnTime <= 0) {
                onlineCourseItem = null;
            }
        }
        new SituationType().dataFiltrate(studentStudySituation, onlineCourseItem, itemData, mMySituationView);
        // Runs on every load, so each reload replaces the previous click listener with a new one.
        toSomeWhereBySituationTyoe();
    }

    /**
     * Common launcher for list-style screens: "params1" carries the situation key, "params2" the
     * tapped item and "params3" the student's userId as a string.
     */
    private void intActList(Intent intent, String localSituation, ActivityItemType itemBean) {
        intent.putExtra("params1", localSituation);
        Bundle bundle = new Bundle();
        bundle.putSerializable("params2", itemBean);
        bundle.putString("params3", situationItemBean.userId + "");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 根据不同的点击进行跳转
     */
    private void toSomeWhereBySituationTyoe() {

        // One Intent is shared by all list-type handlers; each tap overwrites the same extra keys
        // before starting it again.
        final Intent intent = new Intent(this, StudyListActivity.class);

        mMySituationView.setSituationClickListener(new SituationView.SituationClickListener() {
            @Override
            public void toHomeWork(ActivityItemType activityItemType) {
                TongjiUtil.tongJiOnEvent(mContext, "id_classStudy_bodyStudy_homework_click");
                intActList(intent, "HOMEWORK", activityItemType);
            }

            @Override
            public void toEachMarkHomeWork(ActivityItemType activityItemType) {
                TongjiUtil.tongJiOnEvent(mContext, "id_classStudy_bodyStudy_assessmentHomework_click");
                intActList(intent, "REVIEWHOMEWORK", activityItemType);
            }


            @Override
            public void toEvaluation(ActivityItemType activityItemType) {
                TongjiUtil.tongJiOnEvent(mContext, "id_classStudy_bodyStudy_evaluation_click");
                intActList(intent, "EVALUATION", activityItemType);
            }

            @Override
            public void toReflection(ActivityItemType activityItemType) {
                TongjiUtil.tongJiOnEvent(mContext, "id_classStudy_bodyStudy_reflection_click");
                intActList(intent, "INTROSPECTION", activityItemType);
            }

            @Override
            public void toDiscuss(ActivityItemType activityItemType) {

            }

            @Override
            public void toVote(ActivityItemType activityItemType) {
                TongjiUtil.tongJiOnEvent(mContext, "id_classStudy_bodyStudy_vote_click");
                intActList(intent, "VOTE", activityItemType);
            }

            @Override
            public void toQuestionnaire(ActivityItemType activityItemType) {
                TongjiUtil.tongJiOnEvent(mContext, "id_classStudy_bodyStudy_questionnaire_click");
                intActList(intent, "QUESTIONNAIRE", activityItemType);
            }

            @Override
            public void toTopic(ActivityItemType activityItemType) {

            }

            @Override
            public void toTopicComment(ActivityItemType activityItemType) {

            }

            @Override
            public void toExam(ActivityItemType activityItemType) {
                TongjiUtil.tongJiOnEvent(mContext, "id_count_examManageStudyStatistics");
                // The exam screen gets the signed-in user's id under "params4" in addition to the
                // common extras added by intActList.
                Intent examIntent = new Intent(mContext, StudyExamActivity.class);
                examIntent.putExtra("params4", TApplication.getInstance().getUserId_2());
                intActList(examIntent, "EXAM", activityItemType);
            }

            @Override
            public void toManagerResource(ActivityItemType activityItemType, String generalSituation) {
                TongjiUtil.tongJiOnEvent(mContext, "id_classStudy_bodyStudy_source_click");
                // The resource screen and the grade-set screen receive only a "userId" extra, not
                // the params keys.
                Intent intent = new Intent(mContext, ResourceManagerActivity.class);
                intent.putExtra("userId", situationItemBean.userId + "");
                startActivity(intent);
            }

            @Override
            public void toResource(ActivityItemType activityItemType, String generalSituation) {

            }

            @Override
            public void toPhotowall(ActivityItemType activityItemType) {

            }

            @Override
            public void toSign(ActivityItemType activityItemType) {
                TongjiUtil.tongJiOnEvent(mContext, "id_classStudy_bodyStudy_sign_click");
                // Sign, log, live and live-message screens get the item and userId but no
                // "params1" situation key, so they build their own Intent instead of using
                // intActList.
                Intent intent = new Intent(mContext, StudySignRecoderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("params2", activityItemType);
                bundle.putString("params3", situationItemBean.userId + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void toLog(ActivityItemType activityItemType) {

                TongjiUtil.tongJiOnEvent(mContext, "id_classStudy_bodyStudy_readlog_click");
                Intent intent = new Intent(mContext, MyLogActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("params2", activityItemType);
                bundle.putString("params3", situationItemBean.userId + "");
                intent.putExtras(bundle);
                startActivity(intent);

            }

            @Override
            public void toLiving(ActivityItemType activityItemType) {
                TongjiUtil.tongJiOnEvent(mContext, "id_classStudy_bodyStudy_liveLessonsclick");
                Intent intent = new Intent(mContext, PersonLivingListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("params2", activityItemType);
                bundle.putString("params3", situationItemBean.userId + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void toliveSendMessage(ActivityItemType activityItemType) {
                Intent intent = new Intent(mContext, LivingSendMessageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("params2", activityItemType);
                bundle.putString("params3", situationItemBean.userId + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }


            @Override
            public void toNetCourse(StudentStudySituation studentStudySituation) {
                TongjiUtil.tongJiOnEvent(mContext, "id_classStudy_bodyStudy_onlineLearning_click");
                Intent intent = new Intent(mContext, StudentNetCourseActivity.class);
                Bundle bundle = new Bundle();
                // The online course screen receives the whole statistics object rather than a
                // single activity item.
                bundle.putSerializable("params2", studentStudySituation);
                bundle.putString("params3", situationItemBean.userId + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
            @Override
            public void toGradeSet(ActivityItemType activityItemType) {
                Intent intent = new Intent(mContext, GradeSetListActivity.class);
                intent.putExtra("userId", situationItemBean.userId + "");
                startActivity(intent);
            }

            @Override
            public void toOther(ActivityItemType activityItemType, String generalSituation) {
                // Fallback for item types with no handler: a toast naming the feature and asking
                // the user to upgrade.
                ToastUtils.showShort("当前版本不支持" + generalSituation + "功能，请升级到最新版本");
            }
        });
    }


    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }


    @Override
    protected boolean isBlackFontStatusEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The toggle icon comes from the live module's resources and acts as the back button.
        if (id == com.open.live.R.id.toggle_iv) {
            finish();
        }
    }

    /**
     * Called by the presenter after a grade change completes; reloading refreshes the total grade
     * and rank shown in the header.
     */
    public void operaterSuccess() {
        requestData();
        ToastUtils.showShort("操作成功");
    }
}
