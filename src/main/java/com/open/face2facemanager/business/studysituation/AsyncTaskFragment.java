/*
 * Shows a class's asynchronous-training results inside a host screen: newInstance packs a
 * StudentStudySituation, a SituationGroupSetting and a score string into the arguments, and
 * initView reads them back once the activity is created. The average score goes into a text view,
 * and the situation data is handed to SituationType.dataFiltrate to fill the SituationView. When
 * there are no activity items and no usable online-course grade, the chart is hidden and the
 * shared no-data view is shown instead. The paired presenter adds no behavior, so all the work
 * here is view setup from the arguments.
 */
package com.open.face2facemanager.business.studysituation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.face2facelibrary.helper.SpannableHelper;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.ScreenUtils;
import com.open.face2facecommon.factory.studysituation.ActivityItemType;
import com.open.face2facecommon.factory.studysituation.SituationGroupSetting;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facecommon.studysituation.SituationType;
import com.open.face2facecommon.studysituation.SituationView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;

import java.util.List;

@RequiresPresenter(AsyncTaskPresenter.class)
public class AsyncTaskFragment extends BaseFragment<AsyncTaskPresenter> {

    private SituationView situationView;
    private LinearLayout noDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * initView runs here and not in onCreate, because it looks up views in the layout named by
     * createViewByLayoutId and depends on that layout already being present.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    private void initView() {
        noDataView = (LinearLayout) findViewById(com.face2facelibrary.R.id.no_data_view);
        // Tints the no-data view's background so that, when it is shown, it matches this screen's
        // color.
        noDataView.setBackgroundColor(getResources().getColor(R.color.xueqing_color));
        Bundle bundle = getArguments();
        // The keys read below must match the ones newInstance writes. With no arguments at all,
        // only the no-data view is made visible.
        if (bundle != null) {
            StudentStudySituation asyncStudySituation = (StudentStudySituation) bundle.getSerializable("OFF_LINE_COURSE");
            SituationGroupSetting asyncSituationGroupSetting = (SituationGroupSetting) bundle.getSerializable("EXT");
            String score = bundle.getString("score");
            TextView scoreTv = (TextView) findViewById(R.id.class_score_tv);
            TextView scroeTypeTv = (TextView) findViewById(R.id.scroe_type_tv);
            // Sets the label beside the score to the asynchronous-training average caption.
            scroeTypeTv.setText("异步培训平均成绩");
            situationView = (SituationView) findViewById(R.id.class_situationView);

            // If no situation object was passed, neither the chart nor the no-data view changes
            // visibility.
            if (asyncStudySituation != null) {
                // The group setting is assigned to the view before dataFiltrate is called, so it
                // is in place when the view is filled.
                situationView.situationGroupSetting = asyncSituationGroupSetting;
                // Appends the unit character to the score and shrinks only that character to 16dp,
                // converted to pixels for the screen density. For example, "85" is shown as "85分"
                // with a smaller unit.
                scoreTv.setText(new SpannableHelper(score + "分").partTextSize("分", ScreenUtils.dip2px(getContext(), 16)));
                List<ActivityItemType> itemTypeList = asyncStudySituation.items;
                // Data counts as present if there is at least one activity item, or if an
                // online-course item has a grade of 0 or more. For example, with no items and an
                // online grade of 0 the chart is drawn, but with a grade of -1 the no-data view
                // appears.
                if ((itemTypeList != null && !itemTypeList.isEmpty())
                        || (asyncStudySituation.onlineCourseItem != null && asyncStudySituation.onlineCourseItem.onlineCourseGrade >= 0)) {

                    SituationType situationType = new SituationType();
                    situationType.dataFiltrate(asyncStudySituation, asyncStudySituation.onlineCourseItem, itemTypeList, situationView, 1);
                } else {
                    situationView.setVisibility(View.INVISIBLE);
                    noDataView.setVisibility(View.VISIBLE);
                }

            }
        }else {
            noDataView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_face_rate;
    }

    /**
     * Builds the fragment with its three inputs stored in a Bundle, so they are restored with the
     * fragment's arguments and read back by initView.
     */
    public static AsyncTaskFragment newInstance(StudentStudySituation asyncStudySituation, String classTotalScore, SituationGroupSetting situationGroupSettingAsync) {
        AsyncTaskFragment asyncTaskFragment = new AsyncTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OFF_LINE_COURSE", asyncStudySituation);
        bundle.putSerializable("EXT", situationGroupSettingAsync);
        bundle.putString("score", classTotalScore);
        asyncTaskFragment.setArguments(bundle);
        return asyncTaskFragment;
    }
}
