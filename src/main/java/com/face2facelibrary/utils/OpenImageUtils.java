package com.face2facelibrary.utils;

import android.content.Intent;
import android.net.Uri;

import com.face2facelibrary.base.BaseApplication;

import java.io.File;

/** Tells the media scanner about a new picture so galleries show it. */
public final class OpenImageUtils {
    private OpenImageUtils() {
    }

    public static void notifyFileSystemChanged(String path) {
        if (path == null) return;
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        BaseApplication.getInstance().sendBroadcast(intent);
    }
}
