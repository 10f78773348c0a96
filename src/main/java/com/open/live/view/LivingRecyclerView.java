/*
 * RecyclerView that records whether a finger is on it, plus helpers that test whether the last
 * item is visible and scroll to it. The touch flag is updated in dispatchTouchEvent before the
 * normal dispatch, so it stays current even when children handle the event.
 */
package com.open.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义RecycleView，记录列表的触摸状态
 */
public class LivingRecyclerView extends RecyclerView {
    private boolean mTouching;

    public LivingRecyclerView(Context context) {
        super(context);
    }

    public LivingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction() keeps pointer bits, so pointer-down and pointer-up of extra fingers match no
        // case and leave the flag unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                mTouching = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                break;
            case MotionEvent.ACTION_DOWN:

                mTouching = true;
                break;
            case MotionEvent.ACTION_MOVE:

                mTouching = true;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isTouching() {
        return mTouching;
    }

    public boolean isLastPosition() {
        return isLastPosition(false);
    }


    /**
     * Requires a LinearLayoutManager. skipFooter compares against count - 2 to ignore a trailing
     * footer row: with 10 items and item 8 last visible, it returns true.
     */
    public boolean isLastPosition(boolean skipFooter) {
        int lastVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (getAdapter() != null && ((skipFooter ? getAdapter().getItemCount() - 2
                : getAdapter().getItemCount() - 1) == lastVisibleItemPosition)) {
            return true;
        }
        return false;
    }

    public void toToLastItem() {
        Adapter adapter = this.getAdapter();
        if (null == adapter) {
            return;
        }
        int count = adapter.getItemCount();
        // With an empty list the target would be position -1, so the method returns early.
        if (0 == count) {
            return;
        }
        this.smoothScrollToPosition(count - 1);
    }

    public void toToLastItemNoAnim() {
        Adapter adapter = this.getAdapter();
        if (null == adapter) {
            return;
        }
        int count = adapter.getItemCount();
        if (0 == count) {
            return;
        }
        this.scrollToPosition(count - 1);
    }
}
