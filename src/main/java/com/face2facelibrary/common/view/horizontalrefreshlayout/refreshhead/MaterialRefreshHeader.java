package com.face2facelibrary.common.view.horizontalrefreshlayout.refreshhead;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/** The spinner shown at the left (0) or right (1) edge of a HorizontalRefreshLayout while it refreshes. */
public class MaterialRefreshHeader {
    public static final int LEFT = 0, RIGHT = 1;
    private final int side;

    public MaterialRefreshHeader(int side) {
        this.side = side;
    }

    public int getSide() {
        return side;
    }

    public View getView(Context context) {
        return new ProgressBar(context);
    }
}
