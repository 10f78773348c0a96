/*
 * Lays the menu under the content in one RelativeLayout and opens it by moving the content
 * sideways. Every position change goes through applyPosition, which moves the content and derives
 * the menu's visibility, fade and parallax from how far open the content is. onInterceptTouchEvent
 * records each press and decides whether a horizontal drag belongs to the menu. onTouchEvent then
 * follows the finger and, on release, snaps open or closed. The open flag is set by toggle and the
 * show calls, and size and offset changes restore the position it names.
 */
package com.face2facelibrary.common.view.jeremyfeinstein.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu behind the content: dragging the content sideways (or toggle()) uncovers the menu, leaving
 * behindOffset pixels of the content in view. Drags that start on an ignored view are left to it.
 */
public class SlidingMenu extends RelativeLayout {
    public static final int LEFT = 0, RIGHT = 1, LEFT_RIGHT = 2;
    public static final int TOUCHMODE_MARGIN = 0, TOUCHMODE_FULLSCREEN = 1, TOUCHMODE_NONE = 2;
    public static final int SLIDING_WINDOW = 0, SLIDING_CONTENT = 1;

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private View menu, content;
    /**
     * mode picks the side: RIGHT opens toward negative x, and every other value toward positive x.
     */
    private int mode = LEFT, touchModeAbove = TOUCHMODE_MARGIN, behindOffset, shadowWidth;
    private float fadeDegree, behindScrollScale;
    private boolean slidingEnabled = true, open, dragging, ignoreGesture;
    private final List<View> ignoredViews = new ArrayList<>();
    private OnOpenedListener onOpenedListener;
    private OnClosedListener onClosedListener;
    /**
     * Recorded on ACTION_DOWN in onInterceptTouchEvent and read by onTouchEvent for the rest of
     * the same gesture.
     */
    private float downX, downY, startTranslation;
    /**
     * The platform's minimum travel before a move counts as a drag.
     */
    private final int touchSlop;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Puts the menu where the activity's content was, with the content above the menu. */
    public void attachToActivity(Activity activity, int slideStyle, View above) {
        ViewGroup parent = (ViewGroup) above.getParent();
        // A view can have only one parent, so the content is taken from its old parent first.
        if (parent != null) parent.removeView(above);
        setContent(above);
        ViewGroup contentRoot = activity.findViewById(android.R.id.content);
        // The menu is detached as well before joining the activity's content frame, since adding a
        // view that still has a parent throws.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        contentRoot.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        if (menu != null) removeView(menu);
        menu = view;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        // Index 0 keeps the menu below the content in drawing order.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyPosition(0);
    }

    public View getMenu() {
        return menu;
    }

    public void setContent(View view) {
        if (content != null) removeView(content);
        content = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A replaced content keeps the current open or closed position.
        applyPosition(open ? openDistance() : 0);
    }

    public View getContent() {
        return content;
    }

    private int openDistance() {
        // Before the first layout the width is 0, so the screen width is used. On a 1080 px view
        // with behindOffset 200 the content travels 880 px, or -880 in RIGHT mode; an offset wider
        // than the view gives 0.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int d = Math.max(0, width - behindOffset);
        return mode == RIGHT ? -d : d;
    }

    private void applyPosition(float x) {
        if (content != null) content.setTranslationX(x);
        if (menu != null) {
            float d = Math.abs(openDistance());
            // fraction runs from 0 when closed to 1 when fully open; with an 880 px distance,
            // content at 440 gives 0.5. The menu is hidden at 0. Its fade is fadeDegree times the
            // closed share, so fadeDegree 0.5 gives alpha 0.75 at half open. It lags by
            // behindScrollScale of the remaining distance, so 0.25 gives -110 px at half open and
            // 0 when fully open.
            float fraction = d == 0 ? 0 : Math.abs(x) / d;
            menu.setVisibility(fraction > 0 ? VISIBLE : INVISIBLE);
            menu.setAlpha(1f - fadeDegree * (1f - fraction));
            menu.setTranslationX(-(1f - fraction) * d * behindScrollScale * (mode == RIGHT ? -1 : 1));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The open distance depends on the width, so the state is applied again after a size
        // change.
        applyPosition(open ? openDistance() : 0);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(Drawable d) {
        // The shadow becomes the content's foreground, so content must already be set or the
        // drawable is ignored.
        if (content != null && d != null) content.setForeground(d);
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    public void setBehindOffset(int px) {
        behindOffset = px;
        applyPosition(open ? openDistance() : 0);
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return slidingEnabled;
    }

    public void addIgnoredView(View v) {
        // Duplicates are not added, so a single removeIgnoredView clears a view.
        if (!ignoredViews.contains(v)) ignoredViews.add(v);
    }

    public void removeIgnoredView(View v) {
        ignoredViews.remove(v);
    }

    public boolean isMenuShowing() {
        return open;
    }

    public void toggle() {
        if (open) showContent();
        else showMenu();
    }

    public void showMenu() {
        // Listeners fire only when the state really changes, not on repeated calls.
        boolean was = open;
        open = true;
        applyPosition(openDistance());
        if (!was && onOpenedListener != null) onOpenedListener.onOpened();
    }

    public void showSecondaryMenu() {
        // There is only one menu, so the secondary menu is that same menu.
        showMenu();
    }

    public void showContent() {
        boolean was = open;
        open = false;
        applyPosition(0);
        if (was && onClosedListener != null) onClosedListener.onClosed();
    }

    private boolean inIgnoredView(MotionEvent ev) {
        Rect r = new Rect();
        for (View v : ignoredViews) {
            // Compared in screen coordinates, since ignored views may sit anywhere in the
            // content's tree; views that are not shown never block a drag.
            if (v.isShown() && v.getGlobalVisibleRect(r) && r.contains((int) ev.getRawX(), (int) ev.getRawY())) return true;
        }
        return false;
    }

    private boolean canStartAt(float x) {
        // Once the menu is open a drag may start anywhere, so it can be closed from any point.
        if (open) return true;
        if (touchModeAbove == TOUCHMODE_NONE) return false;
        if (touchModeAbove == TOUCHMODE_FULLSCREEN) return true;
        // In margin mode only a 48 dp strip at the edge on the opening side can start an opening
        // drag.
        int margin = (int) (48 * getResources().getDisplayMetrics().density);
        return mode == RIGHT ? x > getWidth() - margin : x < margin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every event to the children.
        if (!slidingEnabled || content == null) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Decided once per gesture: later moves are skipped if the press fell on an
                // ignored view or outside the allowed start area.
                ignoreGesture = inIgnoredView(ev) || !canStartAt(downX);
                // The drag continues from the current translation, so a partly open menu is not
                // reset.
                startTranslation = content.getTranslationX();
                // a tap on the uncovered content strip closes the menu
                return open && isOnContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                if (ignoreGesture) return false;
                float dx = ev.getX() - downX;
                // A move becomes a drag only past the touch slop, only when more horizontal than
                // vertical, and only in the direction that changes the state: opening when closed,
                // closing when open.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    boolean opening = mode == RIGHT ? dx < 0 : dx > 0;
                    if (opening != open) {
                        dragging = true;
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    private boolean isOnContent(float x) {
        // With the content moved right by t, its visible part starts at x = t; moved left, it ends
        // at the width plus t.
        float t = content.getTranslationX();
        return t >= 0 ? x >= t : x <= getWidth() + t;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null) return false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!slidingEnabled || ignoreGesture) return false;
                // The content follows the finger from where it was at the press, clamped between
                // closed (0) and fully open, whichever sign the mode gives.
                float target = startTranslation + ev.getX() - downX;
                float d = openDistance();
                target = d >= 0 ? Math.max(0, Math.min(d, target)) : Math.min(0, Math.max(d, target));
                applyPosition(target);
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release without a drag only closes an open menu, as for a tap on the uncovered
                // content strip. After a drag, more than half the open distance snaps open: of 880
                // px, 500 opens and 400 closes.
                if (!dragging) {
                    if (open) showContent();
                } else if (Math.abs(content.getTranslationX()) > Math.abs(openDistance()) / 2f) {
                    showMenu();
                } else {
                    showContent();
                }
                dragging = false;
                return true;
            default:
                // Other actions, ACTION_DOWN among them, are claimed so that the gesture's later
                // moves arrive here.
                return true;
        }
    }
}
