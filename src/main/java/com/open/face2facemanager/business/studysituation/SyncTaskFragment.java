/*
 * Shows the sync-training average grade and its activity breakdown. newInstance stores the
 * training item and group setting in the fragment arguments. Once the view exists, initView reads
 * them back, writes the score text and passes the activity list to SituationType to fill the
 * SituationView. The no-data view is shown instead when the list is empty or no arguments are set.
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
import com.open.face2facecommon.factory.studysituation.SyncTrainingItem;
import com.open.face2facecommon.studysituation.SituationType;
import com.open.face2facecommon.studysituation.SituationView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseFragment;

import java.util.List;

@RequiresPresenter(SyncTaskPresenter.class)
public class SyncTaskFragment extends BaseFragment<SyncTaskPresenter> {

    /**
     * Key for the training item; the group setting is stored under the separate key "EXT".
     */
    private static final String TAG_BUNDLE = "SYNC_TASK";
    private SituationView situationView;
    private LinearLayout noDataView;

    public SyncTaskFragment() {
    }

    @Override
    protected int createViewByLayoutId() {
        return R.layout.fragment_face_rate;
    }

    public static SyncTaskFragment newInstance(SyncTrainingItem syncTrainingItemVo, SituationGroupSetting groupSetting) {
        SyncTaskFragment fragment = new SyncTaskFragment();

        Bundle args = new Bundle();
        args.putSerializable(TAG_BUNDLE, syncTrainingItemVo);
        // Both values go in as Serializable and are cast back in initView under the same keys.
        args.putSerializable("EXT", groupSetting);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs here because findViewById needs the inflated layout.
        initView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void initView() {
        noDataView = (LinearLayout) findViewById(com.face2facelibrary.R.id.no_data_view);
        // The no-data background is recolored whether or not it ends up visible.
        noDataView.setBackgroundColor(getResources().getColor(R.color.xueqing_color));
        Bundle bundle = getArguments();
        if (bundle != null) {
            SyncTrainingItem data = (SyncTrainingItem) bundle.getSerializable(TAG_BUNDLE);
            SituationGroupSetting situationGroupSetting = (SituationGroupSetting) bundle.getSerializable("EXT");

            TextView classScoreTv = (TextView) findViewById(R.id.class_score_tv);
            TextView scoreTypeTv = (TextView) findViewById(R.id.scroe_type_tv);
            situationView = (SituationView) findViewById(R.id.class_situationView);

            scoreTypeTv.setText("同步培训平均成绩");

            // With a null item, neither view's visibility is changed, so the layout defaults
            // remain.
            if (data != null) {
                // The group setting is given to the view before dataFiltrate fills it.
                situationView.situationGroupSetting = situationGroupSetting;
                // The grade is shown followed by 分, with only the 分 resized to 16dp.
                classScoreTv.setText(new SpannableHelper(data.getSyncTrainingGrade() + "分").partTextSize("分", ScreenUtils.dip2px(getContext(), 16)));
                List<ActivityItemType> list = data.getItems();
                if (list == null || list.isEmpty()) {
                    situationView.setVisibility(View.INVISIBLE);
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    // Only the activity list is passed; the two leading arguments are null.
                    new SituationType().dataFiltrate(null, null, list, situationView, 2);
                }
            }
        } else {
            // Without arguments, only the no-data view is made visible and the score labels stay
            // untouched.
            noDataView.setVisibility(View.VISIBLE);
        }
    }

}
