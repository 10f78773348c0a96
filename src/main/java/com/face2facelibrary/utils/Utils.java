/*
 * Static helpers for readable byte sizes, recursive folder size and deletion, an active-network
 * check, and trimming of decimal text.
 */
package com.face2facelibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/** Sizes of files, deleting, the network state and number text. */
public final class Utils {
    private Utils() {
    }

    /** Bytes as "12B", "1.50KB", "3.20MB" or "1.00GB". */
    public static String formetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // The thresholds use powers of 1024. 1023 gives "1023B", and 1536 gives 1536/1024 = 1.5,
        // formatted as "1.50KB".
        if (size < 1024) return size + "B";
        if (size < 1024L * 1024) return df.format(size / 1024.0) + "KB";
        if (size < 1024L * 1024 * 1024) return df.format(size / 1048576.0) + "MB";
        return df.format(size / 1073741824.0) + "GB";
    }

    public static long getTotalSizeOfFilesInDir(File dir) {
        if (dir == null || !dir.exists()) return 0;
        if (dir.isFile()) return dir.length();
        long total = 0;
        File[] children = dir.listFiles();
        // listFiles returns null for an unreadable folder, and that folder then counts as 0 bytes.
        if (children != null) for (File f : children) total += getTotalSizeOfFilesInDir(f);
        return total;
    }

    /** Deletes what is inside the folder (or the file itself). */
    public static void deleteAllFile(String path) {
        if (path == null) return;
        File f = new File(path);
        // listFiles is null for a plain file or a missing path, so the else branch deletes the
        // path itself. For a folder, only its contents go and the folder remains.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                // Empties each subfolder first, because File.delete fails on a non-empty
                // directory.
                if (c.isDirectory()) deleteAllFile(c.getPath());
                c.delete();
            }
        } else {
            f.delete();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A number without a needless ".0": 85.0 -> "85", 85.50 -> "85.5". */
    public static String floatHandler(double value) {
        // Going through String.valueOf keeps 0.1 as "0.1" instead of the long binary expansion
        // that new BigDecimal(double) gives. toPlainString turns 100.0 into "100" rather than
        // "1E+2".
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    public static String floatHandler(String value) {
        if (value == null || value.trim().isEmpty()) return "0";
        try {
            return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // Returns unparseable text unchanged. Null or blank input returns "0" earlier.
            return value;
        }
    }
}
