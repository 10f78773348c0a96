package com.face2facelibrary.utils;

import android.content.Context;

import java.io.File;

/** The app's cache folders. */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** The app's cache folder (external when available). */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        dir.mkdirs();
        return dir;
    }

    /** A folder for the app's own pictures inside the cache. */
    public static File getIndividualCacheDirectory(Context context) {
        File dir = new File(getCacheDirectory(context), "images");
        dir.mkdirs();
        return dir;
    }

    /** A folder for saved logs inside the cache. */
    public static File getSaveLogCacheDirectory(Context context) {
        File dir = new File(getCacheDirectory(context), "log");
        dir.mkdirs();
        return dir;
    }
}
