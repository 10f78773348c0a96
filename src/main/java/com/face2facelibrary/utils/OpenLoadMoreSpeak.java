package com.face2facelibrary.utils;

import android.content.Context;
import android.view.View;

import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.factory.bean.OrderList;
import com.face2facelibrary.factory.bean.TwoFrontPagerAble;

import java.util.List;

/**
 * Anchor paging in both directions for reply threads: the footer loads the replies after the last
 * one (DOWN), the "see more" view loads those before the first one (UP). A thread opened at a
 * reply (orderId) starts there.
 */
public class OpenLoadMoreSpeak<T> implements LoadMoreContainer {
    public TwoFrontPagerAble pagerAble = new TwoFrontPagerAble();
    /** How many rows the last load added. */
    public int updateSize;
    private final List<T> mData;
    private final View seeMoreUp;
    private final LoadMoreDefaultFooterRecyclerView footerView;
    private LoadMoreHandler handler;
    private boolean hasMoreDown = true;
    private boolean loading;

    public OpenLoadMoreSpeak(Context context, List<T> data, View seeMoreUp, long orderId) {
        mData = data;
        this.seeMoreUp = seeMoreUp;
        footerView = new LoadMoreDefaultFooterRecyclerView(context);
        footerView.setOnClickListener(v -> {
            if (footerView.getState() == LoadMoreDefaultFooterRecyclerView.FAILED) {
                hasMoreDown = true;
                onLoading();
            }
        });
        if (orderId != 0) pagerAble.anchor = orderId;
        if (seeMoreUp != null) {
            seeMoreUp.setVisibility(orderId != 0 ? View.VISIBLE : View.GONE);
            seeMoreUp.setOnClickListener(v -> loadUp());
        }
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    @Override
    public View getFooterView() {
        return footerView;
    }

    /** Loads the next replies down (the first page when nothing is loaded yet). */
    @Override
    public void onLoading() {
        if (loading || !hasMoreDown || handler == null) return;
        pagerAble.direction = TwoFrontPagerAble.Direction.DOWN;
        if (!mData.isEmpty()) pagerAble.anchor = orderOf(mData.get(mData.size() - 1));
        start();
    }

    private void loadUp() {
        if (loading || handler == null) return;
        pagerAble.direction = TwoFrontPagerAble.Direction.UP;
        if (!mData.isEmpty()) pagerAble.anchor = orderOf(mData.get(0));
        start();
    }

    private void start() {
        loading = true;
        footerView.setState(LoadMoreDefaultFooterRecyclerView.LOADING);
        handler.onLoadMore(this);
    }

    private static Long orderOf(Object item) {
        return item instanceof OrderList ? ((OrderList) item).getOrderList() : null;
    }

    /** Before a load is added: a reload from the start (DOWN, no anchor) drops the rows shown. */
    public void fixNumAndClear() {
        if (pagerAble.direction == TwoFrontPagerAble.Direction.DOWN && pagerAble.anchor == null) {
            mData.clear();
            hasMoreDown = true;
            if (seeMoreUp != null) seeMoreUp.setVisibility(View.GONE);
        }
    }

    /** Adds the loaded replies above (UP) or below (DOWN) those shown. */
    public void loadMoreFinish(List<T> page) {
        loading = false;
        updateSize = page == null ? 0 : page.size();
        boolean full = updateSize >= pagerAble.size;
        if (pagerAble.direction == TwoFrontPagerAble.Direction.UP) {
            if (updateSize > 0) mData.addAll(0, page);
            if (seeMoreUp != null) seeMoreUp.setVisibility(full ? View.VISIBLE : View.GONE);
        } else {
            if (updateSize > 0) mData.addAll(page);
            hasMoreDown = full;
        }
        footerView.setState(mData.isEmpty() ? LoadMoreDefaultFooterRecyclerView.EMPTY
                : hasMoreDown ? LoadMoreDefaultFooterRecyclerView.IDLE : LoadMoreDefaultFooterRecyclerView.NO_MORE);
    }

    public void loadMoreError() {
        loading = false;
        if (pagerAble.direction == TwoFrontPagerAble.Direction.DOWN) hasMoreDown = false;
        footerView.setState(LoadMoreDefaultFooterRecyclerView.FAILED);
    }
}
