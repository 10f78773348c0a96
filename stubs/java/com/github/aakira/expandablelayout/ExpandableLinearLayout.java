// Stand-in for ExpandableLayout (ExpandableLinearLayout): a LinearLayout that opens to its
// children's height or closes to 0 with an animation, telling its listener before and after.
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout implements ExpandableLayout {
    private boolean expanded;
    private TimeInterpolator interpolator = Utils.createInterpolator(8);
    private ExpandableLayoutListener listener;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No ael_ attributes are read and the orientation is always vertical, whereas the library
        // takes the expanded state, duration, interpolator and orientation from them.
        setOrientation(VERTICAL);
    }

    /** Rows are re-bound with their state through setExpanded, so nothing more is needed here. */
    public void setInRecyclerView(boolean inRecyclerView) {}

    public void setInterpolator(TimeInterpolator interpolator) { this.interpolator = interpolator; }

    public void setListener(ExpandableLayoutListener listener) { this.listener = listener; }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        applyHeight(expanded ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    /** Measures the children again, keeping the open or closed state. */
    public void initLayout() {
        setExpanded(expanded);
        requestLayout();
    }

    @Override
    public void toggle() {
        final boolean open = !expanded;
        if (listener != null) { if (open) listener.onPreOpen(); else listener.onPreClose(); }
        expanded = open;
        int full = contentHeight();
        ValueAnimator animator = ValueAnimator.ofInt(open ? 0 : getHeight(), open ? full : 0);
        animator.setInterpolator(interpolator);
        // The duration is fixed at 300 ms here, while the library lets it be set.
        animator.setDuration(300);
        animator.addUpdateListener(a -> applyHeight((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                applyHeight(open ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
                if (listener != null) { if (open) listener.onOpened(); else listener.onClosed(); }
            }
        });
        animator.start();
    }

    private int contentHeight() {
        int width = getWidth() > 0 ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int h = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() != GONE) h += c.getMeasuredHeight();
        }
        return h;
    }

    private void applyHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) return;
        lp.height = height;
        setLayoutParams(lp);
    }
}
