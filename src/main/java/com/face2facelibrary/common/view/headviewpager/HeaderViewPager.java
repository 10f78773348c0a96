/*
 * Makes the first child a header that scrolls away before the content below it scrolls. onMeasure
 * makes the layout taller than its parent by maxY, the header height minus topOffset.
 * onInterceptTouchEvent takes a vertical drag while the header can still move, and onTouchEvent
 * scrolls by the finger's movement. scrollTo clamps each position to 0..maxY and reports it.
 */
package com.face2facelibrary.common.view.headviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A header (first child) above a scrolling part: scrolling up first pushes the header away
 * (down to topOffset), scrolling down brings it back once the scrolling part is at its top.
 */
public class HeaderViewPager extends LinearLayout {
    private final HeaderScrollHelper helper = new HeaderScrollHelper();
    private final int touchSlop;
    private int topOffset, maxY;
    private float lastY, downY;
    private OnScrollListener onScrollListener;

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer container) {
        helper.setCurrentScrollableContainer(container);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setTopOffset(int offset) {
        topOffset = offset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        // The header is measured with unlimited height so its full height is known before maxY is
        // derived from it.
        if (header != null) measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        // For example, a 300 px header with topOffset 60 gives a maxY of 240, which leaves 60 px
        // of header visible when fully scrolled.
        maxY = header == null ? 0 : Math.max(0, header.getMeasuredHeight() - topOffset);
        // The exact height is the parent's size plus maxY, so the content under the header still
        // fills the visible area when fully scrolled.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    // Past the touch slop, an upward drag is taken while the header is not fully
                    // hidden. A downward drag is taken only when the header is partly hidden and
                    // the content is at its top, so the content scrolls back first.
                    if (dy < 0 && getScrollY() < maxY) return true;
                    if (dy > 0 && getScrollY() > 0 && helper.isTop()) return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // A finger moving up 10 px scrolls the layout 10 px further. lastY is updated on each
            // move so the steps add up.
            scrollBy(0, (int) (lastY - ev.getY()));
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy also ends up here, so every scroll offset stays within 0..maxY and is reported
        // to the listener.
        int clamped = Math.max(0, Math.min(maxY, y));
        super.scrollTo(x, clamped);
        if (onScrollListener != null) onScrollListener.onScroll(clamped, maxY);
    }
}
