package com.face2facelibrary.utils;

import com.face2facelibrary.base.BaseToastNetError;

/** Tells the user why an upload or request failed. */
public final class ExceptionToastUtil {
    private ExceptionToastUtil() {
    }

    /**
     * Shows internetStr (the screen's own text for a lost connection) for a network failure, else
     * failText; tag names the feature in the log.
     */
    public static void checkHttpException(Throwable t, String internetStr, String failText, String tag) {
        LogUtil.e(tag, String.valueOf(t));
        DialogManager.getInstance().dismissNetLoadingView();
        boolean network = t instanceof java.io.IOException;
        if (network && internetStr != null && !internetStr.isEmpty()) ToastUtils.showShort(internetStr);
        else if (network) ToastUtils.showShort(BaseToastNetError.describe(t));
        else ToastUtils.showShort(failText);
    }
}
