/*
 * Image span that places a drawable in a line of text at the top, centre, baseline or bottom of
 * the line. getSize reserves vertical room by rewriting the font metrics it is given, and draw
 * translates the canvas to the matching offset. Both branch on the same mVerticalAlignment value,
 * which the ImageSpan constructor stores, so a new mode must be added to both switches.
 */
package com.open.live.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 * 自定义设置图文混排时文本与图片对齐方式
 */
public class AlignImageSpan extends ImageSpan {

    /**
     * Lint-only constraint: the two-argument constructor accepts just ALIGN_TOP or ALIGN_CENTER.
     * The values 3 and 4 sit apart from DynamicDrawableSpan's ALIGN_BOTTOM (0) and ALIGN_BASELINE
     * (1), so the switch cases below never collide.
     */
    @IntDef ({
            ALIGN_TOP,
            ALIGN_CENTER
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface  Alignment{}

    /**顶部对齐*/
    public static final int ALIGN_TOP = 3;
    /**居中对齐*/
    public static final int ALIGN_CENTER = 4;


    /**
     * Weak cache of the drawable used by getSize, so the span does not keep the drawable reachable
     * on its own; getCachedDrawable refills it from getDrawable when it has been cleared.
     */
    private WeakReference<Drawable> mDrawableRef;

    /**
     * Defaults to centring the image on the text.
     */
    public AlignImageSpan(Drawable b) {
        this(b,ALIGN_CENTER);
    }

    public AlignImageSpan(Drawable b, @Alignment int verticalAlignment) {
        super(b,verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetrics fmPaint = paint.getFontMetrics();
            float topToAccent = fmPaint.top - fmPaint.ascent;
            float descentToBottom = fmPaint.bottom - fmPaint.descent;
            int drawHeight = rect.height();

            // Negative ascent/top values extend the line upward and positive descent/bottom extend
            // it downward; each case only moves the side the image grows into.
            switch (mVerticalAlignment) {
                case DynamicDrawableSpan.ALIGN_BASELINE: {
                    int accent = -drawHeight;
                    fm.ascent = accent;
                    fm.top = (int) (accent + topToAccent);
                    break;
                }
                // The image starts at the text ascent and runs drawHeight down, so only descent
                // and bottom are pushed; e.g. ascent -28 and a 40px image give descent 12.
                case ALIGN_TOP: {
                    float descent = drawHeight + fmPaint.ascent;
                    fm.descent = (int) descent;
                    fm.bottom = (int) (descent + descentToBottom);
                    break;
                }
                // Centres the image on the midpoint of the text. Example: ascent -28, descent 7
                // and drawHeight 40 give center -10.5, ascent -30 after the int cast, and descent
                // 9.
                case ALIGN_CENTER: {
                    float textHeight = fmPaint.descent - fmPaint.ascent;
                    float center = fmPaint.descent - textHeight / 2;
                    float halfDrawHeight = drawHeight / 2;
                    float accent = center - halfDrawHeight;
                    float descent = center + halfDrawHeight;

                    fm.ascent = (int) accent;
                    fm.top = (int) (accent + topToAccent);

                    fm.descent = (int) descent;
                    fm.bottom = (int) (descent + descentToBottom);
                    break;
                }
                // Bottom-style default: the image's bottom sits on the text descent, so the ascent
                // grows to descent minus the image height.
                default: {
                    float accent = fmPaint.descent - drawHeight;
                    fm.ascent = (int) accent;
                    fm.top = (int) (accent + topToAccent);
                }
            }
        }
        // The advance width is the drawable's right bound, which equals its width when the bounds
        // start at 0.
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();

        // y is the baseline and top/bottom are the line bounds, so each case picks the image's top
        // edge by the same rule getSize used to size the line.
        float transY;
        switch (mVerticalAlignment){
            case DynamicDrawableSpan.ALIGN_BASELINE:
                transY = y - rect.height();
                break;
            case ALIGN_TOP:
                transY = top ;
                break;
            case ALIGN_CENTER:
                // Example: line top 0, bottom 50 and an image 30 high give m 10, leaving equal
                // 10px gaps above and below.
                int m = (bottom - top - rect.height()) / 2;
                transY = top + m;
                break;
            default:
                transY =  bottom - rect.height();
                break;
        }

        // save/restore keeps the translation from shifting anything drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }



}
