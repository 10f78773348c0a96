package com.face2facelibrary.common.view.recyclerview.loadmore;

/** Asked for the next page when the list reaches its end. */
public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
