/*
 * Inflates the shared more-menu layout and exposes its edit and share entries as public fields for
 * the caller to set up.
 */
package com.open.face2facecommon.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.open.face2facecommon.R;

/** The entries (edit, share) of a log's "more" menu. */
public class WorkMorePopLedgeUtil {
    public TextView xiugai_tv;
    public TextView fenxiang_tv;

    public WorkMorePopLedgeUtil(Context context) {
        // The root view is not kept, so it is reached only through these fields' parents.
        View view = LayoutInflater.from(context).inflate(R.layout.common_more_pop, null);
        xiugai_tv = view.findViewById(R.id.xiugai_tv);
        fenxiang_tv = view.findViewById(R.id.fenxiang_tv);
    }
}
