package com.open.face2facecommon.sign;

import android.view.View;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.open.face2facecommon.R;
import com.open.face2facecommon.list.ActivityRecordListActivity;

/** A student's sign-in records: each sign task and whether the student signed. */
public class StudySignRecoderActivity extends ActivityRecordListActivity {
    @Override
    protected String screenTitle() {
        return getString(R.string.common_sign_records);
    }

    @Override
    protected String recordType() {
        return "SIGN";
    }

    @Override
    protected void onItemClick(View view, ActivityBean item) {
        // a sign record has no screen of its own
    }
}
