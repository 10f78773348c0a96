/*
 * Draws three lines of a string list centred in the view: the entry at position in black, with its
 * neighbours above and below in grey, wrapping around the list ends. autoScrollFast starts a
 * self-reposting step that advances position every 50 ms while spinning is set. cancelScrollFast
 * clears the flag, removes the step, jumps to a random index and reports it to the
 * LoopScrollListener.
 */
package com.face2facelibrary.common.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/** A name wheel: it spins through the list until stopped, then reports the name it stopped on. */
public class MentionLoopView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private ArrayList<String> data = new ArrayList<>();
    private int position;
    private boolean spinning;
    private LoopScrollListener listener;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // The check runs on each step, so a cleared flag or an emptied list ends the loop even
            // if a step is still queued.
            if (!spinning || data.isEmpty()) return;
            // Wraps at the end: with 3 names, position 2 goes back to 0.
            position = (position + 1) % data.size();
            invalidate();
            postDelayed(this, 50);
        }
    };

    public MentionLoopView(Context context) {
        this(context, null);
    }

    public MentionLoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(20 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDataList(ArrayList<String> list) {
        data = list == null ? new ArrayList<String>() : list;
        position = 0;
        invalidate();
    }

    public void setInitPosition(int index) {
        position = data.isEmpty() ? 0 : Math.max(0, Math.min(data.size() - 1, index));
        invalidate();
    }

    public void setLoopListener(LoopScrollListener listener) {
        this.listener = listener;
    }

    public int getSelectedItem() {
        return position;
    }

    /** Starts spinning (the argument is kept for callers; the speed is fixed). */
    public void autoScrollFast(int speed) {
        // A second call while spinning is ignored, so only one step chain runs.
        if (data.isEmpty() || spinning) return;
        spinning = true;
        post(step);
    }

    /** Stops on a random name and reports its position. */
    public void cancelScrollFast() {
        if (!spinning) return;
        spinning = false;
        removeCallbacks(step);
        if (data.isEmpty()) return;
        // The reported index is random, not the one showing when the spin was stopped.
        position = random.nextInt(data.size());
        invalidate();
        if (listener != null) listener.onItemSelect(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) return;
        float lineH = getHeight() / 3f;
        for (int i = -1; i <= 1; i++) {
            // The double modulo keeps the index non-negative: position 0 with i = -1 and 5 names
            // gives 4.
            int idx = ((position + i) % data.size() + data.size()) % data.size();
            paint.setColor(i == 0 ? Color.BLACK : Color.LTGRAY);
            // Each line is a third of the height; adding a third of the text size lowers the
            // baseline so the glyphs sit roughly centred.
            canvas.drawText(String.valueOf(data.get(idx)), getWidth() / 2f, lineH * (i + 1) + lineH / 2 + paint.getTextSize() / 3, paint);
        }
    }
}
