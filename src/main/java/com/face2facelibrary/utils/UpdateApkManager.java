package com.face2facelibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

/** The "new version" dialog. */
public final class UpdateApkManager {
    private static final UpdateApkManager INSTANCE = new UpdateApkManager();

    private UpdateApkManager() {
    }

    public static UpdateApkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the version and what changed; the button calls onUpdate (which decides whether the
     * dialog closes). An optional update (isFree) can also be put off; a required one can't be
     * closed any other way.
     */
    public AlertDialog showUpdateDialog(Activity activity, String title, String message, String buttonText, boolean isFree,
                                        final DialogInterface.OnClickListener onUpdate) {
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle("发现新版本 " + title).setMessage(message)
                .setCancelable(isFree).setPositiveButton(buttonText, null);
        if (isFree) b.setNegativeButton("以后再说", (d, w) -> d.dismiss());
        final AlertDialog dialog = b.create();
        dialog.setOnShowListener(d -> {
            Button update = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            update.setOnClickListener(v -> {
                if (onUpdate != null) onUpdate.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
            });
        });
        if (!activity.isFinishing()) dialog.show();
        return dialog;
    }
}
