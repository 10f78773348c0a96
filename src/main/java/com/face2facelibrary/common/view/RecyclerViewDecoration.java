package com.face2facelibrary.common.view;

/** The default one-pixel divider under each row of a vertical list. */
public class RecyclerViewDecoration extends DividerLine {
    public RecyclerViewDecoration() {
        super(androidx.recyclerview.widget.LinearLayoutManager.VERTICAL);
    }
}
