package com.face2facelibrary.utils.downloadhelper;

/** Where a download task stands. */
public enum DownloadState {
    INITIALIZE, DOWNLOADING, PAUSE, FAILED, FINISHED
}
