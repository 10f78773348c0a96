/*
 * A padded text label used as one menu item. setLabelText builds its text with an optional smaller
 * tail and a right-hand icon, and the colour setters restyle it.
 */
package com.face2facelibrary.common.view.fab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** One action of a FloatingActionMenu: a label (with an optional icon) that is clicked. */
public class FloatingActionButton extends AppCompatTextView {
    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This gives 10 dp of horizontal padding and 5 dp of vertical padding.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
    }

    public void setLabelText(String text, int spanLength) {
        setLabelText(text, spanLength, 0);
    }

    /** The text after the first spanLength characters is drawn smaller; iconRes goes on the right. */
    public void setLabelText(String text, int spanLength, int iconRes) {
        SpannableString s = new SpannableString(text);
        // The span is applied only when spanLength is in 0..length-1. For example, "Stop 3/5" with
        // spanLength 4 shrinks " 3/5" to 80% size. A spanLength at or past the end leaves all the
        // text full size.
        if (spanLength >= 0 && spanLength < text.length())
            s.setSpan(new RelativeSizeSpan(0.8f), spanLength, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(s);
        // An iconRes of 0 clears the right drawable, and 0 is what the two-argument overload
        // passes.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
    }

    public void setLabelColors(int normal, int pressed, int ripple) {
        // The background is a fill of the normal colour with corners rounded to 4 dp.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(normal);
        bg.setCornerRadius(getResources().getDisplayMetrics().density * 4);
        setBackground(bg);
    }

    public void setLabelTextColor(int color) {
        setTextColor(color);
    }
}
