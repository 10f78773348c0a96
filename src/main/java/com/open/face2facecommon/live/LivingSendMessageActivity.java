/*
 * Shows the "LIVE_MESSAGE" records on the shared activity-record list screen, with each row's
 * value taken from its count, and ignores taps on a row.
 */
package com.open.face2facecommon.live;

import android.view.View;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.open.face2facecommon.R;
import com.open.face2facecommon.list.ActivityRecordListActivity;

/** How many messages a student sent in each live course. */
public class LivingSendMessageActivity extends ActivityRecordListActivity {
    @Override
    protected String screenTitle() {
        return getString(R.string.common_live_messages);
    }

    @Override
    protected String recordType() {
        return "LIVE_MESSAGE";
    }

    @Override
    protected CharSequence valueOf(ActivityBean item) {
        // The row value is the common_message_count format with item.getCount() as its argument.
        return getString(R.string.common_message_count, item.getCount());
    }

    @Override
    protected void onItemClick(View view, ActivityBean item) {
        // counts only
    }
}
