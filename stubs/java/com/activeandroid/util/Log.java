// Stand-in for ActiveAndroid's util.Log: writes to android.util.Log under the tag "ActiveAndroid".
package com.activeandroid.util;

public final class Log {
    private Log() {
    }

    public static int d(String msg) {
        return android.util.Log.d("ActiveAndroid", String.valueOf(msg));
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, String.valueOf(msg));
    }
}
