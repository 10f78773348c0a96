/*
 * Presenter for SignLocationMapActivity that holds a public load-more helper field for PoiItem
 * results and reports the screen height in pixels from the given context's display metrics.
 */
package com.open.face2facemanager.business.sign;

import android.content.Context;
import android.os.Bundle;

import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.factory.bean.PoiItem;

public class SignLocationMapPersenter extends BasePresenter<SignLocationMapActivity> {
    public OpenLoadMoreDefault<PoiItem> loadMoreDefault;



    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

    }

    public int getScreenHeight(Context mContext) {
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        return screenHeight;
    }


}
