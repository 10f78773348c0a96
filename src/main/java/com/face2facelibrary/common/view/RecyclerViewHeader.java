/*
 * Lets a header view sit over a RecyclerView by reserving its height as blank space above adapter
 * position 0. The header then moves up by the list's scroll offset. attachTo installs the
 * decoration, scroll listener and layout listener that keep the two in step.
 */
package com.face2facelibrary.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/** A header laid over the top of a RecyclerView that scrolls away with the list's first row. */
public class RecyclerViewHeader extends RelativeLayout {
    private RecyclerView recycler;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(RecyclerView recyclerView) {
        recycler = recyclerView;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the first adapter row gets the gap, and the gap equals the header's current
                // height, so the header covers blank space and not the row.
                if (parent.getChildAdapterPosition(view) == 0) outRect.top = getHeight();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // A scroll offset of 120 px moves the header up 120 px, which keeps it glued to
                // the first row.
                setTranslationY(-rv.computeVerticalScrollOffset());
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                // When the header's height changes, the item offsets are recomputed so the gap
                // matches the new height.
                if (b - t != ob - ot && recycler != null) recycler.invalidateItemDecorations();
            }
        });
    }
}
