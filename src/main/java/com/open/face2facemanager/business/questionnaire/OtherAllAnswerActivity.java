/*
 * Shows the all-answers screen for a question's free-text "other" choice. It reuses the answer
 * list from QAAllAnswerActivity and adds a header row with that choice's share of the submissions.
 * getIntentData reads the question and the submission total from the intent. initView runs the
 * base setup, computes a rounded percentage, and hands it to two helpers that pick one of ten
 * progress drawables and text colors by the same index, so the bar and the label match in color.
 */
package com.open.face2facemanager.business.questionnaire;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.utils.StrUtils;
import com.open.face2facecommon.factory.qa.OptionStatisticsBean;
import com.open.face2facecommon.factory.qa.OtherBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facemanager.R;

import java.math.BigDecimal;
import java.util.List;

public class OtherAllAnswerActivity extends QAAllAnswerActivity {

    /**
     * Question whose otherSelectionStatistics and optionStatistics drive the header stats; when it
     * is null, the header stats are left untouched.
     */
    private QuestionsBean questionsBean;
    /**
     * Total number of submissions, used as the percentage denominator; it is 0 when the extra is
     * absent, and then the progress bar is not updated.
     */
    private int mSubmitNum;

    @Override
    protected void getIntentData() {
        super.getIntentData();
        questionsBean = (QuestionsBean) getIntent().getSerializableExtra("params4");
        mSubmitNum = getIntent().getIntExtra("params5",0);
    }

    @Override
    protected void initView() {
        // Both fields are assigned before super.initView() so that the base setup runs with this
        // screen's values; end is also passed with 0 as the span bounds when the title is built
        // below.
        isAnswer = false;
        end = 2;
        super.initView();
        headView.findViewById(R.id.other_all_answer_layout).setVisibility(View.VISIBLE);
        TextView all_answer_title= (TextView) headView.findViewById(R.id.all_answer_title);
        all_answer_title.setVisibility(View.VISIBLE);
        TextView mTv = (TextView) headView.findViewById(R.id.other_all_answer_statistics);
        ProgressBar progressbar = (ProgressBar) headView.findViewById(R.id.other_all_answer_progressbar);


        if (questionsBean != null) {

            OtherBean otherSelectionStatistics = questionsBean.getOtherSelectionStatistics();
            all_answer_title.setText(StrUtils.getSpannableStr(mAnswerTitle, 0, end, mContext.getResources().getColor(R.color.vote_text_color)));
            List<OptionStatisticsBean> optionStatistics = questionsBean.getOptionStatistics();

            if (otherSelectionStatistics != null) {
                int count = otherSelectionStatistics.getSelectedCounts();

                // Stays 0 when there are no submissions, so the label then shows a bare 0 with no
                // percent sign.
                int percentages = 0;
                if (mSubmitNum != 0) {
                    // Widening to double avoids integer division: a count of 3 out of 8
                    // submissions gives 37.5, which ROUND_HALF_UP turns into 38.
                    double div = count;
                    BigDecimal mBigDecimal = new BigDecimal(div / mSubmitNum * 100);
                    BigDecimal bigDecimal = mBigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP);

                    percentages = count == 0 ? 0 : bigDecimal.intValue();
                    // The other choice takes the color slot after all regular options. With 3
                    // options the index is 4, and 4 % 10 selects green. With no option list the
                    // index falls back to 0, which is blue.
                    int size = optionStatistics != null ? optionStatistics.size() + 1 : 0;
                    setProgressColor(progressbar, size, percentages);
                }
                int size = optionStatistics != null ? optionStatistics.size() + 1 : 0;
                // The label is the percentage (with a percent sign unless it is 0), then a tab,
                // then the count followed by a unit character.
                setResultStatisticeColor(mTv, size,
                        percentages == 0 ? percentages+"" :percentages +"%", "\t" + count + "\u4eba");
            }
        }

    }

    /**
     * Picks one of ten progress drawables by index modulo 10, so indexes 10 apart share a color,
     * then fills the bar to the percentage; the drawable order matches the colors in
     * setResultStatisticeColor.
     */
    private void setProgressColor(ProgressBar progressbar, int index, int percentages) {
        Drawable progressDrawable = null;
        switch (index % 10) {
            case 0://对应蓝色
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_blue_layer_1);

                break;
            case 1://对应青色
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_cyan_layer_2);

                break;
            case 2://对应橙色
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_orange_layer_3);

                break;
            case 3://对应红色
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_red_layer_4);

                break;
            case 4://绿色
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_green_layer_5);

                break;
            case 5://粉色
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_pink_layer_6);

                break;
            case 6://橙深色
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_orange_dark_layer_7);

                break;
            case 7://紫色
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_purple_layer_8);

                break;
            case 8://黄色
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_yellow_layer_9);

                break;
            case 9://粉深色
                progressDrawable = mContext.getResources().getDrawable(R.drawable.progress_pink_dark_layer_10);

                break;
        }
        progressbar.setProgressDrawable(progressDrawable);
        progressbar.setProgress(percentages);

    }

    /**
     * Tints the label with the color at the same index modulo 10 that is used for the progress
     * bar; the color starts fully transparent and keeps that value only if no case matches.
     */
    private void setResultStatisticeColor(TextView mTv, int index, String percentage, String count) {
        int color = 0x00000000;
        switch (index % 10) {
            case 0://对应蓝色
                color = getResources().getColor(R.color.bule_tv_color);

                break;
            case 1://对应青色
                color = getResources().getColor(R.color.cyan_tv_color);

                break;
            case 2://对应橙色
                color = getResources().getColor(R.color.orange_tv_color);

                break;
            case 3://对应红色
                color = getResources().getColor(R.color.red_tv_color);

                break;
            case 4://绿色
                color = getResources().getColor(R.color.green_tv_color);

                break;
            case 5://粉色
                color = getResources().getColor(R.color.pink_tv_color);

                break;
            case 6://橙深色
                color = getResources().getColor(R.color.orange_dark_tv_color);

                break;
            case 7://紫色
                color = getResources().getColor(R.color.purple_tv_color);

                break;
            case 8://黄色
                color = getResources().getColor(R.color.yellow_tv_color);

                break;
            case 9://粉深色
                color = getResources().getColor(R.color.pink_dark_color);

                break;
        }
        // The helper receives the whole label and the percentage substring to color, so the count
        // part keeps the default text color.
        String all = percentage + count;
        SpannableHelper spannableHelper = new SpannableHelper(all);
        mTv.setText(spannableHelper.partTextViewColor(percentage, color));
    }
}
