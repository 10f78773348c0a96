/*
 * Lets a manager view and edit the rules of a log writing task and then publish them. onCreate
 * binds the views, builds the submission-form picker, sets the input filters and asks the
 * presenter for the current rule. setViewData then fills the form from a LogRuleBean. The form has
 * two modes, held in isNumberOfArticles: a single total article count, or a set of custom dates
 * with a per-day count whose product is the total. The chosen dates live in allSelectList, which
 * is shared by the loader, the pickers and commit, and is cleared when the mode or a task date
 * changes. commit validates the fields and hands them to the presenter's update call, and
 * onSucceed opens the success screen and closes this one.
 */
package com.open.face2facemanager.business.daily;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.face2facelibrary.base.BaseMethodImp;
import com.face2facelibrary.common.view.LogMultipleSelectDateDialog;
import com.face2facelibrary.common.view.wheelview.DayPickerPopWin;
import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.ToastUtils;
import com.face2facelibrary.utils.TongjiUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.open.face2facecommon.factory.log.LogBean;
import com.open.face2facecommon.factory.log.LogRuleBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;

import easeui.utils.InputFilterMinMax;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;

import rx.functions.Action1;

/**
 * 日志-任务配置
 */
@RequiresPresenter(DailyPulishedPresenter.class)
public class DailyPulishedActivity extends BaseActivity<DailyPulishedPresenter> implements BaseMethodImp<LogRuleBean> {

    /**
     * Identification of the rule loaded in setViewData, sent back unchanged by commit.
     */
    private long dailyId;

    /**
     * Class id taken from the loaded rule and passed through to the update call in commit.
     */
    private int clazzId;

    /**
     * Last rule passed to setViewData; it is only stored here.
     */
    private LogRuleBean logRuleBean;

    /**
     * Text shown in the end-date field when the rule has no end date. commit and the date dialog
     * turn it back into an empty string before using it.
     */
    public static final String mForever = "永久";

    /**
     * Positions 0 and 1 match submission form codes 0 and 1, as used in setViewData, in the picker
     * callback and in the type string in commit, so the order of the entries matters.
     */
    public static final List<String> mTaskSubmitList = new ArrayList<>(Arrays.asList(
            "按提交总篇数", "自定义日期提交"));


    @BindView(R.id.et_min_limit)
    EditText mEtMinLimit;

    @BindView(R.id.et_total_num)
    EditText mEtTotalNum;

    @BindView(R.id.tv_task_start_date)
    TextView mTvTaskStartDate;

    @BindView(R.id.tv_task_end_date)
    TextView mTvTaskEndDate;

    @BindView(R.id.tv_submit_daily)
    TextView mTvSubmitNumDaily;

    @BindView(R.id.tv_log_submission_form)
    TextView mTvLogSubmissionForm;

    @BindView(R.id.layout_total)
    RelativeLayout mLayoutTotal;

    @BindView(R.id.tv_total_num_fixed)
    TextView mTvTotalNumFixed;

    //提交日期选择
    @BindView(R.id.submitMutiDateTv)
    TextView mTvSubmitDate;

    @BindView(R.id.tips_tv)
    TextView tipsTv;

    /**
     * Set by the date-picker callback to the last picked year, month and day.
     */
    int mYear, mMonth, mDay;
    //弹框
    SinglePickerPopWin mTaskSubmitPopWin;
    DayPickerPopWin mDayPickerPopWin;

    /**
     * Custom submission dates. It stays null until setViewData loads custom mode or the date
     * dialog is opened. After each dialog selection it is replaced by an ascending copy.
     */
    List<LocalDate> allSelectList;

    @BindView(R.id.submit_layout)
    RelativeLayout mLayoutSubmit;

    @BindView(R.id.layout_submit_daily)
    RelativeLayout mLayoutSubmitDaily;

    @BindView(R.id.layout_total_fix)
    RelativeLayout mLayoutTotalFix;

    private int mTotalNumForLast;

    private boolean isNumberOfArticles = true;//true：按提交总篇数显示布局，false：按自定义日期提交显示布局


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_pulished);
        ButterKnife.bind(this);
        // The picker must exist before a click on the submission-form field calls showPopWin on
        // it.
        initPopWin();
        initView();
        addEvent();
    }

    private void initPopWin() {
        mTaskSubmitPopWin = new SinglePickerPopWin.Builder(mContext, new SinglePickerPopWin.OnPickedListener() {
            @Override
            public void onDatePickCompleted(int selectPosition, String result) {
                // Position 0 selects the total-count mode. Any other position switches to custom
                // dates and, if a date list exists, wipes it along with its computed total and
                // resets the per-day count to 1.
                if (selectPosition == 0) {
                    isNumberOfArticles = true;
                } else {
                    isNumberOfArticles = false;

                    mTvSubmitDate.setText("");
                    if (allSelectList != null) {
                        allSelectList.clear();
                        mTvTotalNumFixed.setText("");
                        mTvSubmitNumDaily.setText("1");
                    }

                }
                // The layout is switched before the label takes the picked entry's text.
                renderTaskLayout();
                mTvLogSubmissionForm.setText(result);

            }
        }).dataList(mTaskSubmitList).build();
    }




    /**
     * 根据提交形式显示不同布局
     */
    private void renderTaskLayout() {
        // Only one group is visible at a time: either the total-count field, or the date row,
        // per-day count, fixed total and date text.
        if (isNumberOfArticles) {
            mLayoutTotal.setVisibility(View.VISIBLE);

            mLayoutSubmit.setVisibility(View.GONE);
            mLayoutSubmitDaily.setVisibility(View.GONE);
            mLayoutTotalFix.setVisibility(View.GONE);
            mTvSubmitDate.setVisibility(View.GONE);
        } else {
            mLayoutTotal.setVisibility(View.GONE);
            mLayoutSubmit.setVisibility(View.VISIBLE);
            mLayoutSubmitDaily.setVisibility(View.VISIBLE);
            mLayoutTotalFix.setVisibility(View.VISIBLE);
            mTvSubmitDate.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        initTitleText("日志");

        //限制输入范围为1-1000的过滤器
        mEtMinLimit.setFilters(new InputFilter[]{new InputFilterMinMax(1, 1000) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An InputFilter that returns an empty string drops the typed characters. The
                // toast is shown when the parent range filter returns that empty result.
                CharSequence filter = super.filter(source, start, end, dest, dstart, dend);
                if (filter == "") {
                    ToastUtils.showShort("请输入1-1000的正整数");
                }

                return filter;
            }
        }

        });

        // The same 1..1000 filter and toast are used for the total article count.
        mEtTotalNum.setFilters(new InputFilter[]{new InputFilterMinMax(1, 1000) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence filter = super.filter(source, start, end, dest, dstart, dend);
                if (filter == "") {
                    ToastUtils.showShort("请输入1-1000的正整数");
                }

                return filter;
            }
        }

        });
        //发布
        setTitleRightText("发布", getResources().getColor(R.color.main_color), new Action1<View>() {
            @Override
            public void call(View v) {

                commit();
            }
        });

        // Requests the current rule from the presenter so the form can be filled.
        getPresenter().getDailyCommand();

    }

    @Override
    public void setViewData(LogRuleBean data) {
        this.logRuleBean = data;
        // Both ids are kept so commit can send them back with the edited values.
        this.dailyId = data.getIdentification();
        this.clazzId = data.getClazzId();
        mTvTaskStartDate.setText(data.getBeginDate());
        // An empty end date means the task has no end, which is shown as mForever.
        if (TextUtils.isEmpty(data.getEndDate())) {
            mTvTaskEndDate.setText(mForever);
        } else {
            mTvTaskEndDate.setText(data.getEndDate());
        }
        mEtMinLimit.setText("" + data.getMinWordLimit());

        if (data.getSubmitFormDate() == 0) {//提交形式为0，表示按照提交总篇数统计
            mTvLogSubmissionForm.setText(mTaskSubmitList.get(0));

            isNumberOfArticles = true;

            // In count mode the editable total is filled from the rule's minimum count.
            mEtTotalNum.setText("" + data.getMinCountLimit());
        } else {

            // The list is created here because the loop below adds to it. Dates already in the
            // list are not cleared, so the loaded dates are appended after them.
            if (allSelectList == null) {
                allSelectList = new ArrayList<>();
            }

            mTvLogSubmissionForm.setText(mTaskSubmitList.get(1));
            isNumberOfArticles = false;
            mTvSubmitNumDaily.setText("" + data.getEverydaySubmitNum());

            // Builds comma-joined text with no trailing comma and parses each string with Joda's
            // LocalDate constructor, which expects ISO dates such as yyyy-MM-dd.
            if (data.getDates() != null && !data.getDates().isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < data.getDates().size(); i++) {
                    if (i == data.getDates().size() - 1) {
                        sb.append(data.getDates().get(i));
                    } else {
                        sb.append(data.getDates().get(i)).append(",");
                    }
                    allSelectList.add(new LocalDate(data.getDates().get(i)));
                }
                //提交日期
                mTvSubmitDate.setText(sb.toString());
                // The fixed total is the per-day count times the number of dates; for example, 2
                // per day over 5 dates shows "10篇".
                int i = data.getEverydaySubmitNum() * data.getDates().size();
                mTvTotalNumFixed.setText(i + "篇");
            }
        }

        // This runs after isNumberOfArticles has been set for the loaded mode, so the matching
        // group becomes visible.
        renderTaskLayout();

        // The outline is parsed as a JSON array of LogBean. Each non-empty content goes on its own
        // line in the tips text, and an empty outline leaves the tips blank.
        List<LogBean> logBeans = buildlistFormStr(data.getOutline());

        StringBuffer sbContent = new StringBuffer();

        if (logBeans != null) {
            for (LogBean selectBean : logBeans) {
                if (EmptyUtil.isEmpty(selectBean.getContent())) {
                    continue;
                }
                sbContent.append(selectBean.getContent() + "\n");
            }
        }

        tipsTv.setText(sbContent);
    }

    @Override
    public void addEvent() {

    }

    /**
     * The checks run in order, and the first one that fails shows a toast and returns before the
     * presenter is called.
     */
    private void commit() {
        String minLimit = mEtMinLimit.getText().toString().trim();
        if (TextUtils.isEmpty(minLimit)) {
            showToast("请输入最低字数要求");
            return;
        }
        int minWordLimit = Integer.parseInt(minLimit);
        // The range is checked again at submit time, using the same bounds as the input filter.
        if (minWordLimit <= 0 || minWordLimit > 1000) {
            showToast("请输入1-1000的正整数");
            return;
        }

        String startTime = mTvTaskStartDate.getText().toString().trim();
        if (TextUtils.isEmpty(startTime)) {
            showToast("请选择开始日期");
            return;
        }

        String endTime = mTvTaskEndDate.getText().toString().trim();
        if (TextUtils.isEmpty(endTime)) {
            showToast("请选择结束日期");
            return;
        }

        // The no-end marker is sent to the server as an empty end date.
        if (endTime.equals(mForever)) {
            endTime = "";
        }

        String everyDaySubmitNum = "";
        int everyDaySubmitNumInt = 0;

        /**
         * 计算总篇数
         */
        String totalNum = "";

        // "0" means total-count mode and "1" means custom dates, the same codes setViewData reads
        // from getSubmitFormDate.
        String type = isNumberOfArticles ? "0" : "1";

        List<String> allSelectSubmitList = new ArrayList<>();

        // In count mode the typed total is sent, and the date list and per-day count stay empty.
        if (isNumberOfArticles) {
            totalNum = mEtTotalNum.getText().toString().trim();
            if (TextUtils.isEmpty(totalNum)) {
                showToast("请输入总篇数");
                return;
            }
            //输入总篇数
            int totalNumInt = Integer.parseInt(totalNum);
            if (totalNumInt <= 0 || totalNumInt > 1000) {
                showToast("请输入1-1000的正整数");
                return;
            }

        } else {
            // Custom mode needs at least one picked date.
            if (allSelectList == null || allSelectList.size() == 0) {
                showToast("请设置提交日期");
                return;
            }
            for (LocalDate date : allSelectList) {
                // Joda's LocalDate.toString yields the ISO yyyy-MM-dd form.
                allSelectSubmitList.add(date.toString());
            }

            everyDaySubmitNum = mTvSubmitNumDaily.getText().toString().trim();

            if (TextUtils.isEmpty(everyDaySubmitNum)) {
                showToast("请输入每日提交篇数");
                return;
            }

            everyDaySubmitNumInt = Integer.parseInt(everyDaySubmitNum);

            // The total is derived rather than typed; for example, 3 per day over 4 dates sends
            // "12".
            totalNum = everyDaySubmitNumInt * allSelectList.size() + "";

        }

        // A statistics event is recorded before the request is sent.
        TongjiUtil.tongJiOnEvent(this, getResources().getString(R.string.id_mgrlog));

        // A loading view is shown before the update request starts.
        DialogManager.getInstance().showNetLoadingView(mContext);

        getPresenter().dailyCommandUpdate(totalNum, minLimit, startTime, endTime, allSelectSubmitList, everyDaySubmitNum, type, dailyId, clazzId);
    }

    @Override
    public void onEmptyView() {

    }


    @Override
    public void onSucceed(LogRuleBean data) {
        // Finishing after the success screen opens means Back does not return to the edited form.
        startActivity(new Intent(this, DailyPulishSuccessActivity.class));
        finish();
    }

    @Override
    public void onFailed() {

    }


    @OnClick({R.id.title_left_iv, R.id.tv_task_start_date, R.id.submit_layout, R.id.tv_task_end_date, R.id.tv_log_submission_form})
    public void onClickEvent(View view) {
        // Each bound view id leads to back navigation, a date picker, the custom-date dialog or
        // the submission-form picker.
        switch (view.getId()) {
            case R.id.title_left_iv:
                onBackPressed();
                break;
            case R.id.tv_task_end_date:
                showDatePicker(false);
                break;
            case R.id.tv_task_start_date:
                showDatePicker(true);
                break;

            case R.id.submit_layout:
                String tempStartTime = mTvTaskStartDate.getText().toString().trim();
                if (TextUtils.isEmpty(tempStartTime)) {
                    showToast("请选择任务开始日期");
                    return;
                }

                // A compareDate result of -1 is treated as the start being before today. In that
                // case the dialog's range starts at today, so past days cannot be picked.
                String currentDate = StrUtils.getCurrentDate();
                int dayType = StrUtils.compareDate(tempStartTime, currentDate);
                if (dayType == -1) {
                    tempStartTime = currentDate;
                }

                String tempEndTime = mTvTaskEndDate.getText().toString().trim();
                if (TextUtils.isEmpty(tempEndTime)) {
                    showToast("请选择任务结束日期");
                    return;
                }
                // If the end date is before today, no selectable day remains and the dialog is not
                // shown.
                dayType = StrUtils.compareDate(tempEndTime, StrUtils.getCurrentDate());
                if (dayType == -1) {
                    showToast("无自定义日期可选");
                    return;
                }

                // The dialog receives an empty end when the task has no end date.
                if (mForever.equals(tempEndTime)) {
                    tempEndTime = "";
                }
                if (allSelectList == null) {
                    allSelectList = new ArrayList<>();
                }

                // 多选日期选择

                LogMultipleSelectDateDialog multiSelectDateDialog = new LogMultipleSelectDateDialog(mContext, allSelectList, tempStartTime, tempEndTime);
                // When the selection is accepted, the dates, their display text and the fixed
                // total are all updated together.
                multiSelectDateDialog.setOnSelectListener(new LogMultipleSelectDateDialog.OnMultiSelectDialogListener() {
                    @Override
                    public void onSelectFinish(List<LocalDate> selectedList) {
                        // More than 20 dates are rejected with a toast, and the previous selection
                        // is kept.
                        if (selectedList == null || selectedList.size() > 20) {
                            showToast("最多可选择20个日期");
                        } else {

                            // The sorted copy replaces the list, so the display text and the dates
                            // sent by commit are in ascending order.
                            allSelectList = sortDateList(selectedList);

                            mTvSubmitDate.setVisibility(View.VISIBLE);
                            String selectResult = "";
                            for (LocalDate date : allSelectList) {
                                selectResult += (date.toString()) + ",";
                            }
                            //去掉最后一个逗号
                            if (selectResult.lastIndexOf(",") == selectResult.length() - 1) {
                                selectResult = selectResult.substring(0, selectResult.length() - 1);
                            }
                            mTvSubmitDate.setText(selectResult);

                            // The total is recomputed from the per-day count; for example, 2 per
                            // day over 3 dates shows "6篇", and an empty count shows "0 篇".
                            String submitNum = mTvSubmitNumDaily.getText().toString().trim();
                            if (TextUtils.isEmpty(submitNum)) {
                                mTvTotalNumFixed.setText("0 篇");
                            } else {
                                int submitNumInt = Integer.parseInt(submitNum);

                                int allArtial = submitNumInt * allSelectList.size();

                                mTvTotalNumFixed.setText(allArtial + "篇");
                            }


                        }
                    }
                });

                multiSelectDateDialog.setEmptyRemindString("请设置提交日期");
                multiSelectDateDialog.show();
                break;

            case R.id.tv_log_submission_form:
                // Opens the two-entry picker whose callback switches the mode.
                mTaskSubmitPopWin.showPopWin(DailyPulishedActivity.this);
                break;
        }
    }


    /**
     * 显示时间选择器
     */
    private void showDatePicker(final boolean isStart) {
        // The end picker gets mForever as its centre text, and the start picker gets an empty one.
        String text = isStart ? "" : mForever;
        DayPickerPopWin.Builder builder = new DayPickerPopWin.Builder(this, new DayPickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc, String dateTime) {
                mYear = year;
                mMonth = month;
                mDay = day;

                //如果日期有改变，需要把提交日期清空
                String startTime = mTvTaskStartDate.getText().toString().trim();

                String endTime = mTvTaskEndDate.getText().toString().trim();

                // Picking a date that differs from the field's current text clears the custom
                // dates, since they were chosen inside the old range.
                if (!dateDesc.equals(isStart ? startTime : endTime)) {
                    mTvSubmitDate.setText("");
                    if (allSelectList != null && allSelectList.size() > 0) {
                        allSelectList.clear();
                    }
                }

                // An empty dateTime writes the picked date through setStartOrEndDate. A non-empty
                // one sets the end field to mForever, and for the start picker it changes nothing.
                if (TextUtils.isEmpty(dateTime)) {
                    setStartOrEndDate(dateDesc, isStart);
                } else {
                    if (!isStart) mTvTaskEndDate.setText(mForever);
                }
            }
        });

        // Selectable years run from the current year to ten years later.
        builder.minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0))) // min year in loop
                .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(10))) // max year in loop
                .textCentre(text)
                .setCurrentValidate(true);

        if (isStart) {
            if (TextUtils.isEmpty(mTvTaskStartDate.getText()) || mForever.equals(mTvTaskStartDate.getText())) {//第一次选择，默认当前时间,如果有输入时间，就显示输入时间
                builder.initDateTime(StrUtils.getCurrentDateTime());
            } else {
                // An existing date reopens the picker at midnight of that day.
                builder.initDateTime(mTvTaskStartDate.getText() + " 00:00:00");
            }
        } else {
            if (TextUtils.isEmpty(mTvTaskEndDate.getText()) || mForever.equals(mTvTaskEndDate.getText())) {//第一次选择，默认当前时间,如果有输入时间，就显示输入时间
                builder.initDateTime(StrUtils.getCurrentDateTime());
            } else {
                builder.initDateTime(mTvTaskEndDate.getText() + " 00:00:00");
            }
        }

        mDayPickerPopWin = builder.build();
        mDayPickerPopWin.setSizeSwith(0);
        mDayPickerPopWin.showPopWin(DailyPulishedActivity.this);
    }


    /**
     * 设置开始 结束 日期
     */
    private void setStartOrEndDate(String dateDesc, boolean isStart) {
        // The field is written first and then the order is checked. If compareDate returns 1,
        // meaning the start is after the end, only the field just set is cleared and a toast is
        // shown.
        if (isStart) {
            mTvTaskStartDate.setText(dateDesc);
        } else {
            mTvTaskEndDate.setText(dateDesc);
        }
        String startDate = mTvTaskStartDate.getText().toString().trim();
        String endDate = mTvTaskEndDate.getText().toString().trim();

        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            int dayType = StrUtils.compareDate(startDate, endDate);
            if (dayType == 1) {
                if (isStart) {
                    mTvTaskStartDate.setText("");
                } else {
                    mTvTaskEndDate.setText("");
                }
                showToast("结束日期不能早于开始日期");
            }
        }


    }

    /**
     * Insertion sort: each date is placed after every earlier-added date that is not after it.
     * This gives ascending order and keeps equal dates in input order; for example, days 5, 2, 9
     * become [5], then [2, 5], then [2, 5, 9]. A null input gives an empty list.
     */
    private List<LocalDate> sortDateList(List<LocalDate> dateList) {
        List<LocalDate> stu = new ArrayList<>();
        if (dateList != null) {
            for (int i = 0; i < dateList.size(); i++) {
                int tempIndex = i;
                LocalDate tempLocalDate = dateList.get(i);
                while (tempIndex > 0) {
                    LocalDate one = stu.get(tempIndex - 1);
                    if (!one.isAfter(tempLocalDate)) {
                        break;
                    }
                    tempIndex--;
                }
                stu.add(tempIndex, tempLocalDate);
            }

        }
        return stu;
    }


    /**
     * Parses the outline JSON into LogBean objects with Gson. An empty string returns null, which
     * the caller checks before looping.
     */
    private List<LogBean> buildlistFormStr(String string) {

        List<LogBean> result = null;
        if (!TextUtils.isEmpty(string)) {
            Gson gson = new Gson();
            result = gson.fromJson(string, new TypeToken<List<LogBean>>() {
            }.getType());
        }
        return result;
    }
}
