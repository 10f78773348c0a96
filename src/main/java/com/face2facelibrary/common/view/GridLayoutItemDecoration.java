/*
 * Splits the horizontal gap so every cell gives up the same total width. Column c of n gets left
 * c*h/n and right h-(c+1)*h/n, and every cell gets the vertical gap below it.
 */
package com.face2facelibrary.common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Even gaps between the cells of a grid with spanCount columns. */
public class GridLayoutItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private int horizontal, vertical;

    public GridLayoutItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setDivideParams(int horizontalPx, int verticalPx) {
        horizontal = horizontalPx;
        vertical = verticalPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // With 3 columns and 30 px, column 0 gets 0 and 20, column 1 gets 10 and 10, and column 2
        // gets 20 and 0. Each cell loses 20 px and every inner gap is 30 px.
        outRect.left = column * horizontal / spanCount;
        outRect.right = horizontal - (column + 1) * horizontal / spanCount;
        outRect.bottom = vertical;
    }
}
