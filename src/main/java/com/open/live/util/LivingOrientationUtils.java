/*
 * Switches an activity between portrait and landscape, adding the fullscreen window flag in
 * landscape and clearing it in portrait. It tracks the last requested orientation in a field that
 * starts as portrait, and the toggle decides its direction from that field.
 */
package com.open.live.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

/**
 * 横竖屏切换的辅助类
 */
public class LivingOrientationUtils {

    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    private Activity activity;

    public LivingOrientationUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 点击切换横竖屏逻辑
       */
    public void resolveByClick(){
        // Any value other than portrait, including one stored through setCurrentOrientation,
        // switches back to portrait.
        if (screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setOrientationLand();
        } else {
            setOrientationPortrait();
        }
    }

    /**
     * 当前是否横屏
     */
    public boolean isOrientationLand(){
        // True only for the plain landscape constant, not for other landscape variants.
        return screenType == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * 横屏
     */
    public void setOrientationLand() {
        screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 竖屏
     */
    public void setOrientationPortrait() {
        screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置当前的横竖屏的状态
     */
    public void setCurrentOrientation(int screenType) {
       // Only updates the tracked value; the activity's requested orientation and window flags
       // stay as they are.
       this.screenType =screenType;
    }
}
