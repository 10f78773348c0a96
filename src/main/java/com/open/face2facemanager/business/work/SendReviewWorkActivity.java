/*
 * Screen for publishing or editing a peer-review homework, built on the general homework-sending
 * screen it extends: it hides the controls that do not apply, adds a review deadline and a review
 * count, and sends both with the fixed type REVIEWHOMEWORK. Taps arrive in onClickView, which
 * opens either a date picker tagged with selet_type (12 start, 13 end, 16 review deadline) or a
 * list picker. The picked date comes back through setStartOrEndDate, which keeps the review
 * deadline after the homework deadline and the end on or after the start. checkEmpty requires both
 * deadlines before sendCreateWork or resetWork read the count and review deadline from their text
 * views.
 */
package com.open.face2facemanager.business.work;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.face2facelibrary.base.BrowserActivity;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import com.face2facelibrary.common.view.wheelview.DayPickerPopWin;
import com.face2facelibrary.common.view.wheelview.SinglePickerPopWin;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.utils.InputNullException;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.StrUtils;
import com.face2facelibrary.utils.TextViewUtils;
import com.open.face2facecommon.utils.CommonPopUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布点评作业
 */

@Route("sendEachMarkWorkActivity")
public class SendReviewWorkActivity extends SendWorkActivity {

    @BindView(R.id.send_work_mark_count_layout)
    RelativeLayout mMarkCountLayout;

    @BindView(R.id.send_work_mark_end_layout)
    RelativeLayout mMarkEndLayout;

    /**
     * Shows the chosen number of reviews; sendCreateWork and resetWork parse this text as an int,
     * so it holds either digits from the count picker or nothing.
     */
    @BindView(R.id.send_work_mark_end_count_tv)
    TextView mMarkCountTv;

    /**
     * Holds the review deadline as shown text; setMarkEndData and getMarkEndData write and read
     * it, and empty text means no review deadline has been chosen.
     */
    @BindView(R.id.send_work_mark_end_tv)
    TextView mMarkEndTv;

    @BindView(R.id.send_work_end)
    TextView mWorkEndLabelTv;

    @BindView(R.id.send_work_member_more)
    ImageView mMemberMore;

    @BindView(R.id.title_guide_iv)
    ImageView mTitleGuideIv;

    private String TAG = getClass().getSimpleName();

    @Override
    protected void initView() {
        // The base setup runs first so the inherited views exist before this class hides or
        // changes them.
        super.initView();
        resetlimitView();
        mTitleGuideIv.setVisibility(View.VISIBLE);
        mWordsCountLayout.setVisibility(View.GONE);

        // The per-user flag is set to false right after the guide bubble is scheduled, so the
        // bubble is shown only while the stored flag for this uid is still true.
        if (PreferencesHelper.getInstance().getMarkHomeworkHintFlag(TApplication.getInstance().getUid())) {
            calculateLoc(mTitleGuideIv);
            PreferencesHelper.getInstance().saveMarkHomeworkHintFlag(TApplication.getInstance().getUid(),false);
        }

    }

    private void setTitleDraw() {
        TextViewUtils.setDrawablesRight(mTitle,R.mipmap.icon_workinteract_explain);
    }

    @Override
    protected void setTitleView(int opType) {
        super.setTitleView(opType);
        String title = "";
        // opType 0 and 2 both give the send title and 1 the modify title; any other value leaves
        // the title blank.
        if (opType == 0) {
            title = getResources().getString(R.string.send_mark_work_text);
        } else if (opType == 1) {
            title = getResources().getString(R.string.modify_mark_work_text);
        } else if (opType == 2) {
            title = getResources().getString(R.string.send_mark_work_text);
        }
        mTitle.setText(title);
    }

    @Override
    protected void setViewData() {
        super.setViewData();
        // mActivityBean is present only when existing work is loaded; when it is null the review
        // fields keep what initView set.
        if (mActivityBean != null) {
            setMarkEndData(mActivityBean.getReviewHomeWorkEndTime());
            mMarkCountTv.setText(mActivityBean.getReviewHomeWorkCount() + "");
        }
    }

    /**
     * 设置默认属性
     */
    private void resetlimitView() {
        // Members cannot be picked here: the arrow is hidden but keeps its space, the member row
        // is disabled, and the review deadline and count rows are shown instead.
        mMemberMore.setVisibility(View.INVISIBLE);
        mMemberRl.setEnabled(false);
        segmentTabLayout.setVisibility(View.GONE);
        mEndDateTv.setHint("请选择");
        mMarkEndLayout.setVisibility(View.VISIBLE);
        mMarkCountLayout.setVisibility(View.VISIBLE);
    }

    @Override
    @OnClick({2131299192, 2131299174, 2131299155, 2131298805, 2131298802, 2131298793})
    public void onClickView(View view) {
        // Start, end and review-deadline rows open the date picker with their selet_type code, and
        // only the start picker gets 立即 as its centre label. Any other id bound to this method,
        // such as the course row, falls through to the base handler.
        switch (view.getId()) {
            case R.id.send_work_start_layout:
                showDatePicker(12,"立即");
                break;
            case R.id.send_work_end_layout:
                showDatePicker(13,"");
                break;
            case R.id.send_work_mark_end_layout:
                showDatePicker(16,"");
                break;
            case R.id.send_work_mark_count_layout:
                // The count choices come from the presenter, and the picked string is written
                // straight into mMarkCountTv.
                showMarkCountSelectPicker(getPresenter().getMarkCountList());
                break;
            case R.id.title_guide_iv:
            case R.id.title_tv:
                Intent intent = new Intent(mContext, BrowserActivity.class);
                intent.putExtra("params1","https://help.example/review-homework-guide");
                intent.putExtra("params2","学员互评作业操作说明");
                startActivity(intent);
                break;
            default:
                super.onClickView(view);
                break;
        }
    }

    /**
     * 时间选择框
     */
    @Override
    protected void showDatePicker(int selet_type,String defaultText) {
        // Stored in the field because setStartOrEndDate, called later from the picker callback,
        // branches on it.
        this.selet_type = selet_type;
        TextView mStartOrEnd =null;
        // 12 targets the start text and 13 the end text; any other code falls to the review
        // deadline text.
        if (selet_type == 12) {
            mStartOrEnd = mStartDateTv;
        } else if (selet_type == 13){
            mStartOrEnd = mEndDateTv;
        } else {
            mStartOrEnd = mMarkEndTv;
        }

        // The wheel spans from the current year to ten years later.
        DayPickerPopWin.Builder builder = new DayPickerPopWin.Builder(this, new DayPickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc, String dateText) {
                setStartOrEndDate(dateDesc,dateText);
            }
        }).textCentre("永久").minYear(Integer.parseInt(StrUtils.getCurrentDelayYear(0))) //min year in loop
                .maxYear(Integer.parseInt(StrUtils.getCurrentDelayYear(10))).setCurrentValidate(true); // max year in loop
        // Opens on the date already shown, with " 00:00:00" appended so it starts at midnight of
        // that day. If the field is empty or still shows its default label, it opens on the
        // current date and time instead; for example, a start field reading 立即 matches defaultText
        // 立即.
        if (!TextUtils.isEmpty(mStartOrEnd.getText()) && !TextUtils.equals(defaultText,mStartOrEnd.getText())) {
            builder.initDateTime(mStartOrEnd.getText() + " 00:00:00");
        }else {
            builder.initDateTime(StrUtils.getCurrentDateTime());
        }
        mDayPickerPopWin = builder.build();
        mDayPickerPopWin.setSizeSwith(0);
        // The centre button label comes from defaultText, so the start picker offers 立即 and the
        // other two pass an empty label.
        mDayPickerPopWin.setCentreBtn(defaultText);
        mDayPickerPopWin.showPopWin(this);
    }

    @Override
    protected void checkEmpty() throws InputNullException {
        // On top of the base checks, both the homework deadline and the review deadline fields are
        // checked with their own prompts, and a failed check surfaces as the declared
        // InputNullException.
        super.checkEmpty();
        StrUtils.checkEditString(mEndDateTv, "请选择截止时间");
        StrUtils.checkEditString(mMarkEndTv, "请选择评阅截止时间");
    }

    @Override
    protected void createWork() {
        super.createWork();
    }

    private void setMarkEndData(String markEndData) {
        mMarkEndTv.setText(markEndData);
    }

    private String getMarkEndData() {
        return mMarkEndTv.getText().toString();
    }


    /**
     * 选择开始和结束时间处理
     * @param dataDesc
     * @param dataText
     */
    @Override
    protected void setStartOrEndDate(String dataDesc,String dataText) {
        // An empty dataText, or one differing from the centre label mCenterText1, means an exact
        // date was picked and is stored as given. Otherwise the label is shown and mStartDate
        // becomes today's date.
        if (selet_type == 12) {//开始时间
            if (TextUtils.isEmpty(dataText) || !mCenterText1.equals(dataText)) {//选择精确时间
                mStartDate = dataDesc;
                setStartDate(mStartDate);
            } else {
                mStartDate = StrUtils.getCurrentDate();
                setStartDate(dataText);
            }
        }else if (selet_type == 13) {//结束时间
            // An exact end date also clears a review deadline already chosen, unless compareDate
            // returns 1, which this class takes to mean the review deadline is later than the new
            // end.
            if (TextUtils.isEmpty(dataText) || !mCenterText2.equals(dataText)) {//选择精确时间
                mEndDate = dataDesc;
                setEndDate(dataDesc);
                String markEndData = getMarkEndData();

                //是否大于结束时间
                if (!TextUtils.isEmpty(markEndData) && StrUtils.compareDate(markEndData,dataDesc) != 1) {
                    setMarkEndData("");
                }
            } else {
                // Choosing the centre option shows its label and leaves mEndDate empty.
                setEndDate(dataText);
                mEndDate = "";
            }
        }else if(selet_type == 16) {//评阅截止时间
            // Only an exact date is accepted. When a homework deadline is shown, the review
            // deadline must be strictly later or it is cleared with a toast; with no homework
            // deadline, any date is taken.
            if (!TextUtils.isEmpty(dataDesc)) {//选择精确时间
                String selsetEndData = mEndDateTv.getText().toString();
                if (!TextUtils.isEmpty(selsetEndData)) {
                    if (StrUtils.compareDate(dataDesc,selsetEndData) == 1) {
                        setMarkEndData(dataDesc);
                    } else {
                        setMarkEndData("");
                        showToast("评阅截止时间必须大于作业截止时间，请重新选择");
                    }
                } else {
                    setMarkEndData(dataDesc);
                }
            }
        }
        LogUtil.i(TAG,"setStartOrEndDate dateDesc = " + dataDesc + " text = " + dataText);

        //判断截止时间大于等于开始时间
        if(!mEndDateTv.getText().toString().trim().equals(mCenterText2) && StrUtils.compareDate(mStartDate,mEndDate) == 1) {
            if (selet_type == 12) {
                setStartDate("");
                mStartDate = StrUtils.getCurrentDate();
            }else {
                setEndDate("");
                mEndDate = "";
            }
            showToast("结束时间必须大于等于开始时间，请重新选择");
        }
    }

    /**
     * The chosen string goes into mMarkCountTv unchanged and is parsed only when the work is sent.
     */
    private void showMarkCountSelectPicker(List<String> dataList) {
        SinglePickerPopWin singlePickerPopWin = new SinglePickerPopWin.Builder(this, new SinglePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(String strData) {
                LogUtil.i(TAG,"showMarkCountSelectPicker strData = " + strData);
                mMarkCountTv.setText(strData);
            }
        }).dataList(dataList).build();

        singlePickerPopWin.showPopWin(this);
    }

    @Override
    protected void sendCreateWork(String title, String desc, String business, String classify, String point, String experience, String courseId, String lessonId, List<ClazzMember> classMemberList, ArrayList<ImageItem> images, int operator, String details, String resourceInfo) {
        // An empty count falls back to 2, so text "3" gives 3 and empty text gives 2. The incoming
        // classify is replaced by REVIEWHOMEWORK, and the count and review deadline fill the
        // presenter's extra slots, followed by a trailing null.
        String count = mMarkCountTv.getText().toString();
        int markCount = 2;
        if (!TextUtils.isEmpty(count)) {
            markCount = Integer.parseInt(count);
        }
        getPresenter().createWork(title, desc, business, "REVIEWHOMEWORK", point, experience, courseId,lessonId,classMemberList,images,markCount,getMarkEndData(),null);
    }

    @Override
    protected void resetWork(String activityId,String bizId,String title, String desc, String business, String classify, String point, String experience, String courseId, List<ClazzMember> classMemberList, ArrayList<ImageItem> images, List<String> deleteImages,int operator, String detail, String resourceInfo) {
        String count = mMarkCountTv.getText().toString();
        // Same count rule as sendCreateWork; here REVIEWHOMEWORK takes the business position while
        // classify is passed through.
        int markCount = 2;
        if (!TextUtils.isEmpty(count)) {
            markCount = Integer.parseInt(count);
        }
        getPresenter().resetWork(activityId,bizId,title, desc, "REVIEWHOMEWORK", classify, point, experience, courseId,classMemberList,images,deleteImages,markCount,getMarkEndData(),null);
    }


    private void dismissHint() {
    }

    private void showHint() {
    }

    private void calculateLoc(View view) {

        // Window coordinates are not valid until the view is laid out, so the bubble waits for the
        // first global layout, then removes its listener so it runs only once.
        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int[] pos = new int[2];

                view.getLocationInWindow(pos);

                showGuiPop(view, pos);
            }
        });
    }

    private void showGuiPop(View v, int[] location) {
        // 在这里动态定义气泡框的样式，并创建相应的气泡框
        CommonPopUtils mHelpPopupWindow = new CommonPopUtils(this);
        // The bubble pointer lines up with the view's left edge in window coordinates; only x is
        // used and y is passed as 0.
        mHelpPopupWindow.setPointerLocation(location[0], 0);
        mHelpPopupWindow.showPop(v, true);
        mHelpPopupWindow.setContent(getResources().getString(R.string.each_mark_hint));
    }
}
