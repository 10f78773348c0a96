// Stand-in for Umeng's MobclickAgent (analytics host, not reachable here): logs its settings.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        Log.i("MobclickAgent", "setCatchUncaughtExceptions " + enabled);
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("MobclickAgent", "setPageCollectionMode " + mode);
    }
}
