package com.face2facelibrary.common.view.jeremyfeinstein.slidingmenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts an activity's content into a SlidingMenu: the activity registers its content view and its
 * behind (menu) view, and after onCreate the menu takes the content's place in the window.
 */
public class SlidingActivityHelper {
    private static final String KEY_OPEN = "SlidingActivityHelper.open";
    private final Activity activity;
    private SlidingMenu slidingMenu;
    private View viewAbove, viewBehind;
    private boolean attached, slidingActionBar;

    public SlidingActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        slidingMenu = new SlidingMenu(activity);
    }

    /** Attaches the menu once both views are known; restores an open menu. */
    public void onPostCreate(Bundle savedInstanceState) {
        if (viewAbove == null || viewBehind == null || attached) return;
        attached = true;
        slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT, viewAbove);
        if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_OPEN)) slidingMenu.showMenu();
    }

    /** Looks a view up in the menu (the content is looked up by the activity itself). */
    public View findViewById(int id) {
        return slidingMenu == null ? null : slidingMenu.findViewById(id);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_OPEN, slidingMenu != null && slidingMenu.isMenuShowing());
    }

    public void registerAboveContentView(View view, ViewGroup.LayoutParams params) {
        viewAbove = view;
    }

    public void setBehindContentView(View view, ViewGroup.LayoutParams params) {
        viewBehind = view;
        slidingMenu.setMenu(view);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void toggle() {
        slidingMenu.toggle();
    }

    public void showContent() {
        slidingMenu.showContent();
    }

    public void showMenu() {
        slidingMenu.showMenu();
    }

    public void showSecondaryMenu() {
        slidingMenu.showSecondaryMenu();
    }

    /** Whether the action bar slides with the content (the helper only ever slides the content view). */
    public void setSlidingActionBarEnabled(boolean enabled) {
        if (attached) throw new IllegalStateException("enable/disable sliding the action bar before onPostCreate");
        slidingActionBar = enabled;
    }

    public boolean isSlidingActionBarEnabled() {
        return slidingActionBar;
    }

    /** Back closes an open menu first. */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return true;
        }
        return false;
    }
}
