/*
 * Wraps android.util.Log. i and d ask on() on every call, while e logs without that check.
 */
package com.face2facelibrary.utils;

import android.util.Log;

import com.face2facelibrary.base.BaseApplication;

/** Log lines, written only when isDebug is on or the build is not a release (errors always). */
public final class LogUtil {
    /**
     * Public and changeable at runtime. While it is true, the release flag is never consulted.
     */
    public static boolean isDebug = true;
    private static final String TAG = "face2face";

    private LogUtil() {
    }

    private static boolean on() {
        if (isDebug) return true;
        BaseApplication app = BaseApplication.getInstance();
        // When isDebug is false and the app or its setting isn't available yet, i and d log
        // nothing.
        return app != null && app.getAppSettingOption() != null && !app.getAppSettingOption().isRelease();
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (on()) Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (on()) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
