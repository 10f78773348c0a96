package com.face2facelibrary.common.view.imagepicker;

import android.os.Environment;

public class Utils {
    public static boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
