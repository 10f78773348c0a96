package com.face2facelibrary.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A title bar over a list that starts transparent with white text and turns white with dark text
 * as the list scrolls up by the bar's height.
 */
public final class TitlebarUtils {
    private TitlebarUtils() {
    }

    /** How far the fade has gone (0 to 1) for the list's scroll position. */
    private static float fraction(RecyclerView list, View titleLayout) {
        int range = Math.max(1, titleLayout.getHeight() * 2);
        return Math.min(1f, Math.max(0f, list.computeVerticalScrollOffset() / (float) range));
    }

    private static void fade(float f, View titleLayout, TextView title) {
        int a = Math.round(255 * f);
        titleLayout.setBackgroundColor(Color.argb(a, 255, 255, 255));
        int grey = Math.round(255 - (255 - 0x33) * f);
        if (title != null) title.setTextColor(Color.rgb(grey, grey, grey));
    }

    /** Fades the bar; when arrowRes is given, the title's right icon turns to it once the bar is solid. */
    public static void setTitlebarGradual(Context context, RecyclerView list, int dy, View titleLayout, TextView title, Integer arrowRes) {
        float f = fraction(list, titleLayout);
        fade(f, titleLayout, title);
        if (arrowRes != null && title != null && f >= 1f) TextViewUtils.setDrawablesRight(title, arrowRes);
    }

    /**
     * Fades the bar and swaps the icons: the title's arrow (white / dark) and the right image
     * (res / resSet) change once the bar is more than half solid.
     */
    public static void setTitlebarGradual(Context context, RecyclerView list, int dy, View titleLayout, TextView title, int arrowRes,
                                          int arrowBlackRes, ImageView right, int res, int resSet) {
        float f = fraction(list, titleLayout);
        fade(f, titleLayout, title);
        boolean dark = f > 0.5f;
        if (title != null) TextViewUtils.setDrawablesRight(title, dark ? arrowBlackRes : arrowRes);
        if (right != null) right.setImageResource(dark ? resSet : res);
    }
}
