/*
 * Runs a form for creating a single course or, when launched with COURSES_TYPE equal to
 * RESULT_RESET, for editing one, and hands the result to CreateCoursesPresenter. onCreate reads
 * the mode, binds views and builds the shared day picker. It then requests subject types and, in
 * edit mode, the course detail; these arrive through setSubjectTypeList and showUI. Picker
 * callbacks write the chosen day and times both into text views and into the day, startTime and
 * endTime fields. create validates those values and calls the presenter, and success or
 * onActivityResult passes the saved course back to the caller.
 */
package com.open.face2facemanager.business.courses;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.common.view.wheelview.DayPickerPopWin;
import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.face2facelibrary.common.view.wheelview.TimePickerPopWin;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.course.bean.LecturerBean;
import com.open.face2facecommon.factory.course.SubjectTypeBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.member.SelectExpertActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The presenter named here is the one getPresenter() returns. Every network action in this screen
 * (subject types, course detail, create, reset) goes through it.
 */
@RequiresPresenter(CreateCoursesPresenter.class)
public class CreateCoursesActivity extends BaseActivity<CreateCoursesPresenter> {

    /**
     * Request code for SelectExpertActivity. onActivityResult matches it to pick up the chosen
     * lecturer.
     */
    private static final int REQUEST_CODE = 100;

    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mTitleRight;
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView mTitleLeft;
    @BindView(R.id.create_courses_title_edt)
    EditText mCoursesTitle;
    @BindView(R.id.create_courses_lecturer_layout)
    RelativeLayout mLecturerRl;
    @BindView(R.id.create_live_edit_hours)
    EditText createLiveEditHours;
    @BindView(R.id.create_courses_tv)
    TextView mlecturer;
    @BindView(R.id.create_courses_tv_over)
    TextView createCoursesTvOver;
    @BindView(R.id.create_courses_lecturer_layout3)
    RelativeLayout mCoursesStartLayout;
    @BindView(R.id.create_courses_tv_2)
    TextView createCoursesDay;
    @BindView(R.id.create_courses_lecturer_layout_2)
    RelativeLayout mCoursesDataLayout;
    @BindView(R.id.create_courses_begin)
    TextView createCoursesBegin;
    @BindView(R.id.create_courses_lecturer_layout4)
    RelativeLayout mCoursesEndLayout;
    @BindView(R.id.create_courses_address)
    EditText createCoursesAddress;
    @BindView(R.id.create_courses_brief)
    EditText createCoursesBrief;
    @BindView(R.id.subject_type_tv)
    TextView subject_type_tv;

    int mYear;
    int mMonth;
    int mDay;

    /**
     * Tells the shared mDayPickerPopWin callback which stride text view to write. selectLecturer
     * sets it just before the popup is shown.
     */
    boolean isStartDate;
    @BindView(R.id.create_stride_courses_start_layout)
    RelativeLayout mStrideCoursesStartLayout;
    @BindView(R.id.create_stride_courses_start_tv)
    TextView mStrideCoursesStartTv;
    @BindView(R.id.create_stride_courses_end_layout)
    RelativeLayout mStrideCoursesEndLayout;
    @BindView(R.id.create_stride_courses_end_tv)
    TextView mStrideCoursesEndTv;

    /**
     * Built once in initDate and reused for both the stride start and stride end layouts.
     */
    DayPickerPopWin mDayPickerPopWin;
    TimePickerPopWin mTimePickerPopWin;

    /**
     * Lecturer whose memberid is sent to the presenter. It is set from the expert picker result
     * or, in edit mode, by the DBManager lookup in showUI; edit-mode create refuses to continue
     * while it is null.
     */
    protected ClazzMember mExpert;

    /*是否开启评价*/
    protected boolean isChoose;

    /*是否开启反思*/
    protected boolean isIntroChoose;


    /**
     * Snapshot of the loaded course. create compares the current inputs against it to detect an
     * edit with no changes. Location, brief and subject name start as "" so their equals calls in
     * create always have a non-null receiver.
     */
    protected String mAlreadyTitle;
    protected String mAlreadyLecturer;
    protected String mAlreadyBegin;
    protected String mAlreadyDay;
    protected String mAlreadyEnd;
    protected String mAlreadyLocation = "";
    protected String mAlreadyBrief = "";
    protected String mAlreadySubjectTypeName="";
    private CoursesBean mCourses;
    /**
     * Course id taken from the COURSESBEAN extra in edit mode. It is passed to both
     * getCourseDetail and resetCourses.
     */
    protected String coursesId;

    /**
     * RESULT_CREATE doubles as the request code for the success screen. RESULT_RESET is the
     * COURSES_TYPE value that selects edit mode.
     */
    public static final int RESULT_CREATE = 200;
    public static final int RESULT_RESET = 201;
    @BindView(R.id.course_switch_tips_tv)
    TextView  courseSwitchTipsTv;
    @BindView(R.id.course_switch)
    ImageView course_switch;
    @BindView(R.id.intro_course_switch)
    ImageView courseIntroSwitch;
    @BindView(R.id.intro_course_switch_tips_tv)
    TextView courseIntroSwitchTips;
    protected int courses_type;
    /**
     * Subject code sent with create or reset. It comes from the first loaded subject type, from
     * the loaded course, or from the subject picker via getSubjectCode.
     */
    public String subjectCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate and before initView, because initView branches on this value.
        courses_type = getIntent().getIntExtra("COURSES_TYPE",0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_courses);
        // Binding has to come before initView, which dereferences the bound views immediately.
        ButterKnife.bind(this);
        initView();
        initDate();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    protected void initView() {
        // Subject types are requested in both modes. Until setSubjectTypeList builds pickerPopWin,
        // tapping the subject row does nothing.
        getPresenter().getCourseTypeList();
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        mTitleRight.setText("完成");
        // Edit mode loads the course by id; showUI receives the detail. Only the evaluation switch
        // is hidden here, and showUI fills the tip texts saying both settings cannot be changed.
        if(courses_type==RESULT_RESET) {
            mTitle.setText("编辑课程");
            coursesId = getIntent().getStringExtra("COURSESBEAN");
            getPresenter().getCourseDetail(coursesId);
            course_switch.setVisibility(View.GONE);
        }else {
            mTitle.setText("创建课程");
            // Create mode starts both switches on. Each tap flips its flag and swaps the icon, and
            // both flags are passed to createCourses.
            isChoose = true;
            course_switch.setImageResource(R.mipmap.icon_discussion_open);
            course_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isChoose) {
                        isChoose = true;
                        course_switch.setImageResource(R.mipmap.icon_discussion_open);

                    } else {
                        isChoose = false;
                        course_switch.setImageResource(R.mipmap.icon_discussion_close);
                    }
                }
            });
            isIntroChoose = true;
            courseIntroSwitch.setImageResource(R.mipmap.icon_discussion_open);
            courseIntroSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isIntroChoose) {
                        isIntroChoose = true;
                        courseIntroSwitch.setImageResource(R.mipmap.icon_discussion_open);

                    } else {
                        isIntroChoose = false;
                        courseIntroSwitch.setImageResource(R.mipmap.icon_discussion_close);
                    }
                }
            });
        }
        mTitleRight.setVisibility(View.VISIBLE);
        // Length caps of 50, 50 and 2000 characters. create checks the title and brief lengths
        // again before sending.
        StrUtils.editTextWatcher(this, mCoursesTitle, 50);
        StrUtils.editTextWatcher(this, createCoursesAddress, 50);
        StrUtils.editTextWatcher(this, createCoursesBrief, 2000);
    }

    protected void initDate() {
        // Shared picker for the stride start and end rows. Its callback writes dateDesc into one
        // of two text views depending on isStartDate, and it allows years from the current year up
        // to ten years ahead, as given by StrUtils.getCurrentDelayYear.
        DayPickerPopWin.Builder dayPickerPopWinBuilder = new DayPickerPopWin.Builder(this, new DayPickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc, String monthDay) {
                mYear=year;
                mMonth=month;
                mDay=day;
                if (isStartDate)
                    mStrideCoursesStartTv.setText(dateDesc);
                else
                    mStrideCoursesEndTv.setText(dateDesc);
            }
        })
                .minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0)))
                .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(10)))
                .textCentre("")
                .textCentre("日期")
                .setCurrentValidate(true);

        mDayPickerPopWin = dayPickerPopWinBuilder.build();
        mDayPickerPopWin.setSizeSwith(1);
    }

    boolean isStartTime = false;
    /**
     * Both times default to "00:00". The time pickers and setViewData replace them, and they are
     * sent as-is to the presenter.
     */
    String startTime = "00:00";
    String endTime = "00:00";
    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
    /**
     * Parses day text plus time text, such as a date followed by " 09:00", into one instant for
     * the ordering check in signCreate.
     */
    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Course day sent to the presenter. Only the day picker, setViewData and a successful
     * signCreate write it.
     */
    private String day="";
    //检查两个时间。开始时间是否小于结束时间
    protected void checkDate() {
        if(!"00:00".equals(startTime)&&!"00:00".equals(endTime)) {
            try {
                if (format.parse(startTime).getTime() > format.parse(endTime).getTime()) {
                    Toast.makeText(this, "开始时间应该小于结束时间", Toast.LENGTH_SHORT).show();
                    if (isStartTime) {
                        startTime = "";
                    } else {
                        endTime = "";
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (isStartTime) {
            createCoursesBegin.setText(startTime);
        } else {
            createCoursesTvOver.setText(endTime);
            try {
                DateUtil.dateDiffOfHour(format.parse(createCoursesBegin.getText().toString()),format.parse(createCoursesTvOver.getText().toString()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    @OnClick(R.id.toggle_iv)
    public void doBack() {
        finish();
    }

    @OnClick(R.id.right_tv)
    public void create() {
        try {
            String title = mCoursesTitle.getText().toString().trim();
            String lecturer = mlecturer.getText().toString().trim();
            if (TextUtils.isEmpty(title))
                { showToast("请输入课程名称");
                    return;}
            StrUtils.checkString(title.length() <= 50, "标题不能超过50字");
            String hours = createLiveEditHours.getText().toString();
            String address = createCoursesAddress.getText().toString();
            String brief = createCoursesBrief.getText().toString();
            String subjectType = subject_type_tv.getText().toString();
            // In edit mode, if title, lecturer, day, times, brief, location and subject name all
            // equal the snapshot, a toast is shown and nothing is sent. The begin time uses
            // TextUtils.equals, which accepts a null snapshot value.
            if(courses_type==RESULT_RESET) {
                if (title.equals(mAlreadyTitle)&&
                        lecturer.equals(mAlreadyLecturer) &&
                        mAlreadyDay.equals(day) &&
                        TextUtils.equals(mAlreadyBegin, startTime) &&
                        mAlreadyEnd.equals(endTime)&&
                        mAlreadyBrief.equals(brief)&&mAlreadyLocation.equals(address)&& mAlreadySubjectTypeName.equals(subjectType)) {
                   ToastUtils.showShort("请修改信息");
                    return;
                }
                if (mExpert == null) {
                    showToast("请选择主讲人");
                    return;
                }
                // The presenter receives the lecturer as the string form of memberid.
                String lecturerId = String.valueOf(mExpert.memberid);

                // signCreate must run before the request, because on success it copies the day
                // text into the day field that is passed along.
                if (!signCreate())
                    return;

                if (TextUtils.isEmpty(hours)) {
                    showToast("请输入学时");
                    return;
                }
                if (!TextUtils.isEmpty(brief))
                    StrUtils.checkString(brief.length() <= 2000, "简介不能超过2000字");

                // The loading view is shown before the request starts.
                DialogManager.getInstance().showNetLoadingView(this);
                getPresenter().resetCourses(title, lecturerId, coursesId, day, startTime, endTime, address, brief, "SINGLE",subjectCode,"",hours);
            } else {
                // In create mode, only the lecturer text is checked. If mExpert is null, an empty
                // lecturer id is sent.
                if (TextUtils.isEmpty(lecturer)) {
                    showToast("请选择主讲人");
                    return;
                }
                if (!signCreate())
                    return;
                if (TextUtils.isEmpty(hours)) {
                    showToast("请输入学时");
                    return;
                }
                if (!TextUtils.isEmpty(brief))
                    StrUtils.checkString(brief.length() <= 2000, "简介不能超过2000字");

                // The request goes out only when StrUtils.isFastClick(2000) returns true;
                // otherwise the tap is dropped with no message.
                if (StrUtils.isFastClick(2000)) {
                    DialogManager.getInstance().showNetLoadingView(this);
                    getPresenter().createCourses(isChoose, isIntroChoose,title, mExpert == null ? "" : String.valueOf(mExpert.memberid), day, startTime, endTime, address, brief, "SINGLE",subjectCode,"",hours);
                }
            }
        } catch (InputNullException e) {
            e.printStackTrace();
            showToast(e.getMessage());
         }
    }
    /**
     * Returns false after a toast unless the day, begin and end texts are all set, both parse with
     * formatDate, and begin is strictly before end. For example, begin 09:00 and end 08:30 on the
     * same day gives beginTime > endTime and is rejected, and 09:00 to 09:00 is rejected too.
     */
    protected boolean signCreate() {
        if (TextUtils.isEmpty(createCoursesBegin.getText().toString()) || TextUtils.isEmpty(createCoursesDay.getText().toString())||TextUtils.isEmpty(createCoursesTvOver.getText())) {
            showToast("请选择时间");
            return false;
        }
        long nowTime = System.currentTimeMillis();
        String topDate = createCoursesDay.getText().toString()+ " " + createCoursesBegin.getText();
        long beginTime =0;
        try {
           beginTime= formatDate.parse(topDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            showToast("时间有误");
            return false;
        }
        topDate = createCoursesDay.getText().toString() + " " + createCoursesTvOver.getText();
        long endTime =0;
        try {
            endTime= formatDate.parse(topDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            showToast("时间有误");
            return false;
        }
        try {
            DateUtil.dateDiffOfHour(format.parse(createCoursesBegin.getText().toString()),format.parse(createCoursesTvOver.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (beginTime >= endTime) {
            showToast("结束时间应大于开始时间");
            return false;
        }
        // The day field is written only after every check has passed.
        day = createCoursesDay.getText().toString();
        return true;
    }

    @OnClick({R.id.create_courses_lecturer_layout,R.id.create_courses_lecturer_layout3,R.id.create_courses_lecturer_layout4
            ,R.id.create_courses_lecturer_layout_2,R.id.create_stride_courses_start_layout,R.id.create_stride_courses_end_layout,R.id.subject_type_tv
    })
    public void selectLecturer(View view) {
          // These locals shadow the startTime and endTime fields and hold the texts as they were
          // at the moment of the tap. The callbacks below write the fields through
          // CreateCoursesActivity.this.
          String startTime = createCoursesBegin.getText().toString();
          String endTime = createCoursesTvOver.getText().toString();
        switch (view.getId()) {
            case R.id.create_courses_lecturer_layout:
                Intent intent2 = new Intent(this, SelectExpertActivity.class);
                startActivityForResult(intent2, REQUEST_CODE);

                break;
           case R.id.create_stride_courses_start_layout:
               isStartDate = true;
               showStartData();
                 break;
            case R.id.create_stride_courses_end_layout:
                 isStartDate = false;
                   showEndData();
                break;
            case R.id.create_courses_lecturer_layout3:
                // The begin-time picker stores the pick in both the field and the text view. If
                // the end text was empty at tap time, it also fills the end with
                // mTimePickerPopWin.getNewTime(hour, minute, 3).
                mTimePickerPopWin = new TimePickerPopWin.Builder(mContext, new TimePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int hour, int minute, String dateDesc) {
                        CreateCoursesActivity.this.startTime = dateDesc;
                        createCoursesBegin.setText(dateDesc);
                        if (TextUtils.isEmpty(endTime)) {
                            String time = mTimePickerPopWin.getNewTime(hour, minute,3);
                            createCoursesTvOver.setText(time);
                            CreateCoursesActivity.this.endTime = time;
                        }
                    }
                }).textCenter("时间")
                        .fliter(filter)
                        .build();
                mTimePickerPopWin.showPopWin(this);
                // The picker opens at the current time when no begin time is set yet; otherwise it
                // opens at the existing begin time.
                if (TextUtils.isEmpty(startTime)) {
                    mTimePickerPopWin.setCurrentTime();
                } else {
                    mTimePickerPopWin.setCurrentTime(startTime);
                }
                break;
            case R.id.create_courses_lecturer_layout4:
                // The end picker opens only after a begin time is shown. filter2 limits which end
                // picks it accepts.
                if(!TextUtils.isEmpty(startTime)) {
                    mTimePickerPopWin = new TimePickerPopWin.Builder(mContext, new TimePickerPopWin.OnDatePickedListener() {
                        @Override
                        public void onDatePickCompleted(int hour, int minute, String dateDesc) {
                            CreateCoursesActivity.this.endTime = dateDesc;
                            createCoursesTvOver.setText(dateDesc);

                        }
                    }).textCenter("时间")
                            .fliter(filter2)
                            .build();
                    mTimePickerPopWin.showPopWin(this);
                    mTimePickerPopWin.setCurrentTime(endTime);

                } else {
                    ToastUtils.show(mContext, "请先选择开始时间");
                }
                break;
            case R.id.create_courses_lecturer_layout_2:
                // A fresh day picker is built on every tap. Its callback sets both the day field
                // and the day text.
                DayPickerPopWin.Builder dayPickerPopWinBuilder = new DayPickerPopWin.Builder(this, new DayPickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc, String dateYear) {
                        mYear=year;
                        mMonth=month;
                        mDay=day;
                        CreateCoursesActivity.this.day = dateDesc;
                        createCoursesDay.setText(dateDesc);

                    }
                })
                        .minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0)))
                        .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(10)))
                        .textCentre("")
                        .textCentre("日期")
                        .setCurrentValidate(true);
                // The picker starts from the day already shown, completed to midnight, or else
                // from StrUtils.getCurrentDateTime().
                if(!TextUtils.isEmpty(createCoursesDay.getText()))
                    dayPickerPopWinBuilder.initDateTime(createCoursesDay.getText()+" 00:00:00");
                else
                    dayPickerPopWinBuilder.initDateTime(StrUtils.getCurrentDateTime());
                DayPickerPopWin dayPickerPopWin = dayPickerPopWinBuilder.build();
                dayPickerPopWin.setSizeSwith(1);
                dayPickerPopWin.showPopWin(this);
                break;


            case R.id.subject_type_tv:
                // The subject picker exists only once setSubjectTypeList has run.
                if (pickerPopWin != null)
                    pickerPopWin.showPopWin(this);
                break;
        }
    }






    //开始时间可以选择的时间段，
    TimePickerPopWin.InterFliter filter = new TimePickerPopWin.InterFliter() {
        @Override
        public boolean filterPick(int hour, int minute) {
            return true;

        }
    };
    final int startHour = 0;
    final int maxHour = 24;
    Calendar calendar = Calendar.getInstance();

    //结束时间必须晚于开始时间
    TimePickerPopWin.InterFliter filter2 = new TimePickerPopWin.InterFliter() {
        @Override
        public boolean filterPick(int hour, int minute) {
            String start = createCoursesBegin.getText().toString();
            if(!TextUtils.isEmpty(start) )
            if(DateUtil.isafterTime(start,hour,minute)){
                showToast("结束时间必须大于开始时间");
                return false;
            }
            return true;

        }
    };

    TimePickerPopWin.OnDatePickedListener listenenr = new TimePickerPopWin.OnDatePickedListener() {
        @Override
        public void onDatePickCompleted(int hour, int minute, String dateDesc) {
            if (isStartTime) {
                startTime = dateDesc;
            } else {
                endTime = dateDesc;
            }
            checkDate();
        }
    };

    /**
     * Both stride rows show the same popup. The caller sets isStartDate beforehand to choose which
     * text view the pick fills.
     */
    protected void showStartData() {
        mDayPickerPopWin.showPopWin(this);
    }

    protected void showEndData() {
        mDayPickerPopWin.showPopWin(this);

    }

    /**
     * Fills the form from the loaded course and records the snapshot used by create. The day field
     * is set to the same value as mAlreadyDay, so an unchanged day compares equal. The time fields
     * are overwritten only when the loaded values are non-empty; otherwise they keep "00:00".
     */
    protected void setViewData(CoursesBean coursesBean, String lecturer) {
        mCoursesTitle.setText(coursesBean.getName());
        mlecturer.setText(lecturer);
        mAlreadyDay= coursesBean.courseDate;
        day =mAlreadyDay;
        createCoursesDay.setText(mAlreadyDay);
        mAlreadyBegin =coursesBean.beginTime;
        if (!TextUtils.isEmpty(mAlreadyBegin))
            startTime =mAlreadyBegin;
        createCoursesBegin.setText(mAlreadyBegin);
        mAlreadyEnd  =coursesBean.endTime;
        if (!TextUtils.isEmpty(mAlreadyEnd))
            endTime = mAlreadyEnd;
        createCoursesTvOver.setText(mAlreadyEnd);
        // Missing location and brief become "", matching what an empty EditText returns, so the
        // no-change check still passes.
        mAlreadyLocation = TextUtils.isEmpty(coursesBean.location) ? "" : coursesBean.location;
        createCoursesAddress.setText(mAlreadyLocation);
        mAlreadyBrief = TextUtils.isEmpty(coursesBean.description) ? "" : coursesBean.description;
        createCoursesBrief.setText(mAlreadyBrief);
        // With no subject name, the snapshot stays "" and setSubjectTypeList may preselect the
        // first type. With a name, both the label and subjectCode come from the course.
        if(TextUtils.isEmpty(coursesBean.subjectTypeName)) {
            mAlreadySubjectTypeName = "";
        }else {
            mAlreadySubjectTypeName = coursesBean.subjectTypeName;
            subject_type_tv.setText(coursesBean.subjectTypeName);
            subjectCode=coursesBean.subjectType;
        }
        createLiveEditHours.setText(coursesBean.getLearnTime());
    }

    /**
     * Sets MainActivity.refreshCourse in both modes. Edit mode returns the bean under RESET_COURSE
     * with RESULT_OK and finishes; create mode opens CourseSucessActivity with request code
     * RESULT_CREATE.
     */
    public void success(CoursesBean bean) {
        MainActivity.refreshCourse = true;
        if(courses_type==RESULT_RESET){
            Intent intent = new Intent();
            intent.putExtra("RESET_COURSE", bean);
            setResult(RESULT_OK, intent);
            finish();
        }else {
            Intent intent = new Intent(mContext, CourseSucessActivity.class);
            intent.putExtra("params1", bean);
            startActivityForResult(intent,RESULT_CREATE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays the success screen's "bean" extra to this activity's caller as RESET_COURSE, then
        // finishes.
        if(resultCode==RESULT_OK&&requestCode==RESULT_CREATE){
            Intent intent = new Intent();
            intent.putExtra("RESET_COURSE",data.getSerializableExtra("bean"));
            setResult(RESULT_OK, intent);
            finish();
        }
        if(REQUEST_CODE==requestCode) {
            // The expert picker reports a selection with result code RESULT_EXPERT and the member under
            // "SELECT_EXPERT".
            if (resultCode == SelectExpertActivity.RESULT_EXPERT) {
                // A null parcelable still overwrites mExpert; the lecturer text changes only when
                // a member arrives.
                ClazzMember expert = data.getExtras().getParcelable("SELECT_EXPERT");
                mExpert =expert;
                if(mExpert!=null)
                  mlecturer.setText(mExpert.nikeName);
                return;
            }
        }
    }

    /**
     * Entry point for the loaded course in edit mode. It snapshots the title, sets both tips (a
     * value of 0 selects the closed wording), and looks up the lecturer as a ClazzMember by
     * identification within the current clazzId so that create has mExpert. It then fills the
     * form.
     */
    public void showUI(CoursesBean coursesBean) {
        mAlreadyTitle = coursesBean.getName();
        LecturerBean lecturerBean = coursesBean.getMainTeacher();

        courseSwitchTipsTv.setText("评价已经"+(coursesBean.getCreateEva()==0?"关闭":"开启")+",无法修改");
        courseIntroSwitchTips.setText("反思已经"+(coursesBean.getCreateIntro()==0?"关闭":"开启")+",无法修改");
        // With no main teacher, mAlreadyLecturer stays null and the lecturer text is set from that
        // null value.
        if (lecturerBean != null) {
            mExpert = DBManager.selectClazzMember(lecturerBean.getIdentification(), TApplication.getInstance().clazzId);
            mAlreadyLecturer = coursesBean.getMainTeacher().getName();
        }
        setViewData(coursesBean, mAlreadyLecturer);
    }
    private List<SubjectTypeBean> subjectTypeBeans;
    /**
     * Stores the list for getSubjectCode and builds the subject picker from the type names. Create
     * mode always preselects the first type. Edit mode preselects it only while no subject name
     * has been loaded; if showUI runs later with a name, setViewData overwrites that choice.
     */
    public void setSubjectTypeList(List<SubjectTypeBean> subjectTypeBeans) {
        this.subjectTypeBeans = subjectTypeBeans;
        List<String> planetList = new ArrayList<>();
        if(courses_type==RESULT_RESET){
            if(TextUtils.isEmpty(mAlreadySubjectTypeName)) {
               if(subjectTypeBeans!=null&&!subjectTypeBeans.isEmpty()){
                  SubjectTypeBean subjectType = subjectTypeBeans.get(0);
                   subject_type_tv.setText(subjectType.getName());
                   subjectCode = subjectType.getCode();
               }
          }
        }else {
            if(subjectTypeBeans!=null&&!subjectTypeBeans.isEmpty()) {
                SubjectTypeBean subjectType = subjectTypeBeans.get(0);
                subject_type_tv.setText(subjectType.getName());
                subjectCode = subjectType.getCode();
            }
        }
        for(SubjectTypeBean typeBean:subjectTypeBeans){
            planetList.add(typeBean.getName());
        }
        // The picker callback maps the chosen name back to its code.
        pickerPopWin = new SinglePickerPopWin.Builder(this, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String dateDesc) {
                subject_type_tv.setText(dateDesc);
                subjectCode = getSubjectCode(dateDesc);
            }
        }).dataList(planetList).build();
    }

    /**
     * Scans the list for a name equal to dateDesc. With duplicate names, the last match's code
     * wins; with no match, it returns "".
     */
    private String getSubjectCode(String dateDesc) {
        String subjectType="";
        for(SubjectTypeBean subjectTypeBean:subjectTypeBeans){
            if(dateDesc.equals(subjectTypeBean.getName())){
                subjectType =subjectTypeBean.getCode();
            }
        }
        return subjectType;
    }

    /**
     * Stays null until setSubjectTypeList runs; the subject row checks for that before showing it.
     */
    SinglePickerPopWin pickerPopWin ;
}
