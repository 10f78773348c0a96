/*
 * Lets a manager fill in a live course and submit it through the presenter, either as a new course
 * or as an edit of an existing one, depending on the COURSES_TYPE extra. Speaker, assistant and
 * class pickers are separate activities started for a result, and onActivityResult copies their
 * picks into mSpeaker, selectSpeakerBean and the assistant and class maps. createLive validates
 * the form and turns those maps into id lists for createCourses or resetCourses. In edit mode,
 * showUI fills the form from a CoursesBean and stores it, and resetCourses reads the room code
 * from that stored bean, so showUI must run before submitting. The isMergeClass extra shows the
 * class row, switches to a different speaker picker and makes assistants and classes required.
 * onSucceed and changeSuccess open the success screen with the saved course.
 */
package com.open.face2facemanager.business.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.face2facelibrary.common.view.wheelview.DayPickerPopWin;
import com.face2facelibrary.common.view.wheelview.TimePickerPopWin;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.MaxLengthFilter;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.course.bean.SelectClassBean;
import com.open.face2facecommon.course.bean.SelectMemeberBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.member.SelectAssistantListActivity;
import com.open.face2facemanager.business.member.SelectClassListActivity;
import com.open.face2facemanager.business.member.SelectSpeakerActivity;
import com.open.face2facemanager.business.member.SelectSpeakerListActivity;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

@Route("createLiveRoomActivity")
@RequiresPresenter(CreateLiveRoomPresenter.class)
public class CreateLiveRoomActivity extends BaseActivity<CreateLiveRoomPresenter> {

    /**
     * Request codes for the merged-class speaker picker, the assistant picker and the class
     * picker, each matched in onActivityResult.
     */
    private final int SELECT_SPEAK = 1;
    private final int SELECT_ASSISTANT = 2;
    private final int SELECT_CLASS = 3;
    @BindView(R.id.create_live_theme_edt)
    EditText mThemeEdt;
    @BindView(R.id.create_live_start_date_layout)
    RelativeLayout mStartDateLayout;
    @BindView(R.id.create_live_start_time_layout)
    RelativeLayout mStartTimelayout;
    @BindView(R.id.create_live_end_time_layout)
    RelativeLayout mEndDateLayout;
    @BindView(R.id.create_live_speaker_layout)
    RelativeLayout mSpeakerlayout;
    @BindView(R.id.create_live_date_tv)
    TextView mStartDateTv;
    @BindView(R.id.create_live_start_time)
    TextView mStartTimeTv;
    @BindView(R.id.create_live_end_time)
    TextView mEndTimeTv;
    @BindView(R.id.create_live_speaker_member_tv)
    TextView mSpeakerTv;
    @BindView(R.id.create_live_describel_edt)
    EditText mDescribelEdt;
    @BindView(R.id.course_switch)
    ImageView course_switch;
    @BindView(R.id.course_switch_tips_tv)
    TextView course_switch_tips_tv;
    @BindView(R.id.intro_course_switch)
    ImageView courseIntroSwitch;
    @BindView(R.id.intro_course_switch_tips_tv)
    TextView courseIntroSwitchTips;

    @BindView(R.id.iv_visitor_switch)
    ImageView mIvVisitorSwitch;


    private TimePickerPopWin mTimePickerPopWin;
    private String TAG = this.getClass().getSimpleName();
    protected ClazzMember mSpeaker;
    /**
     * Read from the COURSES_TYPE extra; RESULT_RESET (201) means edit mode, and any other value,
     * including the default 0, means create mode.
     */
    protected int courses_type;
    private int mDay;
    private int mMonth;
    private int mYear;
    private Calendar calendar;
    /**
     * Evaluation switch state, set to true and made toggleable only in create mode, and sent only
     * through createCourses.
     */
    protected boolean isChoose;
    protected String coursesId;
    private boolean isIntroChoose;
    /**
     * Request code used when opening the success screen; a RESULT_OK reply to it is forwarded to
     * this screen's caller.
     */
    public static final int RESULT_CREATE = 200;
    /**
     * Used as a COURSES_TYPE value, not as a result code: it marks the screen as editing an
     * existing course.
     */
    public static final int RESULT_RESET = 201;
    /**
     * Request code for the single-class speaker picker, handled before the switch in
     * onActivityResult because it returns a ClazzMember rather than a SelectMemeberBean.
     */
    private static final int REQUEST_CODE = 100;


    @BindView(R.id.create_live_selectclass_hint)
    TextView createLiveSelectclassHint;
    @BindView(R.id.create_live_selectclass_tv)
    TextView createLiveSelectclassTv;
    @BindView(R.id.create_live_selectclass_layout)
    RelativeLayout createLiveSelectclassLayout;
    @BindView(R.id.create_live_edit_hours)
    EditText createLiveEditHours;


    @BindView(R.id.create_assistant_title)
    TextView createAssistantTitle;
    @BindView(R.id.create_assistant_hint)
    TextView createAssistantHint;
    @BindView(R.id.create_assistant_tv)
    TextView createAssistantTv;
    @BindView(R.id.create_live_assistant_layout)
    RelativeLayout createLiveAssistantLayout;
    @BindView(R.id.create_live_speaker_more_iv)
    ImageView mSpeakerMoreIv;

    /**
     * Visitor access flag, on by default, flipped by the visitor switch icon, overwritten by
     * showUI in edit mode and passed to both create and reset.
     */
    protected boolean visitorSwitch = true;
    private CoursesBean currentCourseBean;
    private SelectMemeberBean selectSpeakerBean;
    private boolean isMergeClass;
    /**
     * Chosen assistants keyed by id as a string; the keys become the assistant id list in
     * createLive, and the whole map is handed to each picker so it can show the current choice.
     */
    private HashMap<String, SelectMemeberBean> selectAssistantMap = new HashMap<>();
    /**
     * Chosen classes keyed by class id as a string; setClassListView replaces its contents, and
     * its keys become clazzIds when submitting a merged-class course.
     */
    public HashMap<String, SelectClassBean> selectClassMap = new HashMap<>();
    /**
     * Filled only by showUI in merged-class edit mode, from the course's existing class list, and
     * passed to the class picker next to selectClassMap.
     */
    public HashMap<String, SelectClassBean> readySelectClassMap = new HashMap<>();//已经选择了那些班级。


    /**
     * The COURSES_TYPE and isMergeClass extras must be read before initView, since initView
     * branches on both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live_room);
        ButterKnife.bind(CreateLiveRoomActivity.this);
        courses_type = getIntent().getIntExtra("COURSES_TYPE", 0);
        isMergeClass = getIntent().getBooleanExtra("isMergeClass", false);
        initView();
        // The assistant picker gets the current speaker bean, which is null until a speaker is
        // chosen or showUI runs, along with the current assistant map, so the two lists can be
        // shown together.
        createLiveAssistantLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateLiveRoomActivity.this, SelectAssistantListActivity.class);
                intent.putExtra("bean", selectSpeakerBean);
                intent.putExtra("assistantMap", selectAssistantMap);
                intent.putExtra("isMergeClass", isMergeClass);
                startActivityForResult(intent, SELECT_ASSISTANT);
            }
        });
        createLiveSelectclassLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CreateLiveRoomActivity.this, SelectClassListActivity.class);
                intent.putExtra("selectClassMap", selectClassMap);
                intent.putExtra("readySelectClassMap", readySelectClassMap);//已经选择的班级。
                startActivityForResult(intent, SELECT_CLASS);
            }
        });
    }


    private void initView() {
        // Toggling only flips the flag and swaps the icon; the value takes effect only when
        // createLive submits it.
        mIvVisitorSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visitorSwitch = !visitorSwitch;
                if (visitorSwitch) {
                    mIvVisitorSwitch.setImageResource(R.mipmap.icon_discussion_open);
                } else {
                    mIvVisitorSwitch.setImageResource(R.mipmap.icon_discussion_close);
                }
            }
        });

        String title = "";
        // RESULT_RESET puts the screen in edit mode. The evaluation and reflection switches are hidden and
        // locked, and the form is filled later by showUI once the course detail request returns.
        if (courses_type == RESULT_RESET) {
            // In edit mode the COURSESBEAN extra holds the course id string, not a bean, and it is
            // later passed to resetCourses.
            coursesId = getIntent().getStringExtra("COURSESBEAN");
            course_switch.setEnabled(false);
            course_switch.setVisibility(View.GONE);
            courseIntroSwitch.setEnabled(false);
            courseIntroSwitch.setVisibility(View.GONE);

            // A loading dialog is shown while the detail request is out; merged-class courses are
            // fetched through a separate presenter call.
            DialogManager.getInstance().showNetLoadingView(mContext);
            if (isMergeClass) {
                getPresenter().getMergeCourseDetail(coursesId);
            } else {
                getPresenter().getCourseDetail(coursesId);
            }
            title = "编辑课程";
        } else {
            // Create mode starts with both the evaluation and reflection switches on, and each
            // click flips its flag and icon.
            isChoose = true;
            mIvVisitorSwitch.setImageResource(R.mipmap.icon_discussion_open);
            course_switch.setImageResource(R.mipmap.icon_discussion_open);
            course_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                public void onClick(View view) {
                    if (!isIntroChoose) {
                        isIntroChoose = true;
                        courseIntroSwitch.setImageResource(R.mipmap.icon_discussion_open);
                    } else {
                        isIntroChoose = false;
                        courseIntroSwitch.setImageResource(R.mipmap.icon_discussion_close);
                    }
                }
            });
            title = "创建课程";
        }

        // Merged-class mode always allows choosing a speaker and shows the class row. Otherwise a
        // user whose role is PROFESSOR is fixed as the speaker and cannot change it; if no
        // UserBean is stored, the speaker row keeps its layout defaults.
        if (isMergeClass) {//合班。显示界面不一样。
            mSpeakerlayout.setEnabled(true);
            mSpeakerMoreIv.setVisibility(View.VISIBLE);
            createLiveSelectclassLayout.setVisibility(View.VISIBLE);
        } else {
            createLiveSelectclassLayout.setVisibility(View.GONE);
            UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
            if (userBean != null) {
                if ("PROFESSOR".equals(userBean.getRole())) {//老师不可点击使用。
                    mSpeakerlayout.setEnabled(false);
                    mSpeakerMoreIv.setVisibility(View.INVISIBLE);
                    // The fixed speaker is built from the stored user: its identification becomes
                    // memberid, which createLive sends as the speaker id.
                    mSpeaker = new ClazzMember();
                    String name = userBean.getName();
                    mSpeaker.nikeName = name;
                    mSpeaker.memberid = userBean.getIdentification();
                    mSpeakerTv.setText(mSpeaker.nikeName);
                } else {
                    mSpeakerlayout.setEnabled(true);
                    mSpeakerMoreIv.setVisibility(View.VISIBLE);
                }
            }
        }


        initTitleText(title);
        // The title bar's right-hand action is the only path to createLive.
        setTitleRightText("完成", new Action1<View>() {
            @Override
            public void call(View view) {
                createLive();
            }
        });
        initDatePicker();

        // The course name is limited to 50 characters through StrUtils, and the description to 100
        // through MaxLengthFilter with a toast message.
        StrUtils.editTextWatcher(this, mThemeEdt, 50);
        mDescribelEdt.setFilters(new InputFilter[]{new MaxLengthFilter(100, mContext, "最多100字")});//最大长度限制。
    }

    private void initDatePicker() {
        calendar = Calendar.getInstance();
    }

    /**
     * An empty date description from the picker leaves the current date text unchanged.
     */
    private void setStartDate(String date) {
        if (!TextUtils.isEmpty(date))
            mStartDateTv.setText(date);
    }

    private void setStartTime(String time) {
        mStartTimeTv.setText(time);
    }

    private void setEndTime(String time) {
        mEndTimeTv.setText(time);
    }

    /**
     * Fills the form from a fetched course and stores it in currentCourseBean, which resetCourses
     * later uses for the room code. Assistants and classes go through the same setters as picker
     * results, so the maps and labels match what the pickers would produce.
     */
    public void showUI(CoursesBean bean) {
        currentCourseBean = bean;

        setAssistantView(currentCourseBean.getAssistantUserList());//设置助教。

        setClassListView(currentCourseBean.getRefClazzList());

        // A visitorSwitch of 0 means off; any other value is treated as on.
        if (bean.getVisitorSwitch() == 0) {
            visitorSwitch = false;
            mIvVisitorSwitch.setImageResource(R.mipmap.icon_discussion_close);
        } else {
            visitorSwitch = true;
            mIvVisitorSwitch.setImageResource(R.mipmap.icon_discussion_open);
        }


        // Only merged-class courses record their existing classes as already selected, keyed by
        // class id, for the class picker.
        if (isMergeClass) {
            List<SelectClassBean> clazzList = bean.getRefClazzList();
            if (clazzList != null) {
                for (SelectClassBean selectClassBean : clazzList) {
                    readySelectClassMap.put(selectClassBean.getClazzId() + "", selectClassBean);
                }
            }
        }


        // mSpeaker needs only memberid for submitting; selectSpeakerBean is rebuilt as well so the
        // assistant picker receives the current speaker with name and phone.
        mSpeaker = new ClazzMember();
        mSpeaker.memberid = currentCourseBean.getMainTeacherId();


        createLiveEditHours.setText(bean.getLearnTime());
        selectSpeakerBean = new SelectMemeberBean();
        selectSpeakerBean.setId(currentCourseBean.getMainTeacherId());
        selectSpeakerBean.setName(currentCourseBean.getMainTeacherName());
        selectSpeakerBean.setPhone(currentCourseBean.getMainTeacher().getPhone());

        mThemeEdt.setText(bean.getName());
        mStartDateTv.setText(bean.getCourseDate());
        mStartTimeTv.setText(bean.getBeginTime());
        mEndTimeTv.setText(bean.getEndTime());
        mSpeakerTv.setText(bean.getMainTeacher().getName());
        mDescribelEdt.setText(bean.getDescription());
        // In edit mode both switches are hidden, so these tips only report the stored state: 0
        // means closed and any other value means open.
        course_switch_tips_tv.setText("评价已经" + (bean.getCreateEva() == 0 ? "关闭" : "开启") + ",无法修改");
        courseIntroSwitchTips.setText("反思已经" + (bean.getCreateIntro() == 0 ? "关闭" : "开启") + ",无法修改");
    }

    /**
     * Called after an edit succeeds. It copies the main teacher from the stored course onto the
     * returned bean, then opens the success screen with the date and start time, teacher name and
     * course name, and finishes this screen right away instead of waiting for the RESULT_CREATE
     * reply as onSucceed does.
     */
    public void changeSuccess(CoursesBean courseBean) {
        courseBean.setMainTeacher(currentCourseBean.getMainTeacher());
        Intent intent = new Intent(this, CreateLiveSuccessActivity.class);
        String dateTime = "";
        String name = "";
        String themeName = "";

        if (courseBean != null) {
            dateTime = courseBean.getCourseDate() + " " + courseBean.getBeginTime();
            name = courseBean.getMainTeacher().getName();
            themeName = courseBean.getName();
        }

        intent.putExtra("params5", "直播课修改成功！");
        intent.putExtra("params6", "修改成功");

        intent.putExtra("params2", dateTime);
        intent.putExtra("params3", name);
        intent.putExtra("params4", themeName);

        intent.putExtra("params1", courseBean);
        startActivityForResult(intent, RESULT_CREATE);

        finish();
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: name, speaker,
     * assistants (merged class only), date, start time, end time, classes (merged class only),
     * then hours.
     */
    private void createLive() {
        String themeName = mThemeEdt.getText().toString().trim();
        if (TextUtils.isEmpty(themeName)) {
            showToast("请输入课程名称");
            return;
        }

        // The speaker check reads the label text, not mSpeaker, so a label filled by showUI or the
        // fixed-professor path counts as chosen.
        if (TextUtils.isEmpty(mSpeakerTv.getText().toString())) {
            showToast("请选择主讲人");
            return;
        }
        if (isMergeClass && selectAssistantMap.isEmpty()) {
            showToast("请选择助教");
            return;
        }

        String startDate = mStartDateTv.getText().toString();
        if (TextUtils.isEmpty(startDate)) {
            showToast("请选择开始日期");
            return;
        }

        String startTime = mStartTimeTv.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            showToast("请选择开始时间");
            return;
        }

        String endTime = mEndTimeTv.getText().toString();
        if (TextUtils.isEmpty(endTime)) {
            showToast("请选择结束时间");
            return;
        }

        if (isMergeClass && selectClassMap.isEmpty()) {
            showToast("请选择班级");
            return;
        }
        String edtHours = createLiveEditHours.getText().toString();

        String classRoomInstruction = mDescribelEdt.getText().toString().trim();

        if (TextUtils.isEmpty(edtHours)) {
            showToast("请输入学时");
            return;
        }

        // The request is sent only when StrUtils.isFastClick(2000) returns true, which keeps
        // repeated taps on the title action from sending the request again.
        if (StrUtils.isFastClick(2000)) {
            DialogManager.getInstance().showNetLoadingView(this);
            // Assistant ids are the map keys, in the map's iteration order; an empty map gives an
            // empty list, which is allowed outside merged-class mode.
            List<String> assisId = new ArrayList<>();
            Iterator<String> bt = selectAssistantMap.keySet().iterator();
            while (bt.hasNext()) {
                String key = bt.next();
                assisId.add(key);
            }
            //班级。
            List<String> clazzIds = null;
            // clazzIds stays null for a normal course and is filled from selectClassMap keys only
            // in merged-class mode.
            if (isMergeClass) {
                clazzIds = new ArrayList<>();
                Iterator<String> clazzIterator = selectClassMap.keySet().iterator();
                while (clazzIterator.hasNext()) {
                    String key = clazzIterator.next();
                    clazzIds.add(key);
                }
            }


            // Editing passes the stored course id and the live room code from currentCourseBean,
            // so showUI must have run first; the evaluation and reflection flags are not sent,
            // since they cannot change.
            if (courses_type == RESULT_RESET) {
                getPresenter().resetCourses(themeName, mSpeaker == null ? "" : String.valueOf(mSpeaker.memberid), coursesId, startDate, startTime, endTime, "", classRoomInstruction, "LIVE", "live", "", edtHours, assisId, clazzIds, visitorSwitch, currentCourseBean.getLiveRoomAuthInfo().getRoomCode());

            } else {
                // Creating passes the evaluation and reflection flags and no class ids. A null
                // mSpeaker is sent as an empty id string.
                getPresenter().createCourses(isChoose, isIntroChoose, themeName, mSpeaker == null ? "" : String.valueOf(mSpeaker.memberid), startDate, startTime, endTime, "", classRoomInstruction, "LIVE", "live", "", edtHours, assisId, visitorSwitch);
            }
        }
    }


    @OnClick({R.id.create_live_start_date_layout, R.id.create_live_start_time_layout, R.id.create_live_end_time_layout, R.id.create_live_speaker_layout})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.create_live_start_date_layout:
                // The picked year, month and day are kept for the time filters. The year range
                // runs from the year StrUtils.getCurrentDelayYear(0) returns to the one it returns
                // for 10, as parsed integers.
                DayPickerPopWin.Builder builder = new DayPickerPopWin.Builder(this, new DayPickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc, String dateTime) {
                        mYear = year;
                        mMonth = month;
                        mDay = day;
                        setStartDate(dateDesc);
                    }
                }).minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0))).maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(10))).setCurrentValidate(false).textCentre("");
                // The picker opens on the date already shown, with a midnight time appended, or
                // else on the current date and time.
                if (!TextUtils.isEmpty(mStartDateTv.getText())) {
                    builder.initDateTime(mStartDateTv.getText() + " 00:00:00");
                } else {
                    builder.initDateTime(StrUtils.getCurrentDateTime());
                }
                DayPickerPopWin mDayPickerPopWin = builder.build();
                mDayPickerPopWin.setSizeSwith(1);
                mDayPickerPopWin.showPopWin(this);

                break;
            case R.id.create_live_start_time_layout:
                // The shown start time is read before a new picker replaces mTimePickerPopWin, so
                // the picker can be preset to it.
                String startText = mStartTimeTv.getText().toString();
                // The listener reads mTimePickerPopWin when the pick completes, so it relies on
                // the field still holding this start picker at that moment.
                mTimePickerPopWin = new TimePickerPopWin.Builder(mContext, new TimePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int hour, int minute, String dateDesc) {
                        setStartTime(dateDesc);
                        // 未设置结束时间时，按开始时间自动生成结束时间
                        if (TextUtils.isEmpty(mEndTimeTv.getText())) {
                            String newTime = mTimePickerPopWin.getNewTime(hour, minute, 3);
                            mEndTimeTv.setText(newTime);
                        }

                    }
                }).textCenter("时间").fliter(filter).build();
                // The initial time is set after showPopWin, to the shown start time or, if there
                // is none, to the current time.
                mTimePickerPopWin.showPopWin(this);
                if (TextUtils.isEmpty(startText)) {
                    mTimePickerPopWin.setCurrentTime();
                } else {
                    mTimePickerPopWin.setCurrentTime(startText);
                }
                break;
            case R.id.create_live_end_time_layout:
                // The end picker uses filter2, which checks the pick against the start time
                // already shown.
                String endText = mEndTimeTv.getText().toString();
                mTimePickerPopWin = new TimePickerPopWin.Builder(mContext, new TimePickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int hour, int minute, String dateDesc) {
                        setEndTime(dateDesc);
                    }
                }).textCenter("时间").fliter(filter2).build();
                mTimePickerPopWin.showPopWin(this);
                if (TextUtils.isEmpty(endText)) {
                    mTimePickerPopWin.setCurrentTime();
                } else {
                    mTimePickerPopWin.setCurrentTime(endText);
                }
                break;
            case R.id.create_live_speaker_layout://选择老师，创建课程
                if (!isMergeClass) {//不合班。
                    // Both speaker pickers receive the assistant map; the single-class picker
                    // replies under REQUEST_CODE and the merged-class one under SELECT_SPEAK.
                    Intent intent = new Intent(this, SelectSpeakerActivity.class);
                    intent.putExtra("assistantMap", selectAssistantMap);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {//合班。选择主讲人。
                    Intent intent = new Intent(this, SelectSpeakerListActivity.class);
                    intent.putExtra("assistantMap", selectAssistantMap);
                    startActivityForResult(intent, SELECT_SPEAK);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Filter for start-time picks. It reloads the current time into the shared calendar and
     * compares the stored picked date with today, and every branch accepts the pick.
     */
    TimePickerPopWin.InterFliter filter = new TimePickerPopWin.InterFliter() {
        @Override
        public boolean filterPick(int hour, int min) {
            calendar.setTime(new Date(System.currentTimeMillis()));
            // Calendar.MONTH is zero-based, so one is added to compare it with the stored month as
            // a one-based value; for example, May gives 4 + 1 = 5.
            if (mYear == calendar.get(Calendar.YEAR) && mMonth == calendar.get(Calendar.MONTH) + 1 && mDay == calendar.get(Calendar.DAY_OF_MONTH)) {//选择的是今天
                int c_hour = calendar.get(Calendar.HOUR_OF_DAY);
                if (hour > c_hour) {
                    return true;
                } else if (hour < c_hour) {
                    return true;
                } else {
                    {
                        if (min >= calendar.get(Calendar.MINUTE)) {
                            return true;
                        } else {
                            return true;
                        }
                    }
                }
            } else {
                return true;
            }
        }
    };

    /**
     * Filter for end-time picks: when a start time is shown and DateUtil.isafterTime reports the
     * pick as not after it, the pick is rejected with a toast; otherwise it is accepted.
     */
    TimePickerPopWin.InterFliter filter2 = new TimePickerPopWin.InterFliter() {
        @Override
        public boolean filterPick(int hour, int min) {
            String startDate = mStartTimeTv.getText().toString();

            if (!TextUtils.isEmpty(startDate)) {
                if (DateUtil.isafterTime(startDate, hour, min)) {//判断结束时间是否在开始时间之前。
                    showToast("结束时间必须大于开始时间");
                    return false;
                }
            }

            // The calendar is reset to now before each check because it is shared between both
            // filters and read on every pick.
            calendar.setTime(new Date(System.currentTimeMillis()));
            if (mYear == calendar.get(Calendar.YEAR) && mMonth == calendar.get(Calendar.MONTH) + 1 && mDay == calendar.get(Calendar.DAY_OF_MONTH)) {//选择的是今天
                int c_hour = calendar.get(Calendar.HOUR_OF_DAY);
                if (hour > c_hour) {
                    return true;
                } else if (hour < c_hour) {
                    return true;
                } else {
                    {
                        if (min >= calendar.get(Calendar.MINUTE)) {
                            return true;
                        } else {
                            return true;
                        }
                    }
                }
            } else {
                return true;
            }
        }
    };

    /**
     * Handles all picker replies. The single-class speaker reply is handled first on its own, and
     * the remaining request codes are dispatched in the switch below, only for RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "requestCode = " + requestCode + " / resultCode = " + resultCode);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The picked ClazzMember replaces mSpeaker, and selectSpeakerBean is rebuilt from it
            // without a phone; the label shows its nikeName.
            mSpeaker = bundle.getParcelable("SELECT_SPEAKER");
            if (mSpeaker != null) {
                selectSpeakerBean = new SelectMemeberBean();
                selectSpeakerBean.setId(mSpeaker.getIdentification());
                selectSpeakerBean.setName(mSpeaker.getName());
                mSpeakerTv.setText(mSpeaker.nikeName);
            }
        }

        // Cancelled pickers leave the current selection untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_SPEAK:
                    // The merged-class picker returns a SelectMemeberBean; the speaker label shows
                    // the name with the phone in brackets when a phone is present, for example
                    // Li(138...).
                    SelectMemeberBean selectMemeberBean = (SelectMemeberBean) data.getSerializableExtra("bean");

                    selectSpeakerBean = selectMemeberBean;
                    if (selectMemeberBean != null) {
                        mSpeaker = new ClazzMember();
                        mSpeaker.memberid = selectSpeakerBean.getId();

                        if (!TextUtils.isEmpty(selectMemeberBean.getPhone())) {
                            mSpeakerTv.setText(selectMemeberBean.getName() + "(" + selectMemeberBean.getPhone() + ")");
                        } else {
                            mSpeakerTv.setText(selectMemeberBean.getName());
                        }
                    }
                    break;
                case SELECT_ASSISTANT://助教修改成功:
                    // The assistant picker returns the full new list, which replaces the map and
                    // the label through setAssistantView.
                    ArrayList<SelectMemeberBean> list = (ArrayList<SelectMemeberBean>) data.getSerializableExtra("selectBean");
                    setAssistantView(list);
                    break;
                case SELECT_CLASS:
                    // The class picker returns the full new list, which replaces selectClassMap
                    // and the label through setClassListView.
                    ArrayList<SelectClassBean> selectBean = (ArrayList<SelectClassBean>) data.getSerializableExtra("selectBean");
                    setClassListView(selectBean);
                    break;
                case RESULT_CREATE://课程创建成功或者修改成功。
                    // The success screen's reply is passed on to this screen's caller under
                    // RESET_COURSE, and this screen then closes.
                    Intent intent = new Intent();
                    intent.putExtra("RESET_COURSE", data.getSerializableExtra("bean"));
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }

    /**
     * A null list changes nothing. Otherwise the map is rebuilt and the names are joined with
     * commas, so classes A and B show as "A,B" once the trailing comma is removed; an empty list
     * still shows the label, with empty text.
     */
    private void setClassListView(List<SelectClassBean> list) {
        if (list != null) {
            selectClassMap.clear();
            StringBuilder builder = new StringBuilder();
            for (SelectClassBean bean : list) {
                builder.append(bean.getClazzName() + ",");
                selectClassMap.put(bean.getClazzId() + "", bean);
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }

            createLiveSelectclassTv.setVisibility(View.VISIBLE);
            createLiveSelectclassTv.setText(builder.toString());
        }
    }

    /**
     * A null list changes nothing. Otherwise the map is rebuilt by id, and each assistant is shown
     * as a name with the phone in brackets when one is present, joined by commas; an empty list
     * hides the label and clears its text.
     */
    private void setAssistantView(List<SelectMemeberBean> list) {
        if (list != null) {
            selectAssistantMap.clear();
            StringBuilder builder = new StringBuilder();
            for (SelectMemeberBean bean : list) {
                if (!TextUtils.isEmpty(bean.getPhone())) {
                    builder.append(bean.getName() + "(" + bean.getPhone() + "),");
                } else {
                    builder.append(bean.getName() + ",");
                }
                selectAssistantMap.put(bean.getId() + "", bean);
            }

            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            if (list.size() > 0) {
                createAssistantTv.setVisibility(View.VISIBLE);
                createAssistantTv.setText(builder.toString());
            } else {
                createAssistantTv.setVisibility(View.GONE);
                createAssistantTv.setText("");
            }
        }
    }


    /**
     * Called after a course is created. It opens the success screen with the date and start time,
     * the teacher name and the course name, and waits for its RESULT_CREATE reply, which
     * onActivityResult forwards to the caller.
     */
    public void onSucceed(CoursesBean coursesBeam) {
        setCreateBtnState(true);
        Intent intent = new Intent(this, CreateLiveSuccessActivity.class);
        String dateTime = "";
        String name = "";
        String themeName = "";

        if (coursesBeam != null) {
            dateTime = coursesBeam.getCourseDate() + " " + coursesBeam.getBeginTime();
            name = coursesBeam.getMainTeacher().getName();
            themeName = coursesBeam.getDescription();
            themeName = coursesBeam.getName();
        }

        intent.putExtra("params5", "直播课发布成功！");
        intent.putExtra("params6", "发布成功");

        intent.putExtra("params2", dateTime);
        intent.putExtra("params3", name);
        intent.putExtra("params4", themeName);

        intent.putExtra("params1", coursesBeam);

        startActivityForResult(intent, RESULT_CREATE);
    }

    /**
     * Shows a creation-failed toast and leaves the form as it is, so the user can submit again.
     */
    public void onFailed() {
        setCreateBtnState(true);
        ToastUtils.show(this, "创建失败");
    }

    public void setCreateBtnState(boolean b) {
    }
}
