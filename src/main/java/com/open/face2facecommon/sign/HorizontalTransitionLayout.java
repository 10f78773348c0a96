package com.open.face2facecommon.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Ticker of the latest sign-ins: the current signer slides out to the left while the next one
 * slides in, driven by the screen's animator through duringAnimation(0..1).
 */
public class HorizontalTransitionLayout extends FrameLayout {
    private TextView mCurrent, mNext;
    private int mNextIndex = -1;

    public HorizontalTransitionLayout(Context context) {
        this(context, null);
    }

    public HorizontalTransitionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCurrent = newLine(context);
        mNext = newLine(context);
        mNext.setVisibility(INVISIBLE);
    }

    private TextView newLine(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return tv;
    }

    static String text(String name, Object distance) {
        return (name == null ? "" : name) + (distance == null ? "" : "  " + distance + "米");
    }

    /** Shows the first signer without animation. The avatar address is kept as the line's tag. */
    public void firstInit(String name, String avatar, Object distance) {
        mCurrent.setText(text(name, distance));
        mCurrent.setTag(avatar);
        mCurrent.setTranslationX(0);
    }

    /** Puts the next signer (the index-th) off to the right, ready to slide in. */
    public void saveNextPosition(int index, String avatar, String name, Object distance) {
        mNextIndex = index;
        mNext.setText(text(name, distance));
        mNext.setTag(avatar);
        mNext.setTranslationX(getWidth());
        mNext.setVisibility(VISIBLE);
    }

    public void duringAnimation(float progress) {
        mCurrent.setTranslationX(-getWidth() * progress);
        mNext.setTranslationX(getWidth() * (1 - progress));
    }

    /** The next signer becomes the current one. */
    public void onAnimationEnd() {
        if (mNextIndex < 0) return;
        TextView old = mCurrent;
        mCurrent = mNext;
        mNext = old;
        mCurrent.setTranslationX(0);
        mNext.setVisibility(INVISIBLE);
        mNextIndex = -1;
    }
}
