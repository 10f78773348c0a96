/*
 * Shows the class's learning statistics rules and lets a manager edit three of them: the resource
 * view count, the learning time in hours and the resource end date. onCreate builds a read-only
 * form and asks LearnRulesPresenter for the rules, which come back through setRules. The change
 * button switches between two listeners: xiuGaiClick unlocks the fields and the date picker, and
 * wanChengClick validates the input and sends the update. The presenter then calls updateSuccess,
 * which locks the form again. currentTime, taken from the response, is the reference day for the
 * date picker.
 */
package com.open.face2facemanager.business.studysituation;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.common.view.wheelview.DayPickerPopWin;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ScreenUtils;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.studysituation.LearnStatisticsRule;
import com.open.face2facemanager.R;

import java.util.Date;

@RequiresPresenter(LearnRulesPresenter.class)
public class LearnRulesActivity extends BaseActivity<LearnRulesPresenter> {

    private TextView mChangeTv;
    private EditText mSourceCountTv;
    private EditText mStudyTimeTv;
    private TextView mSelectDataTv;
    private ImageView mRightArrow;
    private TextView netValueText0;
    private TextView netValueText1;
    private TextView netValueText2;
    private TextView netValueText3;
    private TextView netValueText4;
    private TextView netValueText5;
    private TextView netValueText6;
    private View netValueText5Layout;

    private View netValueText2Layout;
    /**
     * Server time from the last rules response, parsed in setRules; riqiClick formats it as the
     * "today" that a picked date is checked against. It stays 0 until setRules runs.
     */
    long currentTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_rules);
        initView();
        // Read-only mode is set before the request, so the fields stay locked while the rules
        // load.
        initManagerConfig();
        DialogManager.getInstance().showNetLoadingView(mContext);
        getPresenter().clazzLearnStatisticsRuleget();//获取学情规则
    }

    private void initView() {
        initTitleText(getResources().getString(R.string.xueqingguize));
        mChangeTv = (TextView) findViewById(R.id.change_tv);
        mSourceCountTv = (EditText) findViewById(R.id.source_count_tv);
        mStudyTimeTv = (EditText) findViewById(R.id.study_time_tv);
        mSelectDataTv = (TextView) findViewById(R.id.select_data_tv);
        mRightArrow = (ImageView) findViewById(R.id.right_arrow);
        netValueText0 = (TextView) findViewById(R.id.netValueText0);
        netValueText1 = (TextView) findViewById(R.id.netValueText1);
        netValueText2 = (TextView) findViewById(R.id.netValueText2);
        netValueText2Layout = findViewById(R.id.netValueText2Layout);
        netValueText3 = (TextView) findViewById(R.id.netValueText3);
        netValueText4 = (TextView) findViewById(R.id.netValueText4);
        netValueText5 = (TextView) findViewById(R.id.netValueText5);
        netValueText5Layout = findViewById(R.id.netValueText5Layout);
        netValueText6 = (TextView) findViewById(R.id.netValueText6);
    }

    // 设置学情规则
    public void setRules(OpenResponse response) {
        // The presenter passes the whole response because both the data and the server time are
        // needed. Only the first three values are editable; the rest are display-only.
        LearnStatisticsRule learnStatisticsRule = (LearnStatisticsRule) response.getData();
        currentTime = Long.parseLong(response.getTime());
        mSourceCountTv.setText(learnStatisticsRule.resourceViewCount + "");
        // The stored learning time is divided by 3600 with integer division for display, so 5400
        // shows as 1; wanChengClick multiplies by 3600 again before sending.
        long timeHour = learnStatisticsRule.resourceLearnTime / 60 / 60;
        mStudyTimeTv.setText(timeHour + "");
        if (!TextUtils.isEmpty(learnStatisticsRule.resourceEndTime)) {
            mSelectDataTv.setText(learnStatisticsRule.resourceEndTime );
        } else {
            mSelectDataTv.setText("请选择");
        }
        // 必修课 修课要求，需全部完成/无需全部完成
        netValueText1.setText(learnStatisticsRule.minRequiredCourseLearnTime + "学时");
        // Only the value 1 shows the "all required" text; any other value hides the whole row
        // instead of showing other text.
        if (learnStatisticsRule.requiredCourseNeedAllDone == 1) {
            netValueText2.setText("需全部完成");
        } else {
            netValueText2Layout.setVisibility(View.GONE);

        }
        // 选修课 修课学时，最低要求门数，修课要求，需全部完成/无需全部完成
        netValueText3.setText(learnStatisticsRule.minOptionalCourseLearnTime + "学时");
        netValueText4.setText(learnStatisticsRule.minOptionalCourseSelectCount + "门");
        if (learnStatisticsRule.optionalCourseNeedAllDone == 1) {
            netValueText5.setText("需全部完成");
        } else {
            netValueText5Layout.setVisibility(View.GONE);
        }
        //有效时间
        String netValueText6Str = "";
        // The period is shown only when both ends are present; if either end is null, the not-set
        // text is shown.
        if ((learnStatisticsRule.beginDate != null) && (learnStatisticsRule.endDate != null))
            netValueText6Str = learnStatisticsRule.beginDate + "~" + learnStatisticsRule.endDate;
        else
            netValueText6Str = "未设置";
        netValueText6.setText(netValueText6Str);
        //学习记录最小单位
        if (learnStatisticsRule.learnTimeUnit == 0) {
            netValueText0.setText("未设置");
        } else {
            netValueText0.setText(learnStatisticsRule.learnTimeUnit + "分钟");
        }
    }

    /**
     * Enters edit mode: enables both fields, opens the keyboard on the count field, makes the date
     * text open the picker and rebinds the button to wanChengClick.
     */
    View.OnClickListener xiuGaiClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSourceCountTv.setEnabled(true);
            mStudyTimeTv.setEnabled(true);
            showSoftInputFromWindow(LearnRulesActivity.this, mSourceCountTv);
            mSelectDataTv.setOnClickListener(riqiClick);
            mChangeTv.setText("完成");
            mChangeTv.setOnClickListener(wanChengClick);
        }
    };
    /**
     * Saves the edits: the count and the time must be non-empty and a date must be chosen. Hours
     * are then converted back (2 becomes 7200) and sent. The form stays editable until the
     * presenter calls updateSuccess.
     */
    View.OnClickListener wanChengClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String sourceCount = mSourceCountTv.getText().toString();
            String studyTime = mStudyTimeTv.getText().toString();
            String selectDay = mSelectDataTv.getText().toString();
            if (TextUtils.isEmpty(sourceCount)) {
                ToastUtils.showShort("请输入资源数量");
                return ;
            }
            if (TextUtils.isEmpty(studyTime)){
                ToastUtils.showShort("请输入学习时长");
                return;
            }
            long sourceCountLong = Long.parseLong(sourceCount);
            long studyTimeLong = Long.parseLong(studyTime) * 60 * 60;
            // The placeholder text set in setRules marks that no end date has been chosen.
            if ("请选择".equals(selectDay)) {
                ToastUtils.showShort("请选择截止时间");
                return;
            }
            DialogManager.getInstance().showNetLoadingView(mContext);
            getPresenter().clazzLearnStatisticsRuleUpdate(sourceCountLong + "", studyTimeLong + "", selectDay);//修改学情规则
        }
    };
    private DayPickerPopWin mDayPickerPopWin;
    /**
     * Opens a day picker limited to the current year through ten years ahead. It starts at the
     * current date or at the date already shown.
     */
    View.OnClickListener riqiClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 日期选择器（年月日）
            DayPickerPopWin.Builder builder = new DayPickerPopWin.Builder(LearnRulesActivity.this, new DayPickerPopWin.OnDatePickedListener() {
                @Override
                public void onDatePickCompleted(int year, int month, int day, String dateDesc, String dataTimeChina) {
                    // The reference day comes from the server time in currentTime, not from the
                    // device clock. The pick is kept only when StrUtils.compareDate returns -1 for
                    // (that day, picked day); otherwise a toast asks for a later date and the text
                    // stays unchanged.
                    String date = DateUtil.getYyyyMmDd(new Date(currentTime));
                    if (StrUtils.compareDate(date, dateDesc) == -1) {
                        mSelectDataTv.setText(dateDesc);
                    } else {
                        ToastUtils.showShort("请选择今日以后的日期");
                    }
                }
            })
                    .textCentre("选择日期")//中间文字
                    .minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0)))//最小年份
                    .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(10)));//最大年份

            // When the text is empty or shows the placeholder, the picker starts at the current
            // date. Otherwise a midnight time is appended to the shown date to form the date-time
            // string the builder takes.
            if (TextUtils.isEmpty(mSelectDataTv.getText()) || "请选择".equals(mSelectDataTv.getText())) {
                builder.initDateTime(StrUtils.getCurrentDateTime());//当前日期
            } else {
                builder.initDateTime(mSelectDataTv.getText() + " 00:00:00");
            }
            mDayPickerPopWin = builder.build();
            mDayPickerPopWin.showPopWin(LearnRulesActivity.this);
        }
    };
    // 修改成功
    public void updateSuccess() {
        // Restores the read-only state from initManagerConfig: fields locked, keyboard hidden,
        // date picker detached and the button rebound to xiuGaiClick.
        mSourceCountTv.setEnabled(false);
        mStudyTimeTv.setEnabled(false);
        hideSoftInputFromWindow(mSourceCountTv);
        mSelectDataTv.setOnClickListener(null);
        mChangeTv.setText("修改");
        mChangeTv.setOnClickListener(xiuGaiClick);
        ToastUtils.showShort("修改成功");
    }

    /**
     * Puts the form in read-only mode and caps both number fields at 10000.
     */
    private void initManagerConfig() {
        mChangeTv.setVisibility(View.VISIBLE);//按钮显示修改
        mRightArrow.setVisibility(View.VISIBLE);//显示箭头
        mSourceCountTv.setEnabled(false);
        mStudyTimeTv.setEnabled(false);
        mSelectDataTv.setOnClickListener(null);
        mChangeTv.setText("修改");
        mChangeTv.setOnClickListener(xiuGaiClick);
        mSourceCountTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (!TextUtils.isEmpty(string)) {
                    long code = Long.parseLong(string);
                    // When the value exceeds 10000, the character before the cursor is removed.
                    // Typing 1 after 1000, with the cursor at 5, gives 10001; index 4 is deleted,
                    // leaving 1000. The setText call fires this watcher again, but the shorter
                    // value passes the check, so the cycle ends.
                    int selectionEnd = mSourceCountTv.getSelectionEnd();
                    if (code > 10000) {
                        ToastUtils.showShort("10000以内的数字");
                        s.delete(selectionEnd - 1, selectionEnd);
                        mSourceCountTv.setText(s);
                        mSourceCountTv.setSelection(selectionEnd - 1);
                    }
                }
            }
        });
        mStudyTimeTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                if (!TextUtils.isEmpty(string)) {
                    long code = Long.parseLong(string);
                    // Applies the same 10000 cap as the count field to the hours field.
                    int selectionEnd = mStudyTimeTv.getSelectionEnd();
                    if (code > 10000) {
                        ToastUtils.showShort("10000以内的数字");
                        s.delete(selectionEnd - 1, selectionEnd);
                        mStudyTimeTv.setText(s);
                        mStudyTimeTv.setSelection(selectionEnd - 1);
                    }
                }
            }
        });
    }
    //显示键盘
    public void showSoftInputFromWindow(Activity activity, EditText view) {
        // The field is made focusable before focus is requested, because hideSoftInputFromWindow
        // turns focusability off.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        ScreenUtils.openKeybord(view, activity);
    }
    //隐藏键盘
    public void hideSoftInputFromWindow(EditText view) {
        // Focusability is turned off here and turned back on by showSoftInputFromWindow on the
        // next edit.
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        ScreenUtils.closeKeybord(this);
    }
}
