/*
 * Draws a column of letters spread evenly over its height and turns touches into a letter index.
 * Each touch maps its y position to a cell and highlights that cell. The listener is told when the
 * cell changes or on a new press. setTouchIndex lets the caller highlight a letter without a
 * callback.
 */
package com.face2facelibrary.common.view.indexbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/** A vertical strip of letters; touching one reports its index and letter. */
public class IndexBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<String> letters = new ArrayList<>();
    /**
     * -1 means no letter is highlighted; indexOf of an absent letter also gives -1.
     */
    private int touchIndex = -1;
    private OnLetterChangeListener listener;

    public interface OnLetterChangeListener {
        void onLetterChange(int index, String letter);
    }

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(ArrayList<String> letters) {
        this.letters = letters == null ? new ArrayList<String>() : letters;
        invalidate();
    }

    public void setTouchIndex(String letter) {
        touchIndex = letters.indexOf(letter);
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty() || getHeight() == 0) return true;
        // y maps to a cell in proportion, so with 26 letters on a 520 px strip, y 130 gives 6; the
        // clamp keeps drags above or below the strip on the first or last letter.
        int index = (int) (event.getY() / getHeight() * letters.size());
        index = Math.max(0, Math.min(letters.size() - 1, index));
        // A press always reports, even for the same letter again; moves report only when the cell
        // changes.
        if (index != touchIndex || event.getAction() == MotionEvent.ACTION_DOWN) {
            touchIndex = index;
            invalidate();
            if (listener != null) listener.onLetterChange(index, letters.get(index));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.isEmpty()) return;
        float cell = getHeight() / (float) letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == touchIndex ? 0xFF3CA0F5 : Color.GRAY);
            // Text is centred in its cell, and adding a third of the text size moves the baseline
            // down so the letters sit near the cell's middle.
            canvas.drawText(letters.get(i), getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }
}
