/*
 * Builds the screen for writing a homework activity and either publishing it as new or saving
 * changes to an existing one. The launch extra params2 picks the mode: 0 is a new work chosen from
 * a course list, 1 edits a passed ActivityBean, and 2 is a new work tied to one passed course. The
 * form state lives partly in the views and partly in fields: course, participants, expert, word
 * count, open mode, start and end dates, and the selected images. The title-bar button runs
 * createWork or resetWork depending on its label. Each of these validates the form, uploads any
 * local images through the storage TransferManager, and hands everything to SendWorkPresenter once
 * every upload has a URL. Child selection screens report back through onActivityResult, keyed by
 * result code, and a WorkSuccessBus event on EventBus closes the screen.
 */
package com.open.face2facemanager.business.work;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.base.ImgPickWithTxtActivity;
import com.face2facelibrary.common.view.imagepicker.ImagePicker;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.common.view.imagepicker.ui.ImageGridActivity;
import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.common.view.tablayout.SegmentTabLayout;
import com.face2facelibrary.common.view.tablayout.listener.OnTabSelectListener;
import com.face2facelibrary.common.view.wheelview.DayPickerPopWin;
import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.permission.GrantedListener;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.Config;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.FileUtils;
import com.face2facelibrary.utils.ImageCompressUtils;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.MaxLengthFilter;
import com.face2facelibrary.utils.SdkCompat;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.OnOSSInfoListener;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facecommon.factory.eventbus.WorkSuccessBus;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.group.SelectGroupMemberActivity;
import com.open.face2facemanager.business.member.SelectStudentActivity;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.open.face2facemanager.utils.SelectStudentUtil;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * SendWorkPresenter supplies the picker lists, the conversion of existing pictures, the storage
 * credentials and the create and modify requests; this activity keeps the form state and decides
 * when to call them.
 */
@RequiresPresenter(SendWorkPresenter.class)
public class SendWorkActivity extends ImgPickWithTxtActivity<SendWorkPresenter> implements OnTabSelectListener {
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Stored in selet_type so that setStartOrEndDate knows whether a picker result is for the
     * start date or the end date.
     */
    public final static int START_DATE = 12;
    public final static int END_DATE = 13;
    public final static int MARK_DATE = 16;
    /**
     * Same strings as mTitles, in tab order: index 0 is manual opening and index 1 is timed
     * opening.
     */
    public final static String SHOUDONG = "手动开放";
    public final static String DINGSHI = "定时开放";
    /**
     * onActivityResult switches on the result code, so the child screens must return exactly these
     * values for their results to be applied.
     */
    public static final int RESULT_STUDENT = 10;
    public static final int RESULT_EXPERT = 11;
    public static final int RESULT_CODE_GROUP = 15;
    /**
     * Request code passed when the group member screen is opened from the selected-members row.
     */
    public static final int REQUEST_CODE_GROUP = 14;

    /**
     * Limited to titlenum characters by a MaxLengthFilter set in initView; checkEmpty also checks
     * the trimmed length against 30.
     */
    @BindView(R.id.send_work_title_edt)
    EditText mTitleEdt;
    @BindView(R.id.edit_speak_content)
    EditText mAskEdt;
    @BindView(R.id.send_work_course_layout)
    RelativeLayout mCourseRl;
    @BindView(R.id.sen_work_scrollview)
    ScrollView mScrollView;
    @BindView(R.id.more_iv)
    ImageView mCourseRlMoreIv;
    @BindView(R.id.send_work_course_tv)
    TextView mCourseTv;
    @BindView(R.id.send_work_member_layout)
    RelativeLayout mMemberRl;
    @BindView(R.id.send_work_member_tv)
    TextView mMemberTv;
    @BindView(R.id.send_work_selected_layout)
    RelativeLayout mSelectedRl;
    @BindView(R.id.send_work_selected_member_tv)
    TextView mSelectedMemberTv;
    @BindView(R.id.send_work_evaluate_tv)
    TextView mEvaluateTv;
    @BindView(R.id.send_work_proficien_layout)
    RelativeLayout mProficienRl;
    @BindView(R.id.send_work_proficien_tv)
    TextView mProficienTv;
    @BindView(R.id.send_work_words_count_layout)
    RelativeLayout mWordsCountLayout;
    @BindView(R.id.send_work_words_count_tv)
    TextView mWordsCountTv;
    @BindView(R.id.send_work_start_layout)
    RelativeLayout mStartDateRl;
    @BindView(R.id.send_work_start_tv)
    TextView mStartDateTv;
    @BindView(R.id.send_work_end_layout)
    RelativeLayout mEndDataRl;
    @BindView(R.id.send_work_end_tv)
    TextView mEndDateTv;
    @BindView(R.id.title_tv)
    TextView mTitle;
    @BindView(R.id.right_tv)
    TextView mTitleRight;
    /**
     * Bound from another module's R class; clicking it just finishes the activity.
     */
    @BindView(com.open.live.R.id.toggle_iv)
    ImageView mTitleLeft;

    @BindView(R.id.upload_img_btn)
    ImageView uploadImgBtn;


    @BindView(R.id.upload_ext_btn)
    ImageView uploadExtBtn;

    /**
     * Course list from the params1 extra. Course names are matched against it to resolve courseId,
     * so modes 0 and 1 need it to be non-null.
     */
    private List<CoursesBean> coursesBeans;
    /**
     * The fixed course from params4, set only in mode 2. Its identification becomes courseId
     * directly, and the course row is disabled.
     */
    private CoursesBean mCoursesBean;
    /**
     * Identification of the chosen course as a string. Mode 2 sets it in setTitleView; the other
     * modes resolve it by course name just before sending.
     */
    private String courseId;
    /**
     * Created on the UI thread in initView. Posting SCROLLVIEW_DOWN through it runs the scroll on
     * a later loop pass, after the current visibility changes have been applied.
     */
    private Handler mHandler;

    /**
     * The only message code handled by mHandler; it scrolls the form to the bottom so that a newly
     * shown row is visible.
     */
    private static final int SCROLLVIEW_DOWN = 4;
    /**
     * Picker kinds passed to showSelectPicker. The same value later chooses the branch in the
     * picker's completion callback.
     */
    private final int COURSE_PICKER = 1;
    private final int MEMBER_PICKER = 2;
    private final int EVALUATE_PICKER = 3;
    private final int WORDS_COUNT_PICKER = 5;

    /**
     * Set by showDatePicker, and by setViewData, before setStartOrEndDate runs; it must equal
     * START_DATE or END_DATE for a picked date to be stored.
     */
    protected int selet_type;
    /**
     * Members chosen for a specified-participant work; sent with every request. It is replaced
     * from SelectStudentUtil on a child result and emptied by resetSelectMemberTv.
     */
    private List<ClazzMember> mSelectStudents;
    /**
     * The work being modified; set only in mode 1, from the params3 extra.
     */
    protected ActivityBean mActivityBean;
    protected DayPickerPopWin mDayPickerPopWin;
    /**
     * Labels of the date picker's centre button. When the picker returns one of them, the start
     * date becomes today (mCenterText1) or the end date becomes open-ended, stored as ""
     * (mCenterText2).
     */
    protected String mCenterText1 = "立即";
    protected String mCenterText2 = "永久";
    protected String mStartDate = StrUtils.getCurrentDate(); //开始时间，默认不能早于当前
    /**
     * An empty string means there is no end date; this is also the value sent when the end row
     * shows mCenterText2.
     */
    protected String mEndDate = "";
    /**
     * "0" sends the work to all members and "1" to specified members. setMembered keeps it in step
     * with the member label.
     */
    private String mSpecifyStudent = "0";

    /**
     * Appended to the upload loading text and returned by getInternetStr.
     */
    String currentDesc = "";
    /**
     * Maximum title length, used both for the input filter and for its warning text.
     */
    private int titlenum = 30;
    /**
     * Screen mode from params2: 0 is new with a course list, 1 edits mActivityBean, and 2 is new
     * with the fixed mCoursesBean.
     */
    private int mType;
    /**
     * Read from params6 in mode 1 only.
     */
    private int mResetType;

    /**
     * Tab labels for segmentTabLayout. Position 1 is timed opening and is the initial tab in every
     * mode.
     */
    String[] mTitles = {"手动开放", "定时开放"};
    /**
     * IDs of pictures already stored on the server for the edited work. getDeleteImgId subtracts
     * the ones still selected to find the removed ones.
     */
    List<String> netImageIds = new ArrayList();
    /**
     * Starts as "TIMING" to match the initial tab 1; onTabSelect switches it to "MANUAL" for tab
     * 0.
     */
    String openMode = "TIMING"; //手动 MANUAL 定时 TIMING
    protected SegmentTabLayout segmentTabLayout;
    /**
     * Word-count value sent with the request; it stays null until it is picked or loaded from the
     * edited work.
     */
    protected String mWordsCount; // 字数参数


    /**
     * Reads the launch extras into fields first. initView, reached after super.onCreate and the
     * view binding, relies on mType, coursesBeans and the mode-specific bean already being set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so WorkSuccessBus events reach
        // onWorkSuccessBus only while the screen exists.
        EventBus.getDefault().register(this);
        coursesBeans = (List<CoursesBean>) getIntent().getSerializableExtra("params1");
        mType = getIntent().getIntExtra("params2", 0);
        if (mType == 1) {
            mActivityBean = (ActivityBean) getIntent().getSerializableExtra("params3");
            mResetType = getIntent().getIntExtra("params6", 0);
        } else if (mType == 2) {
            mCoursesBean = (CoursesBean) getIntent().getSerializableExtra("params4");
        }

        super.onCreate(savedInstanceState);
        // Sets the inherited inputnum that checkEmpty uses for the content length limit.
        setInputnum(200);
        // Must come before initView, because initView and setTitleView use the bound views.
        ButterKnife.bind(this);
        initView();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Sets up the tab control and the scroll handler, applies the mode-specific title and data,
     * then installs the length filters and starts loading the class groups.
     */
    protected void initView() {
        segmentTabLayout = findViewById(R.id.kaifang_tap);
        setImgViewVisible();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SCROLLVIEW_DOWN:
                        mScrollView.fullScroll(View.FOCUS_DOWN);
                        break;
                    default:
                        break;
                }
            }
        };

        setTitleView(mType);
        // Modes 0 and 1 need the course list. Without it the method stops after a toast, leaving
        // the input filters unset and the group list unloaded.
        if (coursesBeans == null && mType != 2) {
            showToast("课程数据异常，请稍后重试");
            return;
        }
        // Blocks typing past titlenum characters and shows the built-in warning text instead.
        mTitleEdt.setFilters(new InputFilter[]{new MaxLengthFilter(titlenum, mContext, "标题最多" + titlenum + "字")});

        edit_speak_content.setFilters(new InputFilter[]{new MaxLengthFilter(200,
                mContext, "作业要求最多200个字")});
        initDatePicker();
        //获取班级成员
        getPresenter().getGroupList();
    }


    /**
     * Sets the title and the right-button label per mode. onClickView later compares that label
     * with send_text to choose between creating and modifying, so the label is what decides the
     * action.
     */
    protected void setTitleView(int type) {
        mTitleLeft.setImageResource(R.mipmap.icon_back_allclass);
        String mTitleText = "";
        String op = "";
        if (type == 0) {
            mTitleText = getResources().getString(R.string.send_work_text);
            op = getResources().getString(R.string.send_text);

            // A new work from a course list defaults to the first course name, if there is one.
            List<String> coursesName = getPresenter().getCoursesName(coursesBeans);
            if (coursesName != null && coursesName.size() > 0) {
                showCourse(coursesName.get(0)); //默认第一个课程
            }

            // Starts on tab 1 (timed opening), which matches the initial openMode.
            segmentTabLayout.setTabData(mTitles, true, 1);
            segmentTabLayout.setOnTabSelectListener(this);

        } else if (type == 1) {
            // Edit mode: fills the form from the bean and locks the course row, because a work's
            // course is not changed here.
            mTitleText = getResources().getString(R.string.modify_work_text);
            op = getResources().getString(R.string.modify_text);
            setViewData();
            mCourseRlMoreIv.setVisibility(View.GONE);
            mCourseRl.setEnabled(false);

            // No tab-select listener is attached in this mode. Calling onTabSelect directly below
            // is what syncs openMode and the date rows with the saved open mode.
            segmentTabLayout.setTabData(mTitles, false, 1);
            if (mActivityBean.getOpenMode().equals("MANUAL")) {
                segmentTabLayout.setCurrentTab(0);
                onTabSelect(0);
            }
            if (mActivityBean.getOpenMode().equals("TIMING")) {
                segmentTabLayout.setCurrentTab(1);
                onTabSelect(1);
            }
        } else if (type == 2) {
            mTitleText = getResources().getString(R.string.send_work_text);
            op = getResources().getString(R.string.send_text);
            // Mode 2 fixes both the shown course and courseId from the passed course, so
            // createWork skips the name lookup.
            showCourse(mCoursesBean.getName());
            courseId = "" + mCoursesBean.getIdentification();
            mCourseRlMoreIv.setVisibility(View.GONE);
            mCourseRl.setEnabled(false);

            segmentTabLayout.setTabData(mTitles, true, 1);
            segmentTabLayout.setOnTabSelectListener(this);
        }
        mTitle.setText(mTitleText);
        mTitleRight.setText(op);
        mTitleRight.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the value as well as showing it, so the text on screen and the value sent are always
     * the same.
     */
    private void showWordsCount(String keyword) {
        mWordsCountTv.setText(keyword);
        mWordsCount = keyword;
    }

    private void showCourse(String keyword) {
        mCourseTv.setText(keyword);
    }

    protected void setStartDate(String text) {
        mStartDateTv.setText(text);
    }

    protected void setEndDate(String text) {
        mEndDateTv.setText(text);
    }

    private void setMembers(String text) {
        mMemberTv.setText(text);
    }

    private String getMemberStr() {
        return mMemberTv.getText().toString();
    }

    private void setSelectedMember(String text) {
        mSelectedMemberTv.setText(text);
    }

    /**
     * Joins the members' nikeName values with commas and drops the trailing comma, for example A
     * and B give "A,B," and then "A,B". An empty list leaves the current text unchanged.
     */
    private void setSelectedMember(List<ClazzMember> list) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            buffer.append(list.get(i).nikeName);
            buffer.append(",");
        }
        if (buffer.length() > 0) {
            String s = buffer.substring(0, buffer.length() - 1);
            mSelectedMemberTv.setText(s);
        }
    }

    private void setEvaluate(String text) {
        mEvaluateTv.setText(text);
    }

    /**
     * Sets both the text and the hint. An empty text with hint "请选择" resets the expert row, while
     * a chosen expert is shown with an empty hint.
     */
    private void setProficien(String text, String hint) {
        mProficienTv.setText(text);
        mProficienTv.setHint(hint);
    }


    /**
     * Copies the edited work into the form: word count, title, content, pictures, course, end and
     * start dates, and participants.
     */
    protected void setViewData() {
        String limitCount = mActivityBean.getLimitCount();
        if (!TextUtils.isEmpty(limitCount)) {
            showWordsCount(limitCount);
        }

        mTitleEdt.setText(mActivityBean.getTitle());
        edit_speak_content.setText(mActivityBean.getContent());

        List<ImageInfo> pictureList = mActivityBean.getPictureList();
        if (pictureList != null && pictureList.size() > 0) {
            // The presenter turns the server pictures into ImageItems for the picker adapter.
            // netImageIds is filled afterwards from the presenter, to be used in getDeleteImgId.
            List<ImageItem> alreadyImgs = getPresenter().getAlreadyImgs(pictureList, imagePicker);
            adapter.setImages(alreadyImgs);
        }
        netImageIds.addAll(getPresenter().getNetImageIds());
        //设置课程
        if (mType == 3) {
            showCourse(mCoursesBean.getName());

        } else {
            // Finds the course whose identification equals the work's course ID and shows its
            // name. If no course matches, the course label keeps its previous text.
            for (int i = 0; i < coursesBeans.size(); i++) {
                if (coursesBeans.get(i).getIdentification() == mActivityBean.getCourseId()) {
                    String identification = coursesBeans.get(i).getName();
                    showCourse(identification);
                }
            }
        }

        //显示截至时间
        String endTime = mActivityBean.getEndTime();
        // A work without an end time shows "永久" and keeps mEndDate empty, the same pair
        // setStartOrEndDate produces for the open-ended choice.
        if (TextUtils.isEmpty(endTime)) {
            setEndDate("永久");
        } else {
            setEndDate(endTime);
            mEndDate = endTime;
        }

        //显示开始时间
        selet_type = START_DATE;
        String beginTime = mActivityBean.getBeginTime();
        String date = !TextUtils.isEmpty(beginTime) ? mActivityBean.getBeginTime() : StrUtils.getCurrentDate();
        setStartOrEndDate(date, "");

        //显示指定人员
        mSpecifyStudent = mActivityBean.getSpecifyStudent();
        // "0" means all members. Any other value loads the saved users as the selected members and
        // lists their names.
        boolean showOrNot = "0".equals(mSpecifyStudent);
        if (showOrNot) {
            setMembered("全体成员");
        } else {
            setMembered("指定人参与");
            mSelectStudents = getPresenter().getAlreadyMember(mActivityBean.getUserList());
            setSelectedMember(mSelectStudents);
        }
        setImgViewVisible();

    }


    /**
     * Builds the option list for the requested picker kind and applies the picked string in the
     * callback. For the evaluate picker, the stored user's role chooses the list: ORGADMIN and
     * PROJECTADMIN get the admin list, CLAZZMANAGER the teacher list, and any other role the
     * default list.
     */
    private void showSelectPicker(final int type) {
        List<String> dataList = new ArrayList<>();
        if (type == COURSE_PICKER) {
            dataList = getPresenter().getCoursesName(coursesBeans);
        } else if (type == MEMBER_PICKER) {
            dataList = getPresenter().getMemberSelect();
        } else if (type == EVALUATE_PICKER) {
            UserBean bean = PreferencesHelper.getInstance().getBean(UserBean.class);
            if ("ORGADMIN".equals(bean.getRole()) || "PROJECTADMIN".equals(bean.getRole())) {
                dataList = getPresenter().getEvaluateSelectForAdmin();
            } else if ("CLAZZMANAGER".equals(bean.getRole())) {
                dataList = getPresenter().getEvaluateSelectForTeachet();
            } else {
                dataList = getPresenter().getEvaluateSelectForEvaluate();
            }
        } else if (type == WORDS_COUNT_PICKER) {
            dataList = getPresenter().getWorksCountList();
        }
        SinglePickerPopWin picker = new SinglePickerPopWin.Builder(this, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String selected) {
                if (type == COURSE_PICKER) {
                    showCourse(selected);
                    //已经选择了指定课程，需要更新指定专家
                    String evaluateStr = mEvaluateTv.getText().toString();
                    // Changing the course while an expert is required means looking up the new
                    // course's main teacher again.
                    if ("指定专家".equals(evaluateStr)) {
                        CoursesBean courseByName = null;
                        boolean f = false;
                        // The loop leaves courseByName on the last course even when no name
                        // matches, so the flag f is what tells a real match apart from that.
                        for (int i = 0; i < coursesBeans.size(); i++) {
                            courseByName = coursesBeans.get(i);
                            if (selected.equals(courseByName.getName())) {
                                f = true;
                                break;
                            }
                        }
                        if (courseByName != null && f) {
                            // A main teacher ID of 0, or one missing from the local member table,
                            // means the course has no expert. In that case the expert row is
                            // hidden and the evaluate choice falls back to "全体成员".
                            if (courseByName.getMainTeacherId() == 0 || DBManager.selectClazzMember(courseByName.getMainTeacherId()) == null) {
                                showToast("该课程没有专家");
                                mProficienRl.setVisibility(View.GONE);
                                setEvaluate("全体成员");
                                return;
                            }
                            // This second lookup is limited to the current class. If it finds
                            // nothing, the row is still shown but keeps its previous text.
                            ClazzMember clazzMember = DBManager.selectClazzMember(courseByName.getMainTeacherId(), TApplication.getInstance().clazzId);
                            if (clazzMember != null) {
                                mProficienTv.setText(clazzMember.getName() + "");
                            }
                            mProficienRl.setVisibility(View.VISIBLE);
                            mHandler.sendEmptyMessage(SCROLLVIEW_DOWN);
                        } else {
                            showToast("没有找到课程");
                        }
                    }
                } else if (type == MEMBER_PICKER) {
                    setMembered(selected);
                } else if (type == EVALUATE_PICKER) {
                    setEvaluateed(selected);
                } else if (type == WORDS_COUNT_PICKER) {
                    showWordsCount(selected);
                }

            }
        })
                .dataList(dataList)
                .build();
        picker.showPopWin(this);
    }


    /**
     * Maps the picked participant option to mSpecifyStudent and the selected-members row. Any
     * option other than all members or group members is treated as a specified list.
     */
    private void setMembered(String select) {
        String memberStr = getMemberStr();
        boolean show = TApplication.getInstance().getResources().getString(R.string.all_member).equals(select);
        boolean show1 = TApplication.getInstance().getResources().getString(R.string.group_list_member).equals(select);
        // All members: hides the selected row, sets mSpecifyStudent to "0", and drops both the
        // picked members and the picked groups.
        if (show) {
            mSelectedRl.setVisibility(View.GONE);
            mSpecifyStudent = "0";
            resetSelectMemberTv();
            SelectStudentUtil.getInstance().clearSelectGroupIds();
        } else if (show1) {
            mSelectedRl.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(SCROLLVIEW_DOWN);
            mSpecifyStudent = "1";
            // Picking the option that is already shown keeps the earlier selection; switching to
            // another option clears it.
            if (!select.equals(memberStr)) {
                resetSelectMemberTv();
            }
        } else {
            mSelectedRl.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(SCROLLVIEW_DOWN);
            mSpecifyStudent = "1";
            // Individual selection drops any group choices left over from the group option.
            SelectStudentUtil.getInstance().clearSelectGroupIds();
            if (!select.equals(memberStr)) {
                resetSelectMemberTv();
            }
        }
        setMembers(select);
    }

    /**
     * Clears the shown names, restores the hint and empties mSelectStudents in place; a null list
     * is left as null.
     */
    private void resetSelectMemberTv() {
        setSelectedMember("");
        mSelectedMemberTv.setHint("请选择");
        if (mSelectStudents != null) {
            mSelectStudents.clear();
        }
    }


    /**
     * Applies the evaluate choice. "指定专家" shows the current course's main teacher as the expert,
     * and every other choice hides and clears the expert row.
     */
    private void setEvaluateed(String select) {
        if ("指定专家".equals(select)) {
            String courseStr = mCourseTv.getText().toString();
            CoursesBean courseByName = null;
            boolean f = false;
            for (int i = 0; i < coursesBeans.size(); i++) {
                courseByName = coursesBeans.get(i);
                if (courseStr.equals(courseByName.getName())) {
                    f = true;
                    break;
                }
            }
            // Same found-flag check as in the course picker: without f, the last course would be
            // used whenever the name is missing.
            if (courseByName != null && f) {
                if (courseByName.getMainTeacherId() == 0 || DBManager.selectClazzMember(courseByName.getMainTeacherId()) == null) {
                    showToast("该课程没有专家");
                    mProficienRl.setVisibility(View.GONE);
                    // This return skips setEvaluate, so when the course has no expert the evaluate
                    // label keeps its previous value.
                    return;
                }
                ClazzMember clazzMember = DBManager.selectClazzMember(courseByName.getMainTeacherId(), TApplication.getInstance().clazzId);
                if (clazzMember != null) {
                    mProficienTv.setText(clazzMember.getName() + "");
                }
                mProficienRl.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessage(SCROLLVIEW_DOWN);
            } else {
                showToast("没有找到课程");
                mProficienRl.setVisibility(View.GONE);
            }
        } else if ("仅本人".equals(select)) {

            mProficienRl.setVisibility(View.GONE);
            mHandler.sendEmptyMessage(SCROLLVIEW_DOWN);
            setProficien("", "请选择");
        } else {
            mProficienRl.setVisibility(View.GONE);
            setProficien("", "请选择");
        }
        setEvaluate(select);
    }

    /**
     * Stores a picked date into the field named by selet_type. start_end is the centre-button
     * label when that button was used, so the start can become today and the end can become
     * open-ended.
     */
    protected void setStartOrEndDate(String date, String start_end) {
        if (selet_type == START_DATE) {
            if (!TextUtils.isEmpty(start_end) && mCenterText1.equals(start_end)) {
                // The start shows the label, for example "立即", but stores today's date, so the
                // request always carries a real start date.
                mStartDate = StrUtils.getCurrentDate();
                setStartDate(start_end);
            } else {
                mStartDate = date;
                setStartDate(date);
            }
        } else if (selet_type == END_DATE) {
            if (!TextUtils.isEmpty(start_end) && mCenterText2.equals(start_end)) {
                setEndDate(start_end);
                mEndDate = "";
            } else {
                mEndDate = date;
                setEndDate(date);
            }
        }
        // The order check is skipped while the end shows the open-ended label, because mEndDate is
        // then empty. When StrUtils.compareDate returns 1, the pair conflicts and the date just
        // picked is cleared: the start falls back to today, or the end to empty.
        if (!mEndDateTv.getText().toString().trim().equals(mCenterText2)) {
            int compareDate = StrUtils.compareDate(mStartDate, mEndDate);
            if (compareDate == 1) {
                if (selet_type == START_DATE) {
                    setStartDate("");
                    mStartDate = StrUtils.getCurrentDate();
                } else {
                    setEndDate("");
                    mEndDate = "";
                }
                showToast("结束时间必须大于等于开始时间，请重新选择");
            }
        }
    }

    private void initDatePicker() {
    }

    /**
     * Opens the day picker for the start or the end. selet_type is saved first so that the
     * callback's setStartOrEndDate updates the right field.
     */
    protected void showDatePicker(int type, String text) {
        selet_type = type;
        TextView tv = mStartDateTv;
        if (selet_type == START_DATE) {
            tv = mStartDateTv;
        } else {
            tv = mEndDateTv;
        }
        DayPickerPopWin.Builder builder = new DayPickerPopWin.Builder(this, new DayPickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int monthOfYear, int dayOfMonth, String dateDesc, String start_end) {


                setStartOrEndDate(dateDesc, start_end);
            }
        })
                .textCentre("永久")//中间文本
                .minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0))) //最小年份
                .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(10))) //最大年份
                .setCurrentValidate(true);//当前日期是否生效


        // When the row is empty or shows the centre label, the picker opens on the current date
        // and time. Otherwise the shown date plus " 00:00:00" seeds it, so the row text must be a
        // date the builder can parse.
        if (TextUtils.isEmpty(tv.getText()) || TextUtils.equals(text, tv.getText())) {
            builder.initDateTime(StrUtils.getCurrentDateTime()); //根据当前日期来显示

        } else {
            String initDateTime = tv.getText().toString();
            builder.initDateTime(initDateTime + " 00:00:00"); //根据已选日期来显示
        }

        mDayPickerPopWin = builder.build();

        mDayPickerPopWin.setSizeSwith(0);
        // Replaces the "永久" set on the builder with this call's label: "立即" for the start and "永久"
        // for the end.
        mDayPickerPopWin.setCentreBtn(text);
        mDayPickerPopWin.showPopWin(this);
    }

    /**
     * Each check throws InputNullException with its own message, and the first one that fails
     * decides the message the user sees. The checks are a non-empty title, a trimmed title of at
     * most 30 characters, trimmed content of at most inputnum characters, and a chosen course.
     */
    protected void checkEmpty() throws InputNullException {
        StrUtils.checkEditString(mTitleEdt, "请输入标题");
        StrUtils.checkString(mTitleEdt.getText().toString().trim().length() <= 30, "标题不能超过30字");
        StrUtils.checkString(edit_speak_content.getText().toString().trim().length() <= inputnum, "内容不能超过" + inputnum + "字");
        StrUtils.checkEditString(mCourseTv, "请选择课程");

    }


    /**
     * Publishes a new work. Without images it sends at once. With images it compresses each one,
     * gets storage credentials, uploads all of them, and sends only after every image has a URL.
     */
    protected void createWork() {
        try {
            checkEmpty();
            String title = mTitleEdt.getText().toString().trim();
            String content = edit_speak_content.getText().toString().trim();
            String courseNameStr = mCourseTv.getText().toString().trim();
            if (mType != 2) {
                // Resolves courseId from the shown course name; if several courses share a name,
                // the last match wins. Mode 2 already set courseId from its fixed course.
                for (int i = 0; i < coursesBeans.size(); i++) {
                    if ((coursesBeans.get(i).getName()).equals(courseNameStr)) {
                        courseId = "" + coursesBeans.get(i).getIdentification();
                    }
                }
            }
            DialogManager.getInstance().showNetLoadingView(mContext, "上传中..." + currentDesc);
            // No selected images means no upload, so the request goes out with a null image list.
            if (imagePicker == null || imagePicker.getSelectedImages().isEmpty()) {

                sendCreateWork(openMode, title, content, "HOMEWORK", courseId, mStartDate, mEndDate, mSpecifyStudent, mSelectStudents, null, 0, null, mWordsCount);
                return;
            }
            ArrayList<ImageItem> imageList = imagePicker.getSelectedImages();
            if (imageList != null && !imageList.isEmpty()) {
                for (int i = 0; i < imageList.size(); i++) {
                    ImageItem imageItem = imageList.get(i);
                    // Compression and the size check run on the calling thread, one image at a
                    // time, before any credentials are requested.
                    imageItem.compressUrl = ImageCompressUtils.getScaledImage(mContext, imageItem.path);
                    getPresenter().checkImgHeightAndWidth(imageItem);
                }
            }
            getPresenter().asyncGetOSSTokenclient("ACTIVITY", new OnOSSInfoListener() {
                @Override
                public void onOSSloadSuccess(final TransferManager transferManager, final OSSInfoBean ossInfoBean) {
                    DialogManager.getInstance().dismissNetLoadingView();
                    DialogManager.getInstance().showNetLoadingView(mContext, "正在上传图片...");
                    // Each image is uploaded under the object directory plus its file name, using
                    // the compressed file when there is one and the original path otherwise.
                    for (final ImageItem imageItem : imageList) {
                        String path = imageItem.compressUrl;
                        if (TextUtils.isEmpty(path)) {
                            path = imageItem.path;
                        }

                        String fileNameFromPath = FileUtils.getFileNameFromPath(path);
                        transferManager.upload(ossInfoBean.getBucket(), ossInfoBean.getObjectDir() + fileNameFromPath, path, "")
                                .setCosXmlResultListener(new CosXmlResultListener() {
                            @Override
                            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                                // Uploads can finish concurrently. Locking on the list makes
                                // marking an item and counting the list's remote URLs one step, so
                                // only the callback that brings the count up to the list size
                                // sends the request.
                                synchronized (imageList) {
                                String url = cosXmlResult.accessUrl;
                                imageItem.url = url;
                                imageItem.type = "ACTIVITY";
                                ImageCompressUtils.setTransScale("ACTIVITY", imageItem);
                                int remoteUrlSize = getPresenter().getRemoteUrlSize(imageList);
                                if (remoteUrlSize == imageList.size()) {
                                    // This runs on whichever thread delivers the upload result.
                                    sendCreateWork(openMode, title, content, "HOMEWORK", courseId, mStartDate, mEndDate, mSpecifyStudent, mSelectStudents, imageList, 0, null, mWordsCount);
                                }
                                }
                            }

                            @Override
                            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                                // The storage service may report on a worker thread.
                                runOnUiThread(() -> {
                                    DialogManager.getInstance().dismissNetLoadingView();
                                    showToast("上传失败,请重试");
                                });
                            }
                        });
                    }
                }
            });


        } catch (InputNullException e) {
            // Validation failures end here, before any dialog is shown, with the check's message
            // as a toast.
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    /**
     * Protected pass-through to the presenter. The callers fix type to "HOMEWORK", wordType to 0
     * and subTitle to null.
     */
    protected void sendCreateWork(String openMode, String title, String content, String type, String courseId, String startDate, String endDate,
                                  String specifyStudent, List<ClazzMember> mSelectStudents, ArrayList<ImageItem> selectedImages, int wordType, String subTitle, String mWordsCount) {
        getPresenter().createWork(openMode, title, content, type, courseId, startDate, endDate, specifyStudent, mSelectStudents, selectedImages, wordType, subTitle, mWordsCount);
    }

    /**
     * Saves changes to mActivityBean. It runs the same checks inline, with 200 fixed as the
     * content limit, and uploads only the newly added local images.
     */
    private void resetWork() {
        try {
            String title = mTitleEdt.getText().toString().trim();
            StrUtils.checkEditString(mTitleEdt, "请输入标题");
            StrUtils.checkString(title.length() <= 30, "标题不能超过30字");

            String content = edit_speak_content.getText().toString().trim();

            StrUtils.checkString(content.length() <= 200, "内容不能超过200字");
            StrUtils.checkEditString(mCourseTv, "请选择课程");
            String courseNameStr = mCourseTv.getText().toString().trim();
            for (int i = 0; i < coursesBeans.size(); i++) {
                if ((coursesBeans.get(i).getName()).equals(courseNameStr)) {
                    courseId = "" + coursesBeans.get(i).getIdentification();
                }
            }
            DialogManager.getInstance().showNetLoadingView(mContext, "上传中..." + currentDesc);

            if (imagePicker == null || imagePicker.getSelectedImages().isEmpty()) {
                // Even without any selected images, the request carries getDeleteImgId, so server
                // pictures the user removed are still reported.
                resetWork(openMode, "" + mActivityBean.getIdentification(), title, content, "HOMEWORK", courseId, mStartDate, mEndDate, mSpecifyStudent, mSelectStudents, null, getDeleteImgId(), 0, null, mWordsCount);
                return;
            }
            final ArrayList<ImageItem> imageList = imagePicker.getSelectedImages();
            final ArrayList<ImageItem> updateImageList = new ArrayList<>();
            if (imageList != null && !imageList.isEmpty()) {
                for (int i = 0; i < imageList.size(); i++) {
                    ImageItem imageItem = imageList.get(i);

                    String mimeType = imageItem.mimeType;
                    // Images marked "net" are already on the server, so they are neither
                    // compressed nor uploaded again.
                    if ("net".equals(mimeType)) {
                        continue;
                    }
                    imageItem.compressUrl = ImageCompressUtils.getScaledImage(mContext, imageItem.path);
                    String imgType = imageItem.mimeType;
                    LogUtil.i(TAG, "imgType = " + imgType);
                    getPresenter().checkImgHeightAndWidth(imageItem);
                    updateImageList.add(imageItem);
                }
            }
            // If only server images remain, nothing needs uploading, and the request goes out with
            // a null new-image list plus the deleted IDs.
            if (updateImageList.isEmpty()) {
                resetWork(openMode, "" + mActivityBean.getIdentification(), title, content, "HOMEWORK", courseId, mStartDate, mEndDate, mSpecifyStudent, mSelectStudents, null, getDeleteImgId(), 0, null, mWordsCount);
                return;
            }
            getPresenter().asyncGetOSSTokenclient("ACTIVITY", new OnOSSInfoListener() {
                @Override
                public void onOSSloadSuccess(final TransferManager transferManager, final OSSInfoBean ossInfoBean) {
                    DialogManager.getInstance().dismissNetLoadingView();
                    DialogManager.getInstance().showNetLoadingView(mContext, "正在上传图片...");
                    for (final ImageItem imageItem : updateImageList) {
                        String path = imageItem.compressUrl;
                        if (TextUtils.isEmpty(path)) {
                            path = imageItem.path;
                        }

                        String fileNameFromPath = FileUtils.getFileNameFromPath(path);
                        transferManager.upload(ossInfoBean.getBucket(), ossInfoBean.getObjectDir() + fileNameFromPath, path, "")
                                .setCosXmlResultListener(new CosXmlResultListener() {
                            @Override
                            public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                                // Same rule as in createWork, counted over the new images only.
                                // The last upload to finish sends the request, with
                                // updateImageList as the images.
                                synchronized (updateImageList) {
                                String url = cosXmlResult.accessUrl;
                                imageItem.url = url;
                                imageItem.type = "ACTIVITY";
                                ImageCompressUtils.setTransScale("ACTIVITY", imageItem);
                                int remoteUrlSize = getPresenter().getRemoteUrlSize(updateImageList);
                                if (remoteUrlSize == updateImageList.size()) {
                                    resetWork(openMode, "" + mActivityBean.getIdentification(), title, content, "HOMEWORK", courseId, mStartDate, mEndDate, mSpecifyStudent, mSelectStudents, updateImageList, getDeleteImgId(), 0, null, mWordsCount);

                                }
                                }
                            }

                            @Override
                            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                                // The storage service may report on a worker thread.
                                runOnUiThread(() -> {
                                    DialogManager.getInstance().dismissNetLoadingView();
                                    showToast("上传失败,请重试");
                                });
                            }
                        });
                    }
                }
            });


        } catch (InputNullException e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    /**
     * Protected pass-through that adds the work's identification and the deleted picture IDs to
     * the presenter's modify call.
     */
    protected void resetWork(String openMode, String identification, String title, String content, String type, String courseId, String startDate, String endDate,
                             String specifyStudent, List<ClazzMember> mSelectStudents, ArrayList<ImageItem> selectedImages, List<String> deleteImageIds, int wordType, String subTitle, String mWordsCount) {
        getPresenter().resetWork(openMode, identification, title, content, type, courseId, startDate, endDate, specifyStudent, mSelectStudents, selectedImages, deleteImageIds, wordType, subTitle, mWordsCount);
    }

    /**
     * Removes images whose mimeType is "net" from the list that imagePicker.getSelectedImages()
     * returns, and returns that list.
     */
    private List<ImageItem> getSelectImages() {
        List<ImageItem> selectedImages = imagePicker.getSelectedImages();
        for (int i = 0; i < selectedImages.size(); i++) {
            ImageItem imageItem = selectedImages.get(i);
            String mimeType = imageItem.mimeType;
            if ("net".equals(mimeType)) {
                selectedImages.remove(imageItem);
            }
        }
        return selectedImages;
    }

    /**
     * Starts from every server picture ID and removes the ones still selected, matching a selected
     * "net" image's name against the IDs. For example, IDs a, b and c with selected net images
     * named a and c leave just b, the picture to delete.
     */
    private List<String> getDeleteImgId() {
        ArrayList<ImageItem> selectedImages = imagePicker.getSelectedImages();
        List<String> strings = new ArrayList<>();
        strings.addAll(netImageIds);
        for (int i = 0; i < selectedImages.size(); i++) {
            if (selectedImages != null && selectedImages.size() > 0) {
                String mimeType = selectedImages.get(i).mimeType;
                if ("net".equals(mimeType)) {
                    for (int j = 0; j < netImageIds.size(); j++) {
                        String netImageId = netImageIds.get(j);
                        if (netImageId.equals(selectedImages.get(i).name)) {
                            strings.remove(netImageIds.get(j));
                        }
                    }
                }
            }

        }

        return strings;
    }


    @OnClick({com.open.live.R.id.toggle_iv, R.id.right_tv, R.id.send_work_course_layout, R.id.send_work_member_layout,
            R.id.send_work_start_layout, R.id.send_work_end_layout, R.id.send_work_members_layout,
            R.id.send_work_selected_layout,R.id.send_work_words_count_layout,
            R.id.upload_ext_btn,R.id.upload_img_btn
    })
    public void onClickView(View v) {
        // Handles every bound click. The right button's label, set per mode in setTitleView,
        // decides between createWork and resetWork.
        switch (v.getId()) {
            case com.open.live.R.id.toggle_iv:
                finish();
                break;
            case R.id.right_tv: {
                String s = mTitleRight.getText().toString().trim();
                String send = getResources().getString(R.string.send_text);
                if (s.equals(send)) { //发布
                    createWork();
                } else {
                    resetWork();
                }
            }
            break;
            case R.id.send_work_course_layout:
                // Hides the keyboard first so that it does not cover the picker; peekDecorView
                // guards against a window with no decor view yet.
                if (getWindow().peekDecorView() != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                showSelectPicker(COURSE_PICKER);
                break;
            case R.id.send_work_member_layout:
                showSelectPicker(MEMBER_PICKER);
                break;
            case R.id.send_work_words_count_layout:
                if (getWindow().peekDecorView() != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                showSelectPicker(WORDS_COUNT_PICKER);
                break;
            case R.id.send_work_start_layout:
                showDatePicker(START_DATE, "立即");
                break;
            case R.id.send_work_end_layout:
                showDatePicker(END_DATE, "永久");
                break;
            // Which selection screen opens depends on the member label. The group label opens
            // group selection with the loaded groups, the assign label opens student selection,
            // and all members opens nothing.
            case R.id.send_work_selected_layout: { //已选人数
                String groupStr = TApplication.getInstance().getResources().getString(R.string.group_list_member);
                String selectedStr = TApplication.getInstance().getResources().getString(R.string.assign_member);
                String memberStr = mMemberTv.getText().toString();
                if (groupStr.equals(memberStr)) {
                    Intent intent = new Intent(SendWorkActivity.this, SelectGroupMemberActivity.class);
                    List<ClazzMember> selectMemberList = new ArrayList<>();
                    intent.putExtra("params2", (Serializable) getPresenter().getGrouplist());
                    startActivityForResult(intent, REQUEST_CODE_GROUP);
                } else if (selectedStr.equals(memberStr)) {
                    Intent intent = new Intent(SendWorkActivity.this, SelectStudentActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            }

            //图片上传
            case R.id.upload_img_btn: {
                // The image grid opens only after storage permission is granted. Its request code
                // REQUEST_PICK is checked when the result comes back.
                requestPermission(Config.getPermissionHint(Manifest.permission.READ_EXTERNAL_STORAGE), new GrantedListener<List<String>>() {
                    @Override
                    public void permissionSuccess(List<String> data) {
                        Intent intent = new Intent(SendWorkActivity.this, ImageGridActivity.class);
                        startActivityForResult(intent, REQUEST_PICK);
                    }
                }, SdkCompat.getSdCardPermission());
            }
            break;

            //附件上传提示
            case R.id.upload_ext_btn:
                SpannableHelper helper = new SpannableHelper(getString(R.string.upload_ext));
                helper.partLastTextViewColor(getString(R.string.mgr_domain_name), getResources().getColor(R.color.text_expand_color) );
                // The positive button copies the management domain string, trimmed, to the
                // clipboard.
                DialogManager.showUploadExtDialog(mContext, "去管理后台上传附件", helper, "复制链接", "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                cm.setText(getString(R.string.mgr_domain_name).trim());
                                ToastUtils.showShort("复制到剪切板");
                                dialog.dismiss();
                            }
                        });
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult requestCode = " + requestCode + " resultCode = " + resultCode);
        // Dispatches on resultCode, not requestCode, so the codes returned by the child screens
        // decide the branch. Only RESULT_CODE_ITEMS also checks that the request was the image grid (REQUEST_PICK).
        switch (resultCode) {
            case RESULT_STUDENT:
                // The student screen leaves its result in SelectStudentUtil, not in the intent. An
                // empty result puts the placeholder in as text and returns.
                List<ClazzMember> selectMember = SelectStudentUtil.getInstance().getSelectMember();
                mSelectStudents = selectMember;
                if (mSelectStudents == null || mSelectStudents.size() == 0) {
                    setSelectedMember("请选择");
                    return;
                }
                setSelectedMember(mSelectStudents);
                break;
            case RESULT_CODE_GROUP:
                // A group result with no groups shows the placeholder. Otherwise the members
                // collected for the chosen groups become mSelectStudents.
                List<?> mSelectGroupIds = SelectStudentUtil.getInstance().getSelectGroupIds();
                if (mSelectGroupIds == null || mSelectGroupIds.size() <= 0) {
                    setSelectedMember("请选择");
                    break;
                }
                mSelectStudents = SelectStudentUtil.getInstance().getSelectMember();
                if (mSelectStudents != null && mSelectStudents.size() > 0) {
                    setSelectedMember(mSelectStudents);
                } else {
                    setSelectedMember("请选择");
                }
                LogUtil.i(TAG, "onActivityResult mSelectGroupIds size = " + mSelectGroupIds.size() + " mSelectStudents size = " + mSelectStudents.size());
                break;
            case RESULT_EXPERT:
                // The expert comes back as a Parcelable extra named SELECT_EXPERT, so this branch
                // needs a non-null data intent.
                Bundle extras = data.getExtras();
                Parcelable parcelable = extras.getParcelable("SELECT_EXPERT");
                ClazzMember clazzMember = (ClazzMember) parcelable;
                if (clazzMember != null) {
                    setProficien(clazzMember.nikeName, "");
                }
                break;
            case ImagePicker.RESULT_CODE_ITEMS:
                if (data != null && requestCode == REQUEST_PICK) {
                    // Refreshes the thumbnails and stores the joined image URLs in slot 2 of the
                    // inherited contents array.
                    adapter.setImages(imagePicker.getSelectedImages());
                    contents[2] = appendImageUrl(imagePicker.getSelectedImages());
                    setImgViewVisible();
                }
                break;
            default:
        }

    }

    /**
     * Unregisters from EventBus and clears the shared selection singleton, so the next screen that
     * uses SelectStudentUtil starts with no members or groups.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        SelectStudentUtil.getInstance().clearSelectMember();
        SelectStudentUtil.getInstance().clearSelectGroupIds();
    }

    @Override
    protected int getCotentViewId() {
        return R.layout.activity_send_work;
    }

    /**
     * Returns currentDesc, or "" when it is null or empty.
     */
    public String getInternetStr() {
        String s = "";
        if (!TextUtils.isEmpty(currentDesc)) {
            s = currentDesc;
        }
        return s;

    }

    /**
     * Puts the shown course name on the saved bean and opens WorkSucessActivity with the bean in
     * params1 and the type in params2. This screen stays open until a WorkSuccessBus event
     * arrives.
     */
    public void onSccessd(ActivityBean activityBean, int type) {
        activityBean.setCourseName(mCourseTv.getText().toString().trim());
        Intent intent = new Intent(mContext, WorkSucessActivity.class);
        intent.putExtra("params1", activityBean);
        intent.putExtra("params2", type);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread. It sets result code 0x315 for the caller and closes the form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkSuccessBus(WorkSuccessBus bus) {
        setResult(0x315);
        finish();
    }

    /**
     * Tab 1 means timed opening and shows the date rows. Any other position means manual opening
     * and hides them, but the stored dates are left as they are and are still passed with the
     * request.
     */
    @Override
    public void onTabSelect(int position) {
        if (position == 1) {
            openMode = "TIMING";
            mStartDateRl.setVisibility(View.VISIBLE);
            mEndDataRl.setVisibility(View.VISIBLE);
        } else {
            mStartDateRl.setVisibility(View.GONE);
            mEndDataRl.setVisibility(View.GONE);
            openMode = "MANUAL";
        }
    }

    /**
     * Reselecting the current tab changes nothing.
     */
    @Override
    public void onTabReselect(int position) {

    }
}
