/*
 * Answers whether the current scrollable view is at its top by asking whether it can scroll up.
 * With no container or no view it counts as at the top, which lets the header come back down.
 */
package com.face2facelibrary.common.view.headviewpager;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/** Tells whether the scrollable part below a HeaderViewPager's header is at its top. */
public class HeaderScrollHelper {
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    public boolean isTop() {
        View v = container == null ? null : container.getScrollableView();
        if (v == null) return true;
        if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView) return !v.canScrollVertically(-1);
        return !v.canScrollVertically(-1);
    }
}
