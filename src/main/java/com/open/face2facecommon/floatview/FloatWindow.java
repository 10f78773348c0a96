package com.open.face2facecommon.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * The floating window that keeps a live video visible outside the live room. Screens that leave
 * the live (logout, another live) call destoryAllResource().
 */
public class FloatWindow {
    private static View floatView;
    private static WindowManager windowManager;
    private static Runnable release;

    /** Shows view floating over the app; release runs when the window is torn down. */
    public static void show(Context context, View view, Runnable onRelease) {
        destoryAllResource();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(view, params);
        floatView = view;
        release = onRelease;
    }

    public static boolean isShowing() {
        return floatView != null;
    }

    /** Removes the floating window and releases what it held (the live video). */
    public static void destoryAllResource() {
        if (floatView != null && windowManager != null) {
            try {
                windowManager.removeView(floatView);
            } catch (IllegalArgumentException ignored) {
                // already gone with its window
            }
        }
        floatView = null;
        windowManager = null;
        Runnable r = release;
        release = null;
        if (r != null) r.run();
    }
}
