/*
 * Edits the end time, and when present the review end time, of a homework activity, then sends the
 * change to HomeWorkSettingTimePresenter. initData fills the fields from intent extras. An empty
 * end date is stored as "-1" and displayed as "永久" (permanent). Two date pickers set the end date
 * and the review end date. Each picked date is checked against the start date and the other
 * deadline before it is accepted. "确定" turns "-1" back into an empty string and submits.
 * comitSucess reports success and finishes with result code 789.
 */
package com.open.face2facemanager.business.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.common.view.wheelview.DayPickerPopWin;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facemanager.R;

import rx.functions.Action1;

@Route("homeWorkSettingTimeActivity")
@RequiresPresenter(HomeWorkSettingTimePresenter.class)
public class HomeWorkSettingTimeActivity extends BaseActivity<HomeWorkSettingTimePresenter> {

    @BindView(R.id.startTimeText)
    TextView startTimeText;
    @BindView(R.id.endTimeText)
    TextView endTimeText;
    @BindView(R.id.mark_endTimeLayout)
    RelativeLayout markEndTimeLayout;
    @BindView(R.id.mark_endTimeText)
    TextView markEndTimeText;
    @BindView(R.id.textView)
    TextView textView;
    /**
     * Start date string from the "startData" extra; it stays null when the extra is empty, and the
     * picker then skips the start-date checks.
     */
    private String startDate;
    /**
     * End date as it will be sent, where "-1" means no end date; it always holds a value after
     * initData runs.
     */
    private String endDate;
    /**
     * Centre label passed to both pickers; cleared when a review end time exists.
     */
    private String centerText = "永久";
    private String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_settingtime);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        String startData = intent.getStringExtra("startData");
        String endData = intent.getStringExtra("endData");
        String reviewHomeWorkEndTime = intent.getStringExtra("reviewHomeWorkEndTime");
        // A review end time means the homework has already started, so the review row is shown and
        // the notice tells the user only the deadlines can be changed.
        if (!TextUtils.isEmpty(reviewHomeWorkEndTime)) {
            markEndTimeLayout.setVisibility(View.VISIBLE);
            markEndTimeText.setText(reviewHomeWorkEndTime);
            centerText = "";
            textView.setText("注意：已经开始的作业只能修改截止时间,评阅截止时间");
        }
        activityId = intent.getStringExtra("activityId");
        if (!TextUtils.isEmpty(startData)) {
            startDate = startData;
            startTimeText.setText(startData);
        }
        if (!TextUtils.isEmpty(endData)) {
            endDate = endData;
            endTimeText.setText(endData);
        } else {
            // "-1" marks a permanent end; the display text and the submitted value are handled
            // separately.
            endDate = "-1";
            endTimeText.setText("永久");
        }

    }

    private void initView() {
        initTitleText("设置时间");
        setTitleRightText("确定", new Action1<View>() {
            @Override
            public void call(View view) {
                // Guards the empty case; after initData endDate is a date or "-1", never empty.
                if (TextUtils.isEmpty(endDate)) {
                    showToast("请选择结束日期");
                    return;
                }
                // The request is sent only when StrUtils.isFastClick(2000) returns true; otherwise
                // the tap does nothing.
                if (StrUtils.isFastClick(2000)) {
                    DialogManager.getInstance().showNetLoadingView(mContext);
                    String realEndData = endDate;
                    // The "-1" marker becomes an empty string, which is what is sent for a
                    // permanent end.
                    if ("-1".equals(endDate)) {
                        realEndData = "";
                    }
                    // The review end time is read from its TextView, so an empty string is sent
                    // when the row was never shown.
                    getPresenter().updateEndTime(activityId, startDate, realEndData, markEndTimeText.getText().toString());
                }
            }
        });
    }

    @OnClick({R.id.endTimeLayout, R.id.mark_endTimeLayout})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.endTimeLayout:
                new DayPickerPopWin.Builder(this, new DayPickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc, String dateText) {
                        // A non-empty dateText from the picker is treated as the permanent choice:
                        // endDate returns to "-1" and the label shows that text.
                        if (!TextUtils.isEmpty(dateText)) {
                            endDate = "-1";
                            endTimeText.setText(dateText);
                        } else {
                            if (TextUtils.isEmpty(startDate)) {
                                endDate = dateDesc;
                                endTimeText.setText(dateDesc);
                            } else {
                                // compareTo works on strings, so this matches calendar order only
                                // if both dates use the same fixed-width format. Equal dates and
                                // earlier dates are both rejected and endDate is kept.
                                if (dateDesc.compareTo(startDate) == 0) {
                                    showToast("结束日期不能等于开始日期");
                                } else if (dateDesc.compareTo(startDate) < 0) {
                                    showToast("结束日期不能早于开始日期");
                                } else {
                                    if (!TextUtils.isEmpty(markEndTimeText.getText().toString())) {
                                        // 评阅截止日期必须晚于结束日期
                                        int compareDate = StrUtils.compareDate(markEndTimeText.getText().toString(), dateDesc);
                                        if (compareDate != 1) {
                                            showToast("结束日期不能早于评阅截止日期");
                                            return;
                                        }

                                    }
                                    endDate = dateDesc;
                                    endTimeText.setText(dateDesc);
                                }
                            }
                        }
                    }
                }).textCentre(centerText)
                        .minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0)))
                        .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(5)))
                        .build()
                        .showPopWin(this);
                break;
            case R.id.mark_endTimeLayout:
                new DayPickerPopWin.Builder(this, new DayPickerPopWin.OnDatePickedListener() {
                    @Override
                    public void onDatePickCompleted(int year, int month, int day, String dateDesc, String dateText) {
                        LogUtil.i("HomeWorkSettingTimeActivity", "dateDesc = " + dateDesc + " text = " + dateText);
                        // The review date is compared with the end date's displayed text, which
                        // may be "永久" rather than a date; only a result of 1 sets the new review
                        // date.
                        int compareDate = StrUtils.compareDate(dateDesc, endTimeText.getText().toString());
                        if (compareDate != 1) {
                            showToast("评阅截止时间必须大于作业截止时间，请重新选择");
                        } else {
                            markEndTimeText.setText(dateDesc);
                        }
                    }
                }).textCentre(centerText)
                        .minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0)))
                        .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(5)))
                        .build()
                        .showPopWin(this);

                break;
            default:
                break;
        }
    }

    /**
     * Result code 789 tells the caller the times changed; finish closes the screen right after the
     * toast.
     */
    public void comitSucess() {
        showToast("修改成功");
        setResult(789);
        finish();
    }
}
