/*
 * Builds a new hint bubble in code on every call to showPop and drops it just below the given
 * anchor view.
 */
package com.open.face2facemanager.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A one-time hint bubble under a button, telling the user what it does; a tap closes it. */
public class PopWindowUtil {
    private final Activity activity;

    public PopWindowUtil(Activity activity) {
        this.activity = activity;
    }

    public void showPop(android.view.View anchor) {
        // A popup needs a live window, so it is skipped while the activity is finishing or before
        // the anchor is attached to a window.
        if (activity.isFinishing() || anchor.getWindowToken() == null) {
            return;
        }
        TextView hint = new TextView(activity);
        hint.setText("点击这里，把资源添加到班级");
        hint.setTextColor(Color.WHITE);
        hint.setPadding(24, 16, 24, 16);
        hint.setBackgroundColor(0xCC000000);
        // The last argument, true, makes the popup focusable, so it takes touches while it is
        // shown.
        final PopupWindow pop = new PopupWindow(hint, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside-touchable lets a tap outside close the
        // bubble, in addition to a tap on the text.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        hint.setOnClickListener(v -> pop.dismiss());
        pop.showAsDropDown(anchor);
    }
}
