/*
 * Blurs a bitmap by running three horizontal-then-vertical box-average passes over its ARGB
 * pixels. doBlur copies the pixels into an int array, and blurLine ping-pongs them between that
 * array and a scratch array. The result is written back into the bitmap, which is returned.
 */
package com.open.face2facecommon.utils;

import android.graphics.Bitmap;

/** Box blur (three passes, close to a Gaussian) of a bitmap, for popup backgrounds. */
public class FastBlur {

    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // With canReuseInBitmap set and a mutable input, the caller's bitmap is blurred in place;
        // otherwise an ARGB_8888 copy is made.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the bitmap, or its copy, unblurred.
        if (radius < 1) return bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            blurLine(pix, tmp, w, h, radius, true);
            // Each pass writes rows into tmp, then columns back into pix, so pix holds the result
            // after the loop.
            blurLine(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each pixel with its neighbours within radius along rows (or columns). */
    private static void blurLine(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                long a = 0, red = 0, g = 0, b = 0;
                int n = 0;
                // The window is clipped at the edges: with r=1 at i=0 it covers k=0..1, so n=2
                // rather than 3.
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[horizontal ? l * w + k : k * w + l];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Each channel average is at most 255, so the shifted fields do not overlap.
                out[horizontal ? l * w + i : i * w + l] = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
    }
}
