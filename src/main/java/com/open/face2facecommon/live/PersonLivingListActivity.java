package com.open.face2facecommon.live;

import android.view.View;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.open.face2facecommon.R;
import com.open.face2facecommon.list.ActivityRecordListActivity;

/** A student's live courses and whether the student attended each. */
public class PersonLivingListActivity extends ActivityRecordListActivity {
    @Override
    protected String screenTitle() {
        return getString(R.string.common_live_records);
    }

    @Override
    protected String recordType() {
        return "LIVE";
    }

    @Override
    protected void onItemClick(View view, ActivityBean item) {
        // attendance rows only
    }
}
