package com.open.face2facemanager.business.baseandcommon;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.face2facelibrary.base.MPresenter;
import com.open.face2facemanager.R;

/**
 * Base of the app's screens: the library base screen (presenter, title bar, pull-to-refresh,
 * toasts, permissions) plus the title bar's left area, the update download and the result hooks
 * some screens' presenters call.
 */
public abstract class BaseActivity<P extends MPresenter> extends com.face2facelibrary.base.BaseActivity<P> {
    /** The title bar's left (back) area of the current content, or null. */
    protected View leftLayout;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        findLeftLayout();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        findLeftLayout();
    }

    private void findLeftLayout() {
        leftLayout = findViewById(R.id.title_left_layout);
        if (leftLayout == null) {
            leftLayout = findViewById(R.id.title_left_iv_layout);
        }
        if (leftLayout == null) {
            leftLayout = leftImageView;
        }
    }

    /** Downloads the new app version in the background; the finished download is offered for install. */
    public void downNewVersion(String apkUrl) {
        if (TextUtils.isEmpty(apkUrl)) {
            showToast("下载地址无效");
            return;
        }
        DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle("新版本下载");
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        manager.enqueue(request);
        showToast("新版本正在后台下载");
    }

    /** Called by presenters when a list came back empty. */
    public void onEmptyView() {
    }

    /** Called by presenters when a request failed. */
    public void onFailed() {
    }

    /** Called by presenters when a request succeeded. */
    public void onSccessd() {
    }
}
