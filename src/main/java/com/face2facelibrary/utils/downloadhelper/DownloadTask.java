/*
 * Describes one download, plus a volatile state that DownloadTaskManager sets from its download
 * thread. The id is StrUtils.string2md5 of the URL joined to the target file's absolute path. As a
 * result, the same URL saved to two places gives two different ids, and the manager keys its
 * running calls and listeners by that id.
 */
package com.face2facelibrary.utils.downloadhelper;

import com.face2facelibrary.utils.StrUtils;

import java.io.File;

/** One file to download: from url into savePath (a folder, or the file itself) as fileName. */
public class DownloadTask {
    private final String id;
    private final String url;
    private final String fileName;
    private final String savePath;
    private final String title;
    private final String thumbnail;
    private final String size;
    private final String fromType;
    private final String extra1;
    private final String extra2;
    private volatile DownloadState downloadState = DownloadState.INITIALIZE;

    public DownloadTask(String url, String fileName, String savePath, String title, String thumbnail, String size,
                        String fromType, String extra1, String extra2) {
        this.url = url;
        this.fileName = fileName;
        this.savePath = savePath;
        this.title = title;
        this.thumbnail = thumbnail;
        this.size = size;
        this.fromType = fromType;
        this.extra1 = extra1;
        this.extra2 = extra2;
        // getFile reads savePath and fileName, so the id must be computed after every field is
        // assigned.
        this.id = StrUtils.string2md5(url + "|" + getFile().getAbsolutePath());
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /** Where the file is written. */
    public File getFile() {
        // Resolves the target file. With savePath "/sdcard/dl/" and fileName "a.apk" it gives
        // /sdcard/dl/a.apk, and with savePath "/sdcard/dl/a.apk" it gives that path itself. With
        // no fileName it gives savePath as it stands. isDirectory checks the disk, so the answer
        // depends on whether the folder exists when this runs.
        File path = new File(savePath == null ? "" : savePath);
        if (fileName == null || fileName.isEmpty()) return path;
        if (path.isDirectory() || (savePath != null && savePath.endsWith("/"))) return new File(path, fileName);
        return path.getName().equals(fileName) ? path : new File(path, fileName);
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    /**
     * Package-private, so only classes in this package, such as the manager, change the state.
     */
    void setDownloadState(DownloadState state) {
        this.downloadState = state;
    }
}
