package com.face2facelibrary.utils;

import android.view.View;

/** Measures views that are not laid out yet. */
public final class ViewUtil {
    private ViewUtil() {
    }

    /** The height the view wants, measured without limits. */
    public static int unDisplayViewHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
