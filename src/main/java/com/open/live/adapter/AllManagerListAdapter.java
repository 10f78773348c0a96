package com.open.live.adapter;

import android.content.Context;

import com.open.live.base.LivingCenterController;

/**
 * All managers of the live room, in the rows of AllStudentListAdapter; showStatus false leaves out
 * the link and mute label.
 */
public class AllManagerListAdapter extends AllStudentListAdapter {

    public AllManagerListAdapter(Context context, LivingCenterController controller, boolean showStatus) {
        super(context, controller);
        this.showStatus = showStatus;
    }
}
