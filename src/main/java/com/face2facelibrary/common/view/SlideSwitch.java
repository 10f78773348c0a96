/*
 * Draws a pill-shaped on/off switch whose state lives in one boolean. A click flips the state
 * through setState, which redraws, and then calls open or close on the listener for the new state.
 * Calling setState from code redraws without notifying the listener.
 */
package com.face2facelibrary.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** An on/off switch; a tap flips it and tells the SlideListener. */
public class SlideSwitch extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean state;
    private SlideListener listener;

    public interface SlideListener {
        void open();

        void close();
    }

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the listener runs, so open and close see the new
                // value through isOpen.
                setState(!state);
                if (listener != null) {
                    if (state) listener.open();
                    else listener.close();
                }
            }
        });
    }

    public void setState(boolean open) {
        state = open;
        invalidate();
    }

    public boolean isOpen() {
        return state;
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the height, so the ends are fully round. In a 100x40 view the knob
        // centre sits at x 20 when off and at x 80 when on.
        float h = getHeight(), w = getWidth(), r = h / 2;
        paint.setColor(state ? 0xFF4CD964 : 0xFFDDDDDD);
        canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
        paint.setColor(0xFFFFFFFF);
        // The knob radius is 2 px smaller than the track's, which leaves a thin rim of track
        // colour around it.
        canvas.drawCircle(state ? w - r : r, r, r - 2, paint);
    }
}
