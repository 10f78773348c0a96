/*
 * Shows a hint bubble as a full-width dropdown below an anchor view, with a pointer that can be
 * shifted inside it. The constructor inflates the layout once, and the same window is reused for
 * every show. Callers set the text and the pointer offset, then call showPop with an anchor.
 */
package com.open.face2facecommon.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.open.face2facecommon.R;

/** A hint bubble shown under a view, its pointer at a given x. */
public class CommonPopUtils {
    private final PopupWindow mPop;
    private final View mPointer;
    private final TextView mContent;

    public CommonPopUtils(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.common_hint_pop, null);
        mPointer = view.findViewById(R.id.common_hint_pointer);
        mContent = view.findViewById(R.id.common_hint_tv);
        // The width is MATCH_PARENT, so the bubble spans the window and only the pointer marks the
        // target x.
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * These are translations from the pointer's place in the layout, not screen coordinates.
     */
    public void setPointerLocation(int x, int y) {
        mPointer.setTranslationX(x);
        mPointer.setTranslationY(y);
    }

    /** outsideDismiss: a touch outside the bubble closes it. */
    public void showPop(View anchor, boolean outsideDismiss) {
        // PopupWindow applies these flags on the next show or update, so they are set before
        // showAsDropDown.
        mPop.setOutsideTouchable(outsideDismiss);
        mPop.setFocusable(outsideDismiss);
        mPop.showAsDropDown(anchor);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }
}
