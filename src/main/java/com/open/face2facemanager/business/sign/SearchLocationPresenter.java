/*
 * Presenter for the location search screen that only holds the load-more helper, which the
 * activity creates, stores here and drives for paging.
 */
package com.open.face2facemanager.business.sign;

import android.os.Bundle;

import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.factory.bean.PoiItem;

public class SearchLocationPresenter extends BasePresenter<SearchLocationActivity> {
    public OpenLoadMoreDefault<PoiItem> loadMoreDefault;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

}
