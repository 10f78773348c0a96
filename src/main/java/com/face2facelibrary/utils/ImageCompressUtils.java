package com.face2facelibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.IOException;

/** Shrinks pictures before they are uploaded or shared. */
public final class ImageCompressUtils {
    private static final int MAX_SIDE = 1280;

    private ImageCompressUtils() {
    }

    /** A copy no larger than 1280 x 1280 (JPEG); the original path when it can't be read. */
    public static String getScaledImage(Context context, String path) {
        return getScaledImage(context, path, MAX_SIDE, MAX_SIDE);
    }

    /** A copy no larger than w x h (JPEG) in the app's picture cache; the original path when it can't be read. */
    public static String getScaledImage(Context context, String path, int w, int h) {
        Bitmap b = decode(path, w, h);
        if (b == null) return path;
        File out = new File(StorageUtils.getIndividualCacheDirectory(context), "scaled_" + StrUtils.string2md5(path + w + "x" + h) + ".jpg");
        try {
            FileUtils.saveBitmap(b, out.getAbsolutePath());
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }

    /** A thumbnail (at most 200 x 200) of the picture. */
    public static Bitmap getScaledBitmap(String path) {
        return decode(path, 200, 200);
    }

    /**
     * Makes sure the item has a copy sized for its use: "TOPIC" pictures at most 800 pixels a side,
     * others 1280; a larger compressed copy is replaced.
     */
    public static void setTransScale(String kind, ImageItem item) {
        int side = "TOPIC".equals(kind) ? 800 : MAX_SIDE;
        String source = item.compressUrl != null && !item.compressUrl.isEmpty() && new File(item.compressUrl).isFile() ? item.compressUrl : item.path;
        BitmapFactory.Options o = bounds(source);
        if (o == null) return;
        if (o.outWidth > side || o.outHeight > side || !source.equals(item.compressUrl)) {
            item.compressUrl = getScaledImage(BaseApplication.getInstance(), source, side, side);
        }
    }

    private static BitmapFactory.Options bounds(String path) {
        if (path == null || !new File(path).isFile()) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        return o.outWidth > 0 ? o : null;
    }

    private static Bitmap decode(String path, int w, int h) {
        BitmapFactory.Options o = bounds(path);
        if (o == null) return null;
        int sample = 1;
        while (o.outWidth / (sample * 2) >= w || o.outHeight / (sample * 2) >= h) sample *= 2;
        BitmapFactory.Options d = new BitmapFactory.Options();
        d.inSampleSize = sample;
        Bitmap b = BitmapFactory.decodeFile(path, d);
        if (b == null) return null;
        float scale = Math.min(1f, Math.min(w / (float) b.getWidth(), h / (float) b.getHeight()));
        if (scale >= 1f) return b;
        return Bitmap.createScaledBitmap(b, Math.max(1, Math.round(b.getWidth() * scale)), Math.max(1, Math.round(b.getHeight() * scale)), true);
    }
}
