/*
 * getItemOffsets() reserves a strip below each row for VERTICAL, or to the right of each item for
 * any other orientation value. onDraw() paints the theme's listDivider drawable into that strip.
 * Both use size(), so the reserved and drawn thickness agree.
 */
package com.face2facelibrary.common.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The system list divider under each row (VERTICAL) or after each column (HORIZONTAL). */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0, VERTICAL = 1;
    private final Drawable divider;
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // Reads android:listDivider from the context's theme. The drawable is fetched before the
        // TypedArray is recycled.
        android.content.res.TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    private int size() {
        // Falls back to 1 px when the theme has no divider or the drawable reports no intrinsic
        // size, such as the -1 of a plain colour drawable.
        if (divider == null) return 1;
        int s = orientation == VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return s > 0 ? s : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space is reserved even without a drawable, since size() still returns 1.
        if (orientation == VERTICAL) outRect.set(0, 0, 0, size());
        else outRect.set(0, 0, size(), 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The divider spans the parent's width inside its padding and starts at the row's
            // bottom edge, inside the offset added above.
            if (orientation == VERTICAL) divider.setBounds(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + size());
            else divider.setBounds(child.getRight(), parent.getPaddingTop(), child.getRight() + size(), parent.getHeight() - parent.getPaddingBottom());
            divider.draw(c);
        }
    }
}
