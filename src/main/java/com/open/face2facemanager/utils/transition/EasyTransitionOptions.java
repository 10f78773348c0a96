package com.open.face2facemanager.utils.transition;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/** The shared views of a screen change: each view's id and where it sits on screen now. */
public class EasyTransitionOptions {
    final Activity activity;
    final ArrayList<int[]> attrs = new ArrayList<>();

    private EasyTransitionOptions(Activity activity) {
        this.activity = activity;
    }

    public static EasyTransitionOptions makeTransitionOptions(Activity activity, View... views) {
        EasyTransitionOptions options = new EasyTransitionOptions(activity);
        for (View view : views) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            options.attrs.add(new int[]{view.getId(), location[0], location[1], view.getWidth(), view.getHeight()});
        }
        return options;
    }
}
