/*
 * Edits the start and end dates of an activity. The intent supplies the current dates and the
 * activity id. An empty end date means permanent, which is kept internally as "-1" and shown as
 * 永久. The two date pickers accept only a start date that compares lower than the end date. Confirm
 * sends the dates through RethinkSettingTimePresenter with "-1" turned into an empty string. The
 * presenter then calls comitSucess, which returns the dates to the caller.
 */
package com.open.face2facemanager.business.member;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.common.view.wheelview.DayPickerPopWin;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facemanager.R;

import rx.functions.Action1;

/**
 * Description :修改时间页面
 */
@RequiresPresenter(RethinkSettingTimePresenter.class)
public class RethinkSettingTimeActivity extends BaseActivity<RethinkSettingTimePresenter> {
    @BindView(R.id.startTimeText)
    TextView startTimeText;
    @BindView(R.id.endTimeText)
    TextView endTimeText;
    /**
     * Null until a start date arrives from the intent or the picker; it may also be set to "" by
     * the start picker.
     */
    private String startDate;
    // "-1" 表示永久
    private String endDate;
    /**
     * Sent unchanged as the "activityId" form field.
     */
    private String activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rethink_settingtime);
        ButterKnife.bind(this);
        initData();
        initView();
    }
    
    private void initData() {
    	Intent intent=getIntent();
    	String startData = intent.getStringExtra("startData");
    	String endData = intent.getStringExtra("endData");
		activityId=intent.getStringExtra("activityId");
		
		// With no start date passed in, startDate stays null and confirm will ask for one.
		if (!TextUtils.isEmpty(startData)) {
			startDate=startData;
			startTimeText.setText(startData);
		}
		if (!TextUtils.isEmpty(endData)) {
			endDate=endData;
			endTimeText.setText(endData);
		}else {
			// A missing end date is treated as permanent.
			endDate="-1";
			endTimeText.setText("永久");
		}
	}
    
    private void initView() {
    	initTitleText("设置时间");
    	setTitleRightText("确定", new Action1<View>() {
			@Override
			public void call(View view) {
				// Both checks must pass before anything is sent.
				if (TextUtils.isEmpty(startDate)) {
					showToast("请选择开始日期");
					return;
				}
				if (TextUtils.isEmpty(endDate)) {
					showToast("请选择结束日期");
					return;
				}
				// The request is sent only when StrUtils.isFastClick(2000) returns true.
				if (StrUtils.isFastClick(2000)) {
					DialogManager.getInstance().showNetLoadingView(mContext);
					String endTime=endDate;
					// The server gets an empty end time for permanent, not "-1".
					if ("-1".equals(endDate)) {
						endTime="";
					}
					getPresenter().updateActivityTime(activityId, startDate, endTime);
				}
			}
		});
	}

    /**
     * 弹出开始时间选择/结束日期
     */
    @OnClick({R.id.startTimeLayout, R.id.endTimeLayout})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.startTimeLayout:
            	new DayPickerPopWin.Builder(this, new DayPickerPopWin.OnDatePickedListener() {
            		@Override
            		public void onDatePickCompleted(int year, int month, int day, String dateDesc, String showText) {
            			// When the picker reports non-empty showText, startDate is cleared to ""
            			// and that text is displayed, so confirm will then ask for a start date.
            			if (!TextUtils.isEmpty(showText)) {
            				startDate = "";
            				startTimeText.setText(showText);
            				return;
            			}
            			// With no end date, or a permanent one, any picked start is accepted.
            			if (TextUtils.isEmpty(endDate)||"-1".equals(endDate)) {
            				startDate=dateDesc;
            				startTimeText.setText(dateDesc);
            			}else {
            				// Dates are ordered by String.compareTo on dateDesc. A pick equal to
            				// the end is rejected, and a pick that compares greater than the end
            				// is rejected. Only a smaller one is kept.
            				if (dateDesc.compareTo(endDate)==0) {
            					showToast("开始日期不能等于结束日期");
            				}else if (dateDesc.compareTo(endDate)>0) {
            					showToast("开始日期不能晚于结束日期");
            				}else {
            					startDate=dateDesc;
            					startTimeText.setText(dateDesc);
            				}
            			}
            		}
            	})
            	.textCentre("") //text of centre button
            	.minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0))) //min year in loop
            	.maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(5))) // max year in loop
            	.build()
            	.showPopWin(this);
                break;
            case R.id.endTimeLayout:
            	new DayPickerPopWin.Builder(this, new DayPickerPopWin.OnDatePickedListener() {
            		@Override
            		public void onDatePickCompleted(int year, int month, int day, String dateDesc, String showText) {
            			// Non-empty showText from the end picker, whose centre button reads 永久,
            			// marks the end as permanent with "-1".
            			if (!TextUtils.isEmpty(showText)) {
            				endDate = "-1";
            				endTimeText.setText(showText);
            				return;
            			}
            			// With no start chosen yet, any end date is accepted.
            			if (TextUtils.isEmpty(startDate)) {
            				endDate=dateDesc;
            				endTimeText.setText(dateDesc);
            			}else {
            				// This mirrors the start check: an end equal to, or comparing below,
            				// the start is rejected with a toast.
            				if (dateDesc.compareTo(startDate)==0) {
            					showToast("结束日期不能等于开始日期");
            				}else if (dateDesc.compareTo(startDate)<0) {
            					showToast("结束日期不能早于开始日期");
            				}else {
            					endDate=dateDesc;
            					endTimeText.setText(dateDesc);
            				}
            			}
            		}
            	})
            	.textCentre("永久") //text of centre button
            	.minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0))) //min year in loop
            	.maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(5))) // max year in loop
            	.build()
            	.showPopWin(this);
                break;
        }
    }

	/**
	 * Called by the presenter on success. It returns the dates as "startTime" and "endTime"
	 * extras, with permanent mapped to "", the same convention used in the request.
	 */
	public void comitSucess() {
		showToast("修改成功");
		Intent intent=new Intent();
		String endTime=endDate;
		if ("-1".equals(endTime)) {
			endTime="";
		}
		intent.putExtra("startTime", startDate);
		intent.putExtra("endTime", endTime);
		setResult(RESULT_OK,intent);
		finish();
	}
}
