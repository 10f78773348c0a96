/*
 * Wraps a piece of text so that chained calls can style parts of it, each call returning the same
 * object. Most part-based methods look up the first occurrence of the given text with first;
 * partLastTextViewColor uses the last occurrence, and partNumColor uses a digit pattern. Every
 * match goes through span, which clamps the range and attaches the style. When the text is not
 * found, a call changes nothing, so the whole chain can still go on.
 */
package com.face2facelibrary.helper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A text whose parts can be coloured, sized, made bold or put on a round badge. */
public class SpannableHelper extends SpannableStringBuilder {

    public SpannableHelper(CharSequence text) {
        // Null text becomes an empty string, so later length and search calls always have text to
        // work on.
        super(text == null ? "" : text);
    }

    /**
     * Clamps start to 0..length and end to start..length. With length 5, start 3 and end 10, the
     * range becomes 3..5, and a reversed range becomes empty rather than throwing.
     * Exclusive-exclusive bounds leave text inserted at either edge unstyled.
     */
    private SpannableHelper span(Object what, int start, int end) {
        start = Math.max(0, Math.min(start, length()));
        end = Math.max(start, Math.min(end, length()));
        setSpan(what, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Answers -1 for null or empty part, which every caller treats as "not found".
     */
    private int first(String part) {
        return part == null || part.isEmpty() ? -1 : toString().indexOf(part);
    }

    /** Colours the first occurrence of part. */
    public SpannableHelper partTextViewColor(String part, int color) {
        int at = first(part);
        return at < 0 ? this : span(new ForegroundColorSpan(color), at, at + part.length());
    }

    public SpannableHelper partTextViewColor(int start, int end, int color) {
        return span(new ForegroundColorSpan(color), start, end);
    }

    /** Colours the last occurrence of part. */
    public SpannableHelper partLastTextViewColor(String part, int color) {
        int at = part == null || part.isEmpty() ? -1 : toString().lastIndexOf(part);
        return at < 0 ? this : span(new ForegroundColorSpan(color), at, at + part.length());
    }

    /** Colours every run of digits (with a decimal point). */
    public SpannableHelper partNumColor(int color) {
        // "12.5" is one run, while in "3." only "3" matches because the decimal needs a digit
        // after the point.
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(toString());
        while (m.find()) span(new ForegroundColorSpan(color), m.start(), m.end());
        return this;
    }

    /** Sets the first occurrence of part to px pixels. */
    public SpannableHelper partTextSize(String part, int px) {
        int at = first(part);
        return at < 0 ? this : span(new AbsoluteSizeSpan(px), at, at + part.length());
    }

    /** Makes the first occurrence of part bold. */
    public SpannableHelper partTextBold(String part) {
        int at = first(part);
        return at < 0 ? this : span(new StyleSpan(Typeface.BOLD), at, at + part.length());
    }

    public SpannableHelper partTextViewBoldColor(String part, int color) {
        int at = first(part);
        if (at < 0) return this;
        // Both spans cover the same range, so the part is bold and coloured at once.
        span(new StyleSpan(Typeface.BOLD), at, at + part.length());
        return span(new ForegroundColorSpan(color), at, at + part.length());
    }

    /** Draws the first occurrence of part on a rounded badge of bgColor in textColor. */
    public SpannableHelper partTextViewCircleBg(String part, final int bgColor, final int textColor) {
        int at = first(part);
        if (at < 0) return this;
        return span(new ReplacementSpan() {
            @Override
            public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
                // Width is the text width plus one text size, giving half a text size of padding
                // on each side. Text 40px wide at size 20 takes 60px.
                return Math.round(paint.measureText(text, start, end) + paint.getTextSize());
            }

            @Override
            public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                float w = paint.measureText(text, start, end) + paint.getTextSize();
                int old = paint.getColor();
                paint.setColor(bgColor);
                // Half the line height as the corner radius makes the badge's ends fully round.
                float r = (bottom - top) / 2f;
                canvas.drawRoundRect(new RectF(x, top, x + w, bottom), r, r, paint);
                paint.setColor(textColor);
                // Starting at x plus half the text size centres the text inside the padding added
                // in getSize.
                canvas.drawText(text, start, end, x + paint.getTextSize() / 2, y, paint);
                // The paint is shared with the rest of the line, so its colour must be put back.
                paint.setColor(old);
            }
        }, at, at + part.length());
    }
}
