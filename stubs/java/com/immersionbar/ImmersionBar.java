// Stand-in for the repackaged ImmersionBar library: a plain builder that, on init(), sets the
// status-bar colour, alpha, font darkness and soft-input mode on the window, pads the title bar
// below the status bar, and reports keyboard show/hide to the listener.
package com.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity mActivity;
    private View mTitleBar;
    private int mStatusBarColor = Color.TRANSPARENT;
    private float mStatusBarAlpha;
    private boolean mDarkFont;
    private boolean mKeyboardEnable;
    private int mKeyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    private boolean mNavigationBarWithKitkat = true;
    private OnKeyboardListener mKeyboardListener;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(androidx.fragment.app.Fragment fragment) {
        return new ImmersionBar(fragment.requireActivity());
    }

    public static int getActionBarHeight(Activity activity) {
        TypedValue tv = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public ImmersionBar titleBar(View view) {
        mTitleBar = view;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        mStatusBarColor = mActivity.getResources().getColor(colorRes);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        return statusBarDarkFont(dark, 0f);
    }

    /**
     * Sets the alpha on every call, so the one-argument form resets any earlier statusBarAlpha to
     * 0. The library keeps this alpha only when the device can't show dark status-bar text.
     */
    public ImmersionBar statusBarDarkFont(boolean dark, float alpha) {
        mDarkFont = dark;
        mStatusBarAlpha = alpha;
        return this;
    }

    public ImmersionBar statusBarAlpha(float alpha) {
        mStatusBarAlpha = alpha;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardMode(int softInputMode) {
        mKeyboardMode = softInputMode;
        return this;
    }

    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        mNavigationBarWithKitkat = enable;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener listener) {
        mKeyboardListener = listener;
        return this;
    }

    public boolean isDarkFont() {
        return mDarkFont;
    }

    public void init() {
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int a = Math.round(255 * Math.max(0f, Math.min(1f, mStatusBarAlpha)));
        // A colour other than transparent is used as set, whatever the alpha, whereas the library
        // blends the status-bar colour toward black by statusBarAlpha. Here alpha only turns a
        // transparent bar into black at that alpha, so 0.2 gives alpha 51.
        int color = mStatusBarColor == Color.TRANSPARENT && a > 0 ? Color.argb(a, 0, 0, 0) : mStatusBarColor;
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flags = mDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (!mNavigationBarWithKitkat) flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decor.setSystemUiVisibility(flags);
        if (mTitleBar != null && mTitleBar.getTag(R_TAG) == null) {
            int h = getStatusBarHeight(mActivity);
            mTitleBar.setTag(R_TAG, Boolean.TRUE);
            mTitleBar.setPadding(mTitleBar.getPaddingLeft(), mTitleBar.getPaddingTop() + h, mTitleBar.getPaddingRight(), mTitleBar.getPaddingBottom());
            if (mTitleBar.getLayoutParams() != null && mTitleBar.getLayoutParams().height > 0) {
                mTitleBar.getLayoutParams().height += h;
            }
        }
        if (mKeyboardEnable) {
            window.setSoftInputMode(mKeyboardMode);
            watchKeyboard(decor);
        }
    }

    private static final int R_TAG = 0x7f0f0f0f;

    private void watchKeyboard(final View decor) {
        if (mLayoutListener != null) return;
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decor.getWindowVisibleDisplayFrame(r);
                int keyboard = decor.getHeight() - r.bottom;
                boolean nowShown = keyboard > decor.getHeight() / 5;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (mKeyboardListener != null) mKeyboardListener.onKeyboardChange(shown, shown ? keyboard : 0);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    /** Releases the keyboard watcher; call when the screen goes away. */
    public void destroy() {
        if (mLayoutListener != null) {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
            mLayoutListener = null;
        }
    }
}
