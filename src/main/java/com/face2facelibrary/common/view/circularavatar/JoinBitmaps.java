/*
 * Renders a group avatar into a new bitmap on a grey background. Up to nine pictures become equal
 * square cells, with the block of cells centred vertically and each row centred horizontally, so a
 * short last row sits in the middle.
 */
package com.face2facelibrary.common.view.circularavatar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.List;

/** Builds a group avatar: up to nine member pictures in a square grid (2x2 for up to four). */
public class JoinBitmaps {
    public static Bitmap createBitmap(int width, int height, List<Bitmap> bitmaps) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.parseColor("#DDDDDD"));
        int n = Math.min(9, bitmaps == null ? 0 : bitmaps.size());
        if (n == 0) return out;
        // One picture uses one column, two to four use two, and five to nine use three. The rows
        // are the ceiling of n over cols, so 5 pictures give rows of 3 and 2.
        int cols = n == 1 ? 1 : n <= 4 ? 2 : 3;
        int rows = (n + cols - 1) / cols;
        int gap = Math.max(1, width / 40);
        // The cell size fits cols cells and cols+1 gaps in both directions. At 120x120 with 4
        // pictures the gap is 3 and the cell is (120-9)/2 = 55.
        int cell = Math.min((width - gap * (cols + 1)) / cols, (height - gap * (cols + 1)) / cols);
        int top = (height - rows * cell - (rows - 1) * gap) / 2;
        for (int i = 0; i < n; i++) {
            int row = i / cols, col = i % cols;
            int inRow = row == rows - 1 ? n - row * cols : cols;
            int left = (width - inRow * cell - (inRow - 1) * gap) / 2 + col * (cell + gap);
            int y = top + row * (cell + gap);
            Bitmap b = bitmaps.get(i);
            // A null entry leaves its cell as background.
            if (b != null) canvas.drawBitmap(b, null, new Rect(left, y, left + cell, y + cell), null);
        }
        return out;
    }
}
