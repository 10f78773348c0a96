package com.open.face2facecommon;

import android.os.Handler;
import android.os.HandlerThread;

import com.face2facelibrary.base.BaseApplication;

/**
 * Application base of the common module: the singleton as a CommonApplication, and a background
 * worker thread (used by the live screens) that is stopped on logout.
 */
public class CommonApplication extends BaseApplication {

    private HandlerThread workerThread;
    private Handler workerHandler;

    public static CommonApplication getInstance() {
        return (CommonApplication) BaseApplication.getInstance();
    }

    /** Starts the worker thread when it is not running and returns a handler on it. */
    public synchronized Handler initWorkerThread() {
        if (workerThread == null) {
            workerThread = new HandlerThread("common-worker");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
        return workerHandler;
    }

    /** Stops the worker thread; pending work is dropped. */
    public synchronized void deInitWorkerThread() {
        if (workerThread != null) {
            workerHandler.removeCallbacksAndMessages(null);
            workerThread.quit();
            workerThread = null;
            workerHandler = null;
        }
    }
}
