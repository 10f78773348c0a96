package com.face2facelibrary.common.view;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/** A PopupWindow whose showAsDropDown fills the space under the anchor on Android 7 as on other versions. */
public class Solve7PopupWindow extends PopupWindow {
    public Solve7PopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (getHeight() == -1) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            if (h > 0) setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
