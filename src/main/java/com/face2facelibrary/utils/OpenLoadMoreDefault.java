package com.face2facelibrary.utils;

import android.content.Context;
import android.view.View;

import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;

import java.util.HashMap;
import java.util.List;

/**
 * Pages a list: pagerAble holds the "page" (0-based) and "size" request fields, loaded pages land in
 * the list the adapter shows, and the footer tells loading, failed, no more or empty.
 * A full page means there may be more; a shorter one ends the paging.
 */
public class OpenLoadMoreDefault<T> implements LoadMoreContainer {
    public static final int PAGE_SIZE = 20;

    public HashMap<String, String> pagerAble = new HashMap<>();
    protected final List<T> mData;
    protected final LoadMoreDefaultFooterRecyclerView footerView;
    protected LoadMoreHandler loadMoreHandler;
    protected int pageNum;
    protected int pageSize = PAGE_SIZE;
    protected boolean hasMore;
    protected boolean loading;

    /** data: the list the adapter shows (callers may hand a list typed by a related row class). */
    @SuppressWarnings("unchecked")
    public OpenLoadMoreDefault(Context context, List<?> data) {
        mData = (List<T>) data;
        footerView = new LoadMoreDefaultFooterRecyclerView(context);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerView.getState() == LoadMoreDefaultFooterRecyclerView.FAILED) {
                    hasMore = true;
                    onLoading();
                }
            }
        });
        writePage();
    }

    private void writePage() {
        pagerAble.put("page", String.valueOf(pageNum));
        pagerAble.put("size", String.valueOf(pageSize));
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    @Override
    public View getFooterView() {
        return footerView;
    }

    @Override
    public void onLoading() {
        if (!hasMore || loading || loadMoreHandler == null) return;
        loading = true;
        footerView.setState(LoadMoreDefaultFooterRecyclerView.LOADING);
        loadMoreHandler.onLoadMore(this);
    }

    /** Starts again from the first page (the old rows stay until the first page arrives). */
    public void refresh() {
        pageNum = 0;
        hasMore = false;
        loading = false;
        writePage();
    }

    /** Before a page is added: drops the rows of the page being answered and any after it (all rows for page 0). */
    public void fixNumAndClear() {
        String page = pagerAble.get("page");
        pageNum = page == null ? 0 : Integer.parseInt(page);
        int keep = Math.min(mData.size(), pageNum * pageSize);
        while (mData.size() > keep) mData.remove(mData.size() - 1);
    }

    /** Adds a loaded page; a full page moves on to the next page number. */
    public void loadMoreFinish(List<T> page) {
        loadMoreFinish(page, page == null ? 0 : page.size());
    }

    /** Adds a loaded page; count is how many rows the server sent (some may have been dropped from page). */
    public void loadMoreFinish(List<T> page, int count) {
        loading = false;
        if (page != null && !page.isEmpty()) mData.addAll(page);
        hasMore = count >= pageSize;
        if (hasMore) pageNum++;
        writePage();
        footerView.setState(mData.isEmpty() ? LoadMoreDefaultFooterRecyclerView.EMPTY
                : hasMore ? LoadMoreDefaultFooterRecyclerView.IDLE : LoadMoreDefaultFooterRecyclerView.NO_MORE);
    }

    /** A page failed: the same page is asked again when the footer is tapped. */
    public void loadMoreError() {
        loading = false;
        hasMore = false;
        footerView.setState(LoadMoreDefaultFooterRecyclerView.FAILED);
    }

    /** Shows cached rows before the network answers, without moving the page. */
    public void loadCache(List<T> cache) {
        mData.clear();
        if (cache != null) mData.addAll(cache);
    }

    /** Another screen fetched page into the same list: paging goes on after it. */
    public void setNextPage(int page) {
        pageNum = page + 1;
        hasMore = true;
        writePage();
    }

    public int getPageNum() {
        return pageNum;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
