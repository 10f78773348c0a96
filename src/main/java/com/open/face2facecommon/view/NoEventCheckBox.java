package com.open.face2facecommon.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatCheckBox;

/** A check box that ignores touches: its state is set in code (the row handles the tap). */
public class NoEventCheckBox extends AppCompatCheckBox {
    public NoEventCheckBox(Context context) {
        super(context);
    }

    public NoEventCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
