package com.face2facelibrary.common.view.horizontalrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.face2facelibrary.common.view.horizontalrefreshlayout.refreshhead.MaterialRefreshHeader;

/**
 * Wraps horizontally scrolling content: pulling past its left or right end shows that side's header
 * and calls the RefreshCallBack; onRefreshComplete() hides the header again.
 */
public class HorizontalRefreshLayout extends FrameLayout {
    private final View[] headers = new View[2];
    private RefreshCallBack callBack;
    private float downX, downY;
    private boolean refreshing;
    private final int threshold;

    public HorizontalRefreshLayout(Context context) {
        this(context, null);
    }

    public HorizontalRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setRefreshCallback(RefreshCallBack callBack) {
        this.callBack = callBack;
    }

    public void setRefreshHeader(MaterialRefreshHeader header, int side) {
        if (headers[side] != null) removeView(headers[side]);
        View v = header.getView(getContext());
        v.setVisibility(GONE);
        addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                (side == 0 ? Gravity.START : Gravity.END) | Gravity.CENTER_VERTICAL));
        headers[side] = v;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) if (getChildAt(i) != headers[0] && getChildAt(i) != headers[1]) return getChildAt(i);
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View c = content();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && c != null && !refreshing) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > Math.abs(ev.getY() - downY) && Math.abs(dx) > 10) {
                if (dx > 0 && !c.canScrollHorizontally(-1)) return true;
                if (dx < 0 && !c.canScrollHorizontally(1)) return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) >= threshold) startRefresh(dx > 0 ? 0 : 1);
        }
        return true;
    }

    private void startRefresh(int side) {
        refreshing = true;
        if (headers[side] != null) headers[side].setVisibility(VISIBLE);
        if (callBack != null) {
            if (side == 0) callBack.onLeftRefreshing();
            else callBack.onRightRefreshing();
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        for (View h : headers) if (h != null) h.setVisibility(GONE);
    }
}
