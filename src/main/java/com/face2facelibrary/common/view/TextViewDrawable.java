/*
 * Draws a TextView's left drawable and text as one block centred horizontally when
 * setAliganCenter(true) is on and a left drawable exists. In every other case it draws as a normal
 * TextView.
 */
package com.face2facelibrary.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView that can draw its left drawable and text together in the middle of the view. */
public class TextViewDrawable extends AppCompatTextView {
    private boolean alignCenter;

    public TextViewDrawable(Context context) {
        super(context);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAliganCenter(boolean center) {
        alignCenter = center;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (alignCenter && left != null) {
            // The block width is the text width plus the drawable width plus the drawable padding.
            // In a 300 px view with a 100 px block, the shift is 100 minus the left padding, so
            // the block starts at x 100 and ends at x 200.
            float content = getPaint().measureText(getText().toString()) + left.getBounds().width() + getCompoundDrawablePadding();
            canvas.save();
            canvas.translate((getWidth() - content) / 2 - getPaddingLeft(), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
