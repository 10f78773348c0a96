/*
 * Dims the whole view with translucent black and clears a horizontal band so the item below shows
 * through. initGuideView converts the band's screen position into local coordinates and redraws. A
 * tap anywhere hides the overlay.
 */
package com.open.face2facecommon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * First-use guide overlay: dims the screen except a band at (x, y) of the given height, the item
 * being explained. A tap hides it.
 */
public class GuideLayout extends FrameLayout {
    private final Paint mClear = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A height of -1 means no band has been set yet, so everything is dimmed.
     */
    private int mX, mY, mHeight = -1;

    public GuideLayout(Context context) {
        this(context, null);
    }

    public GuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // The CLEAR xfermode cuts a transparent hole only in a software layer; on a hardware
        // canvas the cleared area would not show what lies below.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void initGuideView(int x, int y, int height) {
        int[] own = new int[2];
        getLocationOnScreen(own);
        // For example, with x=50 on screen and the layout at screen x=20, the band starts at local
        // x 30.
        mX = x - own[0];
        mY = y - own[1];
        mHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.argb(160, 0, 0, 0));
        // The band runs from mX to the right edge, and a negative mX is clamped to 0.
        if (mHeight >= 0) canvas.drawRect(Math.max(mX, 0), mY, getWidth(), mY + mHeight, mClear);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) setVisibility(GONE);
        // Every touch is consumed, so views under the overlay never receive one.
        return true;
    }
}
