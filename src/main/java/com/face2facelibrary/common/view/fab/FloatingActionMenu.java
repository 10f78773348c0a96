/*
 * A vertical, end-aligned menu whose own button is added after the inflated children and shows or
 * hides every other child. A click on the button goes through toggle, which checks the intercept
 * flag first. When the flag is set, only the intercept listener hears of the click, with the
 * stored status, and nothing opens. open and close set the opened flag, change the children's
 * visibility and tell the toggle listener. An optional touch-outside mode closes the menu on a
 * press that reaches the layout itself.
 */
package com.face2facelibrary.common.view.fab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A menu button that opens its child FloatingActionButtons above it. While intercepted (e.g. the
 * task is not running) a tap does not open it but tells the OnMenuInterceptListener the status.
 */
public class FloatingActionMenu extends LinearLayout {
    private final ImageView menuButton;
    private boolean opened, intercept, closedOnTouchOutside;
    private String interceptStatus;
    private OnMenuToggleListener toggleListener;
    private OnMenuInterceptListener interceptListener;

    public interface OnMenuToggleListener {
        void onMenuToggle(boolean opened);
    }

    public interface OnMenuInterceptListener {
        void onMenuIntercept(String status);
    }

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        menuButton = new ImageView(context);
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The button is added after inflation so it comes last, below the items in this vertical
        // layout, and the items start hidden.
        addView(menuButton);
        showItems(false);
    }

    private void showItems(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            // Every child except the menu button is shown or hidden together.
            if (c != menuButton) c.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void toggle() {
        if (intercept) {
            // The status is passed exactly as setIntercept stored it, which may be null.
            if (interceptListener != null) interceptListener.onMenuIntercept(interceptStatus);
            return;
        }
        if (opened) close(true);
        else open();
    }

    public void open() {
        opened = true;
        showItems(true);
        if (toggleListener != null) toggleListener.onMenuToggle(true);
    }

    public void close(boolean animate) {
        // Closing a menu that is already closed does nothing, so the toggle listener is not told
        // false twice in a row.
        if (!opened) return;
        opened = false;
        showItems(false);
        if (toggleListener != null) toggleListener.onMenuToggle(false);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setClosedOnTouchOutside(boolean close) {
        closedOnTouchOutside = close;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closedOnTouchOutside && opened && event.getAction() == MotionEvent.ACTION_DOWN) {
            close(true);
            // Returning true consumes the press, so closing the menu is its only effect.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setIcon(Drawable icon) {
        menuButton.setImageDrawable(icon);
    }

    /**
     * While intercept is true, toggle neither opens nor closes the menu. Calling open or close
     * directly still works.
     */
    public void setIntercept(boolean intercept, String status) {
        this.intercept = intercept;
        interceptStatus = status;
    }

    public void setOnMenuInterceptListener(OnMenuInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnMenuToggleListener(OnMenuToggleListener listener) {
        toggleListener = listener;
    }
}
