/*
 * Builds one Fresco image view per picture from the adapter, up to nine, and lays them out in a
 * grid. setAdapter rebuilds the children and hides the grid when there is nothing to show. Each
 * child's click hands its index and the adapter's list back to the adapter. onMeasure picks the
 * cell size from the child count, and onLayout places the children row by row under the same
 * column rule.
 */
package com.face2facelibrary.common.view.ninegrid;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.face2facelibrary.common.view.ninegrid.preview.NineGridViewClickAdapter;

import java.util.List;

/** Up to nine pictures: one shown large, more in rows of three; a tap opens the preview. */
public class NineGridView extends ViewGroup {
    public static final int MAX = 9;
    private NineGridViewClickAdapter adapter;
    /**
     * Space between cells: 4 dp converted to pixels.
     */
    private int gap;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /** Fresco must be running before a SimpleDraweeView is made. */
    public static void ensureFresco(Context context) {
        // Initialisation uses the application context and is skipped when already done, so calling
        // it on every setAdapter costs little.
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(context.getApplicationContext());
    }

    public void setAdapter(NineGridViewClickAdapter adapter) {
        ensureFresco(getContext());
        this.adapter = adapter;
        removeAllViews();
        List<ImageInfo> infos = adapter == null ? null : adapter.getImageInfo();
        // A null adapter or empty list clears the grid and makes it GONE.
        if (infos == null || infos.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Pictures past the ninth are not shown, but clicks still hand the adapter its full list.
        for (int i = 0; i < Math.min(MAX, infos.size()); i++) {
            final int index = i;
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            String url = infos.get(i).url;
            // A null URL leaves that cell blank but still clickable.
            if (url != null) image.setImageURI(Uri.parse(url));
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter and its list are read when the click happens, not when the cell
                    // is built.
                    NineGridView.this.adapter.onImageItemClick(getContext(), NineGridView.this, index, NineGridView.this.adapter.getImageInfo());
                }
            });
            addView(image);
        }
    }

    public NineGridViewClickAdapter getAdapter() {
        return adapter;
    }

    private int columns() {
        int n = getChildCount();
        // One picture gets one column, four get a 2x2 grid, and any other count gets three
        // columns.
        return n == 1 ? 1 : n == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int n = getChildCount();
        if (n == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cols = columns(), rows = (n + cols - 1) / cols;
        // A single picture takes two thirds of the width; otherwise a cell is a third of the width
        // less two gaps. Width 300 with 4 px gaps gives 97 px cells, and 5 pictures in 3 columns
        // make 2 rows, 2*97+4 = 198 px high.
        int cell = n == 1 ? width * 2 / 3 : (width - gap * 2) / 3;
        for (int i = 0; i < n; i++)
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            int cell = c.getMeasuredWidth();
            // Children go left to right and top to bottom, stepping by cell plus gap from the
            // top-left corner.
            int x = (i % cols) * (cell + gap), y = (i / cols) * (cell + gap);
            c.layout(x, y, x + cell, y + cell);
        }
    }
}
