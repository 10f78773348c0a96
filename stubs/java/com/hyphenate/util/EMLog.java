// Stand-in for the Hyphenate SDK's EMLog.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
}
