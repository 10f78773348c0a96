/*
 * Lets a user change a sign-in task's date, start time and end time, starting from a SignResponse
 * passed in the intent extra "params1". Only a task whose status is "waiting" gets clickable date
 * and start-time rows; any other status can change just the end time. Each picker writes its
 * choice back into response (and endTime) and the matching label, while the two filters reject
 * times before now or out of order with the other bound on the same signDate. The title-bar
 * confirm sends either a full update or an end-time-only update through the presenter, which calls
 * comitSucess when the request succeeds.
 */
package com.open.face2facemanager.business.sign;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.common.view.wheelview.DayPickerPopWin;
import com.face2facelibrary.common.view.wheelview.TimePickerPopWin;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facemanager.R;

import java.util.Date;

import rx.functions.Action1;

@RequiresPresenter(SignSettingTimePresenter.class)
public class SignSettingTimeActivity extends BaseActivity<SignSettingTimePresenter> {
    @BindView(R.id.signStartTimeText)
    TextView signStartTimeText;
    /**
     * Copy of the end time that is sent on submit, kept in step with response by the end-time
     * listener.
     */
    private String endTime;
    @BindView(R.id.signDateText)
    TextView signDateText;
    @BindView(R.id.endTimeText)
    TextView endTimeText;
    @BindView(R.id.siginDateArrow)
    ImageView siginDateArrow;
    @BindView(R.id.beginTimeArrow)
    ImageView beginTimeArrow;
    @BindView(R.id.signDateLayout)
    View signDateLayout;
    @BindView(R.id.beginTimeLayout)
    View beginTimeLayout;
    /**
     * True only for a "waiting" task; it decides both which rows are editable and which presenter
     * call the confirm button makes.
     */
    private boolean isNotStart;
    SignResponse response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_settingtime);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        // With no extra, the method returns before filling labels or attaching listeners, and the
        // confirm button later shows a toast instead of submitting.
        response = (SignResponse) getIntent().getSerializableExtra("params1");
        if (response == null) {
            return;
        }
        if ("waiting".equals(response.getTaskStatus())) {
            isNotStart = true;
        }
        signDateText.setText(response.signDate);
        signStartTimeText.setText(response.getBeginTime());
        endTimeText.setText(response.getEndTime());
        endTime = response.getEndTime();
        if (isNotStart) {
            siginDateArrow.setVisibility(View.VISIBLE);
            beginTimeArrow.setVisibility(View.VISIBLE);
            // Date and start-time listeners are attached only in this branch, so a started task
            // leaves those rows inert and hides their arrows.
            signDateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The year range runs from the current year to ten years later, and the picker
                    // opens on the stored signDate.
                    new DayPickerPopWin.Builder(mContext, new DayPickerPopWin.OnDatePickedListener() {
                        @Override
                        public void onDatePickCompleted(int year, int month, int day, String signDate, String dateDesc) {
                            response.signDate = signDate;
                            signDateText.setText(response.signDate);
                        }
                    })
                            .minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0)))
                            .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(10))).textCentre("")
                            .textCentre("日期").dateChose(response.signDate).build().showPopWin(SignSettingTimeActivity.this);
                }
            });
            beginTimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTimePickerPopWin = new TimePickerPopWin.Builder(mContext, new TimePickerPopWin.OnDatePickedListener() {
                        @Override
                        public void onDatePickCompleted(int hour, int minute, String dateDesc) {
                            response.setBeginTime(dateDesc);
                            signStartTimeText.setText(dateDesc);
                        }
                    }).textCenter("时间").fliter(startTimefilter).build();
                    mTimePickerPopWin.showPopWin(SignSettingTimeActivity.this);
                    // The picker is seeded after it is shown: with the saved begin time, or with
                    // the clock time when none is set.
                    if (TextUtils.isEmpty(response.getBeginTime())) {
                        mTimePickerPopWin.setCurrentTime();
                    } else {
                        mTimePickerPopWin.setCurrentTime(response.getBeginTime());
                    }
                }
            });
        } else {
            siginDateArrow.setVisibility(View.GONE);
            beginTimeArrow.setVisibility(View.GONE);
        }
    }

    private void initView() {
        initTitleText("设置时间");
        setTitleRightText("确定", new Action1<View>() {
            @Override
            public void call(View view) {
                if (response == null) {
                    ToastUtils.showShort("签到信息为空");
                    return;
                }
                // The request goes out only when StrUtils.isFastClick(2000) returns true, and the
                // loading view shown here is dismissed by the presenter's success callback.
                if (StrUtils.isFastClick(2000)) {
                    DialogManager.getInstance().showNetLoadingView(mContext);
                    if (isNotStart) {
                        // The id is turned into a string by concatenating it with "", and endTime
                        // comes from the field rather than from response.
                        getPresenter().signUpdateAllTime(SignSettingTimeActivity.this.response.getIdentification() + "", SignSettingTimeActivity.this.response.signDate, SignSettingTimeActivity.this.response.getBeginTime(), endTime);
                    } else {
                        getPresenter().signUpdateEndTime(SignSettingTimeActivity.this.response.getIdentification() + "", endTime);
                    }
                }
            }
        });
    }

    /**
     * Shared by both time pickers and replaced each time either row is opened.
     */
    TimePickerPopWin mTimePickerPopWin;//时间选择器

    @OnClick({R.id.endTimeLayout})
    public void onClickView(View v) {
        if (v.getId() == R.id.endTimeLayout) {
            mTimePickerPopWin = new TimePickerPopWin.Builder(mContext, listenenr).textCenter("时间").fliter(endTimefilter).build();
            mTimePickerPopWin.showPopWin(this);
            if (TextUtils.isEmpty(endTime)) {
                mTimePickerPopWin.setCurrentTime();
            } else {
                mTimePickerPopWin.setCurrentTime(endTime);
            }
        }
    }

    /**
     * Updates both the endTime field, which the submit uses, and response, which startTimefilter
     * reads, so both stay consistent.
     */
    TimePickerPopWin.OnDatePickedListener listenenr = new TimePickerPopWin.OnDatePickedListener() {
        @Override
        public void onDatePickCompleted(int hour, int minute, String dateDesc) {
            endTime = dateDesc;
            response.setEndTime(dateDesc);
            endTimeText.setText(endTime);
        }
    };
    TimePickerPopWin.InterFliter startTimefilter = new TimePickerPopWin.InterFliter() {
        @Override
        public boolean filterPick(int hour, int minute) {
            try {
                // Hour and minute are joined without zero padding, so hour 9, minute 5 gives
                // "<signDate> 9:5:00", which is then parsed to a full date.
                Date startDate = DateUtil.parse2FullDate(response.signDate + " " + String.valueOf(hour) + ":" + String.valueOf(minute) + ":00");
                if (startDate.getTime() < System.currentTimeMillis()) {
                    ToastUtils.showShort("开始时间不能小于当前时间");
                    return false;
                }
                // The stored end time is treated as an hour-and-minute string on the same
                // signDate; a start equal to the end is rejected.
                Date endDate = DateUtil.parse2FullDate(response.signDate + " " + response.getEndTime() + ":00");
                if (startDate.getTime() < endDate.getTime()) {
                    return true;
                } else {
                    ToastUtils.showShort("结束时间要大于开始时间");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    };
    TimePickerPopWin.InterFliter endTimefilter = new TimePickerPopWin.InterFliter() {
        @Override
        public boolean filterPick(int hour, int minute) {
            try {
                // Same joining as the start filter; the end must not be before now and must be
                // strictly after the stored begin time.
                Date endDate = DateUtil.parse2FullDate(response.signDate + " " + String.valueOf(hour) + ":" + String.valueOf(minute) + ":00");
                if (endDate.getTime() < System.currentTimeMillis()) {
                    ToastUtils.showShort("结束时间不能小于当前时间");
                    return false;
                }
                Date startDate = DateUtil.parse2FullDate(response.signDate + " " + response.getBeginTime() + ":00");
                if (endDate.getTime() > startDate.getTime()) {
                    return true;
                } else {
                    ToastUtils.showShort("结束时间要大于开始时间");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    };

    /**
     * Called by the presenter after either update succeeds; result code 789 tells the calling
     * screen the times changed.
     */
    public void comitSucess() {
        showToast("修改成功");
        setResult(789);
        finish();
    }
}
