/*
 * Downloads DownloadTask files with OkHttp, starting a new thread for each startDownload call. Two
 * maps keyed by task id share the instance lock. running holds the in-flight Call, so that
 * existRunningTask and deleteDownloadTask can find and cancel it. listeners holds the callback,
 * which is looked up again before each report, so registering a listener during a download takes
 * effect. Every listener callback arrives on the download thread.
 */
package com.face2facelibrary.utils.downloadhelper;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Runs download tasks, one thread each, and reports to the listener registered for a task. */
public final class DownloadTaskManager {
    private static DownloadTaskManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, Call> running = new HashMap<>();
    private final Map<String, DownloadListener> listeners = new HashMap<>();

    private DownloadTaskManager() {
    }

    /**
     * Created lazily under the class lock; every call returns the same instance.
     */
    public static synchronized DownloadTaskManager getInstance(Context context) {
        if (instance == null) instance = new DownloadTaskManager();
        return instance;
    }

    public synchronized boolean existRunningTask(DownloadTask task) {
        // True from startDownload until run's finally block or deleteDownloadTask removes the
        // entry.
        return running.containsKey(task.getId());
    }

    public synchronized void registerListener(DownloadTask task, DownloadListener listener) {
        // Keeps one listener per id; registering again replaces the earlier one.
        listeners.put(task.getId(), listener);
    }

    private synchronized DownloadListener listener(DownloadTask task) {
        return listeners.get(task.getId());
    }

    /** Cancels the task if it runs and removes its partial file. */
    public void deleteDownloadTask(DownloadTask task) {
        Call call;
        synchronized (this) {
            // Takes the call out under the lock, then cancels it outside the lock.
            call = running.remove(task.getId());
        }
        if (call != null) call.cancel();
        // Keeps a finished file and removes a partial or not-yet-started one.
        if (task.getDownloadState() != DownloadState.FINISHED) task.getFile().delete();
        DownloadListener l = listener(task);
        // Reports stop only when a call was running. run's catch block skips onDownloadFail for a
        // cancelled call, so the listener sees a stop and not a failure.
        if (call != null && l != null) l.onDownloadStop();
    }

    public void startDownload(final DownloadTask task) {
        final Call call = client.newCall(new Request.Builder().url(task.getUrl()).build());
        synchronized (this) {
            // Registers the call before the thread starts, so existRunningTask is true at once and
            // a delete can cancel the call even before execute runs.
            running.put(task.getId(), call);
        }
        task.setDownloadState(DownloadState.DOWNLOADING);
        new Thread(() -> run(task, call), "download-task").start();
    }

    private void run(DownloadTask task, Call call) {
        File file = task.getFile();
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            // Treats a non-2xx status or a missing body like an I/O error, so it reaches the catch
            // block.
            if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
            DownloadListener l = listener(task);
            if (l != null) l.onDownloadStart();
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            // contentLength is -1 when the server sends no length, and the total > 0 check below
            // then suppresses every progress report.
            int total = (int) body.contentLength();
            int done = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    l = listener(task);
                    // Computes done * 100 in long so large files do not overflow int; for example,
                    // 4096 of 8192 bytes gives 50.
                    if (l != null && total > 0) l.onDownloadProgress(done, total, (int) (done * 100L / total));
                }
            }
            task.setDownloadState(DownloadState.FINISHED);
            l = listener(task);
            if (l != null) l.onDownloadFinish(file.getAbsolutePath());
        } catch (IOException e) {
            task.setDownloadState(DownloadState.FAILED);
            // Removes the partial file on any failure, including a cancel.
            file.delete();
            DownloadListener l = listener(task);
            if (l != null && !call.isCanceled()) l.onDownloadFail();
        } finally {
            synchronized (this) {
                // Runs on success, failure and cancel alike, so the task always leaves running.
                running.remove(task.getId());
            }
        }
    }
}
