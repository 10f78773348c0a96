/*
 * Shows the class-level manual score adjustment figures: the overall average, an added-points row
 * when the add average is positive, and a deducted-points row when the reduce average is negative.
 * setGradeData must be called before the view is created, because initView, run from
 * onViewCreated, reads the stored data without a null check. In each visible row, the number is
 * drawn in a highlight color inside text like "2.5分". A separate holder view is hidden only when
 * the add average is nonzero and the reduce average is negative.
 */
package com.open.face2facemanager.business.studysituation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.open.face2facecommon.factory.studysituation.OnlineCourseItem;
import com.open.face2facecommon.factory.studysituation.SituationGradeSet;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;

@RequiresPresenter(SyncTaskPresenter.class)
public class GradeSetFragment extends BaseFragment {
    private SituationGradeSet manuallyOperateGradeItemVo;
    private TextView mClassScoreTv;
    private TextView mNetGradeAddContext;
    private LinearLayout mNetGradeAddLayout;
    private TextView mNetGradeLessContext;
    private LinearLayout mNetGradeLessLayout;

    public GradeSetFragment() {

    }

    /**
     * Stores the course under the "ON_LINE_COURSE" argument key. The grade data itself still has
     * to be supplied through setGradeData.
     */
    public static GradeSetFragment newInstance(OnlineCourseItem param1) {
        GradeSetFragment fragment = new GradeSetFragment();
        Bundle args = new Bundle();
        args.putSerializable("ON_LINE_COURSE", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_net_gradeset;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void initView() {

        mClassScoreTv = (TextView) findViewById(R.id.class_score_tv);

        TextView mScroeTypeTv = (TextView) findViewById(R.id.scroe_type_tv);
        // The label is set in code, so the same layout can be reused with a different title.
        mScroeTypeTv.setText("成绩调整平均分");
        mNetGradeAddContext = (TextView) findViewById(R.id.net_grade_add_context);
        mNetGradeAddLayout = (LinearLayout) findViewById(R.id.net_grade_add_layout);
        mNetGradeLessContext = (TextView) findViewById(R.id.net_grade_less_context);
        mNetGradeLessLayout = (LinearLayout) findViewById(R.id.net_grade_less_layout);
        View mNetGradeHolder = findViewById(R.id.net_grade_holder);
        // Uses Java's double-to-string conversion, so a whole average shows as "3.0" and not "3".
        mClassScoreTv.setText(manuallyOperateGradeItemVo.getAvgManuallyOperateGrade() + "");
        double avgAddManuallyOperateGrade = manuallyOperateGradeItemVo.getAvgAddManuallyOperateGrade();
        // A zero or negative add average hides the row completely.
        if (avgAddManuallyOperateGrade > 0) {
            mNetGradeAddLayout.setVisibility(View.VISIBLE);
            SpannableHelper spannableHelper = new SpannableHelper(avgAddManuallyOperateGrade + "分");
            // The same number string that built the text is passed here, so the highlight covers
            // the numeric part of "2.5分" and not the unit.
            spannableHelper.partTextViewColor(avgAddManuallyOperateGrade + "", Color.parseColor("#1077D7"));
            mNetGradeAddContext.setText(spannableHelper);
        } else {
            mNetGradeAddLayout.setVisibility(View.GONE);
        }
        double avgReduceManuallyOperateGrade = manuallyOperateGradeItemVo.getAvgReduceManuallyOperateGrade();
        // The reduce average is expected as a negative number, so the row shows with a minus sign,
        // such as "-1.5分". Zero or a positive value hides it.
        if (avgReduceManuallyOperateGrade < 0) {
            mNetGradeLessLayout.setVisibility(View.VISIBLE);
            SpannableHelper spannableHelper = new SpannableHelper(avgReduceManuallyOperateGrade + "分");
            spannableHelper.partTextViewColor(avgReduceManuallyOperateGrade + "",Color.parseColor("#1077D7"));
            mNetGradeLessContext.setText(spannableHelper);
        } else {
            mNetGradeLessLayout.setVisibility(View.GONE);
        }
        // Hidden only when both averages carry a value: for example, add 2.0 and reduce -1.5 hides
        // the holder, while add 0 and reduce -1.5 shows it.
        if (avgAddManuallyOperateGrade != 0 && !(avgReduceManuallyOperateGrade >= 0))
            mNetGradeHolder.setVisibility(View.GONE);
        else mNetGradeHolder.setVisibility(View.VISIBLE);
    }



    /**
     * Only stores the reference. Calling this after the view has been built doesn't refresh what
     * is shown.
     */
    public void setGradeData(SituationGradeSet manuallyOperateGradeItemVo) {
                this.manuallyOperateGradeItemVo = manuallyOperateGradeItemVo;

    }
}
