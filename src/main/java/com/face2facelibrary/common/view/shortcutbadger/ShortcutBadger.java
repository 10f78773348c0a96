/*
 * applyCount() saves the count in the "shortcut_badger" preferences, then broadcasts it with the
 * package name and the launcher activity's class name. getCount() reads the saved value back, 0
 * when none is saved, and removeCount() applies 0.
 */
package com.face2facelibrary.common.view.shortcutbadger;

import android.content.Context;
import android.content.Intent;

/** Puts the unread count on the launcher icon (through the launchers' badge broadcast) and remembers it. */
public class ShortcutBadger {
    public static final String ACTION = "android.intent.action.BADGE_COUNT_UPDATE";

    public static boolean applyCount(Context context, int count) {
        // apply() writes to disk asynchronously, but the in-memory preferences change at once, so
        // an immediate getCount() already sees the new value.
        context.getSharedPreferences("shortcut_badger", Context.MODE_PRIVATE).edit().putInt("count", count).apply();
        Intent intent = new Intent(ACTION);
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name extra is added only when the package has a launch intent with a
        // component.
        if (launch != null && launch.getComponent() != null)
            intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        context.sendBroadcast(intent);
        // The result is true on every return; the broadcast reports nothing back.
        return true;
    }

    public static boolean removeCount(Context context) {
        return applyCount(context, 0);
    }

    public static int getCount(Context context) {
        return context.getSharedPreferences("shortcut_badger", Context.MODE_PRIVATE).getInt("count", 0);
    }
}
