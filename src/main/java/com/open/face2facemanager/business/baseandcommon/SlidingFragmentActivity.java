/*
 * Delegates lifecycle calls, view lookup, content setting and key-up events to a
 * SlidingActivityHelper created in onCreate. Every delegating method uses that helper, so
 * setContentView and the menu methods may only be called after super.onCreate of this class has
 * returned. The view given to setContentView is registered with the helper as the sliding content,
 * and the behind view is the menu it reveals. findViewById falls back to the helper, so views
 * outside the main content can be found by id too.
 */
package com.open.face2facemanager.business.baseandcommon;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.face2facelibrary.base.MPresenter;
import com.face2facelibrary.common.view.jeremyfeinstein.slidingmenu.SlidingActivityHelper;
import com.face2facelibrary.common.view.jeremyfeinstein.slidingmenu.SlidingMenu;

/**
 * A base screen with a side menu behind its content (the main screen's drawer): the content set
 * with setContentView slides aside to show the view set with setBehindContentView.
 */
public class SlidingFragmentActivity<P extends MPresenter> extends BaseActivity<P> {
    private SlidingActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper exists only from here on; subclasses set their content after calling
        // super.onCreate.
        mHelper = new SlidingActivityHelper(this);
        mHelper.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The helper's post-create step runs after the base class finishes its own.
        mHelper.onPostCreate(savedInstanceState);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // Lookups made before the helper exists return the plain result, and a view found in the
        // content always wins over the helper's.
        if (v != null || mHelper == null) {
            return v;
        }
        return (T) mHelper.findViewById(id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mHelper.onSaveInstanceState(outState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent so both overloads go through setContentView(View) and the
        // helper; the layout root's own params are not used, the helper gets MATCH_PARENT params
        // instead.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // The base call also finds the title bar's left area; only then is the view registered as
        // the content above the menu.
        super.setContentView(view);
        mHelper.registerAboveContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBehindContentView(int layoutResID) {
        setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    public void setBehindContentView(View view) {
        setBehindContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setBehindContentView(View view, ViewGroup.LayoutParams params) {
        mHelper.setBehindContentView(view, params);
    }

    public SlidingMenu getSlidingMenu() {
        return mHelper.getSlidingMenu();
    }

    public void toggle() {
        mHelper.toggle();
    }

    public void showContent() {
        mHelper.showContent();
    }

    public void showMenu() {
        mHelper.showMenu();
    }

    public void showSecondaryMenu() {
        mHelper.showSecondaryMenu();
    }

    public void setSlidingActionBarEnabled(boolean enabled) {
        mHelper.setSlidingActionBarEnabled(enabled);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The helper sees key-up events first; when it consumes one, the activity's normal
        // handling does not run.
        if (mHelper.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
