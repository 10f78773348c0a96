// Stand-in for the Hyphenate SDK's EasyUtils.
package com.hyphenate.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class EasyUtils {
    /** True when the app's top task holds only one activity (the caller). */
    public static boolean isSingleActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        return tasks.isEmpty() || tasks.get(0).getTaskInfo().numActivities <= 1;
    }
}
