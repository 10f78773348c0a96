/*
 * Loads local image files into image views without blocking the UI thread. show() tags the view
 * with the path and clears it, decodes on a two-thread pool, then posts the bitmap back to the
 * main thread. decode() first reads only the picture's bounds to choose a power-of-two sample
 * size, then decodes at that reduction.
 */
package com.face2facelibrary.common.view.imagepicker.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Decodes local pictures at about the size they are shown, off the main thread. */
final class Thumbs {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static Bitmap decode(String path, int size) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        // The sample doubles while both sides would stay at least size; a 1000x800 picture with
        // size 200 goes to 2 (500x400), then 4 (250x200), and stops before 8, giving 4.
        int sample = 1;
        while (o.outWidth / (sample * 2) >= size && o.outHeight / (sample * 2) >= size) sample *= 2;
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }

    static void show(final ImageView view, final String path, final int size) {
        view.setTag(path);
        view.setImageDrawable(null);
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap b = decode(path, size);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // The tag check drops a result whose view has since been given another
                        // path; a failed decode leaves the view empty.
                        if (path.equals(view.getTag()) && b != null) view.setImageBitmap(b);
                    }
                });
            }
        });
    }
}
