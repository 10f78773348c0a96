// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout):
// a vertical container that asks for a refresh on autoRefresh() and for more data when its
// scrollable content reaches the bottom (auto load-more), with the finish calls ending each state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private boolean enableRefresh = true, autoLoadMore = true, refreshing, loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    child instanceof ClassicsFooter ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                    child instanceof ClassicsFooter ? 0 : 1));
            // The footer stays hidden even while a load runs, whereas the library shows it during
            // loading.
            if (child instanceof ClassicsFooter) child.setVisibility(GONE);
            else child.setOnScrollChangeListener((v, x, y, ox, oy) -> {
                if (autoLoadMore && !v.canScrollVertically(1)) autoLoadMore();
            });
        }
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) { enableRefresh = enabled; return this; }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) { autoLoadMore = enabled; return this; }

    public SmartRefreshLayout setFooterHeight(float heightDp) {
        for (int i = 0; i < getChildCount(); i++)
            if (getChildAt(i) instanceof ClassicsFooter)
                getChildAt(i).getLayoutParams().height = (int) (heightDp * getResources().getDisplayMetrics().density);
        return this;
    }

    /**
     * This method and setEnableOverScrollBounce ignore their argument here. In the library they
     * control whether content follows the header and whether over-scroll bounces.
     */
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) { return this; }

    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) { return this; }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) { refreshListener = listener; return this; }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) { loadMoreListener = listener; return this; }

    /** Starts a refresh as a pull would; false when refreshing is off or one is running. */
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing || refreshListener == null) return false;
        refreshing = true;
        // Calls the listener at once, with no header or animation, whereas the library plays its
        // refresh animation first.
        refreshListener.onRefresh(this);
        return true;
    }

    // Asks the listener for the next page when the content reaches its bottom.
    private void autoLoadMore() {
        if (loading || loadMoreListener == null) return;
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public SmartRefreshLayout finishRefresh() { refreshing = false; return this; }

    @Override
    public SmartRefreshLayout finishLoadMore() { loading = false; return this; }
}
