/*
 * Shows a non-touchable, transparent pop-up text ("+1" by default) above an anchor. The text rises
 * while fading out over 800 ms, after which the window is dismissed and the text reset for the
 * next show.
 */
package com.face2facelibrary.common.view.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A short "+1"-style text that rises from a view and fades out. */
public class GoodView extends PopupWindow {
    private final TextView text;

    public GoodView(Context context) {
        super(context);
        text = new TextView(context);
        text.setText("+1");
        setContentView(text);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
    }

    public void setTextInfo(String info, int color, int textSize) {
        text.setText(info);
        text.setTextColor(color);
        text.setTextSize(textSize);
    }

    public void show(View anchor) {
        // An anchor without a window token is not attached to a window, so nothing is shown.
        if (anchor.getWindowToken() == null) return;
        // The drop-down position starts at the anchor's bottom, so an offset of minus twice the
        // anchor height puts the text about one anchor height above the anchor's top.
        showAsDropDown(anchor, 0, -anchor.getHeight() * 2);
        text.animate().translationY(-anchor.getHeight()).alpha(0f).setDuration(800).withEndAction(new Runnable() {
            @Override
            public void run() {
                dismiss();
                // Translation and alpha are restored so the next show starts at full opacity from
                // the starting point.
                text.setTranslationY(0);
                text.setAlpha(1f);
            }
        }).start();
    }
}
