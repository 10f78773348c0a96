/*
 * Lays the first child over the full width and places each visible later child side by side past
 * the right edge, so scrolling horizontally by up to menuWidth() reveals them.
 * onInterceptTouchEvent() takes the gesture from children once the finger has moved horizontally
 * beyond the touch slop. onTouchEvent() then follows the finger with scrollTo(), and on release
 * the menu snaps open or shut at the halfway point. Widths come from the last measure pass.
 */
package com.face2facelibrary.common.view.swipeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row whose first child is the content and whose other children are menu buttons laid out to
 * its right; swiping left reveals the menu.
 */
public class SwipeMenuLayout extends FrameLayout {
    private boolean swipeEnable = true;
    private float downX, lastX;
    private final int touchSlop;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int menuWidth() {
        int w = 0;
        // Sums the measured widths of visible menu children, skipping index 0, the content.
        for (int i = 1; i < getChildCount(); i++) if (getChildAt(i).getVisibility() != GONE) w += getChildAt(i).getMeasuredWidth();
        return w;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 0) return;
        View content = getChildAt(0);
        // The content keeps its measured height, while menu children stretch to the layout's full
        // height.
        content.layout(0, 0, right - left, content.getMeasuredHeight());
        // Example: a width of 400 with buttons 80 and 120 wide places them at 400–480 and 480–600,
        // so menuWidth() is 200.
        int x = right - left;
        for (int i = 1; i < getChildCount(); i++) {
            View m = getChildAt(i);
            if (m.getVisibility() == GONE) continue;
            m.layout(x, 0, x + m.getMeasuredWidth(), bottom - top);
            x += m.getMeasuredWidth();
        }
    }

    public void setSwipeEnable(boolean enable) {
        swipeEnable = enable;
        // Disabling also closes an open menu.
        if (!enable) smoothCloseMenu();
    }

    public boolean isMenuOpen() {
        // Any partial scroll counts as open.
        return getScrollX() > 0;
    }

    public void smoothOpenMenu() {
        // Moves in one step, without animation.
        scrollTo(menuWidth(), 0);
    }

    public void smoothCloseMenu() {
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            // Once the swipe is claimed, the parent is told not to intercept, so it does not
            // scroll during this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll. Scroll 50, lastX 300 and a new x of
                // 270 give 80, which is then clamped to 0..menuWidth().
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 200 px menu, a release beyond 100 opens it; otherwise it closes.
                if (getScrollX() > menuWidth() / 2) smoothOpenMenu();
                else smoothCloseMenu();
                // A release within the slop of the down point also counts as a click on this
                // layout.
                if (Math.abs(ev.getX() - downX) < touchSlop) performClick();
                break;
        }
        // Consuming every event keeps the rest of the gesture coming here.
        return true;
    }
}
