package com.face2facelibrary.utils.downloadhelper;

/** What a DownloadTaskManager download reports (from its download thread). */
public interface DownloadListener {
    void onDownloadStart();

    void onDownloadPause();

    void onDownloadProgress(int currentLen, int totalLen, int percent);

    void onDownloadFinish(String filepath);

    void onDownloadFail();

    void onDownloadStop();
}
