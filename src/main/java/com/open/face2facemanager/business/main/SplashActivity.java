/*
 * Shows the stored boot picture over the splash layout, waits a fixed delay, then opens either the
 * main screen or the login screen. onCreate posts goNext on a main-looper Handler. onDestroy
 * removes that same Runnable so a closed splash starts nothing. Preferences are read only when the
 * delay ends, not at creation.
 */
package com.open.face2facemanager.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.face2facelibrary.base.FrecoFactory;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.business.user.MobileLoginActivity;
import com.open.face2facemanager.utils.PreferencesHelper;

/**
 * The launcher: shows the stored boot picture for a moment, then opens the main screen when a
 * logged-in user and a class are stored, and the login screen otherwise.
 */
@RequiresPresenter(SplashPresenter.class)
public class SplashActivity extends BaseActivity<SplashPresenter> {
    /**
     * Delay in milliseconds before goNext runs: 1500 gives one and a half seconds of splash.
     */
    static final long SHOW_MS = 1500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so removeCallbacks in onDestroy matches the exact posted instance; a new
     * lambda there would not cancel the pending post.
     */
    private final Runnable next = this::goNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        String bootImage = PreferencesHelper.getInstance().getBootDiagram();
        // With no boot picture stored, only the layout shows, but the delay and routing still run.
        if (!TextUtils.isEmpty(bootImage)) {
            SimpleDraweeView image = new SimpleDraweeView(this);
            FrameLayout root = findViewById(R.id.splash_root);
            // Fills splash_root, and as a later child of the FrameLayout it is drawn over the
            // layout's own views.
            root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            FrecoFactory.getInstance().disPlay(image, bootImage);
        }
        handler.postDelayed(next, SHOW_MS);
    }

    private void goNext() {
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        // All three must hold: a set login flag without a stored user and class still goes to
        // login.
        boolean loggedIn = prefs.isLogin() && prefs.getBean(UserBean.class) != null
                && prefs.getBean(ClassEntity.class) != null;
        startActivity(new Intent(this, loggedIn ? MainActivity.class : MobileLoginActivity.class));
        // Removes the splash from the back stack, so Back from the next screen does not return
        // here.
        finish();
    }

    @Override
    protected boolean isFitSystemEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancels a goNext still pending if the screen closes before the delay ends.
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
