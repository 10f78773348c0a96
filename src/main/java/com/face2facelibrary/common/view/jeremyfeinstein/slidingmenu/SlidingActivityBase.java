package com.face2facelibrary.common.view.jeremyfeinstein.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/** What a screen with a SlidingMenu offers (its base class implements it over a SlidingActivityHelper). */
public interface SlidingActivityBase {
    void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

    void setBehindContentView(View view);

    void setBehindContentView(int layoutResID);

    SlidingMenu getSlidingMenu();

    void toggle();

    void showContent();

    void showMenu();

    void showSecondaryMenu();

    void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
