package com.open.face2facecommon.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.open.face2facecommon.R;

/** The entries of a sign-in's "more" menu; the screen shows or hides each and builds its menu from them. */
public class SignDetailMorePopLedgeUtil {
    public TextView xiugai_tv;
    public TextView shanchu_tv;

    public SignDetailMorePopLedgeUtil(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.common_more_pop, null);
        xiugai_tv = view.findViewById(R.id.xiugai_tv);
        shanchu_tv = view.findViewById(R.id.shanchu_tv);
    }
}
