/*
 * Screen for creating a QA activity with a title, a description of up to 200 characters, optional
 * pictures and a course. initView reads the intent: when "params5" is 1, a single course from
 * "params4" is shown and its picker is disabled. Otherwise the course list from "params1" fills
 * pickerStageData, and the first course is selected. Tapping the right title view validates the
 * form, shows a loading dialog and calls the presenter's createActivity with type "QA". The
 * presenter then dismisses the dialog and either closes the screen or shows an error.
 */
package com.open.face2facemanager.business.question;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.base.ImgPickWithTxtActivity;
import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.R;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(QuestionSectionPresenter.class)
public class QuestionSectionActivity extends ImgPickWithTxtActivity<QuestionSectionPresenter> {


    TextView send_work_title_edt;
    TextView send_work_course_tv;



    /**
     * Course names in the same order as coursesBeans, so one index picks the same course in both
     * lists.
     */
    List<String> pickerStageData = new ArrayList<>();

    @BindView(com.open.live.R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mTitleRight;


    ArrayList<CoursesBean> coursesBeans;
    /**
     * Set in initView in fixed-course mode; otherwise taken from coursesBeans at currentPosition
     * on submit.
     */
    private long courseId;
    String currentDesc = "";

    @Override
    protected int getCotentViewId() {
        return R.layout.activity_questionsection;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value becomes inputnum, the upper bound checked against the description on submit.
        setInputnum(200);
        ButterKnife.bind(this);
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitle.setText(getResources().getString(R.string.create_wd));
        mTitleRight.setText("创建");
        mTitleRight.setVisibility(View.VISIBLE);
        initView();

    }

    private CoursesBean mCoursesBean;
    private int mType;

    private void initView() {
        coursesBeans = (ArrayList<CoursesBean>) getIntent().getSerializableExtra("params1");
        mType = getIntent().getIntExtra("params5", 0);
        if (mType == 1) {
            mCoursesBean = (CoursesBean) getIntent().getSerializableExtra("params4");
        }

        send_work_title_edt = (TextView) findViewById(R.id.send_work_title_edt);

        send_work_course_tv = (TextView) findViewById(R.id.send_work_course_tv);
        ImageView send_work_course_iv = (ImageView) findViewById(R.id.send_work_course_iv);
        if (mType != 1) {
            // A null list shows a toast and returns before the click listener below is set, so the
            // course view stays untappable.
            if (coursesBeans == null) {
                showToast("课程数据异常，请稍后重试");
                return;
            }
            // An empty list sets no course text and leaves mStrStage as "".
            if (!coursesBeans.isEmpty()) {
                for (int i = 0; i < coursesBeans.size(); i++) {
                    pickerStageData.add(coursesBeans.get(i).getName());
                }
                mStrStage = pickerStageData.get(currentPosition);
                send_work_course_tv.setText(mStrStage);
            }
        } else {
            send_work_course_tv.setText(mCoursesBean.getName());
            courseId = mCoursesBean.getIdentification();

            // INVISIBLE keeps the arrow's layout space; disabling the text view keeps the listener
            // below from firing.
            send_work_course_iv.setVisibility(View.INVISIBLE);
            send_work_course_tv.setEnabled(false);
        }

        send_work_course_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStageDialog();
            }
        });
    }

    String mStrStage = "";
    /**
     * Starts at 0, so the first course is preselected until the picker changes it.
     */
    int currentPosition = 0;



    private void showStageDialog() {
        // The keyboard is closed first so that it does not cover the picker popup.
        ScreenUtils.closeKeybord(this);
        SinglePickerPopWin singlePickerPopWin = new SinglePickerPopWin.Builder(this, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String item) {
                mStrStage = item;
                // indexOf returns the first match, so duplicate names map to the earliest course:
                // with ["A","B","A"], picking the third "A" gives 0.
                int delta = pickerStageData.indexOf(item);
                currentPosition = delta;
                send_work_course_tv.setText(item);
            }
        }).dataList(pickerStageData).build();
        singlePickerPopWin.showPopWin(this);
    }

    @OnClick({R.id.right_tv, com.open.live.R.id.toggle_iv})
    public void onClickEvent(View mView) {
        int id = mView.getId();
        switch (id) {
            case com.open.live.R.id.toggle_iv:
                finish();
                break;

            case R.id.right_tv:
                // Each failed check below ends in the catch, which toasts the exception's message
                // and sends nothing.
                try {
                    String content = edit_speak_content.getText().toString().trim();
                    // Content may be empty; only its length is limited, e.g. 201 characters fails
                    // when inputnum is 200.
                    StrUtils.checkString(content.length() <= inputnum, "活动说明不能超过" + inputnum + "字");
                    String title = StrUtils.checkEditString(send_work_title_edt, "请输入活动标题");
                    StrUtils.checkString(title.length() <= 30, "活动标题不能超过30字");
                    if (mType != 1) {
                        // Checked again here because initView may have returned early with no
                        // course list.
                        StrUtils.checkString(coursesBeans != null && !coursesBeans.isEmpty(), "课程数据异常，请稍后重试");
                    }

                    // The dialog stays up until the presenter's success or error callback
                    // dismisses it.
                    DialogManager.getInstance().showNetLoadingView(mContext,
                            "上传中..." + currentDesc);

                    if (mType != 1) {
                        courseId = coursesBeans.get(currentPosition).getIdentification();
                    }
                    // Pictures count as present when the picker has any selection, which sends the
                    // request down the upload path.
                    getPresenter().createActivity(content,title, "QA", courseId, !imagePicker.getSelectedImages().isEmpty());


                } catch (InputNullException e) {
                    e.printStackTrace();
                    showToast(e.getMessage());
                }

                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passed by the presenter's error handler to ExceptionToastUtil; an empty currentDesc yields
     * "".
     */
    public String getInternetStr() {
        if (!TextUtils.isEmpty(currentDesc)) {
            return currentDesc;
        } else {
            return "";
        }
    }

}
