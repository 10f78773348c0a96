package com.face2facelibrary.utils.downloadutil;

/** What a DownloadUtils download reports (on the main thread). */
public interface JsDownloadListener {
    void onStartDownload();

    void onProgress(int progress);

    void onFinishDownload(String path);

    void onFail(String errorInfo);
}
