package com.face2facelibrary.common.view.recyclerview.loadmore;

import android.view.View;

/** A pager that an adapter shows as its footer and asks for more rows when the footer is reached. */
public interface LoadMoreContainer {
    void setLoadMoreHandler(LoadMoreHandler handler);

    /** The footer row the adapter appends after the data. */
    View getFooterView();

    /** Called when the footer becomes visible: starts the next page if there is one and none is loading. */
    void onLoading();
}
