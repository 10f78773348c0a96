package com.face2facelibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed package's version. */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** The version code (0 when it can't be read). */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
