/*
 * Shows toasts from any caller. When no context is given it falls back to the BaseApplication
 * instance, and it skips null or empty messages. Every public variant goes through one private
 * helper, so show and showShort with a context behave the same.
 */
package com.face2facelibrary.utils;

import android.content.Context;
import android.widget.Toast;

import com.face2facelibrary.base.BaseApplication;

/** Toasts; without a context the application's is used. */
public final class ToastUtils {
    private ToastUtils() {
    }

    private static void toast(Context context, String msg, int length) {
        Context c = context != null ? context : BaseApplication.getInstance();
        if (c == null || msg == null || msg.isEmpty()) return;
        // Uses the application context so the toast does not hold an Activity. It falls back to c
        // itself when getApplicationContext returns null.
        Toast.makeText(c.getApplicationContext() != null ? c.getApplicationContext() : c, msg, length).show();
    }

    public static void showShort(String msg) {
        toast(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_LONG);
    }

    public static void show(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    /** Shown only in a build that is not a release; always logged. */
    public static void debugShowError(String msg) {
        LogUtil.e("debug", msg);
        BaseApplication app = BaseApplication.getInstance();
        // The release check needs both the application and its setting option. If either is
        // missing, the message is only logged.
        if (app != null && app.getAppSettingOption() != null && !app.getAppSettingOption().isRelease()) showShort(msg);
    }
}
