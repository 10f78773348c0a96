/*
 * Downloads one URL to a file on a new background thread through a shared OkHttp client. It posts
 * every JsDownloadListener callback to the main looper, so the listener may touch views. An
 * absolute URL is used as it is; otherwise the URL is resolved against baseUrl.
 */
package com.face2facelibrary.utils.downloadutil;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads one file in the background, reporting start, percent, the saved path or the failure. */
public class DownloadUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String baseUrl;
    private final JsDownloadListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** baseUrl resolves download addresses that are relative. */
    public DownloadUtils(String baseUrl, JsDownloadListener listener) {
        this.baseUrl = baseUrl;
        this.listener = listener;
    }

    public void download(final String url, final String filePath) {
        HttpUrl base = baseUrl == null ? null : HttpUrl.parse(baseUrl);
        // HttpUrl.parse returns null for relative or non-HTTP text, so a path such as files/a.apk
        // is resolved against the base. With no base, a null url, or a failed resolve, target
        // stays null.
        final HttpUrl target = HttpUrl.parse(url) != null ? HttpUrl.parse(url) : (base == null || url == null ? null : base.resolve(url));
        if (target == null) {
            // Reports an unusable address through onFail alone, without onStartDownload.
            main.post(() -> listener.onFail("下载地址无效"));
            return;
        }
        // Posted before the thread starts, so the start callback comes ahead of any progress in
        // the main queue.
        main.post(listener::onStartDownload);
        new Thread(() -> {
            File file = new File(filePath);
            try (Response response = CLIENT.newCall(new Request.Builder().url(target).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                long total = body.contentLength();
                long done = 0;
                // Holds the last percent posted, so at most 101 progress posts are made however
                // many chunks arrive. An unknown length of -1 gives none.
                int last = -1;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            // done and total are longs, so done * 100 cannot overflow.
                            final int percent = (int) (done * 100 / total);
                            if (percent != last) {
                                last = percent;
                                main.post(() -> listener.onProgress(percent));
                            }
                        }
                    }
                }
                main.post(() -> listener.onFinishDownload(file.getAbsolutePath()));
            } catch (IOException e) {
                // Removes the partial file. String.valueOf turns a null exception message into the
                // text "null".
                file.delete();
                final String msg = String.valueOf(e.getMessage());
                main.post(() -> listener.onFail(msg));
            }
        }, "download").start();
    }
}
