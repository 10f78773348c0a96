/*
 * Builds the form for creating a new sign-in or editing an existing one, checks the entered dates,
 * times and sign-in type, and hands the result to SignCreatePresenter. A header view holds the
 * date, time and type fields. Below it, AddressGroupAdapter lists rows that depend on the chosen
 * type: nothing for QR code, one location row for location types, or a title, group rows and an
 * add button for grouped locations. Picker popups and child activities (the map picker and the
 * member picker) write back into the rows through onActivityResult. hasSelectMap links each
 * student id to the group row that owns the student. The public methods setResultData, setDistance
 * and createResult take in the loaded detail, the sign distance and the create outcome.
 */
package com.open.face2facemanager.business.sign;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.face2facelibrary.common.view.CustomDialog;
import com.face2facelibrary.common.view.ExpandableTextView;
import com.face2facelibrary.common.view.MultipleSelectDateDialog;
import com.face2facelibrary.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.wheelview.DayPickerPopWin;
import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.face2facelibrary.common.view.wheelview.TimePickerPopWin;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.permission.DeniedListener;
import com.face2facelibrary.permission.GrantedListener;
import com.face2facelibrary.permission.Permission;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.Config;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facecommon.factory.sign.PoiBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.SignGroupBean;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

import rx.functions.Action1;

/**
 * 描述：创建签到/修改签到
 *
 */
@RequiresPresenter(SignCreatePresenter.class)
public class SignCreateActivity extends BaseActivity<SignCreatePresenter> {

    /**
     * Request codes for startActivityForResult; onActivityResult matches them to tell a
     * member-picker result from a map-location result.
     */
    private final int RESULT_ADD_GROUP = 0x03;
    private final int RESULT_ADD_LOCATION = 0x04;
    /**
     * Holds one of the SIGN_TYPE_* constants, or -1 while no type has been chosen; signCreate
     * refuses to submit while it is still -1.
     */
    private int currentSignType = -1;
    private AddressGroupAdapter addressGroupAdapter;
    private TimePickerPopWin mTimePickerPopWin;
    private FrameLayout contextLayout;
    private LayoutInflater layoutInflater;
    private TextView signTimeStartTv, signTimeEndTv, signType, signMutiDateTv, signAloneDateTv;
    /**
     * Dates picked in create mode, kept sorted ascending. It stays null until the multi-date
     * dialog is first opened, and in edit mode it stays null, so signCreate uses the single date
     * field instead.
     */
    private List<LocalDate> allSelectList;
    /**
     * Maps a student id to the adapter position of the group row that owns that student, with both
     * stored as strings. It is sent to AddGroupMemberActivity so a student already in one group
     * can be shown as taken in another.
     */
    private HashMap<String, String> hasSelectMap = new HashMap<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * In edit mode this holds the loaded detail object, and signCreate fills that same object so
     * its id is kept for the update call. In create mode it is built on submit.
     */
    private SignDetailVo signDetailVo;
    private String signId;
    /**
     * isEditModel turns on edit mode. isNotStart, which is read only in edit mode, means the
     * sign-in has not begun yet, so the date and start time can still change. When it is false,
     * only the end time can change.
     */
    private boolean isEditModel, isNotStart;
    /**
     * Radius in metres shown in the location rows. A value of 0 means it was never set, and
     * signCreate then leaves the distance off the request.
     */
    private int distance;
    /**
     * Index of the last type picked, used as the starting index of the type picker so the picker
     * reopens on the current choice.
     */
    private int typeIndex;
    /**
     * These values equal the positions of the labels in the type picker list, so
     * pickerList.indexOf(label) gives the constant directly.
     */
    public static final int SIGN_TYPE_CODE = 0;         //二维码
    public static final int SIGN_TYPE_LOCATION = 1;     //位置
    public static final int SIGN_TYPE_ERCODE_LOCATION = 2;  //二维码定位
    public static final int SIGN_TYPE_GROUP = 3;  //分组位置

    /**
     * One listener serves every clickable header row, and view.getId() picks which popup to open.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both strings are read when the row is tapped, so the pickers' callbacks see the
            // values from before the popup opened, not later edits.
            final String startTime = signTimeStartTv.getText().toString();
            final String endTime = signTimeEndTv.getText().toString();
            switch (view.getId()) {
                case R.id.startTimeLayout:
                    mTimePickerPopWin = new TimePickerPopWin.Builder(mContext, new TimePickerPopWin.OnDatePickedListener() {
                        @Override
                        public void onDatePickCompleted(int hour, int minute, String dateDesc) {
                            signTimeStartTv.setText(dateDesc);
                            // The end time is filled in only if it was empty when the start picker
                            // opened. It gets the time from getNewTime(hour, minute, 1) so that a
                            // value already chosen is never overwritten.
                            if (TextUtils.isEmpty(endTime)) {
                                String nextTime = mTimePickerPopWin.getNewTime(hour, minute, 1);
                                signTimeEndTv.setText(nextTime);
                            }
                        }
                    }).textCenter("时间").fliter(filter).build();
                    mTimePickerPopWin.showPopWin(SignCreateActivity.this);
                    // The wheel opens on the current time the first time it is used, and on the
                    // previously chosen start time after that.
                    if (TextUtils.isEmpty(startTime)) {
                        mTimePickerPopWin.setCurrentTime();
                    } else {
                        mTimePickerPopWin.setCurrentTime(startTime);
                    }
                    break;
                case R.id.signTypeLayout:
                    // The order of these labels must stay in line with SIGN_TYPE_CODE through
                    // SIGN_TYPE_GROUP, because the picked label's index is used as the type.
                    final List<String> pickerList = new ArrayList<>();
                    pickerList.add("二维码");
                    pickerList.add("位置签到");
                    pickerList.add("二维码定位签到");
                    pickerList.add("分组位置签到");
                    new SinglePickerPopWin.Builder(mContext, new SinglePickerPopWin.OnDatePickedListener() {
                        @Override
                        public void onDatePickCompleted(String pickedType) {
                            int typeIndex = pickerList.indexOf(pickedType);
                            // Picking the same type again returns early, because showEditItem
                            // would otherwise rebuild the rows and throw away any groups, members
                            // or locations already entered.
                            if (typeIndex == currentSignType) {
                                return;
                            }
                            showEditItem(typeIndex, pickedType);
                        }
                    }).dataList(pickerList).initIndex(typeIndex).build().showPopWin(SignCreateActivity.this);
                    break;
                case R.id.endTimeLayout:
                    // The end picker needs a start time, because filter2 compares each end pick
                    // against the start text.
                    if (!TextUtils.isEmpty(startTime)) {
                        mTimePickerPopWin = new TimePickerPopWin.Builder(mContext, new TimePickerPopWin.OnDatePickedListener() {
                            @Override
                            public void onDatePickCompleted(int hour, int minute, String dateDesc) {
                                signTimeEndTv.setText(dateDesc);
                            }
                        }).textCenter("时间").fliter(filter2).build();
                        mTimePickerPopWin.showPopWin(SignCreateActivity.this);
                        mTimePickerPopWin.setCurrentTime(signTimeEndTv.getText().toString());
                    } else {
                        ToastUtils.show(mContext, "请先选择开始时间");
                    }
                    break;
                case R.id.dateTimeLayout:
                    // Edit mode changes one existing sign-in, so it uses a single-day picker
                    // limited to the current year through ten years ahead. Create mode can set up
                    // one sign-in per day over many days.
                    if (isEditModel) {
                        new DayPickerPopWin.Builder(mContext, new DayPickerPopWin.OnDatePickedListener() {
                            @Override
                            public void onDatePickCompleted(int year, int month, int day, String dateDesc, String dateTime) {
                                signAloneDateTv.setText(dateDesc);
                            }
                        }).minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0)))
                                .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(10))).textCentre("").textCentre("日期").build().showPopWin(SignCreateActivity.this);
                    } else {
                        // On the first open the dialog is seeded with today's date, so one date is
                        // selected by default.
                        if (allSelectList == null) {
                            allSelectList = new ArrayList<LocalDate>();
                            allSelectList.add(new org.joda.time.LocalDate());
                        }
                        MultipleSelectDateDialog dialog = new MultipleSelectDateDialog(mContext, allSelectList);
                        dialog.setOnSelectListener(new MultipleSelectDateDialog.OnMultiSelectDialogListener() {

                            @Override
                            public void onSelectFinish(List<LocalDate> result) {
                                // The dialog's result is sorted ascending before display. Each
                                // date's toString text is then joined with a full-width comma.
                                allSelectList = sortDateList(result);
                                signMutiDateTv.setVisibility(View.VISIBLE);
                                String str = "";
                                for (LocalDate date : allSelectList) {
                                    str += date.toString() + "，";
                                }
                                String tempStr = str;
                                // This removes the trailing separator added by the loop. For two
                                // dates, "d1，d2，" becomes "d1，d2".
                                if (str.lastIndexOf("，") == str.length() - 1) {
                                    tempStr = str.substring(0, str.length() - 1);
                                }
                                signMutiDateTv.setText(tempStr);
                            }
                        });
                        dialog.show();

                    }
                default:
                    break;
            }
        }
    };

    /**
     * This calendar is shared by both time filters, and each filter resets it to the current
     * moment on every call before reading fields.
     */
    Calendar calendar = Calendar.getInstance();
    int mYear;
    int mMonth;
    int mDay;
    /**
     * Filter for start-time picks. It rejects a time that is not in the future, but only when the
     * date in mYear, mMonth and mDay is today. Returning false keeps the pick from being accepted.
     */
    TimePickerPopWin.InterFliter filter = new TimePickerPopWin.InterFliter() {
        @Override
        public boolean filterPick(int hour, int minute) {

            calendar.setTime(new Date(System.currentTimeMillis()));
            // mMonth is compared with Calendar.MONTH + 1, so it is expected to be 1-based. For
            // example, a value of 3 matches a calendar month of 2.
            if ((mYear == calendar.get(Calendar.YEAR)) &&
                    (mMonth == calendar.get(Calendar.MONTH) + 1) &&
                    (mDay == calendar.get(Calendar.DAY_OF_MONTH))) {
                int current_hour = calendar.get(Calendar.HOUR_OF_DAY);
                // The hour decides first. Only when the hour equals the current hour is the minute
                // checked, and it must be strictly greater, so the current minute itself is
                // rejected.
                if (hour > current_hour) {
                    return true;
                } else if (hour < current_hour) {
                    showToast("请选择未来时间");
                    return false;
                } else {
                    if (minute > calendar.get(Calendar.MINUTE)) {
                        return true;
                    }
                    showToast("请选择未来时间");
                    return false;
                }
            }
            // If the stored date is not today, every time is accepted.
            return true;
        }
    };

    /**
     * Filter for end-time picks. It first checks the pick against the start time, and then applies
     * the same future-time rule as filter. Both checks must pass for the pick to be accepted.
     */
    TimePickerPopWin.InterFliter filter2 = new TimePickerPopWin.InterFliter() {

        @Override
        public boolean filterPick(int hour, int minute) {
            String startTime = signTimeStartTv.getText().toString();
            if (!TextUtils.isEmpty(startTime)) {
                // When DateUtil.isafterTime reports the start text as after the picked hour and
                // minute, the pick is rejected with the end-must-be-later message.
                if (DateUtil.isafterTime(startTime, hour, minute)) {
                    showToast("结束时间必须大于开始时间");
                    return false;
                }
            }
            calendar.setTime(new Date(System.currentTimeMillis()));
            if ((mYear == calendar.get(Calendar.YEAR)) &&
                    (mMonth == calendar.get(Calendar.MONTH) + 1) &&
                    (mDay == calendar.get(Calendar.DAY_OF_MONTH))) {
                int current_hour = calendar.get(Calendar.HOUR_OF_DAY);
                if (hour > current_hour) {
                    return true;
                } else if (hour < current_hour) {
                    showToast("请选择未来时间");
                    return false;
                } else {
                    if (minute > calendar.get(Calendar.MINUTE)) {
                        return true;
                    }
                    showToast("请选择未来时间");
                    return false;
                }
            }
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signcreate);
        ButterKnife.bind(this);
        initTitle("创建签到");
        // The title-bar action submits the form through signCreate, which validates before sending
        // anything.
        setTitleRightText("创建", new Action1<View>() {
            @Override
            public void call(View view) {
                signCreate();
            }
        });
        initIntentParams();
        addressGroupAdapter = new AddressGroupAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        layoutInflater = LayoutInflater.from(this);
        // The inflated header becomes the adapter's header view, so every data row sits one
        // adapter position after its index in getData(). Code below converts between the two with
        // "- 1" and "+ 1".
        View headView = layoutInflater.inflate(R.layout.create_sign_headview, null);
        addressGroupAdapter.addHeaderView(headView);
        recyclerView.setAdapter(addressGroupAdapter);
        signMutiDateTv = (TextView) headView.findViewById(R.id.signMutiDateTv);
        signAloneDateTv = (TextView) headView.findViewById(R.id.signAloneDateTv);
        signTimeStartTv = (TextView) headView.findViewById(R.id.tv_signtime_start);
        signTimeEndTv = (TextView) headView.findViewById(R.id.tv_signtime_end);
        signType = (TextView) headView.findViewById(R.id.signType);
        contextLayout = (FrameLayout) headView.findViewById(R.id.contextLayout);
        signTimeEndTv = (TextView) headView.findViewById(R.id.tv_signtime_end);
        // In edit mode the type row gets no click listener, so the type stays fixed. The end time
        // is always editable. The date and start time are editable only if the sign-in has not
        // started.
        if (isEditModel) {
            initTitle("修改签到");
            setTitleRightText("完成", null);
            //修改签到时签到类型不可选
            headView.findViewById(R.id.right_arrow_type).setVisibility(View.INVISIBLE);
            headView.findViewById(R.id.endTimeLayout).setOnClickListener(onClick);
            if (isNotStart) {
                headView.findViewById(R.id.dateTimeLayout).setOnClickListener(onClick);
                headView.findViewById(R.id.startTimeLayout).setOnClickListener(onClick);
            } else {
                headView.findViewById(R.id.right_arrow_date).setVisibility(View.INVISIBLE);
                headView.findViewById(R.id.right_arrow).setVisibility(View.INVISIBLE);
            }
            DialogManager.getInstance().showNetLoadingView(this);
            // A loading view is shown before the detail request for signId is sent.
            getPresenter().v441findSignDetailById(signId);
        } else {
            headView.findViewById(R.id.dateTimeLayout).setOnClickListener(onClick);
            headView.findViewById(R.id.startTimeLayout).setOnClickListener(onClick);
            headView.findViewById(R.id.endTimeLayout).setOnClickListener(onClick);
            headView.findViewById(R.id.signTypeLayout).setOnClickListener(onClick);
            //获取签到距离
            getPresenter().getSignDistance();
        }
    }


    /**
     * The "isNotStart" and "signId" extras are read only when "isEditModel" is true, so in create
     * mode signId stays null and isNotStart stays false.
     */
    private void initIntentParams() {
        Intent intent = getIntent();
        isEditModel = intent.getBooleanExtra("isEditModel", false);
        if (isEditModel) {
            isNotStart = intent.getBooleanExtra("isNotStart", false);
            signId = intent.getStringExtra("signId");
        }
    }

    /**
     * Returns the last location saved for this class and user. It is stored in the
     * RESULT_ADD_LOCATION callback and used to prefill new location and group rows.
     */
    public PoiBean getCachePoi() {
        PoiBean poiBean = PreferencesHelper.getInstance().getPoiBean(TApplication.getInstance().getClazzId() + "", TApplication.getInstance().getUid());
        return poiBean;
    }

    /**
     * Rebuilds the adapter rows for a newly chosen type. Clearing hasSelectMap releases every
     * student from the old groups, because the group rows that held them are replaced.
     */
    private void showEditItem(int typeIndex, String typeStr) {
        this.typeIndex = typeIndex;
        List<SignGroupBean> list = new ArrayList<>();
        currentSignType = typeIndex;
        signType.setText(typeStr);
        hasSelectMap.clear();
        switch (currentSignType) {
            case SIGN_TYPE_CODE:
                // The QR-code type has no location rows, so the list is replaced with an empty
                // one.
                addressGroupAdapter.setNewData(list);
                break;
            case SIGN_TYPE_ERCODE_LOCATION:
            // Both location-based types share one TYPE_LOCATION row prefilled with the cached
            // location. signCreate later reads that row as the last data item.
            case SIGN_TYPE_LOCATION:
                SignGroupBean locationBean = new SignGroupBean();
                locationBean.setType(SignGroupBean.TYPE_LOCATION);
                locationBean.setPoiItem(getCachePoi());
                list.add(locationBean);
                addressGroupAdapter.setAllNewData(list);
                break;
            case SIGN_TYPE_GROUP:
                // A grouped type starts with three rows: a title row, one group prefilled with the
                // cached location, and the add-group button. A group's data index plus one is its
                // adapter position, so the first group is at position 2.
                SignGroupBean groupTitle = new SignGroupBean();
                groupTitle.setType(SignGroupBean.TYPE_GROUP_TITLE);
                list.add(groupTitle);

                SignGroupBean group = new SignGroupBean();
                group.setPoiItem(getCachePoi());
                list.add(group);
                SignGroupBean groupBottomAdd = new SignGroupBean();
                groupBottomAdd.setType(SignGroupBean.TYPE_BUTTON);
                list.add(groupBottomAdd);
                addressGroupAdapter.setAllNewData(list);
                break;
        }
    }

    /**
     * Turns "yyyy-MM-dd HH:mm" text into epoch milliseconds in the device's default time zone. A
     * date with no space is treated as midnight by adding " 00:00".
     */
    private long dateTimeParse(String strTime) {//参数格式 yyyy-MM-dd HH:mm，只有日期时按 00:00 处理

        if (!strTime.contains(" ")) {
            strTime += " 00:00";
        }
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // If parsing fails, the method returns 0, which compares as earlier than any real time in
        // the checks in signCreate.
        long lt = 0;
        try {
            lt = dfs.parse(strTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return lt;
    }

    /**
     * Validates the form in two stages, first the time fields and then the rows for the chosen
     * type. It stops at the first problem with a toast. Only when everything passes does it fill
     * signDetailVo and send either a full create or an end-time-only update.
     */
    private void signCreate() {
        String dateStr = signAloneDateTv.getText().toString();
        String startTime = signTimeStartTv.getText().toString();
        String endTime = signTimeEndTv.getText().toString();
        if (isEditModel) {
            if (TextUtils.isEmpty(dateStr)) {
                showToast("请选择日期");
                return;
            }
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                showToast("请选择时间");
                return;
            }
            String currentDate = StrUtils.getCurrentDate();
            // A date before today is rejected only while the sign-in has not started. A sign-in
            // that has already started may keep its past date and change just its end time.
            if (StrUtils.compareDate(dateStr, currentDate) == -1 && isNotStart) {
                showToast("签到时间不能小于当前时间");
                return;
            }
            long currentTime = System.currentTimeMillis();
            long bt = dateTimeParse(dateStr + " " + startTime);
            // For a sign-in that has not started, the start must still be in the future. The start
            // is built from the chosen date plus the start time.
            if (currentTime > bt && isNotStart) {//当前时间在签到开始时间之后，而且签到没开始才需要提示
                showToast("开始时间不能小于当前时间");
                return;
            }
            long et = dateTimeParse(dateStr + " " + endTime);
            if (bt > et) {
                showToast("结束时间不能小于开始时间");
                return;
            }
        } else {
            if (allSelectList == null || allSelectList.isEmpty()) {
                showToast("请选择日期");
                return;
            }
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                showToast("请选择时间");
                return;
            }
            if (currentSignType == -1) {
                showToast("请选择签到类型");
                return;
            }
            // In create mode, the start and end are both placed on today's date so that only the
            // clock times are compared. The same times apply to every selected date.
            long bt = dateTimeParse(new LocalDate().toString() + " " + startTime);
            long et = dateTimeParse(new LocalDate().toString() + " " + endTime);
            if (bt > et) {
                showToast("结束时间不能小于开始时间");
                return;
            }
            // The start must be in the future only if today is among the selected dates. Later
            // dates accept any start time.
            if (allSelectList.contains(new LocalDate()) && bt < System.currentTimeMillis()) {
                showToast("签到时间不能小于当前时间");
                return;
            }
        }

        // Second stage: each location type needs a chosen location, and each group needs students
        // and a location.
        switch (currentSignType) {
            case SIGN_TYPE_LOCATION://位置签到
            case SIGN_TYPE_ERCODE_LOCATION://二维码定位
                // For the location types the adapter holds only one row, so the last data item is
                // that TYPE_LOCATION row.
                PoiBean poiBean = addressGroupAdapter.getItem(addressGroupAdapter.getData().size() - 1).getPoiItem();
                if (poiBean == null) {
                    showToast("请添加位置");
                    return;
                }
                break;
            case SIGN_TYPE_GROUP:
                String hintStr = null;
                List<SignGroupBean> groupAddressList = addressGroupAdapter.getGroupLocationList();
                // Groups are checked in list order and the first gap is reported with its 1-based
                // number. For example, if the second group has no students, the message is
                // "请添加分组2的学员".
                for (int groupIndex = 0; groupIndex < groupAddressList.size(); groupIndex++) {
                    SignGroupBean groupBean = groupAddressList.get(groupIndex);
                    if (TextUtils.isEmpty(groupBean.getUserListStr())) {
                        hintStr = "请添加分组" + (groupIndex + 1) + "的学员";
                        break;
                    } else if (groupBean.getPoiItem() == null) {
                        hintStr = "请添加分组" + (groupIndex + 1) + "的位置";
                        break;
                    }
                }
                if (hintStr != null) {
                    ToastUtils.showShort(hintStr);
                    return;
                }
                break;
        }
        // In edit mode this reuses the loaded object so its id and other server fields survive. In
        // create mode a fresh object is made.
        if (signDetailVo == null) {
            signDetailVo = new SignDetailVo();
        }
        signDetailVo.setBeginTime(startTime);
        signDetailVo.setEndTime(endTime);
        signDetailVo.setClazzId(TApplication.getInstance().getClassId());
        List<String> dates = new ArrayList<>();
        // Create mode sends every selected date, both as a list and as one text joined with
        // full-width commas. Edit mode, where allSelectList is null, sends the single chosen date.
        if (allSelectList != null) {
            StringBuffer sb = new StringBuffer();
            for (LocalDate item : allSelectList) {
                sb.append(item + "，");
                dates.add(item.toString());
            }
            if (sb.lastIndexOf("，") == sb.length() - 1) {
                signDetailVo.setSignDate(sb.substring(0, sb.length() - 1));
            } else {
                signDetailVo.setSignDate(sb.toString());
            }
        } else {
            dates.add(dateStr);
        }
        signDetailVo.setDates(dates);
        // getCurrentSignType turns the local constant into the text code used by the server.
        signDetailVo.setSignType(getCurrentSignType());
        switch (currentSignType) {
            case SIGN_TYPE_LOCATION://位置签到
            case SIGN_TYPE_ERCODE_LOCATION://二维码定位
                // This row was already checked for a null location above, so the location's fields
                // can be read without another check.
                PoiBean poiBean = addressGroupAdapter.getItem(addressGroupAdapter.getData().size() - 1).getPoiItem();
                signDetailVo.setPosition(poiBean.getTitle());
                signDetailVo.setDetail(poiBean.getAdress());
                signDetailVo.setLatitude(poiBean.getLatLonPoint().getLatitude());
                signDetailVo.setLongitude(poiBean.getLatLonPoint().getLongitude());
                break;
            case SIGN_TYPE_GROUP:
                List<SignGroupBean> groupLocationList = addressGroupAdapter.getGroupLocationList();
                List<SignDetailVo.SignGroupVo> signGroupVoList = new ArrayList<>();
                // Each group is sent in list order, named "分组" plus its 1-based number, with its
                // students' ids and names and its location.
                for (int index = 0; index < groupLocationList.size(); index++) {
                    SignGroupBean groupLocation = groupLocationList.get(index);
                    SignDetailVo.SignGroupVo signGroupVo = new SignDetailVo.SignGroupVo();
                    signGroupVo.setName("分组" + (index + 1));
                    List<Long> userIds = new ArrayList<>();
                    StringBuffer stringBuffer = new StringBuffer();
                    for (UserBean userBean : groupLocation.getUserlist()) {
                        stringBuffer.append(userBean.getName() + "，");
                        userIds.add(Long.valueOf(userBean.getIdentification()));
                    }
                    signGroupVo.setUserIds(userIds);
                    // The check above rejected groups with an empty member string, so the buffer
                    // here ends with a comma, and that comma is removed.
                    signGroupVo.setUserListStr(stringBuffer.substring(0, stringBuffer.length() - 1));
                    PoiBean groupPoiBean = groupLocation.getPoiItem();
                    signGroupVo.setPosition(groupPoiBean.getTitle());
                    signGroupVo.setDetail(groupPoiBean.getAdress());
                    signGroupVo.setLatitude(groupPoiBean.getLatLonPoint().getLatitude());
                    signGroupVo.setLongitude(groupPoiBean.getLatLonPoint().getLongitude());
                    signGroupVoList.add(signGroupVo);
                }
                signDetailVo.setSignGroups(signGroupVoList);
                signDetailVo.setSignGroupVoList(signGroupVoList);
                break;
        }
        // When the object has no class name, for example a newly created one, the name is taken
        // from the stored ClassEntity.
        if (signDetailVo.getClassName() == null) {
            ClassEntity classEntity = PreferencesHelper.getInstance().getBean(ClassEntity.class);
            signDetailVo.setClassName(classEntity.name);
        }
        if (distance != 0) {
            signDetailVo.setDistance(distance);
        }
        //创建签到
        DialogManager.getInstance().showNetLoadingView(SignCreateActivity.this);
        // For a sign-in that has already started, only the end time is sent, using the loaded id.
        // Both create mode and edits before the start send the whole object to createSign.
        if (isEditModel && !isNotStart) {
            //签到已开始时只修改结束时间
            getPresenter().signUpdateEndTime(signDetailVo.getId(), signDetailVo.getEndTime());
        } else {
            getPresenter().createSign(signDetailVo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case RESULT_ADD_GROUP:
                        if (data == null) {
                            return;
                        }
                        int groupIndex = data.getIntExtra("groupIndex", -1);
                        List<UserBean> result = (List<UserBean>) data.getSerializableExtra("userList");
                        if (result != null && groupIndex != -1) {
                            // Every student currently mapped to this group is released first. This
                            // way, students dropped in the picker no longer count as taken. The
                            // students returned by the picker are then mapped back to this group.
                            if (hasSelectMap != null) {
                                Iterator<String> iterator = hasSelectMap.keySet().iterator();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    if (("" + groupIndex).equals(hasSelectMap.get(key))) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // Adapter position minus one gives the data index, because of the
                            // header. For example, position 2 is data item 1, the first group.
                            SignGroupBean item = addressGroupAdapter.getItem(groupIndex - 1);
                            StringBuffer stringBuffer = new StringBuffer();
                            for (UserBean userBean : result) {
                                hasSelectMap.put(String.valueOf(userBean.getIdentification()), String.valueOf(groupIndex));
                                stringBuffer.append(userBean.getName() + "，");
                            }
                            if (stringBuffer.lastIndexOf("，") == stringBuffer.length() - 1) {
                                item.setUserListStr(stringBuffer.substring(0, stringBuffer.length() - 1));
                            } else {
                                item.setUserListStr(stringBuffer.toString());
                            }
                            item.setUserlist(result);
                            // The row is refreshed by its adapter position, not its data index.
                            addressGroupAdapter.notifyItemChanged(groupIndex);
                        }
                        break;
                    case RESULT_ADD_LOCATION:
                        if (data == null) {
                            return;
                        }
                        // The picked location arrives as a Parcelable under "params1". The dialog
                        // below lets the user rename it before it is applied.
                        final PoiBean selectPoi = data.getParcelableExtra("params1");
                        final int groupIndex2 = data.getIntExtra("groupIndex", -1);
                        DialogManager.showSignLocationDialog(SignCreateActivity.this, selectPoi.getTitle(), selectPoi.getAdress(), new Action1<String>() {
                            @Override
                            public void call(String newLocationStr) {
                                if (!TextUtils.isEmpty(newLocationStr)) {
                                    // Only a non-empty new name replaces the location's title. An
                                    // empty entry keeps the title from the map.
                                    selectPoi.setTitle(newLocationStr);
                                }
                                // The chosen location is saved as this class's and user's cache
                                // before it is applied, so rows created later start with it
                                // through getCachePoi.
                                PreferencesHelper.getInstance().savePoiBean(TApplication.getInstance().getClazzId() + "", TApplication.getInstance().getUid(), selectPoi);
                                SignGroupBean signGroupBean = addressGroupAdapter.getItem(groupIndex2 - 1);
                                if (currentSignType == SIGN_TYPE_LOCATION || currentSignType == SIGN_TYPE_ERCODE_LOCATION) {
                                    signGroupBean.setPoiItem(selectPoi);
                                } else {
                                    signGroupBean.setPoiItem(selectPoi);
                                }
                                addressGroupAdapter.notifyItemChanged(groupIndex2);
                                LogUtil.i("SignCreateActivity", "PoiBean = " + selectPoi.toString());
                            }
                        });
                        break;
                }

                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }

    /**
     * Fills the form from a loaded SignDetailVo. It maps the server's type code to a local type
     * and rebuilds the rows. Rows are added to the adapter's existing data rather than replacing
     * it.
     */
    public void setResultData(SignDetailVo signDetailVo) {
        this.signDetailVo = signDetailVo;
        distance = signDetailVo.getDistance();
        signAloneDateTv.setText(signDetailVo.getSignDate());
        signTimeStartTv.setText(signDetailVo.getBeginTime());
        signTimeEndTv.setText(signDetailVo.getEndTime());
        int type = -1;
        String signTypeStr = "";
        // The server codes are first mapped to a private index from 0 to 4. This index is not the
        // same as the SIGN_TYPE_* values; for example, "avoid" gives 1 here, yet it is then
        // treated as SIGN_TYPE_CODE.
        switch (signDetailVo.getSignType()) {
            case "common":
                type = 0;
                break;
            case "avoid":
                type = 1;
                break;
            case "position":
                type = 2;
                break;
            case "qrcodePosition":
                type = 3;
                break;
            case "groupPosition":
                type = 4;
                break;
        }
        // Both "common" and "avoid" are shown as QR-code sign-ins. When saved again,
        // getCurrentSignType sends "avoid".
        switch (type) {
            case 0:
            case 1:
                currentSignType = SIGN_TYPE_CODE;
                signTypeStr = "二维码签到";
                break;
            case 2:
                currentSignType = SIGN_TYPE_LOCATION;
                SignGroupBean bean = new SignGroupBean();
                bean.setType(SignGroupBean.TYPE_LOCATION);
                PoiBean poiBean = new PoiBean(signDetailVo.getPosition(), signDetailVo.getDetail(),
                        signDetailVo.getLatitude(), signDetailVo.getLongitude());
                bean.setPoiItem(poiBean);
                addressGroupAdapter.add(bean);
                signTypeStr = "位置签到";
                break;
            case 3:
                currentSignType = SIGN_TYPE_ERCODE_LOCATION;
                SignGroupBean qrcodeBean = new SignGroupBean();
                qrcodeBean.setType(SignGroupBean.TYPE_LOCATION);
                PoiBean qrcodePoiBean = new PoiBean(signDetailVo.getPosition(), signDetailVo.getDetail(),
                        signDetailVo.getLatitude(), signDetailVo.getLongitude());
                qrcodeBean.setPoiItem(qrcodePoiBean);
                addressGroupAdapter.add(qrcodeBean);
                signTypeStr = "二维码定位签到";
                break;
            case 4:
                //设置头类型
                currentSignType = SIGN_TYPE_GROUP;
                // Group rows are rebuilt only when the loaded detail has a group list.
                if (signDetailVo.getSignGroupVoList() != null) {
                    List<SignGroupBean> list = new ArrayList();
                    SignGroupBean signGroupBean = new SignGroupBean();
                    signGroupBean.setType(SignGroupBean.TYPE_GROUP_TITLE);
                    list.add(signGroupBean);
                    // The first group row sits at adapter position 2, after the header and the
                    // title row. Each student is mapped to their group's position, matching the
                    // positions that onActivityResult and the delete handler use.
                    int index = 2;
                    for (SignDetailVo.SignGroupVo signGroupVo : signDetailVo.getSignGroupVoList()) {
                        SignGroupBean groupBean = new SignGroupBean();
                        PoiBean groupPoibean = new PoiBean(signGroupVo.getPosition(), signGroupVo.getDetail(),
                                signGroupVo.getLatitude(), signGroupVo.getLongitude());
                        groupBean.setPoiItem(groupPoibean);
                        groupBean.setUserlist(signGroupVo.getUserList());
                        StringBuffer stringBuffer = new StringBuffer();
                        for (UserBean userBean : signGroupVo.getUserList()) {
                            hasSelectMap.put(String.valueOf(userBean.getIdentification()), String.valueOf(index));
                            stringBuffer.append(userBean.getName() + "，");
                        }
                        if (stringBuffer.lastIndexOf("，") == stringBuffer.length() - 1) {
                            groupBean.setUserListStr(stringBuffer.substring(0, stringBuffer.length() - 1));
                        } else {
                            groupBean.setUserListStr(stringBuffer.toString());
                        }
                        index++;
                        list.add(groupBean);
                    }
                    // The add-group button is shown only while the sign-in has not started,
                    // because a started sign-in cannot gain groups.
                    if (isNotStart) {
                        SignGroupBean groupBottomAdd = new SignGroupBean();
                        groupBottomAdd.setType(SignGroupBean.TYPE_BUTTON);
                        list.add(groupBottomAdd);
                    }
                    addressGroupAdapter.getData().addAll(list);
                    addressGroupAdapter.notifyDataSetChanged();
                }
                signTypeStr = "分组位置签到";
                break;
        }
        signType.setText(signTypeStr);
    }

    /**
     * Reverse of the mapping in setResultData. It returns null while no type is chosen, a case
     * that signCreate blocks earlier.
     */
    private String getCurrentSignType() {
        String str = null;
        switch (currentSignType) {
            case SIGN_TYPE_CODE:
                str = "avoid";
                break;
            case SIGN_TYPE_LOCATION:
                str = "position";
                break;
            case SIGN_TYPE_ERCODE_LOCATION:
                str = "qrcodePosition";
                break;
            case SIGN_TYPE_GROUP:
                str = "groupPosition";
                break;
        }
        return str;
    }

    /**
     * Multi-type list that draws the rows below the header. Its click handlers start the map and
     * member pickers with the row's adapter position as "groupIndex", and they keep the add-group
     * button and hasSelectMap in step when groups are added or removed.
     */
    private class AddressGroupAdapter extends BaseMultiItemQuickAdapter<SignGroupBean> {

        /**
         * A single array shared by all group rows. It is passed with each row's adapter position
         * to ExpandableTextView.
         */
        private SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();

        /**
         * Each SignGroupBean type has its own layout. The adapter starts with no data until
         * showEditItem or setResultData supplies rows.
         */
        public AddressGroupAdapter() {
            super(null);
            addItemType(SignGroupBean.TYPE_GROUP_TITLE, R.layout.item_sign_type_group_title);
            addItemType(SignGroupBean.TYPE_DEFAULT, R.layout.item_group_type_location_layout);
            addItemType(SignGroupBean.TYPE_BUTTON, R.layout.item_sign_group_addbtn);
            addItemType(SignGroupBean.TYPE_LOCATION, R.layout.sign_type_location_layout);
        }

        /**
         * Counts the rows of one type. It is used to enforce at least one group and at most 30
         * groups.
         */
        private int countByType(int type) {
            int count = 0;
            for (SignGroupBean bean : getData()) {
                if (type == bean.getType()) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Reports whether the first data row already has a location.
         */
        public boolean locationIsEdit() {
            if (getData().size() > 0) {
                SignGroupBean firstBean = getItem(0);
                if (firstBean.getPoiItem() != null) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Collects only the group rows, in display order, skipping the title and button rows.
         * signCreate numbers groups by their place in this list.
         */
        public List<SignGroupBean> getGroupLocationList() {
            List<SignGroupBean> list = new ArrayList<>();
            for (SignGroupBean bean : getData()) {
                if (bean.getType() == SignGroupBean.TYPE_DEFAULT) {
                    list.add(bean);
                }
            }
            return list;
        }

        /**
         * Returns true if any group row has a location or a member string.
         */
        public boolean groupIdEdit() {
            List<SignGroupBean> list = new ArrayList<>();
            boolean isEdit = false;
            for (SignGroupBean bean : getData()) {
                if (bean.getType() == SignGroupBean.TYPE_DEFAULT) {
                    if (bean.getPoiItem() != null || bean.getUserListStr() != null) {
                        isEdit = true;
                    }
                    list.add(bean);
                }
            }
            return isEdit;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final SignGroupBean item) {
            switch (helper.getItemViewType()) {
                case SignGroupBean.TYPE_LOCATION: {// 单个签到位置
                    TextView locationEdit = helper.getView(R.id.locationEdit);
                    TextView locationAddBtn = helper.getView(R.id.locationAddBtn);
                    View locationAddressLayout = helper.getView(R.id.locationAddressLayout);
                    TextView locationAddressTitle = helper.getView(R.id.locationAddressTitle);
                    TextView locationAddressSubTitle = helper.getView(R.id.locationAddressSubTitle);
                    TextView locationDis = helper.getView(R.id.locationDis);
                    // The radius text reflects distance at bind time, so a later setDistance shows
                    // only after the row is bound again.
                    locationDis.setText("距签到位置" + distance + "米内可签到");
                    if (item.getPoiItem() != null) {
                        locationAddressLayout.setVisibility(View.VISIBLE);
                        locationAddBtn.setVisibility(View.GONE);
                        locationEdit.setVisibility(View.VISIBLE);
                        locationAddressTitle.setText(item.getPoiItem().getTitle());
                        locationAddressSubTitle.setText(item.getPoiItem().getAdress());
                        // For a sign-in that has already started, the edit control stays hidden
                        // even when a location exists.
                        if (isEditModel && !isNotStart) {
                            locationEdit.setVisibility(View.GONE);
                        }
                    } else {
                        // 未选择位置时只显示添加按钮
                        locationEdit.setVisibility(View.GONE);
                        locationAddressLayout.setVisibility(View.GONE);
                        locationAddBtn.setVisibility(View.VISIBLE);
                    }
                    locationAddBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Intent intent = new Intent(SignCreateActivity.this, SignLocationMapActivity.class);
                            // The adapter position is passed as "groupIndex" so the result can
                            // find this row. The map screen opens only after the location
                            // permission is granted.
                            intent.putExtra("groupIndex", helper.getAdapterPosition());
                            requestPermission(Config.getPermissionHint(Manifest.permission.ACCESS_FINE_LOCATION, 2), new GrantedListener<List<String>>() {
                                @Override
                                public void permissionSuccess(List<String> successPermissions) {
                                    startActivityForResult(intent, RESULT_ADD_LOCATION);
                                }
                            }, new DeniedListener<List<String>>() {
                                @Override
                                public boolean permissionFailure(List<String> failurePermissions, List<String> deniedPermissions, boolean isNeverAsk) {
                                    return false;
                                }
                            }, Permission.Group.LOCATION);
                        }
                    });
                    locationEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PoiBean poiBean = item.getPoiItem();
                            final Intent intent = new Intent(SignCreateActivity.this, SignLocationMapActivity.class);
                            intent.putExtra("params1", poiBean);
                            intent.putExtra("groupIndex", helper.getAdapterPosition());
                            requestPermission(Config.getPermissionHint(Manifest.permission.ACCESS_FINE_LOCATION, 2), new GrantedListener<List<String>>() {
                                @Override
                                public void permissionSuccess(List<String> successPermissions) {
                                    startActivityForResult(intent, RESULT_ADD_LOCATION);
                                }
                            }, Permission.Group.LOCATION);
                        }
                    });
                    break;
                }
                // The button row always sits last. Tapping it removes the button, adds a new group
                // prefilled with the cached location, and adds the button back at the end.
                case SignGroupBean.TYPE_BUTTON: {// 添加分组按钮
                    TextView groupAddBtn = helper.getView(R.id.groupAddBtn);
                    groupAddBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The button's data index is its adapter position minus one, because
                            // of the header.
                            int index = helper.getAdapterPosition() - 1;
                            AddressGroupAdapter.this.remove(index);
                            SignGroupBean bean = new SignGroupBean();
                            bean.setType(SignGroupBean.TYPE_DEFAULT);
                            bean.setPoiItem(getCachePoi());
                            AddressGroupAdapter.this.add(bean);
                            // The button is added back only while there are fewer than 30 groups.
                            // When the 30th group is added, the button disappears.
                            if (AddressGroupAdapter.this.countByType(SignGroupBean.TYPE_DEFAULT) < 30) {
                                SignGroupBean bottomBean = new SignGroupBean();
                                bottomBean.setType(SignGroupBean.TYPE_BUTTON);
                                AddressGroupAdapter.this.add(bottomBean);
                            }
                            recyclerView.scrollToPosition(AddressGroupAdapter.this.getItemCount() - 1);
                        }
                    });
                    break;
                }
                case SignGroupBean.TYPE_DEFAULT: {// 分组位置
                    final ImageView minusIcon = helper.getView(R.id.minusIcon);
                    minusIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The last remaining group cannot be deleted.
                            if (AddressGroupAdapter.this.countByType(SignGroupBean.TYPE_DEFAULT) == 1) {
                                ToastUtils.showShort("至少保留一个分组");
                            } else {

                                CustomDialog dialog = new CustomDialog(mContext);
                                dialog.setModel(2);
                                dialog.setTitle("提示");
                                dialog.setMessage("确定要删除分组吗？");
                                dialog.setLeftBtnListener("取消", null);
                                dialog.setRightBtnListener("确定", new CustomDialog.DialogListener() {
                                    @Override
                                    public void doClickButton(Button btn, CustomDialog dlg) {
                                        // Before the row is removed, its students are taken out of
                                        // hasSelectMap so they can be picked for another group.
                                        int index = helper.getAdapterPosition() - 1;
                                        SignGroupBean bean = getItem(index);
                                        if (bean != null) {
                                            List<UserBean> userBeanList = bean.getUserlist();
                                            if (userBeanList != null) {
                                                for (UserBean userBean : userBeanList) {
                                                    hasSelectMap.remove(String.valueOf(userBean.getIdentification()));
                                                }
                                            }
                                        }
                                        AddressGroupAdapter.this.remove(index);
                                        // Groups after the removed one each move up by one
                                        // position, so their stored positions drop by one. For
                                        // example, with groups at positions 2, 3 and 4, deleting
                                        // position 3 turns entries that held "4" into "3".
                                        for (Map.Entry<String, String> entry : hasSelectMap.entrySet()) {
                                            int pos = Integer.parseInt(entry.getValue());
                                            if (pos > index + 1) {
                                                entry.setValue(String.valueOf(pos - 1));
                                            }
                                        }
                                        // If the list now ends without the add-group button, for
                                        // example because the 30-group limit had removed it, the
                                        // button is added back.
                                        SignGroupBean groupBean = AddressGroupAdapter.this.getData().get(AddressGroupAdapter.this.getData().size() - 1);
                                        if (groupBean.getType() != SignGroupBean.TYPE_BUTTON) {
                                            SignGroupBean bean2 = new SignGroupBean();
                                            bean2.setType(SignGroupBean.TYPE_BUTTON);
                                            AddressGroupAdapter.this.add(bean2);
                                        }
                                        AddressGroupAdapter.this.notifyDataSetChanged();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    });
                    TextView groupTv = helper.getView(R.id.groupTv);
                    // The group's label is its adapter position minus one. The first group, at
                    // position 2, shows as "分组1", matching the numbers signCreate uses.
                    groupTv.setText("分组" + (helper.getAdapterPosition() - 1));
                    TextView groupAdd = helper.getView(R.id.groupAdd);

                    ExpandableTextView groupMembers = (ExpandableTextView) helper.getView(R.id.groupMembers);
                    TextView locationAdd = helper.getView(R.id.locationAdd);
                    LinearLayout locationAddressLayout = helper.getView(R.id.locationAddressLayout);
                    TextView locationAddressTitle = helper.getView(R.id.locationAddressTitle);
                    TextView locationEdit = helper.getView(R.id.locationEdit);

                    TextView locationAddressSubTitle = helper.getView(R.id.locationAddressSubTitle);
                    // The member text is bound with the shared array and the row's position.
                    groupMembers.setText(item.getUserListStr(), sparseBooleanArray, helper.getAdapterPosition());

                    if (item.getPoiItem() != null) {
                        locationAddressLayout.setVisibility(View.VISIBLE);
                        locationAddressTitle.setText(item.getPoiItem().getTitle());
                        locationAddressSubTitle.setText(item.getPoiItem().getAdress());
                        locationAdd.setVisibility(View.GONE);
                        // A sign-in that has already started hides delete, edit, add-location and
                        // add-member controls, but only on rows that already have a location.
                        if (isEditModel && !isNotStart) {
                            //签到已开始时隐藏所有编辑控件
                            minusIcon.setVisibility(View.GONE);
                            locationEdit.setVisibility(View.GONE);
                            locationAdd.setVisibility(View.GONE);
                            groupAdd.setVisibility(View.GONE);
                        }
                    } else {
                        locationAddressLayout.setVisibility(View.GONE);
                        locationAdd.setVisibility(View.VISIBLE);
                    }
                    groupAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, AddGroupMemberActivity.class);
                            // The whole student-to-group map goes to the member picker, together
                            // with this row's position so the result can be matched back to it.
                            intent.putExtra("hasSelectMap", hasSelectMap);
                            intent.putExtra("groupIndex", helper.getAdapterPosition());
                            startActivityForResult(intent, RESULT_ADD_GROUP);
                        }
                    });
                    locationEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PoiBean poiBean = item.getPoiItem();
                            final Intent intent = new Intent(SignCreateActivity.this, SignLocationMapActivity.class);
                            intent.putExtra("params1", poiBean);
                            intent.putExtra("groupIndex", helper.getAdapterPosition());
                            requestPermission(Config.getPermissionHint(Manifest.permission.ACCESS_FINE_LOCATION, 2), new GrantedListener<List<String>>() {
                                @Override
                                public void permissionSuccess(List<String> successPermissions) {
                                    startActivityForResult(intent, RESULT_ADD_LOCATION);
                                }
                            }, Permission.Group.LOCATION);
                        }
                    });
                    locationAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Intent intent = new Intent(SignCreateActivity.this, SignLocationMapActivity.class);
                            intent.putExtra("groupIndex", helper.getAdapterPosition());
                            requestPermission(Config.getPermissionHint(Manifest.permission.ACCESS_FINE_LOCATION, 2), new GrantedListener<List<String>>() {
                                @Override
                                public void permissionSuccess(List<String> successPermissions) {
                                    startActivityForResult(intent, RESULT_ADD_LOCATION);
                                }
                            }, new DeniedListener<List<String>>() {
                                @Override
                                public boolean permissionFailure(List<String> failurePermissions, List<String> deniedPermissions, boolean isNeverAsk) {
                                    return false;
                                }
                            }, Permission.Group.LOCATION);
                        }
                    });
                    break;
                }
                case SignGroupBean.TYPE_GROUP_TITLE: {// 分组标题
                    TextView locationTitleDis = helper.getView(R.id.locationTitleDis);
                    // The group title row shows the same radius text as the single location row.
                    locationTitleDis.setText("距签到位置" + distance + "米内可签到");
                    break;
                }
            }
        }
    }

    /**
     * Opens the result screen with the submitted detail and closes this activity.
     */
    public void createResult(String failStr) {
        Intent intent = new Intent(this, CreateSignResultActivity.class);
        intent.putExtra("key_create_result", true);
        intent.putExtra("key_create_bean", signDetailVo);
        intent.putExtra("key_create_fail_str", "");
        startActivity(intent);
        finish();
    }

    /**
     * Stores the sign radius. A value of 0 leaves it off the request in signCreate.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Returns a new list sorted ascending by insertion sort, leaving the input unchanged. Dates
     * that are equal keep their input order, and a null input gives an empty list.
     */
    private List<LocalDate> sortDateList(List<LocalDate> preDateList) {
        List<LocalDate> list = new ArrayList<>();
        if (preDateList != null) {
            for (int i = 0; i < preDateList.size(); i++) {
                LocalDate item = preDateList.get(i);
                // Each date moves left past later dates already placed. For example, with input
                // [c, a, b], a is placed before c, then b is placed between them, giving [a, b,
                // c].
                int j = i;
                while (j > 0) {
                    if (list.get(j - 1).isAfter(item)) {
                        j--;
                    } else {
                        break;
                    }
                }
                list.add(j, item);
            }
        }
        return list;
    }

}
