/*
 * Logs living-related messages to logcat and, when the living log switch is on, writes a shared
 * in-memory text buffer to a cache file or empties it. Both buffer operations run as tasks on one
 * background thread, so the file work stays off the caller's thread, and tasks run in the order
 * they were accepted. The file name depends on whether the app settings report a student app.
 */
package com.open.live.util;

import android.content.Context;
import android.util.Log;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.utils.StorageUtils;
import com.open.live.base.LivingConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 直播日志相关的工具类
 */
public class LivingUtils {

    public static final String TAG_LIVING = "TAG_LIVING ";

    public static void printLog(String msg) {
        Log.i(TAG_LIVING, msg);
    }

    public static void printToast(String msg) {
    }

    public static void printToSDCard(String msg) {
    }

    /**
     * Shared by all tasks; StringBuffer's methods are synchronized, so single calls from different
     * threads do not corrupt it.
     */
    private static StringBuffer logBuff = new StringBuffer();

    /**
     * 刷新Log日志
     *
     * @param context
     */
    public static void refreshBuff(Context context) {
        // When the switch is off, nothing is queued and the buffer is left untouched.
        if (LivingConfig.PRINT_LIVING_LOG) {
            Log.i(TAG_LIVING, "refreshBuff");
            LogTask logTask = new LogTask(context, true);
            threadPoolExecutor.execute(logTask);
        }
    }

    /**
     * 清空log日志暂存
     *
     * @param context
     */
    public static void delectBuff(Context context) {
        if (LivingConfig.PRINT_LIVING_LOG) {
            Log.i(TAG_LIVING, "delectBuff");
            LogTask logTask = new LogTask(context, false);
            threadPoolExecutor.execute(logTask);
        }
    }

    /**
     * Zero core threads and a maximum of one, so a single worker starts on demand, runs tasks one
     * at a time and ends after 60 s idle. The queue holds two, and the discard policy drops
     * anything beyond that without an error: with one task running and two waiting, a fourth call
     * is lost.
     */
    private static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1,
            60L, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(2),
            Executors.defaultThreadFactory(),
            new ThreadPoolExecutor.DiscardPolicy());

    private static class LogTask implements Runnable {
        public LogTask(Context context, boolean isRefresh) {
            // Used to find the cache directory for the log file.
            mAppContext = context;
            //isRefresh为true，刷新log；否则为删减log
            this.isRefresh = isRefresh;
        }

        private Context mAppContext;
        private boolean isRefresh;

        @Override
        public void run() {
            if (isRefresh) {
                File cacheDir = StorageUtils.getSaveLogCacheDirectory(mAppContext);
                File sd = new File(cacheDir, "livinglog");
                if (!sd.exists()) {
                    sd.mkdirs();
                }
                boolean isStudent = BaseApplication.getInstance().getAppSettingOption().isStudentApp();
                String logCache = isStudent ? "sxb_livingLog_student_new" : "sxb_livingLog_manager_new";
                // Any existing file is deleted first, so each refresh replaces the whole file
                // instead of appending to it.
                File file = new File(sd, logCache+".txt");
                if (file.exists()) {
                    file.delete();
                }
                InputStream is = null;
                FileOutputStream os = null;
                try {
                    is = new ByteArrayInputStream(logBuff.toString().getBytes());
                    os = new FileOutputStream(file);
                    byte[] temp = new byte[1024 * 3];
                    int lenght = 0;
                    while ((lenght = is.read(temp)) != -1) {
                        os.write(temp, 0, lenght);
                    }
                    os.flush();
                    // The buffer is cleared only after a successful flush; if writing throws, it
                    // keeps its content for the next refresh.
                    logBuff.delete(0, logBuff.length());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Close failures are ignored, so a failure on one stream does not stop the
                    // other from closing.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                        }
                    }
                }
            } else {
                //删除所有的暂存的日志
                logBuff.delete(0, logBuff.length());
            }
        }
    }
}
