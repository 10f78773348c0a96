/*
 * Colours parts of a string through spans and sets compound drawables on a TextView. Colour
 * resources are resolved through BaseApplication's Resources, so the application instance must
 * exist before the colour helpers run. The drawable helpers use the view's own context and treat
 * resource id 0 as "no icon".
 */
package com.face2facelibrary.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.face2facelibrary.base.BaseApplication;

/** Coloured text and icons beside text. */
public final class TextViewUtils {
    private TextViewUtils() {
    }

    private static int color(int colorRes) {
        return BaseApplication.getInstance().getResources().getColor(colorRes);
    }

    /** The text with characters start..end in the colour resource. */
    public static CharSequence getColorSpannable(String text, int start, int end, int colorRes) {
        return StrUtils.getSpannableStr(text, start, end, color(colorRes));
    }

    /** The text with start..end drawn as a label: text colour textColor on background colour bgColor. */
    public static CharSequence getLabelSpan(String text, int start, int end, int bgColorRes, int textColor, int unused) {
        SpannableString s = new SpannableString(text);
        // Clamps the range to the text so setSpan cannot throw. For "abc" with start 5 and end 9,
        // both become 3, which gives an empty span. For start 2 and end 1, end is raised to 2.
        start = Math.max(0, Math.min(start, text.length()));
        end = Math.max(start, Math.min(end, text.length()));
        s.setSpan(new BackgroundColorSpan(color(bgColorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A textColor of 0 selects white, so fully transparent black cannot be asked for.
        s.setSpan(new ForegroundColorSpan(textColor == 0 ? Color.WHITE : textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** The text with every occurrence of keyword in red. */
    public static CharSequence matcherSignText(String text, String keyword) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        // Null text gives an empty spannable. A null or empty keyword returns the text unstyled,
        // because an empty keyword would make indexOf match at the same index forever.
        if (text == null || keyword == null || keyword.isEmpty()) return s;
        // The search resumes after the end of each match, so matches never overlap: "aaa" with
        // keyword "aa" colours only characters 0..2.
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            s.setSpan(new ForegroundColorSpan(Color.RED), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    public static void setDrawablesLeft(TextView view, int res) {
        // setCompoundDrawablesWithIntrinsicBounds replaces all four drawables, so setting the left
        // icon clears a right one, and the reverse.
        view.setCompoundDrawablesWithIntrinsicBounds(drawable(view, res), null, null, null);
    }

    public static void setDrawablesRight(TextView view, int res) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable(view, res), null);
    }

    /** The icon right of the text, padding dp away from it. */
    public static void setDrawablesRight(TextView view, int res, int padding) {
        setDrawablesRight(view, res);
        // Converts the padding from dp to pixels. It applies between the text and each compound
        // drawable.
        view.setCompoundDrawablePadding(ScreenUtils.dip2px(view.getContext(), padding));
    }

    private static Drawable drawable(TextView view, int res) {
        // A resource id of 0 gives null, which removes the icon.
        return res == 0 ? null : view.getContext().getResources().getDrawable(res);
    }
}
