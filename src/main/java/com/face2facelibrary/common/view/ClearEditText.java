/*
 * Shows a clear icon in the right compound-drawable slot only while the field is focused and holds
 * text. The check runs again on every text change and every focus change. Releasing a touch over
 * that slot empties the field. The icon is the drawableRight from XML when there is one, otherwise
 * a system drawable, and its size comes from the text size.
 */
package com.face2facelibrary.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/** An EditText with a clear ("x") icon at its end while it holds text and has focus. */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right-hand drawable. Because of this, an XML drawableRight becomes the
        // clear icon rather than a permanent decoration.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The bounds are a square 1.2 times the text size, so 40 px text gives a 48 px icon.
        // setCompoundDrawables uses these bounds exactly as given.
        int size = (int) (getTextSize() * 1.2f);
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { updateIcon(); }
            @Override public void afterTextChanged(Editable s) { }
        });
        // Runs once so the icon matches the starting text and focus before any change arrives.
        updateIcon();
    }

    private void updateIcon() {
        if (clearIcon == null) return;
        // Leaves the left, top and bottom drawables as they are and swaps only the right one.
        Drawable[] d = getCompoundDrawables();
        boolean show = isFocused() && getText() != null && getText().length() > 0;
        setCompoundDrawables(d[0], d[1], show ? clearIcon : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit band runs from the end of the text area to the inner edge of the right padding,
        // which is where the right drawable sits. Only ACTION_UP counts, and only while the icon
        // is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
            // Clearing the text fires onTextChanged, which hides the icon again. Returning true
            // keeps this release from reaching the EditText.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
