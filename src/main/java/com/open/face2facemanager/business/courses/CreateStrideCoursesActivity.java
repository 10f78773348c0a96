/*
 * Multi-day variant of the course create and edit screen: it reuses the parent activity's fields
 * and presenter but swaps the single date and time rows for start and end date rows. In edit mode
 * (courses_type 201) initView requests the course detail, and setViewData fills the form and
 * stores the mAlready* baseline that create compares against. Both date pickers report through
 * setStartOrEndDate, which writes to the start or end field according to the parent's isStartDate
 * flag and rejects a pair the date comparison flags. create validates the form and sends either
 * resetCourses or createCourses with course type MULTI.
 */
package com.open.face2facemanager.business.courses;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.face2facelibrary.common.view.TextViewDrawable;
import com.face2facelibrary.common.view.wheelview.DayPickerPopWin;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.R;

/**
 * Description 跨天课程
 */
public class CreateStrideCoursesActivity extends CreateCoursesActivity {
    private String TAG = this.getClass().getSimpleName();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty: the stride date fields get their values from the pickers or from setViewData instead.
     */
    @Override protected void initDate() {

    }

    @Override protected void initView() {
        super.initView();
        mTitleRight.setText("完成");
        if (courses_type == 201) {
            mTitle.setText("编辑课程");
            // The COURSESBEAN extra carries the course id string, used for the detail request and
            // later passed to resetCourses.
            coursesId = getIntent().getStringExtra("COURSESBEAN");
            getPresenter().getCourseDetail(coursesId);
        } else {
            mTitle.setText("创建课程");
        }
        TextViewDrawable coursesHint = (TextViewDrawable) findViewById(R.id.create_stride_courses_hint);
        coursesHint.setVisibility(View.VISIBLE);
        mTitleRight.setVisibility(View.VISIBLE);
        // Hides the parent's single-day date, start-time and end-time rows so only the two date
        // rows remain.
        mCoursesDataLayout.setVisibility(View.GONE);
        mCoursesStartLayout.setVisibility(View.GONE);
        mCoursesEndLayout.setVisibility(View.GONE);
        mStrideCoursesStartLayout.setVisibility(View.VISIBLE);
        mStrideCoursesEndLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 选择开始日期
     */
    @Override
    protected void showStartData() {
        // The year wheel spans the current year through ten years ahead; the picked values
        // overwrite the parent's mYear, mMonth and mDay, so those hold whichever date, start or
        // end, was picked last.
        DayPickerPopWin.Builder builder =  new DayPickerPopWin.Builder(this, new DayPickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc, String monthDesc) {
                mYear = year;
                mMonth = month;
                mDay = day;
                setStartOrEndDate(dateDesc);
            }
        }).minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0))) //min year in loop
                .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(10))) // max year in loop
                .textCentre("")
                .textCentre("日期");

        // Reopens the picker on the date already shown, padded with a midnight time to the
        // date-time form initDateTime takes, otherwise on the current moment.
        if (!TextUtils.isEmpty(mStrideCoursesStartTv.getText())){
            builder.initDateTime(mStrideCoursesStartTv.getText()+" 00:00:00");
        } else {
            builder.initDateTime(StrUtils.getCurrentDateTime()); //default to now
        }
        DayPickerPopWin datePickerPopWin = builder.build();
        datePickerPopWin.setSizeSwith(1);
        datePickerPopWin.showPopWin(this);
    }

    /**
     * 选择结束日期
     */
    @Override
    protected void showEndData() {
        // Same setup as showStartData but seeded from the end field; the field the result lands in
        // is still decided by isStartDate, not by which picker opened.
        DayPickerPopWin.Builder builder = new DayPickerPopWin.Builder(this, new DayPickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc, String monthDesc) {
                mYear = year;
                mMonth = month;
                mDay = day;
                setStartOrEndDate(dateDesc);
            }
        }).minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0))) //min year in loop
                .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(10))) // max year in loop
                .textCentre("")
                .textCentre("日期");
        if (!TextUtils.isEmpty(mStrideCoursesEndTv.getText())){
            builder.initDateTime(mStrideCoursesEndTv.getText()+" 00:00:00");
        } else {
            builder.initDateTime(StrUtils.getCurrentDateTime()); //default to now
        }
        DayPickerPopWin datePickerPopWin = builder.build();
        datePickerPopWin.setSizeSwith(1);
        datePickerPopWin.showPopWin(this);
    }

    /**
     * 设置开始结束日期
     * @param dateDesc
     */
    private void setStartOrEndDate (String dateDesc) {
        if (isStartDate) {
            mStrideCoursesStartTv.setText(dateDesc);
        } else {
            mStrideCoursesEndTv.setText(dateDesc);
        }
        //校验开始和结束时间的大小，开始时间必须小于等于结束时间
        String start= mStrideCoursesStartTv.getText().toString().trim();
        String end= mStrideCoursesEndTv.getText().toString().trim();
        // Checked only once both dates are filled, so the first pick never triggers the warning.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end) ){
            int timeType= StrUtils.compareDate(start, end);
            // A result of 1 rejects the pair; only the field just picked is cleared, so picking an
            // end before an existing start blanks the end and keeps the start.
            if (timeType == 1 ){
                if (isStartDate){
                    mStrideCoursesStartTv.setText("");
                }else {
                    mStrideCoursesEndTv.setText("");
                }
                showToast("结束日期必须大于开始时间，请重新选择");
            }
        }
    }

    /**
     * 数据回填
     */
    @Override protected void setViewData(CoursesBean coursesDetail, String speakName) {
        mCoursesTitle.setText(coursesDetail.getName());
        mlecturer.setText(speakName);
        // These loaded dates are the baseline create uses to spot an edit with nothing changed.
        mAlreadyDay = coursesDetail.courseDate;
        mAlreadyEnd = coursesDetail.getEndDate();
        mStrideCoursesStartTv.setText(this.mAlreadyDay);
        mStrideCoursesEndTv.setText(this.mAlreadyEnd);
        // Null or empty location and brief become empty strings so the equals checks in create
        // compare against the text the fields show.
        mAlreadyLocation = TextUtils.isEmpty(coursesDetail.location) ? "" : coursesDetail.location;
        createCoursesAddress.setText(mAlreadyLocation);
        mAlreadyBrief = TextUtils.isEmpty(coursesDetail.description) ? "" : coursesDetail.description;
        createCoursesBrief.setText(mAlreadyBrief);
        createLiveEditHours.setText(coursesDetail.getLearnTime()); // 设置学时
        // With no subject name the baseline is empty, and subject_type_tv and subjectCode keep
        // whatever the parent set.
        if (TextUtils.isEmpty(coursesDetail.subjectTypeName)) {
            mAlreadySubjectTypeName = "";
        } else {
            mAlreadySubjectTypeName = coursesDetail.subjectTypeName;
            subject_type_tv.setText(coursesDetail.subjectTypeName);
            subjectCode = coursesDetail.subjectType;
        }
    }


    //创建课程
    @Override
    public void create() {
        // checkString failures arrive as InputNullException; the catch below shows its message and
        // nothing is sent.
        try {
            String courseName = mCoursesTitle.getText().toString().trim();
            String speakName = mlecturer.getText().toString().trim();
            if (TextUtils.isEmpty(courseName)) {
                showToast("请输入课程名称");
                return;
            }
            StrUtils.checkString(courseName.length() <= 50, "标题不能超过50字");
            String courseAddress = createCoursesAddress.getText().toString();
            String courseBrief = createCoursesBrief.getText().toString();
            String subjectTypeName = subject_type_tv.getText().toString();
            String courseDate = mStrideCoursesStartTv.getText().toString().trim();
            String courseEndData = mStrideCoursesEndTv.getText().toString().trim();
            String learnTime = createLiveEditHours.getText().toString(); // 学时

            if (courses_type == 201) {
                if (courseName.equals(mAlreadyTitle) && speakName.equals(mAlreadyLecturer) && mAlreadyDay.equals(courseDate)
                        && mAlreadyEnd.equals(courseEndData) && mAlreadyBrief.equals(courseBrief)
                        && mAlreadyLocation.equals(courseAddress) && mAlreadySubjectTypeName.equals(subjectTypeName)) {
                    ToastUtils.showShort("请修改信息");
                    return;
                }
                // Editing requires a chosen expert object, while the create branch only checks the
                // lecturer text and sends an empty member id when mExpert is null.
                if (mExpert == null){
                    showToast("请选择主讲人");
                    return;
                }
                String memberId= String.valueOf(mExpert.memberid);
                if (TextUtils.isEmpty(courseDate) || TextUtils.isEmpty(courseEndData)) {
                    showToast("请选择日期");
                    return;
                }
                if (TextUtils.isEmpty(learnTime)) {
                    showToast("请输入学时");
                    return;
                }
                if (!TextUtils.isEmpty(courseBrief)) {
                    StrUtils.checkString(courseBrief.length() <= 2000, "简介不能超过2000字");
                }
                DialogManager.getInstance().showNetLoadingView(this);
                // Start and end times are sent as empty strings; the end date goes in its own
                // argument.
                getPresenter().resetCourses(courseName, memberId, coursesId, courseDate, "", "",
                        courseAddress, courseBrief, "MULTI", subjectCode,courseEndData,learnTime);
            } else {
                if (TextUtils.isEmpty(speakName)) {
                    showToast("请选择主讲人");
                    return;
                }
                if (TextUtils.isEmpty(courseDate) ||
                        TextUtils.isEmpty(courseEndData)) {
                    showToast("请选择日期");
                    return;
                }
                if (TextUtils.isEmpty(learnTime)) {
                    showToast("请输入学时");
                    return;
                }
                if (!TextUtils.isEmpty(courseBrief)) {
                    StrUtils.checkString(courseBrief.length() <= 2000, "简介不能超过2000字");
                }
                // The request is sent only when StrUtils.isFastClick(2000) returns true; otherwise
                // the tap ends with no toast and no request.
                if (StrUtils.isFastClick(2000)){
                    DialogManager.getInstance().showNetLoadingView(this);
                    getPresenter().createCourses(isChoose, isIntroChoose, courseName, mExpert == null ? "":String.valueOf(mExpert.memberid), courseDate,
                            "", "", courseAddress, courseBrief, "MULTI", subjectCode,courseEndData,learnTime);
                }

            }
        } catch (InputNullException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }


}
